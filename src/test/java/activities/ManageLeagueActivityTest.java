/*
 * Tests the league management screen, reached through the Manage item of the standings menu of a
 * league that the test user administers. It checks the members listed in the auto-complete field's
 * adapter and the type radio buttons that match the stored league. Saving is driven through save,
 * whose result is the alert's title and message joined into one string. A private league refuses
 * an empty password, one of three digits or one with a letter, and refused saves leave the stored
 * league unchanged. Switching to public clears the password.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import baseClasses.CustomAutoCompleteTextView;

import fantasy.football.pickem.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PicksServer;

// manage a league from the standings menu
@RunWith(RobolectricTestRunner.class)
public class ManageLeagueActivityTest
{
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	// the intent that the standings menu's Manage item starts
	private ManageLeagueActivity open(String leagueName)
	{
		// Going through the standings screen makes the test use the exact intent that the Manage
		// menu item builds.
		StandingsActivity standings = StandingsActivityTest.open("dan@picks.example", leagueName);
		shadowOf(standings).clickMenuItem(R.id.listItemManage);
		Intent manage = shadowOf(standings).getNextStartedActivity();
		return Robolectric.buildActivity(ManageLeagueActivity.class, manage).setup().get();
	}

	private String save(ManageLeagueActivity activity, int type, String password)
	{
		activity.findViewById(type).performClick();
		((EditText) activity.findViewById(R.id.etLeaguePassword)).setText(password);
		activity.findViewById(R.id.btnSaveManageChanges).performClick();
		ShadowAlertDialog dialog = (ShadowAlertDialog) shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Title and message joined by ": " let one string check both; a message starting with a
		// space shows as two spaces after the colon.
		return dialog.getTitle() + ": " + dialog.getMessage();
	}

	private Map<String, String> league(int index)
	{
		return PicksServer.table("leagues").get(index);
	}

	@Test
	public void membersListedAndLeagueSavedPrivateWithItsPassword()
	{
		ManageLeagueActivity activity = open("Sunday Crew");
		ListAdapter members = ((CustomAutoCompleteTextView) activity.findViewById(R.id.acLeagueUsers)).getAdapter();
		// One adapter item per league member, each a map of txtName and txtEmail, in the order
		// checked below.
		assertEquals(2, members.getCount());
		assertEquals(Map.of("txtName", "Dan", "txtEmail", "dan@picks.example"), members.getItem(0));
		assertEquals(Map.of("txtName", "Tom", "txtEmail", "tom@picks.example"), members.getItem(1));
		assertTrue(((RadioButton) activity.findViewById(R.id.rbPublicLeague)).isChecked());

		assertEquals("SAVED CHANGES: Now go Pick'em!", save(activity, R.id.rbPrivateLeague, "5678"));
		// Saving keeps the league's id, name and admin and stores the new type and password in row
		// 1.
		assertEquals(Map.of("LEAGUEID", "1", "LEAGUENAME", "Sunday Crew", "ADMINID", "dan@picks.example", "PASSWORD", "5678", "TYPE", "PRIVATE"), league(1));
	}

	@Test
	public void privateLeagueNeedsAPasswordOfFourToEightDigits()
	{
		// Makes the test user admin of the third league, which is seeded as private, so the Manage
		// screen can be opened for it.
		PicksServer.table("leagues").get(2).put("ADMINID", "dan@picks.example");
		ManageLeagueActivity activity = open("Office Pool");
		assertTrue(((RadioButton) activity.findViewById(R.id.rbPrivateLeague)).isChecked());
		// A private league shows the password field; after the switch to public below it is
		// INVISIBLE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.etLeaguePassword).getVisibility());

		String fix = "You're almost there...: Please fix these sections:\n* ";
		assertEquals(fix + "Private League Must have password", save(activity, R.id.rbPrivateLeague, ""));
		assertEquals(fix + "Illegal Password", save(activity, R.id.rbPrivateLeague, "123"));
		assertEquals(fix + "Illegal Password", save(activity, R.id.rbPrivateLeague, "12a4"));
		// None of the refused saves changed the stored password.
		assertEquals("1234", league(2).get("PASSWORD"));

		// Switching to public ignores the typed password: the league stores an empty one and the
		// field is hidden.
		assertEquals("SAVED CHANGES: Now go Pick'em!", save(activity, R.id.rbPublicLeague, "999"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.etLeaguePassword).getVisibility());
		assertEquals("PUBLIC", league(2).get("TYPE"));
		assertEquals("", league(2).get("PASSWORD"));
	}

	@Test
	public void aSaveThatCantReachTheServerShowsTheConnectionMessage()
	{
		ManageLeagueActivity activity = open("Sunday Crew");
		// Stopping the server after the screen has loaded makes only the save fail, which yields
		// the Connection Fail alert.
		PicksServer.stop();
		assertEquals("Connection Fail:  Make sure your network connection is active and try again", save(activity, R.id.rbPrivateLeague, "5678"));
	}
}
