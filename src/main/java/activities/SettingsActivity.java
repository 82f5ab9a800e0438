/*
 * Shows the signed-in user's email, username and password, loaded from RemoteDataBase by the
 * USERID extra, and lets the user change the username or password in popup dialogs. Each apply
 * button copies the dialog's text into fields and validates it. It then sends the update remotely
 * and only afterwards mirrors the new value in mySelf and on screen. A password change also
 * rewrites the local USERS table. Any network exception leads to SHOW_EXIT_MESSAGE, and the
 * options menu passes the user ID and a date to the chosen screen and finishes this one.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SettingsActivity extends Activity
{
	/**
	 * Read by onCreateDialog, so they must be set before showDialog. DIALOG_RUNNER is the id given
	 * to showDialog and grows by one each time a dialog is built, so every showDialog call asks
	 * for an id not yet cached and the alert is rebuilt with the current text.
	 */
	private String DIALOG_HEADLINE = "", DIALOG_CONTENT = "";
	private int DIALOG_ICON = 0, DIALOG_RUNNER = 0;
	private boolean CANCELABLE = true;

	/**
	 * These view fields are reassigned each time an edit dialog opens, so they always point at the
	 * views of the most recently opened dialog.
	 */
	private EditText etOldPassword, etNewPassword, etNewPasswordRec, etUsername;
	/**
	 * USERNAME and the password strings hold the last text read from the dialogs; the validators
	 * read these fields rather than parameters, so handlers must store the text first.
	 */
	private String EMAIL = "", USERNAME = "", OLD_PASSWORD = "", NEW_PASSWORD = "", NEW_PASSWORDREC = "";
	private TextView tvEmail, tvUsername, tvPassword, tvTopMenuHeader, tvUsernameFeedback, tvPasswordFeedback;
	private Typeface fontTopMenuHeader;
	private Button btnEditUsername, btnEditPassword, btnApplyUsername, btnCancelUsername, btnApplyPassword, btnCancelPassword;
	private ImageButton ibMenu;
	private SQLiteDatabase userDB = null;
	/**
	 * Name of the local SQLite database and table written by addDetailsToLDB.
	 */
	private final String DB_NAME = "FFP";
	private final String TABLE_NAME = "USERS";
	/**
	 * Keeps the activity reachable inside anonymous listeners, where "this" is the listener.
	 */
	private final Context context = this;
	private SpecialTools specTools;
	/**
	 * Current user, loaded in onCreate and updated after each successful remote edit, so later
	 * validations compare against the new values.
	 */
	private User mySelf;
	private RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * Whole string must be 1 to 30 ASCII letters, digits or spaces: "Joe 12" matches, while an
	 * empty string, "Joe!" or 31 characters do not.
	 */
	private final Pattern TEXT_PATTERN = Pattern.compile("[0-9a-zA-Z ]{1,30}");
	private Bundle bundle;
	private ProgressDialog progressDialog;
	/**
	 * Day-month-year with two-digit day and month and four-digit year, hyphen separated, used for
	 * the DATE extra.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured when the activity is created, so the DATE extra carries that moment rather than the
	 * moment of the menu click.
	 */
	private Calendar c = Calendar.getInstance();

	/**
	 * Needs a USERID extra in the launching intent; binds the views, loads the user, then wires
	 * the menu button and both edit buttons.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_settings);
		// Initial buttons
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvUsername = (TextView) findViewById(R.id.tvUsername);
		tvPassword = (TextView) findViewById(R.id.tvPassword);
		btnEditUsername = (Button) findViewById(R.id.btnEditUsername);
		btnEditPassword = (Button) findViewById(R.id.btnEditPassword);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		rDB = new RemoteDataBase();

		bundle = getIntent().getExtras();
		fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		tvTopMenuHeader.setText("Settings");
		specTools = new SpecialTools();

		try
		{
			mySelf = new User();
			// If the lookup throws, mySelf stays the empty User made above, the labels stay unset
			// and the exit message is shown.
			mySelf = rDB.getUserByID(bundle.getString("USERID"));
			// The user ID is the email address, so it fills the email label.
			tvEmail.setText(mySelf.getID());
			tvUsername.setText(mySelf.getUserName());
			tvPassword.setText(mySelf.getPassword());

		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			SHOW_EXIT_MESSAGE();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			SHOW_EXIT_MESSAGE();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			SHOW_EXIT_MESSAGE();
		}

		// Menu
		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		// The background's colors are multiplied by colorMaroon; adding BLACK adds nothing.
		ibMenu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Opens the same options menu as the menu key, so onCreateOptionsMenu and
				// onOptionsItemSelected handle the choice.
				openOptionsMenu();

			}
		});
		// Edit Username
		btnEditUsername.setTextColor(Color.WHITE);
		btnEditUsername.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnEditUsername.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// A new dialog is built on each click; its views can only be found after
				// setContentView and show.
				final Dialog editUsernameDialog = new Dialog(context);
				editUsernameDialog.setContentView(R.layout.dialog_edit_username);
				editUsernameDialog.setTitle("Edit Username");
				editUsernameDialog.show();

				// get pointers to the dialog's views and fill in the current username
				etUsername = (EditText) editUsernameDialog.findViewById(R.id.etUsername);
				tvUsernameFeedback = (TextView) editUsernameDialog.findViewById(R.id.tvUsernameFeedback);
				btnCancelUsername = (Button) editUsernameDialog.findViewById(R.id.btnCancel);
				btnApplyUsername = (Button) editUsernameDialog.findViewById(R.id.btnApply);
				// Prefilled with the current name, which isValidUsername lets through the
				// taken-name test.
				etUsername.setText(mySelf.getUserName());

				btnApplyUsername.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						try
						{
							USERNAME = etUsername.getText().toString();
							if (isValidUsername())
							{
								// Sends the whole record with the unchanged password and the same
								// fixed "true" and empty-string arguments. If this throws, mySelf
								// and the label below are never changed.
								rDB.updateUserByID(mySelf.getID(), USERNAME, mySelf.getPassword(), "true", "");
								mySelf.setUserName(USERNAME);
								tvUsername.setText(USERNAME);
								// Dismissed only on success; invalid input keeps the dialog open
								// with its feedback text.
								editUsernameDialog.dismiss();
							}
						}
						catch (ClientProtocolException e)
						{
							e.printStackTrace();
							SHOW_EXIT_MESSAGE();
						}
						catch (IOException e)
						{
							e.printStackTrace();
							SHOW_EXIT_MESSAGE();
						}
					}
				});

				btnCancelUsername.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						editUsernameDialog.dismiss();
					}
				});

			}
		});
		// Edit Password
		btnEditPassword.setTextColor(Color.WHITE);
		btnEditPassword.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnEditPassword.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				final Dialog editPasswordDialog = new Dialog(context);
				editPasswordDialog.setContentView(R.layout.dialog_edit_password);
				editPasswordDialog.setTitle("Edit Password");
				editPasswordDialog.show();
				// get pointers to the dialog's views
				etOldPassword = (EditText) editPasswordDialog.findViewById(R.id.etOldPassword);
				etNewPassword = (EditText) editPasswordDialog.findViewById(R.id.etNewPassword);
				etNewPasswordRec = (EditText) editPasswordDialog.findViewById(R.id.etNewPasswordRec);
				tvPasswordFeedback = (TextView) editPasswordDialog.findViewById(R.id.tvPasswordFeedback);
				btnCancelPassword = (Button) editPasswordDialog.findViewById(R.id.btnCancel);
				btnApplyPassword = (Button) editPasswordDialog.findViewById(R.id.btnApply);

				btnApplyPassword.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						try
						{
							// Stored in fields because isValidPassword reads them.
							OLD_PASSWORD = etOldPassword.getText().toString();
							NEW_PASSWORD = etNewPassword.getText().toString();
							NEW_PASSWORDREC = etNewPasswordRec.getText().toString();
							if (isValidPassword())
							{
								// The username is sent unchanged.
								rDB.updateUserByID(mySelf.getID(), mySelf.getUserName(), NEW_PASSWORD, "true", "");
								mySelf.setPassword(NEW_PASSWORD);
								tvPassword.setText(NEW_PASSWORD);
								// Runs after mySelf is updated, because addDetailsToLDB writes
								// mySelf's ID and password.
								addDetailsToLDB();
								editPasswordDialog.dismiss();
							}

						}
						catch (ClientProtocolException e)
						{
							e.printStackTrace();
							SHOW_EXIT_MESSAGE();
						}
						catch (IOException e)
						{
							e.printStackTrace();
							SHOW_EXIT_MESSAGE();
						}
					}
				});

				btnCancelPassword.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						editPasswordDialog.dismiss();
					}
				});

			}
		});
	}

	/**
	 * Checks run in order and only the first failure is written to tvUsernameFeedback; true means
	 * none failed. The remote lookup comes first, so a network error throws before any local
	 * check. For example, "ab" fails the length check, three spaces pass it but fail the letters
	 * check, and "ab!" fails the pattern.
	 */
	public boolean isValidUsername() throws ClientProtocolException, IOException
	{
		boolean ans = true;
		if (rDB.isExistUsername(USERNAME) && !USERNAME.equals(mySelf.getUserName()))
		{
			tvUsernameFeedback.setText("This username is already taken");
			ans = false;
		}
		else if (USERNAME.length() < 3)
		{
			tvUsernameFeedback.setText("Username must be atleast 3 characters long");
			ans = false;
		}
		else if ((USERNAME.replace(" ", "")).length() == 0)
		{
			tvUsernameFeedback.setText("Username must contains letters or numbers");
			ans = false;
		}
		else if (!isUserNamelValid(USERNAME))
		{
			tvUsernameFeedback.setText("Username can contain only english letters, numbers & spaces");
			ans = false;
		}
		return ans;
	}

	/**
	 * Compares the typed old password with mySelf's, then needs a new password of at least 4
	 * characters, matching TEXT_PATTERN (so at most 30) and equal to its repeat. For example, with
	 * a correct old password, "abcd" and "abce" reach the last check and report a mismatch.
	 */
	public boolean isValidPassword() throws ClientProtocolException, IOException
	{
		boolean ans = true;

		if (!mySelf.getPassword().equals(OLD_PASSWORD))
		{
			tvPasswordFeedback.setText("Old password is incorrect");
			ans = false;
		}
		else if (NEW_PASSWORD.length() < 4)
		{
			tvPasswordFeedback.setText("New password must be atleast 4 characters long");
			ans = false;
		}
		else if (!isPasswordlValid(NEW_PASSWORD))
		{
			tvPasswordFeedback.setText("New password can contain only english letters, numbers & spaces");
			ans = false;
		}
		else if (!NEW_PASSWORD.equals(NEW_PASSWORDREC))
		{
			tvPasswordFeedback.setText("New passwords not match");
			ans = false;
		}
		return ans;
	}

	/**
	 * Username and password share one pattern, so both obey the same character set and
	 * 30-character cap.
	 */
	private boolean isUserNamelValid(String inputUserName)
	{
		return TEXT_PATTERN.matcher(inputUserName).matches();
	}

	private boolean isPasswordlValid(String inputPassword)
	{
		return TEXT_PATTERN.matcher(inputPassword).matches();
	}

	/**
	 * Full-string match against Android's built-in email address pattern.
	 */
	private boolean isEMailValid(String inputEMail)
	{
		return Patterns.EMAIL_ADDRESS.matcher(inputEMail).matches();
	}

	/**
	 * The id is ignored; the alert is built from the fields current at call time, and the counter
	 * is bumped so the next showDialog uses a fresh id.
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

	// Local Database
	private void addDetailsToLDB()
	{
		// Every row is deleted before the insert, so afterwards the table holds only the current
		// user's ID and password. Values are bound as arguments rather than concatenated into the
		// SQL.
		userDB = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
		userDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (ID VARCHAR, PASSWORD VARCHAR);");
		userDB.delete(TABLE_NAME, null, null);
		try
		{
			userDB.execSQL("INSERT INTO " + TABLE_NAME + " Values (?,?);", new Object[] { mySelf.getID(), mySelf.getPassword() });
		}
		catch (SQLiteException e)
		{
			// A failed insert is only logged, and the table is left empty because it was already
			// cleared.
			Log.e(getClass().getSimpleName(), "Could not create records");
		}
		userDB.close();
	}

	// Menu options
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.list_menu, menu);
		return true;
	}

	/**
	 * Each listed item except Profile goes through switchActivity, which finishes this screen.
	 * Profile only finishes it without starting another, and the method returns true for any item,
	 * matched or not.
	 */
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		if (item.getItemId() == R.id.listItemGames)
			switchActivity(GamesActivity.class);
		else if (item.getItemId() == R.id.listItemTeams)
			switchActivity(TeamsActivity.class);
		else if (item.getItemId() == R.id.listItemFacebook)
			switchActivity(FacebookPageActivity.class);
		else if (item.getItemId() == R.id.listItemLeagues)
			switchActivity(LeaguesActivity.class);
		else if (item.getItemId() == R.id.listItemNews)
			switchActivity(NewsActivity.class);
		else if (item.getItemId() == R.id.listItemProfile)
			finish();
		return true;
	}

	/**
	 * Passes this activity as the context for the loading dialog.
	 */
	public void switchActivity(Class<? extends Activity> activityClass)
	{
		startActivity(this, activityClass);
	}

	/**
	 * Shows "Loading...", builds an intent carrying USERID and DATE, finishes this screen so it
	 * leaves the back stack, then starts the target. Any Throwable is only printed, and the
	 * loading dialog is hidden later in onResume or onDestroy.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass)
	{
		try
		{
			showProgressDialog(context);

			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("DATE", sdf.format(c.getTime()));

			intent.putExtras(b);

			finish();
			startActivity(intent);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears any loading dialog whenever this screen comes to the front.
	 */
	protected void onResume()
	{
		super.onResume();

		hideProgressDialog();
	}

	// a loading dialog still showing when this screen closes goes with it
	protected void onDestroy()
	{
		super.onDestroy();

		hideProgressDialog();
	}

	/**
	 * Dismisses an earlier dialog first so progressDialog holds only one; a replaced but
	 * undismissed dialog could no longer be hidden.
	 */
	public void showProgressDialog(Context context)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}

		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}

	/**
	 * The null check makes repeated calls do nothing.
	 */
	public void hideProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing ProfileActivity in the task,
	 * and EXIT=true is left for that activity to read.
	 */
	public void EXIT_APP()
	{
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}

	/**
	 * The alert fields are set before showDialog because onCreateDialog reads them. The alert
	 * cannot be cancelled, and EXIT_APP runs 5000 ms later.
	 */
	public void SHOW_EXIT_MESSAGE()
	{
		DIALOG_HEADLINE = "Connection Fail";
		DIALOG_CONTENT = " Make sure your network connection is active and try again";
		DIALOG_ICON = R.drawable.icon_attention;
		CANCELABLE = false;
		showDialog(DIALOG_RUNNER);

		// The Handler posts to the calling thread's Looper; callers here are onCreate and click
		// handlers, which run on the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				EXIT_APP();
				finish();
			}
		}, 5000);
	}
}
