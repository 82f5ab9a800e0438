/*
 * Tests the leagues screen for one seeded user. It covers the table of the user's leagues and of
 * public leagues, and the create form with each of its validation messages. It also covers the
 * keyword search, which runs as an AsyncTask, opening standings from a search result, and the
 * refresh button. The helpers press the same buttons and fill the same fields a user would.
 * Results are read either from the latest alert dialog or from PicksServer's in-memory tables.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import fantasy.football.pickem.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PicksServer;

// my and public leagues, create, join search, a tapped league opens its standings
@RunWith(RobolectricTestRunner.class)
public class LeaguesActivityTest
{
	/**
	 * Built anew before each test by openLeagues.
	 */
	private LeaguesActivity activity;

	// started from the options menu of Profile, which gives USERID and DATE
	@Before
	public void openLeagues() throws Exception
	{
		PicksServer.start();
		Intent intent = new Intent().putExtra("USERID", "dan@picks.example").putExtra("DATE", "07-09-2014");
		activity = Robolectric.buildActivity(LeaguesActivity.class, intent).setup().get();
	}

	// the league names a table lists
	static List<String> names(TableLayout table)
	{
		// Reads each row's league-name button in child order, so comparing with a List also checks
		// the order.
		List<String> names = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++)
			names.add(((Button) table.getChildAt(i).findViewById(R.id.btnLeagueName)).getText().toString());
		return names;
	}

	private TableLayout table(int id)
	{
		return (TableLayout) activity.findViewById(id);
	}

	private String create(String name, boolean isPrivate, String password)
	{
		activity.findViewById(R.id.btnCreateLeague).performClick();
		((EditText) activity.findViewById(R.id.etLeagueNameCreate)).setText(name);
		activity.findViewById(isPrivate ? R.id.rbPrivateLeague : R.id.rbPublicLeague).performClick();
		((EditText) activity.findViewById(R.id.etLeaguePassword)).setText(password);
		activity.findViewById(R.id.btnCreateNewLeague).performClick();
		// Both a created league and every validation failure end in an alert, so the latest
		// alert's message is the outcome either way.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private void search(String keyword) throws InterruptedException
	{
		activity.findViewById(R.id.btnJoinLeague).performClick();
		((EditText) activity.findViewById(R.id.etLeagueNameJoin)).setText(keyword);
		// the results are listed by an AsyncTask on a background thread: wait for it
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Counting completed tasks before the click lets the loop tell when this search's task,
		// not an earlier one, has finished.
		long done = tasks.getCompletedTaskCount();
		activity.findViewById(R.id.ibSearchLeagues).performClick();
		// Keywords under three characters are refused before any task starts, so waiting on them
		// would never end; "of" skips the loop.
		while (keyword.length() >= 3 && tasks.getCompletedTaskCount() == done)
			Thread.sleep(10);
		// The task's result is posted to the main looper, which Robolectric runs only when it is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void leaguesAreListedCreatedSearchedAndOpened() throws Exception
	{
		// The user's leagues come in this order; public leagues are compared as a set because
		// their order is not fixed by this test.
		assertEquals(List.of("GLOBAL LEAGUE", "Sunday Crew", "Office Pool"), names(table(R.id.tblMyLeagues)));

		activity.findViewById(R.id.btnPublicLeagues).performClick();
		assertEquals(Set.of("GLOBAL LEAGUE", "Sunday Crew"), Set.copyOf(names(table(R.id.tblPublicLeagues))));

		// A private league's message appends [PRIVATE] to its name.
		assertEquals("You just created new league:\nBears Fans[PRIVATE].\nGo invite your friends to join it!", create("Bears Fans", true, "0123"));
		// The new league gets id 3 at index 3, after the three seeded leagues, and its creator is
		// added as the fifth members row.
		assertEquals(Map.of("LEAGUEID", "3", "LEAGUENAME", "Bears Fans", "ADMINID", "dan@picks.example", "PASSWORD", "0123", "TYPE", "PRIVATE"), PicksServer.table("leagues").get(3));
		assertEquals(Map.of("LEAGUEID", "3", "USERID", "dan@picks.example"), PicksServer.table("members").get(4));

		// A mixed-case keyword finds the league, so the search ignores case.
		search("pOoL");
		assertEquals(List.of("Office Pool"), names(table(R.id.tblSearchLeaguesResults)));
		table(R.id.tblSearchLeaguesResults).getChildAt(0).findViewById(R.id.btnLeagueName).performClick();
		// Tapping a result starts standings with the user and that league's name.
		Intent standings = shadowOf(activity).getNextStartedActivity();
		assertEquals(StandingsActivity.class.getName(), standings.getComponent().getClassName());
		assertEquals("dan@picks.example", standings.getStringExtra("USERID"));
		assertEquals("Office Pool", standings.getStringExtra("LEAGUENAME"));

		activity.findViewById(R.id.ibRefreshLeagues).performClick();
		// Refresh starts this same screen again with the user and finishes the current one.
		Intent refresh = shadowOf(activity).getNextStartedActivity();
		assertEquals(LeaguesActivity.class.getName(), refresh.getComponent().getClassName());
		assertEquals("dan@picks.example", refresh.getStringExtra("USERID"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachCreateRuleShowsItsMessageAndAddsNothing()
	{
		// Failures list their reasons after this prefix, one per line behind an asterisk; two at
		// once, as in the last case, are joined by a newline.
		String fix = "Please fix these sections:\n* ";
		assertEquals(fix + "Empty League Name", create("", false, ""));
		// The GLOBAL check ignores case, as "my global" shows.
		assertEquals(fix + "League name can't contain the word 'GLOBAL'", create("my global", false, ""));
		// Two letters are too short, and "!" is not an allowed character.
		assertEquals(fix + "Illegal League Name", create("Ab", false, ""));
		assertEquals(fix + "Illegal League Name", create("Bears!", false, ""));
		// The taken-name check ignores case: lower-case input clashes with the seeded league of
		// that name.
		assertEquals(fix + "League Name is already taken", create("sunday crew", false, ""));
		assertEquals(fix + "Private League Must have password", create("Bears Fans", true, ""));
		// A private password must be digits only and no longer than eight; "12a4" and nine digits
		// both fail, and the three digits below fail too.
		assertEquals(fix + "Illegal Password", create("Bears Fans", true, "12a4"));
		assertEquals(fix + "Illegal Password", create("Bears Fans", true, "123456789"));
		assertEquals(fix + "Empty League Name\n* Illegal Password", create("", true, "123"));
		// Still the three seeded leagues: no refused create added a row.
		assertEquals(3, PicksServer.table("leagues").size());
	}

	@Test
	public void searchNeedsThreeCharacters() throws Exception
	{
		// Two characters give the length alert and leave the results empty.
		search("of");
		assertEquals("Search word must be atleast 3 characters length", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, table(R.id.tblSearchLeaguesResults).getChildCount());

		// Three spaces pass the length check, so a search runs, and it finds nothing.
		search("   ");
		assertEquals(List.of(), names(table(R.id.tblSearchLeaguesResults)));
	}

	@Test
	public void aLeagueThatCantBeCreatedShowsTheConnectionMessage()
	{
		// With the server stopped the create request fails, and the screen shows the Connection
		// Fail alert instead of a create message.
		PicksServer.stop();
		create("Bears Fans", false, "");
		assertEquals("Connection Fail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
