package baseClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activities.GamesActivityTest;

import java.sql.Time;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PicksServer;

// the lock rule of a game against a given clock: a locked game is also locked on the server
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	@Rule
	public final GamesActivityTest.Sunday sunday = new GamesActivityTest.Sunday();

	// the Lions game, Monday 2014-09-08 at 19:10, not yet locked on the server
	private static Game lions(String status)
	{
		Game game = new Game();
		game.setGameID("5");
		game.setDate("2014-09-08");
		game.setTime("19:10:00");
		game.setStatus(status);
		return game;
	}

	private static Date clock(int day, int month, int year, int hours, int minutes)
	{
		Date clock = new Date(day, month, year);
		clock.time = new Time(hours, minutes, 0);
		return clock;
	}

	private static String serverStatus()
	{
		return GamesActivityTest.game("5").get("STATUS");
	}

	@Test
	public void lockedByStatusEarlierDayOrUnderThirtyMinutesBeforeKickoff() throws Exception
	{
		// a later day, or the same day 30 minutes or more ahead, is open
		assertFalse(lions("future").isLockedDate(clock(7, 9, 2014, 23, 59)));
		assertFalse(lions("future").isLockedDate(clock(8, 9, 2014, 18, 40)));
		assertEquals("future", serverStatus());

		// a locked or past status locks at any time, and leaves the server as it is
		assertTrue(lions("locked").isLockedDate(clock(1, 9, 2014, 0, 0)));
		assertTrue(lions("past").isLockedDate(clock(1, 9, 2014, 0, 0)));
		assertEquals("future", serverStatus());

		assertTrue(lions("future").isLockedDate(clock(8, 9, 2014, 18, 41)));
		assertEquals("locked", serverStatus());
		PicksServer.start();
		assertTrue(lions("future").isLockedDate(clock(9, 9, 2014, 0, 0)));
		assertEquals("locked", serverStatus());
	}
}
