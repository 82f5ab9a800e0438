/*
 * Opens the teams screen from the games screen's menu with the chosen date passed on, and checks
 * that the visit is logged. It then drives the team search field: its adapter lists 32 teams, and
 * choosing one fills a table with that team's games, dates and scores. Choosing another team
 * replaces those rows.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TableLayout;

import fantasy.football.pickem.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PicksServer;

// a team chosen in the search field lists its games
@RunWith(RobolectricTestRunner.class)
public class TeamsActivityTest
{
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	// chooses the suggestion at position, as a tap on the drop-down does
	private static void choose(AutoCompleteTextView search, int position)
	{
		// The drop-down is shown and the looper idled so a list selection exists;
		// performCompletion then puts the selected item in the field, as a tap would.
		search.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		search.setListSelection(position);
		search.performCompletion();
	}

	@Test
	public void chosenTeamListsItsGamesAndScores()
	{
		GamesActivity games = GamesActivityTest.open("dan@picks.example", "04-09-2014");
		shadowOf(games).clickMenuItem(R.id.listItemTeams);
		Intent next = shadowOf(games).getNextStartedActivity();
		assertEquals("04-09-2014", next.getStringExtra("DATE"));
		TeamsActivity activity = Robolectric.buildActivity(TeamsActivity.class, next).setup().get();
		// Opening the screen writes a row to the logs table holding the user and the page name.
		assertEquals(Map.of("USERID", "dan@picks.example", "PAGE", "TeamsActivity"), PicksServer.table("logs").get(0));

		AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.etSearchTeam);
		ListAdapter teams = search.getAdapter();
		assertEquals(32, teams.getCount());
		// The adapter's order is fixed by the screen, so position 6 must be this team.
		assertEquals("Pittsburgh Steelers", teams.getItem(6));
		choose(search, 6);
		assertEquals("Pittsburgh Steelers", search.getText().toString());
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblTeamGames);
		// This team has four games; in the second row it is the away side, shown by its short
		// name.
		assertEquals(4, table.getChildCount());
		assertEquals("Sep 7, 2014 @ 13:00", GamesActivityTest.text(GamesActivityTest.row(table, 0), R.id.tvGameDate));
		assertEquals("Sep 11, 2014 @ 20:25", GamesActivityTest.text(GamesActivityTest.row(table, 1), R.id.tvGameDate));
		assertEquals("Steelers", GamesActivityTest.away(GamesActivityTest.row(table, 1)).getText().toString());

		// the next team's games replace them
		choose(search, 0);
		// Position 0 has two games, and its first already shows a final score.
		assertEquals(2, table.getChildCount());
		assertEquals("36 : 16", GamesActivityTest.text(GamesActivityTest.row(table, 0), R.id.tvGameResult));
	}
}
