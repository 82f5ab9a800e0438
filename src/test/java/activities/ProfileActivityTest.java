/*
 * Drives the profile screen, reached by logging in against the in-process picks server. It covers
 * season and weekly stats, the paged news strip and its dialog, the buttons and menu that open
 * other screens, and logout. Each test starts the server, logs in through LoginActivityTest, and
 * builds the profile from the intent the login started, so every assertion sees the same fixture
 * user. Small helpers read a text view, click a view, and check that the next started screen
 * carries the user id.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import fantasy.football.pickem.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// the profile, opened by logging in
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest
{
	/**
	 * The profile built for each test from the login's started intent; every helper below acts on
	 * it.
	 */
	private ProfileActivity activity;

	@Before
	public void logIn() throws Exception
	{
		PicksServer.start();
		LoginActivity login = LoginActivityTest.logIn("dan@picks.example", "dan123");
		// Building from the intent the login started gives the profile the same extras a real
		// login would give it.
		activity = Robolectric.buildActivity(ProfileActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id)
	{
		activity.findViewById(id).performClick();
	}

	private void assertStarted(Class<?> screen)
	{
		// getNextStartedActivity takes the oldest started intent off the list, so successive calls
		// check the screens in the order the clicks started them.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Every screen opened from the profile must carry the logged-in user under USERID.
		assertEquals("dan@picks.example", next.getStringExtra("USERID"));
	}

	@Test
	public void statsForTheFullSeasonAndTheCurrentWeek()
	{
		// Full-season figures of the fixture user: one win in two games gives 50.0%, second by
		// points and by percentage.
		assertEquals("1", text(R.id.tvWins));
		assertEquals("2", text(R.id.tvGames));
		assertEquals("1", text(R.id.tvLongestStreak));
		assertEquals("#2", text(R.id.tvPtsRank));
		assertEquals("50.0%", text(R.id.tvPct));
		assertEquals("#2", text(R.id.tvPctRank));

		((Spinner) activity.findViewById(R.id.spMadadimPeriod)).setSelection(1);
		// Idling the main looper delivers the spinner's selection callback; without it the rank
		// would still show the season value.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("#1", text(R.id.tvPctRank));
	}

	@Test
	public void newsNewestFirstWithNextPreviousAndTheLinkInItsDialog()
	{
		// Headlines are shown upper-cased, newest first, and next moves to the older item.
		assertEquals("WEEK 1 IS HERE", text(R.id.tvNewsHeadline));
		click(R.id.ibNextNews);
		assertEquals("SEAHAWKS OPEN WITH A WIN", text(R.id.tvNewsHeadline));

		// The headline opens a dialog titled with the headline as stored, not upper-cased, and a
		// link button that starts a VIEW intent on the item's address.
		click(R.id.tvNewsHeadline);
		Dialog news = ShadowDialog.getLatestDialog();
		assertEquals("Seahawks open with a win", shadowOf(news).getTitle().toString());
		TextView link = (TextView) news.findViewById(R.id.btnDialogNewsLink);
		assertEquals("Full story", link.getText().toString());
		link.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://pickem-host.example/news/week1.html", page.getDataString());

		click(R.id.ibPrevNews);
		assertEquals("WEEK 1 IS HERE", text(R.id.tvNewsHeadline));
	}

	@Test
	public void newsBounds()
	{
		// previous is disabled at the first item; the news dialog has no link for an item without one
		assertFalse(activity.findViewById(R.id.ibPrevNews).isEnabled());
		// Tapping the content also opens the news dialog; the first item has no link, so its link
		// button is gone.
		click(R.id.tvNewsContent);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNewsLink).getVisibility());

		// Two taps reach the last fixture item, yet next stays enabled until a further tap finds
		// nothing past it.
		click(R.id.ibNextNews);
		click(R.id.ibNextNews);
		assertTrue(activity.findViewById(R.id.ibNextNews).isEnabled());
		assertEquals("NEW SEASON, NEW LEAGUES", text(R.id.tvNewsHeadline));

		// past the last item next is disabled and the last item stays
		click(R.id.ibNextNews);
		assertFalse(activity.findViewById(R.id.ibNextNews).isEnabled());
		assertEquals("NEW SEASON, NEW LEAGUES", text(R.id.tvNewsHeadline));

		click(R.id.ibPrevNews);
		assertTrue(activity.findViewById(R.id.ibNextNews).isEnabled());
		assertTrue(activity.findViewById(R.id.ibPrevNews).isEnabled());
		click(R.id.ibPrevNews);
		assertFalse(activity.findViewById(R.id.ibPrevNews).isEnabled());
		assertEquals("WEEK 1 IS HERE", text(R.id.tvNewsHeadline));
	}

	@Test
	public void aNewsItemThatFailsToLoadLeavesTheShownOneAndItsIndex() throws Exception
	{
		// the server's news shrank to one item since the profile opened
		PicksServer.table("news").removeIf(item -> !item.get("HEADLINE").equals("Week 1 is here"));
		click(R.id.ibNextNews);
		// The failed load shows a dialog whose title ends in Connection Fail, and the headline
		// stays on the first item; if the index had moved anyway, the next tap would skip an item.
		assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().endsWith(": Connection Fail"));
		assertEquals("WEEK 1 IS HERE", text(R.id.tvNewsHeadline));

		// with the news back, next shows the second item
		PicksServer.start();
		click(R.id.ibNextNews);
		assertEquals("SEAHAWKS OPEN WITH A WIN", text(R.id.tvNewsHeadline));
	}

	@Test
	public void buttonsOpenSettingsFAQAndProductsAndLogoutEmptiesTheLocalDatabase()
	{
		// Settings and FAQ start with the user id; products opens an outside page through a VIEW
		// intent.
		click(R.id.btnSettings);
		assertStarted(SettingsActivity.class);
		click(R.id.btnFAQ);
		assertStarted(FAQActivity.class);
		click(R.id.btnProducts);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		click(R.id.btnLogout);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Logout both finishes the profile and deletes the local FFP database.
		assertTrue(activity.isFinishing());
		assertFalse(activity.getDatabasePath("FFP").exists());
	}

	@Test
	public void menuOpensTheScreensAndLogsOutOnlyAfterConfirmation()
	{
		// Parallel arrays: the menu item at index i must start the screen at the same index.
		int[] items = { R.id.listItemGames, R.id.listItemTeams, R.id.listItemFacebook, R.id.listItemLeagues, R.id.listItemNews };
		Class<?>[] screens = { GamesActivity.class, TeamsActivity.class, FacebookPageActivity.class, LeaguesActivity.class, NewsActivity.class };
		for (int i = 0; i < items.length; i++)
		{
			assertTrue(shadowOf(activity).clickMenuItem(items[i]));
			assertStarted(screens[i]);
		}

		shadowOf(activity).clickMenuItem(R.id.listItemLogout);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure want to logout?", ((ShadowAlertDialog) shadowOf(confirm)).getMessage().toString());
		// The negative button cancels, so no screen starts and the local database remains.
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.getDatabasePath("FFP").exists());

		shadowOf(activity).clickMenuItem(R.id.listItemLogout);
		// Confirming with the positive button starts the login screen and deletes the database.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.getDatabasePath("FFP").exists());
	}
}
