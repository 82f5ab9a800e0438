/*
 * Tests the standings screen of a league, opened with a user id and a league name, under the fixed
 * clock of GamesActivityTest.Sunday. It reads the standings table as rank, name and score rows
 * while the order and period spinners change. It checks the options menu against membership and
 * adminship and follows the join, leave and manage actions. It also walks the dialogs a member's
 * name opens: their games by day, their profile stats and their leagues. Finally it covers the
 * global league paged by a hundred rows and a member dropped after leaving.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static activities.GamesActivityTest.GREEN;
import static activities.GamesActivityTest.away;
import static activities.GamesActivityTest.home;
import static activities.GamesActivityTest.lit;
import static activities.GamesActivityTest.row;
import static activities.GamesActivityTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// standings of a league, its menu by membership and adminship, the friend options
@RunWith(RobolectricTestRunner.class)
public class StandingsActivityTest
{
	/**
	 * The rule from GamesActivityTest sets the day and time every test here runs at; the locked
	 * kickoff in the games dialog depends on it.
	 */
	@Rule
	public final GamesActivityTest.Sunday sunday = new GamesActivityTest.Sunday();

	// started by tapping a league, which gives USERID and LEAGUENAME
	static StandingsActivity open(String userID, String leagueName)
	{
		Intent intent = new Intent().putExtra("USERID", userID).putExtra("LEAGUENAME", leagueName);
		StandingsActivity activity = Robolectric.buildActivity(StandingsActivity.class, intent).setup().get();
		// setup takes the activity through resume, and idling then runs posted work so the table
		// is filled before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// each row as "rank name score"
	private static List<String> rows(StandingsActivity activity)
	{
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblStandings);
		List<String> rows = new ArrayList<>();
		// One entry per table child, joining the texts of its rank, name and score buttons; rank
		// 1, a name and 2 points give "1 Name 2".
		for (int i = 0; i < table.getChildCount(); i++)
			rows.add(texts(table.getChildAt(i), R.id.btnUserRank, R.id.btnUserName, R.id.btnUserScore));
		return rows;
	}

	// the texts of the views under root, joined by spaces
	private static String texts(View root, int... ids)
	{
		// Each text is prefixed with a space, so trim removes only the leading one.
		String texts = "";
		for (int id : ids)
			texts += " " + text(root, id);
		return texts.trim();
	}

	private static void select(StandingsActivity activity, int spinner, int position)
	{
		((Spinner) activity.findViewById(spinner)).setSelection(position);
		// Idling delivers the selection callback, so the table is rebuilt before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// taps a member's name and then one of the friend options
	private static Dialog friendOption(StandingsActivity activity, int row, int option)
	{
		((TableLayout) activity.findViewById(R.id.tblStandings)).getChildAt(row).findViewById(R.id.btnUserName).performClick();
		// The name opens an options dialog, and the option opens a further dialog, which is
		// returned as the latest.
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String menu(StandingsActivity activity)
	{
		// A fresh RoboMenu filled by onCreateOptionsMenu lists exactly the items the activity adds
		// for this user, each followed by a semicolon.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String items = "";
		for (int i = 0; i < menu.size(); i++)
			items += menu.getItem(i).getTitle() + ";";
		return items;
	}

	private static Intent answer(StandingsActivity activity, int item)
	{
		shadowOf(activity).clickMenuItem(item);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Menu actions ask for confirmation; the positive button and the idle that follows run the
		// action and any screen it starts.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static boolean isMember(String leagueID, String userID)
	{
		// contains compares whole maps, so it matches only a row made of exactly these two
		// entries.
		return PicksServer.table("members").contains(Map.of("LEAGUEID", leagueID, "USERID", userID));
	}

	@Test
	public void membersRankedJoinedAndLeft()
	{
		StandingsActivity global = open("dan@picks.example", "GLOBAL LEAGUE");
		assertEquals("GLOBAL LEAGUE", ((TextView) global.findViewById(R.id.tvTopMenuHeader)).getText().toString());
		// The default order is by points. Position 1 of the order spinner ranks by percentage, and
		// position 1 of the period spinner limits that to the current week, where the member at
		// 100.0% for the season falls to 0.0%.
		assertEquals(List.of("1 Maya 2", "2 Dan 1", "3 Tom 1"), rows(global));
		select(global, R.id.spStandingsOrder, 1);
		assertEquals(List.of("1 Tom 100.0%", "2 Maya 50.0%", "3 Dan 50.0%"), rows(global));
		select(global, R.id.spMadadimPeriod, 1);
		assertEquals(List.of("1 Dan 50.0%", "2 Maya 50.0%", "3 Tom 0.0%"), rows(global));

		StandingsActivity pool = open("dan@picks.example", "Office Pool");
		assertEquals(List.of("1 Maya 2", "2 Dan 1"), rows(pool));
		// Leaving removes the membership row for league 2, starts the leagues screen and finishes
		// this one.
		Intent back = answer(pool, R.id.listItemLeave);
		assertFalse(isMember("2", "dan@picks.example"));
		assertEquals(LeaguesActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(pool.isFinishing());

		StandingsActivity crew = open("maya@picks.example", "Sunday Crew");
		// Joining adds the membership row for league 1 and starts standings again for the same
		// league name.
		Intent again = answer(crew, R.id.listItemJoin);
		assertTrue(isMember("1", "maya@picks.example"));
		assertEquals(StandingsActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("Sunday Crew", again.getStringExtra("LEAGUENAME"));
	}

	@Test
	public void memberOptionsShowGamesProfileAndLeagues()
	{
		StandingsActivity global = open("dan@picks.example", "GLOBAL LEAGUE");
		Dialog games = friendOption(global, 0, R.id.btnFriendGames);
		// The Java literal holds two backslashes between the member's name and the option.
		assertEquals("Maya \\\\ Games", shadowOf(games).getTitle().toString());
		TextView day = (TextView) games.findViewById(R.id.btnPickedDay);
		TableLayout table = (TableLayout) games.findViewById(R.id.tblScores);
		day.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2014, 8, 4);
		picker.findViewById(R.id.btnApplyDatePicker).performClick();
		assertEquals("Sep 4, 2014", day.getText().toString());
		assertEquals("Atlanta Falcons [Final Score] 20 : 26", texts(row(table, 0), R.id.tvHomeTeam, R.id.tvGameDate, R.id.tvGameResult));
		// The member's pick is lit green on the first game and red on the second, and the finished
		// game's other side is disabled.
		assertEquals(GREEN, lit(away(row(table, 0))));
		assertEquals(Color.RED, lit(away(row(table, 1))));
		assertFalse(home(row(table, 1)).isEnabled());

		// One tap of next day moves from the 4th to the 7th, and previous day later returns to the
		// 4th.
		games.findViewById(R.id.ibNextDay).performClick();
		assertEquals("Sep 7, 2014", day.getText().toString());
		// the 13:00 game, 15 minutes ahead, is locked and shows her pick
		assertEquals(Color.RED, lit(home(row(table, 0))));
		// The later game shows its kickoff time where the date would be.
		assertEquals("Kickoff @ 16:25", text(row(table, 1), R.id.tvGameDate));
		games.findViewById(R.id.ibPrevDay).performClick();
		assertEquals("Sep 4, 2014", day.getText().toString());

		Dialog profile = friendOption(global, 0, R.id.btnFriendProfile);
		assertEquals("Maya \\\\ Profile", shadowOf(profile).getTitle().toString());
		// Read in view order: points, points rank, percentage, percentage rank, wins, games,
		// current streak and longest streak.
		assertEquals("2 #1 50.0% #2 1 2 1 1", texts(profile.getWindow().getDecorView(), R.id.tvPts, R.id.tvPtsRank, R.id.tvPct, R.id.tvPctRank, R.id.tvWins, R.id.tvGames, R.id.tvStreakCounter, R.id.tvLongestStreak));

		Dialog leagues = friendOption(global, 0, R.id.btnFriendLeagues);
		assertEquals("Maya \\\\ Leagues", shadowOf(leagues).getTitle().toString());
		TableLayout friendLeagues = (TableLayout) leagues.findViewById(R.id.tblMyLeagues);
		assertEquals(List.of("GLOBAL LEAGUE", "Office Pool"), LeaguesActivityTest.names(friendLeagues));
		// A league tapped in the friend's list starts its standings for the viewing user, not for
		// the friend.
		friendLeagues.getChildAt(1).findViewById(R.id.btnLeagueName).performClick();
		Intent office = shadowOf(global).getNextStartedActivity();
		assertEquals("Office Pool", office.getStringExtra("LEAGUENAME"));
		assertEquals("dan@picks.example", office.getStringExtra("USERID"));
	}

	@Test
	public void menuFollowsMembershipAndAdminship()
	{
		// Here an admin member sees leave and manage, a plain member only leave, and a non-member
		// only join; in the global league the tested user sees leave.
		assertEquals("Leave League;Manage League;", menu(open("dan@picks.example", "Sunday Crew")));
		assertEquals("Leave League;", menu(open("dan@picks.example", "Office Pool")));
		assertEquals("Join League;", menu(open("tom@picks.example", "Office Pool")));
		assertEquals("Leave League;", menu(open("tom@picks.example", "GLOBAL LEAGUE")));
		// Removing the first membership row, the admin's own row in this league, turns leave into
		// join while manage stays.
		PicksServer.table("members").remove(0);
		StandingsActivity admin = open("dan@picks.example", "Sunday Crew");
		assertEquals("Join League;Manage League;", menu(admin));

		shadowOf(admin).clickMenuItem(R.id.listItemManage);
		Intent manage = shadowOf(admin).getNextStartedActivity();
		assertEquals(ManageLeagueActivity.class.getName(), manage.getComponent().getClassName());
		assertEquals("Sunday Crew", manage.getStringExtra("LEAGUENAME"));
		assertEquals("dan@picks.example", manage.getStringExtra("USERID"));
		// Manage starts its screen without finishing standings, unlike leave.
		assertFalse(admin.isFinishing());
	}

	@Test
	public void globalLeagueIsBuiltLocallyAndPagedByHundred()
	{
		// With the first league row gone, the global league is built on the device rather than
		// read as a stored league.
		PicksServer.table("leagues").remove(0);
		for (int i = 0; i < 150; i++)
		{
			// Each copy keeps every other column of the third user row and changes only ID, so
			// each is a separate user.
			Map<String, String> user = new LinkedHashMap<>(PicksServer.table("users").get(2));
			user.put("ID", "fan" + i + "@picks.example");
			PicksServer.table("users").add(user);
		}
		StandingsActivity global = open("dan@picks.example", "GLOBAL LEAGUE");
		View next = global.findViewById(R.id.ibNextStandings);
		// The first page holds 100 rows and shows next; the tap adds the remaining rows for 153 in
		// all and hides next.
		assertEquals(100, rows(global).size());
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		assertEquals(153, rows(global).size());
		assertEquals(View.GONE, next.getVisibility());
	}

	@Test
	public void aMemberWhoLeftIsDroppedWhenThePeriodAndOrderChange()
	{
		StandingsActivity pool = open("dan@picks.example", "Office Pool");
		assertEquals(List.of("1 Maya 2", "2 Dan 1"), rows(pool));
		// Maya leaves the league while Dan looks at its standings
		PicksServer.table("members").remove(Map.of("LEAGUEID", "2", "USERID", "maya@picks.example"));
		// Changing the period and the order reloads the standings, which drops the departed member
		// and leaves a single page.
		select(pool, R.id.spMadadimPeriod, 1);
		select(pool, R.id.spStandingsOrder, 1);
		assertEquals(List.of("1 Dan 50.0%"), rows(pool));
		assertEquals(View.GONE, pool.findViewById(R.id.ibNextStandings).getVisibility());
	}
}
