/*
 * Tests sign-up, opened from the welcome screen, against the server's users table, which starts
 * with four rows. Valid input appends an inactive user with a placeholder code and opens the Last
 * Step dialog. An email already in the table for an account not yet activated updates that row
 * instead of adding one. Every refused input must show its message in the matching feedback view
 * and leave the table at four rows.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fantasy.football.pickem.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// sign up, and each rule of checkErrors
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest
{
	private SignUpActivity activity;

	@Before
	public void openSignUpFromWelcome() throws Exception
	{
		PicksServer.start();
		activity = LoginActivityTest.fromWelcome(R.id.btnSignUp, SignUpActivity.class);
	}

	private void signUp(String email, String username, String password, String passwordRec)
	{
		((EditText) activity.findViewById(R.id.etEmail)).setText(email);
		((EditText) activity.findViewById(R.id.etUsername)).setText(username);
		((EditText) activity.findViewById(R.id.etPassword)).setText(password);
		((EditText) activity.findViewById(R.id.etPasswordRec)).setText(passwordRec);
		activity.findViewById(R.id.btnSignUp).performClick();
	}

	/**
	 * A hidden feedback view reads as empty, so a rule that did not fire cannot pass on leftover
	 * text.
	 */
	private String feedback(int id)
	{
		TextView tv = (TextView) activity.findViewById(id);
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
	}

	private void assertRefused(String email, String username, String password, String passwordRec, int feedbackId, String message)
	{
		signUp(email, username, password, passwordRec);
		assertEquals(message, feedback(feedbackId));
		// The count staying at four shows that the refusal added nothing on the server.
		assertEquals(4, PicksServer.table("users").size());
	}

	@Test
	public void validInputAddsAnInactiveUserAndShowsLastStep()
	{
		signUp("ron@picks.example", "Ron 7", "ron123", "ron123");

		// The new row is appended at index 4, with ISACTIVE false and the placeholder code until
		// activation.
		assertEquals(Map.of("ID", "ron@picks.example", "USERNAME", "Ron 7", "PASSWORD", "ron123", "ISACTIVE", "false", "CODE", "empty code"),
				PicksServer.table("users").get(4));
		assertEquals("Last Step", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void signingUpAgainBeforeActivationUpdatesTheUser()
	{
		// The row at index 3 has this email and is not yet activated, so signing up again rewrites
		// its name and password while the count stays at four.
		signUp("noa@picks.example", "Noa B", "noa456", "noa456");

		assertEquals(4, PicksServer.table("users").size());
		assertEquals("Noa B", PicksServer.table("users").get(3).get("USERNAME"));
		assertEquals("noa456", PicksServer.table("users").get(3).get("PASSWORD"));
		assertEquals("Last Step", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void emailRules()
	{
		// The email of an existing user and an email with no at sign are both refused.
		assertRefused("dan@picks.example", "Newbie", "pass1", "pass1", R.id.tvEmailFeedback, "This email belongs to an existing user");
		assertRefused("newbie.picks.example", "Newbie", "pass1", "pass1", R.id.tvEmailFeedback, "Illegal email address");
	}

	@Test
	public void usernameRules()
	{
		// Each username is refused while the email and password stay valid, so only the username
		// rule can fire.
		assertRefused("ron@picks.example", "maya", "pass1", "pass1", R.id.tvUsernameFeedback, "This username is already taken");
		assertRefused("ron@picks.example", "Ro", "pass1", "pass1", R.id.tvUsernameFeedback, "Username must be atleast 3 characters long");
		assertRefused("ron@picks.example", "   ", "pass1", "pass1", R.id.tvUsernameFeedback, "Username must contains letters or numbers");
		assertRefused("ron@picks.example", "Ron!", "pass1", "pass1", R.id.tvUsernameFeedback, "Username can contain only english letters, numbers & spaces");
	}

	@Test
	public void passwordRules()
	{
		// A password under four characters, one with a symbol, and a repeat that differs are
		// refused in turn.
		assertRefused("ron@picks.example", "Ron", "abc", "abc", R.id.tvPasswordFeedback, "Password must be atleast 4 characters long");
		assertRefused("ron@picks.example", "Ron", "abc$d", "abc$d", R.id.tvPasswordFeedback, "Password can contain only english letters, numbers & spaces");
		assertRefused("ron@picks.example", "Ron", "abcd", "abce", R.id.tvPasswordFeedback, "Passwords not match");
	}
}
