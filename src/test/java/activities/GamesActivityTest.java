package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// the games of a day, picks, and day navigation
@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest
{
	static final int GREEN = Color.rgb(8, 138, 8);

	// the stand-in with the clock at the seed's first Sunday, 12:45 in New York; the real clock again after the test
	public static class Sunday extends ExternalResource
	{
		@Override
		protected void before() throws Exception
		{
			System.setProperty("picks.clock", "2014-09-07 12:45:00");
			PicksServer.start();
		}

		@Override
		protected void after()
		{
			System.clearProperty("picks.clock");
		}
	}

	@Rule
	public final Sunday sunday = new Sunday();

	static GamesActivity open(String userID, String date)
	{
		Intent intent = new Intent().putExtra("USERID", userID).putExtra("DATE", date);
		return Robolectric.buildActivity(GamesActivity.class, intent).setup().get();
	}

	// the game row under each spacer row
	static View row(TableLayout table, int game)
	{
		return table.getChildAt(2 * game + 1);
	}

	static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Button home(View row)
	{
		return (Button) row.findViewById(R.id.btnPickHomeTeam);
	}

	static Button away(View row)
	{
		return (Button) row.findViewById(R.id.btnPickAwayTeam);
	}

	// the colour the button's background is lit with
	static int lit(Button button)
	{
		return ((LightingColorFilter) button.getBackground().getColorFilter()).getColorMultiply();
	}

	public static Map<String, String> game(String id)
	{
		for (Map<String, String> game : PicksServer.table("games"))
			if (game.get("GAMEID").equals(id))
				return game;
		return null;
	}

	static List<Map<String, String>> decisions()
	{
		return PicksServer.table("decisions");
	}

	@Test
	public void gamesOfTheDayPicksAndDayNavigation()
	{
		GamesActivity activity = open("dan@picks.example", "07-09-2014");
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblScores);
		TextView day = (TextView) activity.findViewById(R.id.btnPickedDay);
		assertEquals("Sep 7, 2014", day.getText().toString());
		assertEquals(4, table.getChildCount());
		View steelers = row(table, 0), cowboys = row(table, 1);
		assertEquals("Pittsburgh Steelers", text(steelers, R.id.tvHomeTeam));
		assertEquals("[100%][0%]", text(steelers, R.id.tvHomeTeamPicks) + text(steelers, R.id.tvAwayTeamPicks));
		assertEquals("[50%][50%]", text(cowboys, R.id.tvHomeTeamPicks) + text(cowboys, R.id.tvAwayTeamPicks));
		assertEquals("Kickoff @ 16:25", text(cowboys, R.id.tvGameDate));
		assertEquals(Color.YELLOW, away(cowboys).getCurrentTextColor());

		// the open game takes the new pick, and only it is highlighted
		home(cowboys).performClick();
		assertEquals(Map.of("USERID", "dan@picks.example", "GAMEID", "4", "DECISION", "1", "DECRESULT", "-1"), decisions().get(decisions().size() - 1));
		assertEquals(Color.YELLOW, home(cowboys).getCurrentTextColor());
		assertEquals(Color.WHITE, away(cowboys).getCurrentTextColor());

		// back from the 6th skips to the Thursday: Falcons at 17:00, a wrong pick, then Seahawks, a right one
		activity.findViewById(R.id.ibPrevDay).performClick();
		assertEquals("Sep 4, 2014", day.getText().toString());
		assertEquals("Atlanta Falcons", text(row(table, 0), R.id.tvHomeTeam));
		assertEquals("20 : 26", text(row(table, 0), R.id.tvGameResult));
		assertEquals(Color.RED, lit(home(row(table, 0))));
		assertEquals(GREEN, lit(home(row(table, 1))));

		// forward from the 5th skips to the Sunday again, where the early game is now locked
		activity.findViewById(R.id.ibNextDay).performClick();
		assertEquals("Sep 7, 2014", day.getText().toString());
		assertEquals("[Locked]", text(row(table, 0), R.id.tvGameDate));
		assertEquals("[100%][0%]", text(row(table, 1), R.id.tvHomeTeamPicks) + text(row(table, 1), R.id.tvAwayTeamPicks));

		// the picked day searches forward: the 9th shows the games of the 11th
		day.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2014, 8, 9);
		picker.findViewById(R.id.btnApplyDatePicker).performClick();
		assertFalse(picker.isShowing());
		assertEquals("Sep 11, 2014", day.getText().toString());
		assertEquals("Baltimore Ravens", text(row(table, 0), R.id.tvHomeTeam));
	}

	@Test
	public void picksAreRefusedOnceTheGameLocksAndLockedGamesShowThePickOnly()
	{
		GamesActivity activity = open("dan@picks.example", "07-09-2014");
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblScores);
		View steelers = row(table, 0), cowboys = row(table, 1);
		assertFalse(home(steelers).isEnabled() || away(steelers).isEnabled());
		assertEquals("[Final Score]", text(steelers, R.id.tvGameDate));
		assertEquals("locked", game("3").get("STATUS"));
		int stored = decisions().size();
		away(steelers).performClick();
		// the Cowboys were open when the day was shown, but the pick is checked against the clock of its click
		System.setProperty("picks.clock", "2014-09-07 16:00:00");
		home(cowboys).performClick();
		assertEquals(stored, decisions().size());
		assertEquals(Color.WHITE, away(steelers).getCurrentTextColor());
		assertEquals(Color.WHITE, home(cowboys).getCurrentTextColor());
		assertEquals(Color.YELLOW, away(cowboys).getCurrentTextColor());

		// Tom picked only the Seahawks game, right: the other final game stays plain
		table = (TableLayout) open("tom@picks.example", "04-09-2014").findViewById(R.id.tblScores);
		assertEquals(Color.DKGRAY, lit(home(row(table, 0))));
		assertEquals(Color.WHITE, home(row(table, 0)).getCurrentTextColor());
		assertEquals(GREEN, lit(home(row(table, 1))));
		assertEquals(Color.YELLOW, home(row(table, 1)).getCurrentTextColor());
	}

	@Test
	public void noLaterGamesLeaveTheDayEmptyAndAnUnknownUserLeavesForProfile()
	{
		GamesActivity activity = open("dan@picks.example", "12-09-2014");
		assertEquals("Sep 12, 2014", ((TextView) activity.findViewById(R.id.btnPickedDay)).getText().toString());
		assertEquals(0, ((TableLayout) activity.findViewById(R.id.tblScores)).getChildCount());

		activity = open("nobody@picks.example", "07-09-2014");
		assertEquals("Connection Fail", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent exit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("EXIT", false));
		assertTrue(activity.isFinishing());
	}
}
