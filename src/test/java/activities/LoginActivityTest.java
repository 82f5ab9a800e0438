/*
 * Tests the start-up and login flows of the launch screen against PicksServer. Stored credentials
 * lead to Profile unless the server refuses them or lists a newer version. A manual login stores
 * the email and password in the app's local SQLite database. An account that isn't active yet
 * offers to resend its activation mail. The forgot-password dialog checks the email on the device
 * before the server records a mail. fromWelcome and logIn are also used by other tests to reach
 * screens from the welcome buttons or a submitted login.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// start with version check and auto-login, log in, forgot password
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	/**
	 * Every test, including those that launch with stored credentials, needs the server up before
	 * the launch screen is built.
	 */
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	private static LoginActivity launch()
	{
		// setup() runs create, start and resume, so start-up checks and any redirect they trigger
		// have happened when this returns.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	// taps a button of the welcome screen and opens the screen that it starts
	static <T extends Activity> T fromWelcome(int button, Class<T> screen)
	{
		LoginActivity welcome = launch();
		welcome.findViewById(button).performClick();
		// The welcome click only records the started intent, and building it here is what opens
		// the next screen.
		return Robolectric.buildActivity(screen, shadowOf(welcome).getNextStartedActivity()).setup().get();
	}

	static LoginActivity logIn(String email, String password)
	{
		LoginActivity activity = launch();
		((EditText) activity.findViewById(R.id.etEmail)).setText(email);
		((EditText) activity.findViewById(R.id.etPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		return activity;
	}

	// the rows of the local FFP.USERS table, each as "ID PASSWORD"
	static List<String> storedPairs(Activity activity)
	{
		List<String> pairs = new ArrayList<>();
		// Opens the app's FFP database directly in private mode (0); try-with-resources closes the
		// cursor after the rows are read.
		try (Cursor stored = activity.openOrCreateDatabase("FFP", 0, null).rawQuery("SELECT ID, PASSWORD FROM USERS", null))
		{
			while (stored.moveToNext())
				pairs.add(stored.getString(0) + " " + stored.getString(1));
		}
		return pairs;
	}

	// logs in, and takes the Profile intent that this started off the list
	private void storeCredentials()
	{
		// Reading the next started intent removes it from the queue, so a later
		// getNextStartedActivity sees only what the next launch starts.
		shadowOf(logIn("dan@picks.example", "dan123")).getNextStartedActivity();
	}

	private AlertDialog clickPositive()
	{
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button posted, such as a follow-up dialog or
		// started activity.
		shadowOf(Looper.getMainLooper()).idle();
		return alert;
	}

	private Dialog forgotPassword(LoginActivity activity, String email)
	{
		activity.findViewById(R.id.btnForgotPassword).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etEmail)).setText(email);
		dialog.findViewById(R.id.btnSend).performClick();
		return dialog;
	}

	private Map<String, String> lastMail()
	{
		// The most recent row of the server's mails table.
		return PicksServer.table("mails").get(PicksServer.table("mails").size() - 1);
	}

	@Test
	public void storedCredentialsOpenProfileAtStart()
	{
		storeCredentials();

		LoginActivity again = launch();
		// A second launch finds the stored pair, has the server accept it, and goes straight to
		// Profile while finishing the login screen.
		Intent next = shadowOf(again).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("dan@picks.example", next.getStringExtra("USERID"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void storedCredentialsThatTheServerRefusesStayOnLogin()
	{
		storeCredentials();
		// Changing the first users row's password makes the stored pair wrong, so the next launch
		// starts nothing.
		PicksServer.table("users").get(0).put("PASSWORD", "changed1");

		assertNull(shadowOf(launch()).getNextStartedActivity());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogInsteadOfProfile()
	{
		storeCredentials();
		// A version row newer than the app makes start-up show the update alert in place of the
		// Profile redirect.
		PicksServer.table("versions").add(Map.of("VNAME", "2.0"));

		LoginActivity activity = launch();
		assertEquals("Version 2.0 Update", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		clickPositive();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The alert's positive button opens the app's store page through an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=fantasy.football.pickem", store.getDataString());
	}

	@Test
	public void logInOpensProfileAndStoresThePairLocally()
	{
		LoginActivity activity = logIn("dan@picks.example", "dan123");

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("dan@picks.example", next.getStringExtra("USERID"));
		// Exactly one stored row, holding the email and password as typed.
		assertEquals(List.of("dan@picks.example dan123"), storedPairs(activity));
	}

	@Test
	public void wrongPairShowsFeedbackAndStays()
	{
		LoginActivity activity = logIn("dan@picks.example", "wrong1");

		// A wrong password keeps the user on the form with feedback text and starts nothing.
		assertEquals("Email & Password not match", ((TextView) activity.findViewById(R.id.tvLoginFeedback)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void accountNotYetActiveShowsLastStepWhoseButtonResendsTheMail()
	{
		LoginActivity activity = logIn("noa@picks.example", "noa123");

		// The first alert's positive button resends activation: the server logs a
		// sendActivationKey mail and a Last Step alert follows.
		assertEquals("Last Step", shadowOf(clickPositive()).getTitle().toString());
		assertEquals(Map.of("TAG", "sendActivationKey", "ID", "noa@picks.example", "USERNAME", "Noa"), lastMail());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordForAKnownEmailSendsTheRequest()
	{
		Dialog dialog = forgotPassword(launch(), "maya@picks.example");

		// A known email records a forgotPassword mail with the account's username, closes the
		// entry dialog and opens a New Password dialog.
		assertEquals(Map.of("TAG", "forgotPassword", "ID", "maya@picks.example", "USERNAME", "Maya"), lastMail());
		assertFalse(dialog.isShowing());
		assertEquals("New Password", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void forgotPasswordFeedbackForIllegalAndUnknownEmails()
	{
		LoginActivity activity = launch();
		Dialog illegal = forgotPassword(activity, "not an email");
		// A malformed address is refused with feedback inside the dialog.
		assertEquals("Illegal email address", ((TextView) illegal.findViewById(R.id.tvEmailFeedback)).getText().toString());

		Dialog unknown = forgotPassword(activity, "nobody@picks.example");
		// An unknown address gets its own feedback and keeps the dialog open; neither case records
		// any mail.
		assertEquals("Email address is not exist in the system", ((TextView) unknown.findViewById(R.id.tvEmailFeedback)).getText().toString());
		assertTrue(unknown.isShowing());
		assertTrue(PicksServer.table("mails").isEmpty());
	}
}
