/*
 * Runs the Leagues screen, which has four panels picked by tab buttons: the user's leagues, a
 * random sample of public leagues, a form to create a league, and a name search for joining.
 * onCreate loads the user and their leagues from RemoteDataBase, then switchLayout resets every
 * tab and calls the run method for CURR_LAYOUT. Each list panel sets CURR_LEAGUES_ARRAY and
 * CURR_LEAGUES_TABLE before any row is drawn, because fillLeagueRow reads both. Messages go
 * through the DIALOG_* fields and showDialog, and any failed remote call goes to
 * SHOW_EXIT_MESSAGE, which leaves the screen after five seconds.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.League;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Activity behind the leagues screen; all panels live in the single frame_leagues layout and are
 * shown or hidden instead of starting new screens.
 */
public class LeaguesActivity extends Activity {

	/**
	 * The four panels switchLayout can show; CURR_LAYOUT holds the one now on screen.
	 */
	private enum LeaguesLayout {
		MY_LEAGUES, PUBLIC_LEAGUES, CREATE_LEAGUE, JOIN_LEAGUE
	}

	/**
	 * Set by the create form's radio buttons and shown in the success message; the type string
	 * sent to the database is worked out separately from rbPrivateLeague.
	 */
	private enum LeagueType {
		PRIVATE, PUBLIC
	}

	/**
	 * The list that fillLeagueRow reads by index; each panel points it at its own list before
	 * drawing rows.
	 */
	private ArrayList<League> CURR_LEAGUES_ARRAY;

	/**
	 * The table that fillLeagueRow appends rows to; it must belong to the same panel as
	 * CURR_LEAGUES_ARRAY.
	 */
	private TableLayout CURR_LEAGUES_TABLE;

	// Frame elements
	private ImageButton ibMenu;
	private ImageButton ibRefreshLeagues;
	private ImageButton ibSearchLeagues;
	private Button btnMyLeagues;
	private Button btnPublicLeagues;
	private LinearLayout loMyLeagues;
	private LinearLayout loPublicLeagues;

	// Create Layout elements
	private ImageButton ibLeagueNameHelp;
	private ImageButton ibPasswordHelp;
	private LinearLayout loCreate;
	private Button btnCreate;
	private EditText etLeagueNameCreate;
	private EditText etLeaguePassword;
	private RadioButton rbPrivateLeague;
	private RadioButton rbPublicLeague;
	private Button btnCreateNewLeague;

	// Join Layout elements
	private LinearLayout loJoin;
	private Button btnJoin;
	private EditText etLeagueNameJoin;

	// Basic header row
	private TextView tvTopMenuHeader;
	private TextView tvMyLeaguesHeader;
	private TextView tvPublicLeaguesHeader;
	private TextView tvCreateHeader;
	private TextView tvJoinHeader;

	// TableLayouts
	private TableLayout tblMyLeagues;
	private TableLayout tblPublicLeagues;
	private TableLayout tblSearchLeaguesResults;

	private Bundle bundle;
	private ProgressDialog progressDialog;
	private Typeface fontTopMenuHeader;
	private SpecialTools specTools;

	// Dialog messages elements
	private int DIALOG_RUNNER = 0;
	/**
	 * These fields, with DIALOG_RUNNER above, are read by onCreateDialog, so callers set headline,
	 * content and icon first and then call showDialog(DIALOG_RUNNER).
	 */
	private int DIALOG_ICON = 0;
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = "";

	/**
	 * Starts at MY_LEAGUES, so the first switchLayout call in onCreate opens the user's own
	 * leagues.
	 */
	private LeaguesLayout CURR_LAYOUT = LeaguesLayout.MY_LEAGUES;

	/**
	 * Set to false by SHOW_EXIT_MESSAGE, and nothing here sets it back, so every dialog built
	 * after that cannot be dismissed with back.
	 */
	private boolean CANCELABLE = true;

	// Containers
	private User mySelf;
	private ArrayList<League> myLeagues;
	private ArrayList<League> publicLeagues;
	private ArrayList<League> searchResultsLeagues;

	// Loading/Uploading Flags
	private boolean MY_LEAGUES_FLAG = false;
	/**
	 * With MY_LEAGUES_FLAG, marks that a list table has already been filled, so rows are built on
	 * the first visit only.
	 */
	private boolean PUBLIC_LEAGUES_FLAG = false;

	// DataBase
	private final Context context = this;
	public RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * matches() tests the whole string, so "My League 1" (11 chars) passes, while "ab" (too short)
	 * and "Go!" (the '!') fail.
	 */
	private final Pattern LEAGUE_NAME_PATTERN = Pattern
			.compile("[0-9a-zA-Z ]{3,30}");
	/**
	 * Digits only, 4 to 8 of them: "1234" passes, while "12a4" and "123456789" fail.
	 */
	private final Pattern PASSWORD_PATTERN = Pattern.compile("[0-9]{4,8}");

	// Time of phone
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Taken once when the activity is built, so the DATE passed on to the next screen is this
	 * screen's creation time.
	 */
	private Calendar c = Calendar.getInstance();

	private int FROM_INDEX = 0;
	private int TO_INDEX = 0;
	/**
	 * Most rows shown in the public panel; with 25 public leagues 10 rows are drawn, with 4
	 * leagues all 4.
	 */
	private int JUMP_SIZE = 10;
	/**
	 * Defaults to PUBLIC, matching the case where neither radio button has been tapped.
	 */
	private LeagueType LEAGUE_TYPE = LeagueType.PUBLIC;

	/**
	 * Rebuilt on each Create tap so that messages from an earlier attempt are not repeated.
	 */
	private ArrayList<String> ERRORS = new ArrayList<String>();

	/**
	 * Finds the views, loads the user and their leagues, draws the first panel, then wires the tab
	 * and toolbar buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_leagues);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);

		ibRefreshLeagues = (ImageButton) findViewById(R.id.ibRefreshLeagues);
		btnCreate = (Button) findViewById(R.id.btnCreateLeague);
		btnJoin = (Button) findViewById(R.id.btnJoinLeague);
		btnMyLeagues = (Button) findViewById(R.id.btnMyLeagues);
		btnPublicLeagues = (Button) findViewById(R.id.btnPublicLeagues);

		loMyLeagues = (LinearLayout) findViewById(R.id.loMyLeagues);
		loPublicLeagues = (LinearLayout) findViewById(R.id.loPublicLeagues);
		loCreate = (LinearLayout) findViewById(R.id.loCreateLeague);
		loJoin = (LinearLayout) findViewById(R.id.loJoinLeague);

		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		tvMyLeaguesHeader = (TextView) findViewById(R.id.tvMyLeaguesHeader);
		tvPublicLeaguesHeader = (TextView) findViewById(R.id.tvPublicLeaguesHeader);
		tvJoinHeader = (TextView) findViewById(R.id.tvJoinHeader);
		tvCreateHeader = (TextView) findViewById(R.id.tvCreateHeader);

		tblMyLeagues = (TableLayout) findViewById(R.id.tblMyLeagues);
		tblPublicLeagues = (TableLayout) findViewById(R.id.tblPublicLeagues);
		tblSearchLeaguesResults = (TableLayout) findViewById(R.id.tblSearchLeaguesResults);

		tvTopMenuHeader.setText("Leagues");
		// The caller must supply a USERID extra; a missing bundle fails inside the try below and
		// ends in the exit message.
		bundle = this.getIntent().getExtras();

		specTools = new SpecialTools();
		fontTopMenuHeader = Typeface.createFromAsset(getAssets(),
				"fonts/carter.ttf");
		progressDialog = new ProgressDialog(context);

		// Any exception while loading, from the remote calls or from a missing extra, goes to
		// SHOW_EXIT_MESSAGE instead of leaving a half-filled screen.
		try {
			// DataBase Call
			mySelf = new User();

			mySelf = rDB.getUserByID(bundle.getString("USERID"));

			// Variable init
			initAllLeaguesArray();
			// initAllLeaguesArray runs first so that the public and search lists are empty lists,
			// not null, before any panel reads them.
			myLeagues = rDB.getLeaguesByUserID(mySelf.getID());

			// CURR_LAYOUT is still MY_LEAGUES here, so this draws the user's leagues.
			switchLayout();

			tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		} catch (Exception e) {
			SHOW_EXIT_MESSAGE();
			e.printStackTrace();
		}

		ibMenu.getBackground().setColorFilter(
				new LightingColorFilter(specTools.colorMaroon, Color.BLACK));

		ibMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		ibRefreshLeagues.getBackground().setColorFilter(
				new LightingColorFilter(specTools.colorMaroon, Color.BLACK));

		ibRefreshLeagues.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh reopens this same activity, which runs onCreate again and reloads
				// everything from the database.
				switchActivity(LeaguesActivity.class);
			}
		});

		btnMyLeagues.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Fetches the list again on every tap, but runMyLeaguesActivity redraws rows
					// only on its first run, so later taps show the rows already in the table.
					myLeagues = rDB.getLeaguesByUserID(mySelf.getID());
					CURR_LAYOUT = LeaguesLayout.MY_LEAGUES;
					switchLayout();
				} catch (ClientProtocolException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				} catch (IOException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				} catch (JSONException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});

		btnPublicLeagues.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Fetches a new set each tap; the table is filled only the first time, as
					// MY_LEAGUES has it above.
					publicLeagues = rDB.getRandomPublicLeagues();
					CURR_LAYOUT = LeaguesLayout.PUBLIC_LEAGUES;
					switchLayout();
				} catch (ClientProtocolException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				} catch (IOException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				} catch (JSONException e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});

		btnCreate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The create and join panels load nothing on opening, so these handlers only log
				// the checked exceptions.
				CURR_LAYOUT = LeaguesLayout.CREATE_LEAGUE;
				try {
					switchLayout();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		btnJoin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CURR_LAYOUT = LeaguesLayout.JOIN_LEAGUE;
				try {
					switchLayout();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Gives every list a non-null empty value so that panels and fillLeagueRow can run before any
	 * fetch has filled them.
	 */
	private void initAllLeaguesArray() {
		myLeagues = new ArrayList<League>();
		publicLeagues = new ArrayList<League>();
		searchResultsLeagues = new ArrayList<League>();
		CURR_LEAGUES_ARRAY = new ArrayList<League>();
	}

	/**
	 * Puts all four tabs back to dark gray with white text and clickable, and hides all four
	 * panels, so that the chosen run method only has to highlight its own tab and show its panel.
	 */
	private void switchLayout() throws ClientProtocolException, IOException,
			JSONException {

		// Clean Upper Buttons
		btnMyLeagues
				.getBackground()
				.setColorFilter(
						new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnPublicLeagues
				.getBackground()
				.setColorFilter(
						new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnCreate.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnJoin.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));

		btnMyLeagues.setClickable(true);
		btnPublicLeagues.setClickable(true);
		btnCreate.setClickable(true);
		btnJoin.setClickable(true);

		// Clean Upper buttons text color
		btnMyLeagues.setTextColor(Color.WHITE);
		btnPublicLeagues.setTextColor(Color.WHITE);
		btnCreate.setTextColor(Color.WHITE);
		btnJoin.setTextColor(Color.WHITE);

		// Clean Layouts
		loMyLeagues.setVisibility(View.GONE);
		loPublicLeagues.setVisibility(View.GONE);
		loCreate.setVisibility(View.GONE);
		loJoin.setVisibility(View.GONE);

		// JOIN_LEAGUE falls through to the final else, as it is the only value left.
		if (CURR_LAYOUT == LeaguesLayout.MY_LEAGUES)
			runMyLeaguesActivity();
		else if (CURR_LAYOUT == LeaguesLayout.PUBLIC_LEAGUES)
			runPublicLeaguesActivity();
		else if (CURR_LAYOUT == LeaguesLayout.CREATE_LEAGUE)
			runCreateLeagueActivity();
		else
			runJoinLeagueActivity();
	}

	private void runJoinLeagueActivity() {

		btnJoin.getBackground().setColorFilter(
				new LightingColorFilter(Color.LTGRAY, Color.BLACK));
		btnJoin.setTextColor(Color.BLACK);
		loJoin.setVisibility(View.VISIBLE);
		// The active tab is made unclickable, so tapping it again does not reload the panel it
		// already shows.
		btnJoin.setClickable(false);

		// Search results draw into their own table; loadSearchResultsLeagues relies on
		// CURR_LEAGUES_TABLE still pointing here.
		CURR_LEAGUES_ARRAY = searchResultsLeagues;
		CURR_LEAGUES_TABLE = tblSearchLeaguesResults;

		etLeagueNameJoin = (EditText) findViewById(R.id.etLeagueNameJoin);

		ibSearchLeagues = (ImageButton) findViewById(R.id.ibSearchLeagues);

		ibSearchLeagues.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));

		// A new listener is set on each visit to the panel and replaces the previous one, so the
		// button never gets two handlers.
		ibSearchLeagues.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Checks the text as typed; "ab" gets the warning dialog, while "abc" or even
					// three spaces starts a search.
					if (isKeywordIsGoodEnough(etLeagueNameJoin.getText()
							.toString())) {
						loadSearchResultsLeagues(etLeagueNameJoin.getText()
								.toString());
					} else {
						DIALOG_HEADLINE = "Search Results";
						DIALOG_CONTENT = "Search word must be atleast 3 characters length";
						DIALOG_ICON = R.drawable.icon_attention;
						showDialog(DIALOG_RUNNER);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Counts every character, spaces included, and needs at least 3.
	 */
	protected boolean isKeywordIsGoodEnough(String keyword) {
		return keyword.length() >= 3;
	}

	private void runCreateLeagueActivity() {

		btnCreate.getBackground().setColorFilter(
				new LightingColorFilter(Color.LTGRAY, Color.BLACK));
		btnCreate.setTextColor(Color.BLACK);

		loCreate.setVisibility(View.VISIBLE);

		btnCreate.setClickable(false);

		// Views are looked up on every visit; the same layout ids return the same views, so the
		// fields stay valid.
		btnCreateNewLeague = (Button) findViewById(R.id.btnCreateNewLeague);
		ibLeagueNameHelp = (ImageButton) findViewById(R.id.ibLeagueNameHelp);
		ibPasswordHelp = (ImageButton) findViewById(R.id.ibPasswordHelp);

		etLeagueNameCreate = (EditText) findViewById(R.id.etLeagueNameCreate);
		etLeaguePassword = (EditText) findViewById(R.id.etLeaguePassword);

		rbPrivateLeague = (RadioButton) findViewById(R.id.rbPrivateLeague);
		rbPublicLeague = (RadioButton) findViewById(R.id.rbPublicLeague);

		ibLeagueNameHelp.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));

		ibLeagueNameHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DIALOG_HEADLINE = "League Name";
				DIALOG_CONTENT = "Leage name must be 3 to 30 characters long, and can't contain any sign but english letters, numbers or spaces";
				DIALOG_ICON = R.drawable.icon_attention;
				showDialog(DIALOG_RUNNER);
			}
		});

		ibPasswordHelp.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));

		ibPasswordHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DIALOG_HEADLINE = "League Password";
				DIALOG_CONTENT = "Leage password must be 4 to 8 characters long, and can't contain any sign but numbers";
				DIALOG_ICON = R.drawable.icon_attention;
				showDialog(DIALOG_RUNNER);
			}
		});

		// Choosing private shows the password field and its help icon; choosing public hides them
		// with INVISIBLE, which keeps their space in the layout.
		rbPrivateLeague.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etLeaguePassword.setVisibility(View.VISIBLE);
				ibPasswordHelp.setVisibility(View.VISIBLE);
				LEAGUE_TYPE = LeagueType.PRIVATE;
			}
		});

		rbPublicLeague.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etLeaguePassword.setVisibility(View.INVISIBLE);
				ibPasswordHelp.setVisibility(View.INVISIBLE);
				LEAGUE_TYPE = LeagueType.PUBLIC;
			}
		});

		btnCreateNewLeague.setTextColor(Color.WHITE);
		btnCreateNewLeague.getBackground().setColorFilter(
				new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnCreateNewLeague.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// The name checks form one chain, so at most one name error is added per
					// attempt; the password checks run after it on their own.
					ERRORS = new ArrayList<String>();

					// League Name is empty
					if (etLeagueNameCreate.getText().toString().equals("")) {
						ERRORS.add("Empty League Name");
						ibLeagueNameHelp.getBackground().setColorFilter(
								new LightingColorFilter(Color.RED, Color.BLACK));
					}
					// league name contain global
					else if (etLeagueNameCreate.getText().toString()
							.toUpperCase().contains("GLOBAL")) {
						// toUpperCase makes this case-blind, so "Global Stars" and "my global
						// league" are both refused.
						ERRORS.add("League name can't contain the word 'GLOBAL'");
						ibLeagueNameHelp.getBackground().setColorFilter(
								new LightingColorFilter(Color.RED, Color.BLACK));
					}
					// Illegal characters or length
					else if (!isLeagueNamelValid(etLeagueNameCreate.getText()
							.toString())) {
						// Reached only when the name is non-empty and free of "GLOBAL"; the
						// pattern then enforces length and allowed characters.
						ERRORS.add("Illegal League Name");
						ibLeagueNameHelp.getBackground().setColorFilter(
								new LightingColorFilter(Color.RED, Color.BLACK));
					} else {
						try {
							// The remote uniqueness check runs only after every local check has
							// passed; its help icon turns green when the name is free.
							if (rDB.isExistLeaguename(etLeagueNameCreate
									.getText().toString())) {
								ERRORS.add("League Name is already taken");
								ibLeagueNameHelp
										.getBackground()
										.setColorFilter(
												new LightingColorFilter(
														Color.RED, Color.BLACK));
							} else {
								ibLeagueNameHelp.getBackground().setColorFilter(
										new LightingColorFilter(Color.GREEN,
												Color.BLACK));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The password matters only for private leagues; for public ones its help icon
					// goes back to neutral gray.
					if (rbPrivateLeague.isChecked()) {
						// Empty Password
						if (etLeaguePassword.getText().toString().equals("")) {
							ERRORS.add("Private League Must have password");
							ibPasswordHelp.getBackground().setColorFilter(
									new LightingColorFilter(Color.RED,
											Color.BLACK));
						}
						// Illegal characters or length
						else if (!isPasswordValid(etLeaguePassword.getText()
								.toString())) {
							ERRORS.add("Illegal Password");
							ibPasswordHelp.getBackground().setColorFilter(
									new LightingColorFilter(Color.RED,
											Color.BLACK));
						} else {
							ibPasswordHelp.getBackground().setColorFilter(
									new LightingColorFilter(Color.GREEN,
											Color.BLACK));
						}

					} else {
						ibPasswordHelp
								.getBackground()
								.setColorFilter(
										new LightingColorFilter(Color.DKGRAY,
												Color.BLACK));
					}

					// Any error stops the creation; the dialog lists them all under one headline.
					if (!ERRORS.isEmpty()) {
						String errorsCombine = "";

						for (int i = 0; i < ERRORS.size(); i++) {
							// Each error gets its own bullet line, e.g. two errors give "\n* Empty
							// League Name\n* Private League Must have password".
							errorsCombine += "\n* " + ERRORS.get(i);
						}
						DIALOG_HEADLINE = "You're almost there...";
						DIALOG_CONTENT = "Please fix these sections:"
								+ errorsCombine;
						DIALOG_ICON = R.drawable.icon_attention;
					} else {
						// A public league is stored with an empty password and type "PUBLIC"; the
						// private radio switches both.
						String league_name = etLeagueNameCreate.getText()
								.toString();
						String password = "";
						String type = "PUBLIC";

						if (rbPrivateLeague.isChecked()) {
							password = etLeaguePassword.getText().toString();
							type = "PRIVATE";
						}

						// The order matters: the new league has to be stored before it can be
						// looked up by name for its id, and that id is needed to add the creator
						// as a member.
						rDB.addLeague(league_name, type, password,
								mySelf.getID());

						League league = rDB.getLeagueByLeaguename(league_name);
						rDB.addUserToLeague(league.getId(), mySelf.getID());

						DIALOG_HEADLINE = "Congratulations!";
						// The type in brackets comes from LEAGUE_TYPE, which follows the radio
						// button last tapped.
						DIALOG_CONTENT = "You just created new league:\n"
								+ etLeagueNameCreate.getText().toString() + "["
								+ LEAGUE_TYPE + "]" + ".\n"
								+ "Go invite your friends to join it!";
						DIALOG_ICON = R.drawable.icon_smile;
					}
					// Shown on both paths, with whichever headline, content and icon the branch
					// above set.
					showDialog(DIALOG_RUNNER);

				} catch (Exception e) {
					// A failure in any remote call on the success path ends in the exit message.
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Highlights the public tab and, on the first visit only, draws a shuffled sample of
	 * publicLeagues.
	 */
	private void runPublicLeaguesActivity() throws ClientProtocolException,
			IOException, JSONException {

		btnPublicLeagues.getBackground().setColorFilter(
				new LightingColorFilter(Color.LTGRAY, Color.BLACK));
		btnPublicLeagues.setTextColor(Color.BLACK);
		loPublicLeagues.setVisibility(View.VISIBLE);
		btnPublicLeagues.setClickable(false);

		CURR_LEAGUES_ARRAY = publicLeagues;
		CURR_LEAGUES_TABLE = tblPublicLeagues;

		if (!PUBLIC_LEAGUES_FLAG) {// Runs only once

			CURR_LEAGUES_TABLE.removeAllViews();

			// Shuffles publicLeagues itself, since CURR_LEAGUES_ARRAY points at that same list.
			Collections.shuffle(CURR_LEAGUES_ARRAY);

			// Math.min keeps the loop inside the list when fewer than JUMP_SIZE leagues came back.
			int size = Math.min(JUMP_SIZE, CURR_LEAGUES_ARRAY.size());
			// Show at most JUMP_SIZE rows
			for (int i = 0; i < size; i++)
				fillLeagueRow(i);

			PUBLIC_LEAGUES_FLAG = true;
		}
	}

	/**
	 * Highlights the My Leagues tab and, on the first visit only, draws one row for each of the
	 * user's leagues, in the order they were fetched.
	 */
	private void runMyLeaguesActivity() throws ClientProtocolException,
			IOException, JSONException {

		btnMyLeagues.getBackground().setColorFilter(
				new LightingColorFilter(Color.LTGRAY, Color.BLACK));
		btnMyLeagues.setTextColor(Color.BLACK);
		loMyLeagues.setVisibility(View.VISIBLE);
		btnMyLeagues.setClickable(false);

		CURR_LEAGUES_ARRAY = myLeagues;
		CURR_LEAGUES_TABLE = tblMyLeagues;

		// Each later visit only shows the panel again with the rows it already holds.
		if (!MY_LEAGUES_FLAG) {// Runs only once
			CURR_LEAGUES_TABLE.removeAllViews();

			for (int i = 0; i < CURR_LEAGUES_ARRAY.size(); i++)
				fillLeagueRow(i);

			MY_LEAGUES_FLAG = true;
		}
	}

	/**
	 * Fetches leagues matching the keyword and draws them into the search table, which
	 * runJoinLeagueActivity already set as CURR_LEAGUES_TABLE.
	 */
	private void loadSearchResultsLeagues(String name)
			throws ClientProtocolException, IOException, JSONException {

		searchResultsLeagues = new ArrayList<League>();
		// The fetched list replaces the empty one made on the line above.
		searchResultsLeagues = rDB.getLeaguesLikeKeyword(name);

		CURR_LEAGUES_TABLE.removeAllViews();

		CURR_LEAGUES_ARRAY = searchResultsLeagues;
		// CURR_LEAGUES_ARRAY has to point at the new results before the task starts, because the
		// task walks that list by index.
		new BackgroundTask().execute();
	}

	/**
	 * Inflates one row_league view for CURR_LEAGUES_ARRAY.get(index) and appends it to
	 * CURR_LEAGUES_TABLE; both fields must point to the same panel, and index must be within the
	 * list.
	 */
	public void fillLeagueRow(int index) {

		LayoutInflater infaltor = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = infaltor
				.inflate(R.layout.row_league, null, false);

		final Button btnLeagueName = (Button) fullRow
				.findViewById(R.id.btnLeagueName);

		btnLeagueName.getBackground().setColorFilter(
				new LightingColorFilter(Color.WHITE, Color.DKGRAY));
		btnLeagueName.setTextColor(Color.BLACK);

		btnLeagueName.setText(CURR_LEAGUES_ARRAY.get(index).getName());

		btnLeagueName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The league is passed by the button's text, that is the league's name, and this
				// screen stays open under StandingsActivity.
				popLeagueActivity(StandingsActivity.class, btnLeagueName.getText().toString());
			}
		});

		// Put element in row
		CURR_LEAGUES_TABLE.addView(fullRow);
	}

	private boolean isLeagueNamelValid(String league_name) {
		return LEAGUE_NAME_PATTERN.matcher(league_name).matches();
	}

	private boolean isPasswordValid(String password) {
		return PASSWORD_PATTERN.matcher(password).matches();
	}

	/**
	 * Draws the search results one row at a time through publishProgress, so each row is added by
	 * onProgressUpdate.
	 */
	private class BackgroundTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			// Clears the table again right before drawing, so a second search does not add rows
			// below the first set.
			CURR_LEAGUES_TABLE.removeAllViews();
		}

		@Override
		protected String doInBackground(Integer... loopParams) {
			// One progress call per league. The table is cleared in onPreExecute and rows are added
			// in onProgressUpdate, both of which AsyncTask runs on the UI thread.
			for (int i = 0; i < CURR_LEAGUES_ARRAY.size(); i++) {
				publishProgress(i);
			}
			return "We are done!";
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			fillLeagueRow(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * Builds a new AlertDialog from the current DIALOG_* fields and CANCELABLE on each call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(DIALOG_HEADLINE);
		builder.setMessage(DIALOG_CONTENT);
		builder.setIcon(DIALOG_ICON);
		builder.setCancelable(CANCELABLE);

		AlertDialog alert = builder.create();

		// showDialog builds a dialog only once per id and reuses it after that; raising the
		// counter gives the next call a new id, e.g. showDialog(0) builds a dialog and sets the
		// counter to 1, so the next message uses id 1 and gets its own text.
		DIALOG_RUNNER++;

		return alert;
	}

	/**
	 * Sends the user's id and this class's simple name, "LeaguesActivity", to the remote log.
	 */
	private void postLog() throws Exception {
		rDB.log(mySelf.getID(), this.getClass().getSimpleName());
	}

	// ///////////////////
	// MENU RELATED CODE
	// ///////////////////
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.list_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Each menu item opens its screen through switchActivity, which also closes this one; the
		// Profile item just finishes this activity instead.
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
			this.finish();

		return true;
	}

	// ///////////////////
	// Activity Navigation
	// ///////////////////
	public void switchActivity(Class<? extends Activity> activityClass) {
		// Always uses this activity as the context, which also hosts the progress dialog.
		startActivity(this, activityClass);
	}

	// Passes the user id and current date to the new activity and closes this one
	public void startActivity(Context packageContext,
			Class<? extends Activity> cls) {

		// Shows the loading dialog first, so the user sees progress while this screen closes and
		// the next one starts.
		try {
			showProgressDialog(packageContext);
			Intent intent = new Intent(this, cls);

			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			// Formats as dd-MM-yyyy, for example 05-09-2013 style, from the Calendar taken when
			// this screen was built.
			b.putString("DATE", sdf.format(c.getTime()));
			intent.putExtras(b);

			// finish() only schedules the close, so the startActivity call below still runs from
			// this activity.
			this.finish();

			startActivity(intent);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides a loading dialog left from startLeagueActivity when the user comes back from a
		// league screen.
		hideProgressDialog();
	}

	// A loading dialog still showing when this screen closes goes with it.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideProgressDialog();
	}

	/**
	 * Dismisses any dialog already shown before opening a new one, so only one loading dialog
	 * exists at a time.
	 */
	public void showProgressDialog(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Attached to the context given, with an empty title.
		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Opens ProfileActivity with the EXIT extra set to true and closes this screen.
	 */
	public void EXIT_APP() {
		Intent intent = new Intent(this.context, ProfileActivity.class);
		// CLEAR_TOP removes every activity above an existing ProfileActivity in the task instead
		// of stacking a new copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		this.finish();
	}

	/**
	 * Shows a connection-failure dialog that can't be dismissed, then calls EXIT_APP five seconds
	 * later.
	 */
	public void SHOW_EXIT_MESSAGE() {
		DIALOG_HEADLINE = "Connection Fail";
		DIALOG_CONTENT = " Make sure your network connection is active and try again";
		// Keeps the user from dismissing this dialog before the timed exit; the icon is whatever
		// was set last.
		CANCELABLE = false;
		showDialog(DIALOG_RUNNER);
		Handler handler = new Handler();
		// The Handler uses the thread that called this method, so on the UI thread the exit runs
		// there after 5000 ms.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				EXIT_APP();
				finish();
			}
		}, 5000);
	}
	
	/**
	 * Opens the given screen for one league without closing this activity.
	 */
	public void popLeagueActivity(Class<? extends Activity> activityClass, String league_name) {
		startLeagueActivity(this, activityClass, league_name);
	}

	/**
	 * Passes USERID and LEAGUENAME, but no DATE, unlike startActivity.
	 */
	public void startLeagueActivity(Context packageContext,
			Class<? extends Activity> cls, String league_name) {

		// Any failure, including a null mySelf, is only logged, and the loading dialog then stays
		// until onResume or onDestroy hides it.
		try {
			showProgressDialog(packageContext);
			Intent intent = new Intent(this, cls);

			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("LEAGUENAME", league_name);			
			intent.putExtras(b);
			// This activity is not finished here, so back returns to the leagues list.
			startActivity(intent);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
