/*
 * Registers a new account from email, username and two password fields. A click copies the inputs
 * into fields, and checkErrors validates email, username and password as three groups, each
 * showing at most one message. Only when no group fails is the account written remotely, as a
 * not-yet-active record. A non-cancelable "Last Step" alert then closes the screen on OK. Any
 * exception during the click shows a cancelable "Connection Fail" alert through onCreateDialog and
 * leaves the form as typed.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import baseClasses.RemoteDataBase;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class SignUpActivity extends Activity
{
	// Class members
	private String DIALOG_HEADLINE = "", DIALOG_CONTENT = "";
	/**
	 * Read by onCreateDialog; DIALOG_RUNNER grows with each dialog built, so each showDialog id is
	 * new and the alert is rebuilt with the current text.
	 */
	private int DIALOG_ICON = 0, DIALOG_RUNNER = 0;
	private boolean CANCELABLE = true;

	private EditText etEmail, etUsername, etPassword, etPasswordRec;
	/**
	 * Filled on each click and read by checkErrors.
	 */
	private String EMAIL = "", USERNAME = "", PASSWORD = "", PASSWORDREC = "";
	private TextView tvTopMenuHeader, tvEmailFeedback, tvUsernameFeedback, tvPasswordFeedback;
	private Typeface fontTopMenuHeader;
	private Button btnSignUp;
	private ImageButton ibMenu;
	/**
	 * Lets the anonymous listeners reach the activity.
	 */
	private final Context context = this;
	private User mySelf;
	private RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * Whole string of 1 to 30 ASCII letters, digits or spaces, shared by username and password.
	 */
	private final Pattern TEXT_PATTERN = Pattern.compile("[0-9a-zA-Z ]{1,30}");

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_signup);
		// Initial buttons
		btnSignUp = (Button) findViewById(R.id.btnSignUp);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etPasswordRec = (EditText) findViewById(R.id.etPasswordRec);
		tvEmailFeedback = (TextView) findViewById(R.id.tvEmailFeedback);
		tvUsernameFeedback = (TextView) findViewById(R.id.tvUsernameFeedback);
		tvPasswordFeedback = (TextView) findViewById(R.id.tvPasswordFeedback);
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		rDB = new RemoteDataBase();

		fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		tvTopMenuHeader.setText("Sign Up");
		// Hidden because this screen has no options-menu handling.
		ibMenu.setVisibility(View.INVISIBLE);

		// Sign up
		btnSignUp.setTextColor(Color.WHITE);
		btnSignUp.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnSignUp.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				try
				{
					// Copied into fields before checkErrors, which reads them.
					EMAIL = etEmail.getText().toString();
					USERNAME = etUsername.getText().toString();
					PASSWORD = etPassword.getText().toString();
					PASSWORDREC = etPasswordRec.getText().toString();

					// checkErrors returns true when anything failed, so this branch runs only when
					// every check passed.
					if (!checkErrors())
					{
						// The email doubles as the user ID, so an existing not-activated signup
						// for it is overwritten instead of a second record being added.
						if (rDB.isExistNotActiveUser(EMAIL))
						{
							rDB.updateUserByID(EMAIL, USERNAME, PASSWORD, "false", "empty code");
						}
						else
							rDB.addUser(EMAIL, USERNAME, PASSWORD, "false", "empty code");

						AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
						builder1.setTitle("Last Step");
						builder1.setIcon(R.drawable.icon_smile);
						builder1.setMessage("An activation link has been sent to your Email. Click it, and you'll be ready to play!");
						// Cannot be cancelled, so only OK closes it, and OK also finishes the
						// activity.
						builder1.setCancelable(false);
						builder1.setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								finish();
							}

						});
						AlertDialog alert11 = builder1.create();
						alert11.show();
					}

				}
				catch (Exception e)
				{
					// Every exception type lands here, not only network ones. The alert stays
					// cancelable so the user can dismiss it and retry.
					DIALOG_HEADLINE = "Connection Fail";
					DIALOG_CONTENT = " Make sure your network connection is active and try again";
					CANCELABLE = true;
					DIALOG_ICON = R.drawable.icon_attention;
					showDialog(DIALOG_RUNNER);
				}
			}

		});
	}

	/**
	 * All three labels are emptied and hidden first so messages from an earlier click do not
	 * linger. Each group is checked independently, and returns true if any group failed. The email
	 * and username checks call the remote database, so network errors propagate to the click
	 * handler. Example: username "ab" and password "abc" show two messages.
	 */
	protected boolean checkErrors() throws ClientProtocolException, IOException
	{
		tvEmailFeedback.setText("");
		tvPasswordFeedback.setText("");
		tvUsernameFeedback.setText("");
		tvEmailFeedback.setVisibility(View.GONE);
		tvPasswordFeedback.setVisibility(View.GONE);
		tvUsernameFeedback.setVisibility(View.GONE);

		// Check email
		boolean ans = false;
		// An email owned by an active account is reported first; its format is checked only when
		// it isn't.
		if (rDB.isExistActiveUser(EMAIL))
		{
			tvEmailFeedback.setVisibility(View.VISIBLE);
			tvEmailFeedback.setText("This email belongs to an existing user");
			ans = true;
		}
		else if (!isEMailValid(EMAIL))
		{
			tvEmailFeedback.setVisibility(View.VISIBLE);
			tvEmailFeedback.setText("Illegal email address");
			ans = true;
		}

		// Check Username
		if (rDB.isExistUsername(USERNAME))
		{
			// Unlike the settings screen, there is no own-name exception: any existing username
			// fails.
			tvUsernameFeedback.setVisibility(View.VISIBLE);
			tvUsernameFeedback.setText("This username is already taken");
			ans = true;
		}
		else if (USERNAME.length() < 3)
		{
			tvUsernameFeedback.setVisibility(View.VISIBLE);
			tvUsernameFeedback.setText("Username must be atleast 3 characters long");
			ans = true;
		}
		else if ((USERNAME.replace(" ", "")).length() == 0)
		{
			tvUsernameFeedback.setVisibility(View.VISIBLE);
			tvUsernameFeedback.setText("Username must contains letters or numbers");
			ans = true;
		}
		else if (!isUserNamelValid(USERNAME))
		{
			tvUsernameFeedback.setVisibility(View.VISIBLE);
			tvUsernameFeedback.setText("Username can contain only english letters, numbers & spaces");
			ans = true;
		}

		// Check Password
		if (PASSWORD.length() < 4)
		{
			// For example, "abc" stops here; "abcd" with repeat "abce" passes length and pattern
			// but fails the match.
			tvPasswordFeedback.setVisibility(View.VISIBLE);
			tvPasswordFeedback.setText("Password must be atleast 4 characters long");
			ans = true;
		}
		else if (!isPasswordlValid(PASSWORD))
		{
			tvPasswordFeedback.setVisibility(View.VISIBLE);
			tvPasswordFeedback.setText("Password can contain only english letters, numbers & spaces");
			ans = true;
		}
		else if (!PASSWORD.equals(PASSWORDREC))
		{
			tvPasswordFeedback.setVisibility(View.VISIBLE);
			tvPasswordFeedback.setText("Passwords not match");
			ans = true;
		}

		return ans;
	}

	private boolean isUserNamelValid(String inputUserName)
	{
		return TEXT_PATTERN.matcher(inputUserName).matches();
	}

	private boolean isPasswordlValid(String inputPassword)
	{
		return TEXT_PATTERN.matcher(inputPassword).matches();
	}

	private boolean isEMailValid(String inputEMail)
	{
		return Patterns.EMAIL_ADDRESS.matcher(inputEMail).matches();
	}

	/**
	 * The id is ignored; the dialog reflects the fields set just before showDialog.
	 */
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(DIALOG_HEADLINE);
		builder.setMessage(DIALOG_CONTENT);
		builder.setIcon(DIALOG_ICON);
		builder.setCancelable(CANCELABLE);
		AlertDialog alert = builder.create();
		DIALOG_RUNNER++;
		return alert;
	}
}
