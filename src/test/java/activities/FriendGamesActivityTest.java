/*
 * Checks the screen that shows a friend's picks. It is opened with the viewer, the friend and a
 * start day, and the clock is set just after the first Sunday game's kickoff. A start day without
 * games moves forward to the next game day, and the previous button skips back over empty days to
 * the earlier game day. On finished games the friend's pick is lit green when right and red when
 * wrong, with yellow text on the picked side. The checked pick buttons are all disabled, which
 * makes the screen read only.
 */
package activities;

import static activities.GamesActivityTest.away;
import static activities.GamesActivityTest.home;
import static activities.GamesActivityTest.lit;
import static activities.GamesActivityTest.row;
import static activities.GamesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import fantasy.football.pickem.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// a friend's picks, day by day, read only
@RunWith(RobolectricTestRunner.class)
public class FriendGamesActivityTest
{
	/**
	 * The Sunday rule starts the server and clears picks.clock after the test, so the setProperty
	 * below moves the clock for this test only.
	 */
	@Rule
	public final GamesActivityTest.Sunday sunday = new GamesActivityTest.Sunday();

	@Test
	public void friendsPicksDayByDayReadOnly()
	{
		// after the 13:00 kickoff of the Sunday's first game
		System.setProperty("picks.clock", "2014-09-07 13:30:00");
		// The DATE extra names a day with no games, so the screen opens on the next game day, as
		// the next assertions show.
		Intent intent = new Intent().putExtra("USERID", "dan@picks.example").putExtra("FRIENDID", "maya@picks.example").putExtra("DATE", "05-09-2014");
		FriendGamesActivity activity = Robolectric.buildActivity(FriendGamesActivity.class, intent).setup().get();
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblScores);
		TextView day = (TextView) activity.findViewById(R.id.btnPickedDay);
		assertEquals("Maya", ((TextView) activity.findViewById(R.id.tvUsername)).getText().toString());
		assertEquals("Sep 7, 2014", day.getText().toString());

		// her picks of the final games: the Saints, right, and the Packers, wrong
		activity.findViewById(R.id.ibPrevDay).performClick();
		// From the game day, the previous button passes the empty days in between and stops on the
		// earlier game day.
		assertEquals("Sep 4, 2014", day.getText().toString());
		View falcons = row(table, 0), seahawks = row(table, 1);
		assertEquals("[Final Score]", text(falcons, R.id.tvGameDate));
		// Green lighting marks a right pick and red a wrong one; yellow text marks which side was
		// picked.
		assertEquals(GamesActivityTest.GREEN, lit(away(falcons)));
		assertEquals(Color.RED, lit(away(seahawks)));
		assertEquals(Color.YELLOW, away(seahawks).getCurrentTextColor());
		for (View game : new View[] { falcons, seahawks })
			assertFalse(home(game).isEnabled() || away(game).isEnabled());

		// her pick of the game that has kicked off shows; the later game stays open
		activity.findViewById(R.id.ibNextDay).performClick();
		assertEquals("Sep 7, 2014", day.getText().toString());
		// Past the first game's kickoff the friend's pick of it shows, here a wrong home pick.
		assertEquals(Color.RED, lit(home(row(table, 0))));
		assertEquals(Color.YELLOW, home(row(table, 0)).getCurrentTextColor());
		assertEquals("Kickoff @ 16:25", text(row(table, 1), R.id.tvGameDate));
		// The later game has not kicked off, so no pick is highlighted in it, and its buttons
		// still stay disabled on this screen.
		assertEquals(Color.WHITE, home(row(table, 1)).getCurrentTextColor());
		assertFalse(home(row(table, 1)).isEnabled());
	}
}
