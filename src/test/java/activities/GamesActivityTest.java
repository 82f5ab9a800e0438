package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// job 9: the games of a day, picks, and day navigation; the seed's first Sunday at 12:45 in New York
@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest
{
	static final int GREEN = Color.rgb(8, 138, 8);

	@Before
	public void startServer() throws Exception
	{
		System.setProperty("picks.clock", "2014-09-07 12:45:00");
		PicksServer.start();
	}

	@After
	public void realClock()
	{
		System.clearProperty("picks.clock");
	}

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

	static Map<String, String> game(String id)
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
}
