/*
 * Exercises the settings screen, opened directly with a USERID extra. It shows the account and
 * edits the username and password through dialogs. Their Apply button either saves and closes the
 * dialog or leaves it open with a feedback message. Saved changes are checked both in the server's
 * users table and in the login pairs kept on the device. A user the server cannot load sends the
 * screen back to the profile.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// settings, opened from the profile with the USERID extra
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	/**
	 * Built before each test for the first fixture user, whose row is index 0 of the users table.
	 */
	private SettingsActivity activity;

	@Before
	public void open() throws Exception
	{
		PicksServer.start();
		Intent intent = new Intent().putExtra("USERID", "dan@picks.example");
		activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// fills the dialog's fields in order, applies, and gives the dialog back
	private Dialog apply(int editButton, int[] fields, String... values)
	{
		activity.findViewById(editButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// fields and values pair by index, so values needs at least as many entries as fields.
		for (int i = 0; i < fields.length; i++)
			((EditText) dialog.findViewById(fields[i])).setText(values[i]);
		// Apply closes the dialog only when the input passes, so callers use isShowing to tell an
		// accepted change from a refused one.
		dialog.findViewById(R.id.btnApply).performClick();
		return dialog;
	}

	private Dialog username(String name)
	{
		return apply(R.id.btnEditUsername, new int[] { R.id.etUsername }, name);
	}

	private Dialog password(String... values)
	{
		return apply(R.id.btnEditPassword, new int[] { R.id.etOldPassword, R.id.etNewPassword, R.id.etNewPasswordRec }, values);
	}

	private String feedback(Dialog dialog, int id)
	{
		// A refused change must leave the dialog open; the message is then read from the given
		// feedback view inside it.
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAccountAndSavesANewUsernameAndPasswordAlsoLocally()
	{
		// The screen shows the stored password as plain text, so it compares directly.
		assertEquals("dan@picks.example", text(R.id.tvEmail));
		assertEquals("Dan", text(R.id.tvUsername));
		assertEquals("dan123", text(R.id.tvPassword));

		// A closed dialog means the change was accepted, and the screen's label then shows the new
		// value.
		assertFalse(username("Danny Boy").isShowing());
		assertEquals("Danny Boy", text(R.id.tvUsername));
		assertFalse(password("dan123", "newpass1", "newpass1").isShowing());
		assertEquals("newpass1", text(R.id.tvPassword));

		assertEquals("Danny Boy", PicksServer.table("users").get(0).get("USERNAME"));
		assertEquals("newpass1", PicksServer.table("users").get(0).get("PASSWORD"));
		// After the change, the device holds exactly one pair for this user, carrying the new
		// password.
		assertEquals(List.of("dan@picks.example newpass1"), LoginActivityTest.storedPairs(activity));
	}

	@Test
	public void usernameRules()
	{
		// Refused in turn: a name another user holds, fewer than three characters, only spaces,
		// and a character other than a letter, digit or space.
		assertEquals("This username is already taken", feedback(username("maya"), R.id.tvUsernameFeedback));
		assertEquals("Username must be atleast 3 characters long", feedback(username("Da"), R.id.tvUsernameFeedback));
		assertEquals("Username must contains letters or numbers", feedback(username("   "), R.id.tvUsernameFeedback));
		assertEquals("Username can contain only english letters, numbers & spaces", feedback(username("Dan!"), R.id.tvUsernameFeedback));
		// keeping one's own username is allowed
		assertFalse(username("Dan").isShowing());
		assertEquals("Dan", PicksServer.table("users").get(0).get("USERNAME"));
	}

	@Test
	public void passwordRules()
	{
		// A wrong old password, a new one under four characters or with a symbol, and a repeat
		// that differs are each refused, and the stored password stays as it was.
		assertEquals("Old password is incorrect", feedback(password("dan124", "newpass1", "newpass1"), R.id.tvPasswordFeedback));
		assertEquals("New password must be atleast 4 characters long", feedback(password("dan123", "abc", "abc"), R.id.tvPasswordFeedback));
		assertEquals("New password can contain only english letters, numbers & spaces", feedback(password("dan123", "abc!", "abc!"), R.id.tvPasswordFeedback));
		assertEquals("New passwords not match", feedback(password("dan123", "newpass1", "newpass2"), R.id.tvPasswordFeedback));
		assertEquals("dan123", PicksServer.table("users").get(0).get("PASSWORD"));
	}

	@Test
	public void aUserThatFailsToLoadGetsTheConnectionMessageAndLeavesForProfile()
	{
		Intent intent = new Intent().putExtra("USERID", "nobody@picks.example");
		// The server has no such user, so the load fails and a Connection Fail dialog appears.
		SettingsActivity unknown = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		assertEquals("Connection Fail", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
		// Advancing the main looper's clock five seconds runs the delayed step that starts the
		// profile and finishes this screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(ProfileActivity.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
		assertTrue(unknown.isFinishing());
	}
}
