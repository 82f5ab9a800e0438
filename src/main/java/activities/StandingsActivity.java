/*
 * Shows a league's user standings, sorted by a chosen figure for a chosen period and paged in
 * blocks of JUMP_SIZE rows, and lets the user open read-only dialogs with another member's daily
 * picks, profile figures and leagues. onCreate resolves the league from the LEAGUENAME extra,
 * loads its users from RemoteDataBase, sorts them with MadadimComparator and draws the first page.
 * The two spinners later re-sort or reload leagueUsers and redraw the rows already paged in.
 * FROM_INDEX and TO_INDEX are shared by the paging button and both spinners, and the games dialog
 * shares RUNNING_DATE, DIRECTION, games and DECISIONS across its buttons. The options menu joins,
 * leaves or manages the league, and a failed remote load in onCreate or the games dialog shows a
 * connection message and then leaves the screen.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.Date;
import baseClasses.Decision;
import baseClasses.Game;
import baseClasses.League;
import baseClasses.MadadimComparator;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Keeps standings state in fields rather than passing it along: leagueUsers is replaced on each
 * reload and sorted in place, and the dialog methods store their views in fields so the games
 * helpers can reach them.
 */
public class StandingsActivity extends Activity{

	///////////////////////// GAMES CONTROLS
	private Button btnFriendGames;
	private Button btnFriendProfile;
	private Button btnFriendLeagues;
	private Button btnApplyDatePicker;
	private Button btnCancelDatePicker;
	private DatePicker dtpDatePicker;
	/**
	 * RUNNING_DATE is the day the games dialog shows and moves with the day buttons and the date
	 * picker; GLOBAL_CLOCK is set once per games dialog and is what each game's lock check
	 * compares against.
	 */
	private Date RUNNING_DATE, GLOBAL_CLOCK;
	private Typeface fontNumbers;
	//////////////////////////// END GAMES CONTROLS

	private Button btnPickedDay;
	private ScrollView svUD, svUDGames;
	private SpecialTools specTools;
	private Bundle bundle;
	private ImageButton ibMenu, ibNextStandings, ibPrevDay, ibNextDay;
	/**
	 * One RemoteDataBase instance serves every user, league, game, decision and membership lookup
	 * on this screen.
	 */
	private RemoteDataBase rDB = new RemoteDataBase();
	private TableLayout tblStandings, tblScores, tblMyLeagues;
	private Spinner spStandingsOrder, spMadadimPeriod;
	private TextView tvTopMenuHeader;
	private TextView tvTotalWins, tvWinsStreak, tvLongestStreak, tvTotalGames;
	private TextView tvPts, tvPtsRank, tvPct, tvPctRank;

	//////////////// PROGRESS DIALOG
	private ProgressDialog progressDialog;
	/**
	 * The activity itself, held final so anonymous listeners and dialogs can use it as their
	 * Context.
	 */
	private final Context context = this;
	//////////////// END PROGRESS DIALOG

	//////////////// DIALOGS
	private int DIALOG_RUNNER = 0;
	/**
	 * DIALOG_HEADLINE, DIALOG_CONTENT, DIALOG_ICON and CANCELABLE are written by SHOW_EXIT_MESSAGE
	 * just before showDialog and read back in onCreateDialog.
	 */
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = "";
	private int DIALOG_ICON = 0;
	private boolean CANCELABLE = true;
	private String FAIL = "";
	//////////////// END DIALOGS


	//////////////// D A T A ||  H O L D E R S
	private Typeface fontTopMenuHeader;
	/**
	 * Id of the member whose name was tapped last; startActivity and popActivity pass it on as the
	 * FRIENDID extra, and it stays empty until a row is tapped.
	 */
	protected String FRIENDID = "";
	private ArrayList<User> leagueUsers;
	private ArrayList<Game> games;
	/**
	 * The friend's picks for RUNNING_DATE, replaced by each runGamesMainMethod call and searched
	 * by game id while rows are drawn.
	 */
	private ArrayList<Decision> DECISIONS = new ArrayList<Decision>();
	private User mySelf;
	private League myLeague;
	//////////////// END  D A T A ||  H O L D E R S

	private int FROM_INDEX;
	private int TO_INDEX;
	/**
	 * Rows added per page; onCreate sets it to 100 before loadStandingsTable reads it for the
	 * first page.
	 */
	private int JUMP_SIZE;
	/**
	 * Declaration order matches the label order in loadSpinnerOrder and the positions the order
	 * listener tests; the chosen value reaches MadadimComparator through its orderBy field and
	 * also picks the score column in fillUserRow.
	 */
	public enum order_types {PTS, PCT, CS, LS, WINS, PTSRANK, PCTRANK};
	/**
	 * Both start values match position 0 of their spinner, so the first load agrees with what the
	 * spinners show.
	 */
	private order_types ORDER_BY = order_types.PTS;
	private ProfileActivity.madadim_periods MADADIM_PERIOD = ProfileActivity.madadim_periods.FS;

	//////////////// COLORS
	private int GoodDecsionColor = Color.rgb(8, 138, 8), WrongDecisionColor = Color.RED, pickColor = Color.YELLOW, buttonTextColor = Color.WHITE;
	//////////////// END COLORS

	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Shared calendar: it holds the current time until a date is applied in the games dialog, then
	 * holds the picked day, which is what startActivity formats into the DATE extra and what a
	 * later games dialog starts from.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Leagues of the friend whose leagues dialog was opened last; fillLeagueRow indexes into it.
	 */
	private ArrayList<League> FRIEND_LEAGUES = new ArrayList<League>();
	/**
	 * Passed with RUNNING_DATE to the games lookup: -1 after the previous-day button, 1 after the
	 * next-day button, a date pick or opening the dialog.
	 */
	private int DIRECTION = 1;



	/**
	 * Builds the screen in a fixed order: controls, then the league, its users, the spinner
	 * adapters and the first page, and only then the listeners, which read leagueUsers, myLeague
	 * and TO_INDEX as set up here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_standings);

		////////////// DEF  CONTROLS
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		ibNextStandings = (ImageButton) findViewById(R.id.ibNextStandings);
		tblStandings = (TableLayout) findViewById(R.id.tblStandings);
		spStandingsOrder = (Spinner) findViewById(R.id.spStandingsOrder);
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		svUD = (ScrollView) findViewById(R.id.svUD);
		spMadadimPeriod = (Spinner) findViewById(R.id.spMadadimPeriod);
		///////////// END CONTROLS

		///////////// SOME MINOR GUI SETTINGS
		tvTopMenuHeader.setText("Standings");
		///////////// END MINOR GUI SETTINGS

		//////////////////////// DEF SOME VARIABLES 
		JUMP_SIZE = 100;
		// The extras must carry USERID and LEAGUENAME; both are read in the try block below and
		// again by setLeagueDetails.
		bundle = this.getIntent().getExtras();
		progressDialog = new ProgressDialog(this);
		leagueUsers = new ArrayList<User>();
		specTools = new SpecialTools();
		fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		/////////////////// END DEF SOME VARIALBES

		try {
			// Order matters inside: setLeagueDetails sets myLeague, whose id loadLeagueUsers
			// needs, and loadStandingsTable sorts and draws the users just loaded. Any exception
			// here, remote or from a missing extra, goes to SHOW_EXIT_MESSAGE, which closes the
			// screen after a delay.
			mySelf = new User();
			mySelf = rDB.getUserByID(bundle.getString("USERID"));
			tvTopMenuHeader.setText(bundle.getString("LEAGUENAME"));

			//////////////////////// GET THIS LEAGUE
			setLeagueDetails();
			loadLeagueUsers();
			loadSpinnerPeriods();
			loadSpinnerOrder();
			loadStandingsTable();
			setOptionsButtons();
		
		}
		catch(Exception e) {
			SHOW_EXIT_MESSAGE();
			e.printStackTrace();
		}


		///////////////// BUTTONS SET UP
		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
		////////////////// END BUTTONS SET UP

		////////////////// GUI OPTIONS SET UP
		ibNextStandings.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibNextStandings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Paging step: the new window starts where the last one ended and grows by
				// JUMP_SIZE, capped at the list size. With 250 users the first load shows rows 0
				// to 99, the first tap adds 100 to 199, the second adds 200 to 249 and hides this
				// button. Rows are appended, never redrawn.
				FROM_INDEX = TO_INDEX;
				TO_INDEX = Math.min(JUMP_SIZE + TO_INDEX, leagueUsers.size());
				for (int i = FROM_INDEX; i < TO_INDEX; i++) {
					fillUserRow(i);
				}
				if (TO_INDEX < leagueUsers.size()) {
					ibNextStandings.setVisibility(View.VISIBLE);
				}
				else {
					ibNextStandings.setVisibility(View.GONE);
				}
			}
		});
		//////////////// END GUI OPTIONS SET UP

		///////////////// SPINNER PERIOD SET UP
		spMadadimPeriod.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		spMadadimPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos, long arg3) {

				// Position 0 is the Full Season label and position 1 the Current Week label added
				// in loadSpinnerPeriods.
				if (spMadadimPeriod.getSelectedItemPosition() == 0) {
					MADADIM_PERIOD = ProfileActivity.madadim_periods.FS;
				}
				else if(spMadadimPeriod.getSelectedItemPosition() == 1) {
					MADADIM_PERIOD = ProfileActivity.madadim_periods.LW;
				}
				
				try {
					// A new period means a different user list from the server, so it is fetched
					// again and sorted with the current ORDER_BY before any row is drawn.
					loadLeagueUsers();
					orderFriends();
					tblStandings.removeAllViews();
					svUD.scrollTo(0, 0);
					// Rebuilds only as many rows as are already paged in, using TO_INDEX from the
					// last load or page step, and no more than the users of this period.
					TO_INDEX = Math.min(TO_INDEX, leagueUsers.size());
					for (int i = 0; i < TO_INDEX; i++) {
						fillUserRow(i);
					}	
					// Shows the paging button again when the reloaded list is longer than the rows
					// drawn, for example 100 rows shown and 150 users in the new period.
					ibNextStandings.setVisibility(TO_INDEX < leagueUsers.size() ? View.VISIBLE : View.GONE);
				}
				catch(Exception e) {
					// The error is only printed; if loadLeagueUsers threw, it had already set
					// leagueUsers to an empty list while the table keeps the rows it had.
					e.printStackTrace();
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		////////////////// END SPINNER PERIOD SET UP

		////////////////// SPINNER ORDER SET UP
		spStandingsOrder.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		spStandingsOrder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,int pos, long arg3) {

				// Positions 0 to 6 follow the label order in loadSpinnerOrder; any other position
				// leaves ORDER_BY unchanged.
				if (spStandingsOrder.getSelectedItemPosition() == 0) {
					ORDER_BY = order_types.PTS;
				}
				else if(spStandingsOrder.getSelectedItemPosition() == 1) {
					ORDER_BY = order_types.PCT;
				}
				else if (spStandingsOrder.getSelectedItemPosition() == 2) {
					ORDER_BY = order_types.CS;
				}
				else if(spStandingsOrder.getSelectedItemPosition() == 3) {
					ORDER_BY = order_types.LS;
				}
				else if(spStandingsOrder.getSelectedItemPosition() == 4) {
					ORDER_BY = order_types.WINS;
				}
				else if(spStandingsOrder.getSelectedItemPosition() == 5) {
					ORDER_BY = order_types.PTSRANK;
				}
				else if(spStandingsOrder.getSelectedItemPosition() == 6) {
					ORDER_BY = order_types.PCTRANK;
				}



				// Only the order changes, so the current list is sorted in place and the same rows
				// 0 to TO_INDEX are redrawn so each rank and score matches the new order. The
				// paging button is left alone because the list size has not changed.
				orderFriends();
				tblStandings.removeAllViews();
				svUD.scrollTo(0, 0);

				for (int i = 0; i < TO_INDEX; i++) {
					fillUserRow(i);
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		////////////////// END SPINNER ORDER SET UP
	}

	/**
	 * For the GLOBAL LEAGUE name a local League with id 0 and admin id 0 is built without a
	 * lookup; any other name is fetched, and that result replaces the empty League made first.
	 */
	private void setLeagueDetails() throws ClientProtocolException, IOException, JSONException {
		myLeague = new League();
		if (bundle.getString("LEAGUENAME").equals("GLOBAL LEAGUE")) {
			myLeague.setName("GLOBAL LEAGUE");
			myLeague.setAdminID("0");
			myLeague.setType("PUBLIC");
			myLeague.setId("0");
		}
		else {
			myLeague = rDB.getLeagueByLeaguename(bundle.getString("LEAGUENAME"));
		}
	}

	/**
	 * Asks for confirmation, removes the user only if the server still lists them as a member,
	 * then finishes this screen and opens LeaguesActivity through switchActivity. On a remote
	 * exception the error is printed, nothing is opened and the dialog still closes.
	 */
	private void leaveLeague() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle("Leave League");
		builder1.setMessage("Are you sure want to leave " + myLeague.getName() + "?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					if (rDB.isUserInLeague(myLeague.getId(), mySelf.getID())) {
						rDB.removeUserFromLeague(myLeague.getId(), mySelf.getID());
					}
					switchActivity(LeaguesActivity.class);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				dialog.cancel();
			}
		});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}
	
	/**
	 * Mirrors leaveLeague: adds the user only when not already a member, then restarts this
	 * activity through switchActivity so onCreateOptionsMenu runs again with the new membership.
	 * If the user is already a member nothing reloads.
	 */
	private void joinLeague() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
		builder1.setTitle("Join League");
		builder1.setMessage("Would you like to join " + myLeague.getName() + "?");
		builder1.setCancelable(true);
		builder1.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					if (!rDB.isUserInLeague(myLeague.getId(), mySelf.getID())) {
						rDB.addUserToLeague(myLeague.getId(), mySelf.getID());
						switchActivity(StandingsActivity.class);

					}					
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				dialog.cancel();
			}
		});

		builder1.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert11 = builder1.create();
		alert11.show();
	}

	private void setOptionsButtons() throws ClientProtocolException, IOException {

	}

	/**
	 * Sorts first so the first page shows the top rows for ORDER_BY, clears earlier rows and
	 * scroll position, then draws at most JUMP_SIZE rows. With 40 users TO_INDEX becomes 40 and
	 * the paging button is hidden; an empty league draws no rows.
	 */
	private void loadStandingsTable() throws ClientProtocolException, IOException, JSONException {
		orderFriends();
		tblStandings.removeAllViews();
		svUD.scrollTo(0, 0);
		FROM_INDEX = 0;
		TO_INDEX = Math.min(JUMP_SIZE, leagueUsers.size());
		for (int i = FROM_INDEX; i < TO_INDEX; i++) {
			fillUserRow(i);
		}	
		if (TO_INDEX < leagueUsers.size()) {
			ibNextStandings.setVisibility(View.VISIBLE);
		}
		else {
			ibNextStandings.setVisibility(View.GONE);
		}
	}

	/**
	 * Linear search by user id, not object identity; returns the first match or -1 when the id is
	 * absent.
	 */
	private int getIndexOf(User user, ArrayList<User> leagueUsers) {
		int size = leagueUsers.size();
		
		for (int i = 0; i < size; i++) {
			if (leagueUsers.get(i).getID().equals(user.getID())) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * Builds one row for leagueUsers at index and appends it, so calls must come in index order to
	 * keep the table sorted. The rank shown is the position plus one, so equal scores still get
	 * different ranks. The name listener reads leagueUsers at click time, which is why each
	 * re-sort clears and redraws rows instead of keeping them.
	 */
	private void fillUserRow(final int index) {	
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_user, null, false);
		Button btnUserRank = (Button) fullRow.findViewById(R.id.btnUserRank);
		Button btnUserName = (Button) fullRow.findViewById(R.id.btnUserName);
		Button btnUserScore = (Button) fullRow.findViewById(R.id.btnUserScore);
		
		btnUserName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FRIENDID = leagueUsers.get(index).getID();
				popFriendOptions(leagueUsers.get(index));
			}
		});
		
		////////////////////// IF THIS USER IS ME
		if (leagueUsers.get(index).getID().equals(mySelf.getID())) {
			btnUserRank.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
			btnUserName.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
			btnUserScore.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
			btnUserName.setClickable(false);
			btnUserRank.setClickable(false);
			btnUserScore.setClickable(false);
			btnUserRank.setTextColor(Color.WHITE);
			btnUserName.setTextColor(Color.WHITE);
			btnUserScore.setTextColor(Color.WHITE);
		}
		else {
			btnUserRank.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.DKGRAY));
			btnUserName.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.DKGRAY));
			btnUserScore.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.DKGRAY));
		}
		//////////////////// END IF THIS USER IS ME

		btnUserRank.setText(""+(index+1));
		btnUserName.setText(leagueUsers.get(index).getUserName());

		// The score column shows the figure the list is sorted by; for PCT the stored string is
		// parsed to a double and formatted by SpecialTools before display.
		if (ORDER_BY == order_types.PTS) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getPts());
		}
		else if (ORDER_BY == order_types.PCT) {
			btnUserScore.setText(specTools.convertDoubleToPCT(Double.parseDouble(leagueUsers.get(index).madadim.getPct()),1));
		}
		else if (ORDER_BY == order_types.CS) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getCurrentStreak());
		}
		else if (ORDER_BY == order_types.LS) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getLongestStreak());
		}
		else if (ORDER_BY == order_types.WINS) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getWins());
		}
		else if (ORDER_BY == order_types.PTSRANK) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getPtsRank());
		}
		else if (ORDER_BY == order_types.PCTRANK) {
			btnUserScore.setText(leagueUsers.get(index).madadim.getPctRank());
		}

		tblStandings.addView(fullRow);
	}

	/**
	 * Opens a dialog with three buttons for the tapped member; each passes the same User on and
	 * prints any exception instead of showing the exit message.
	 */
	protected void popFriendOptions(final User myFriend) {
		final Dialog friendOptionsDialog = new Dialog(context);
		friendOptionsDialog.setContentView(R.layout.dialog_friend_options);
		friendOptionsDialog.setTitle(myFriend.getUserName());
		friendOptionsDialog.show();
		btnFriendGames = (Button) friendOptionsDialog.findViewById(R.id.btnFriendGames);
		btnFriendProfile = (Button) friendOptionsDialog.findViewById(R.id.btnFriendProfile);
		btnFriendLeagues = (Button) friendOptionsDialog.findViewById(R.id.btnFriendLeagues);

		btnFriendGames.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		btnFriendGames.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					showFriendGames(myFriend);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnFriendProfile.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		btnFriendProfile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					showFriendProfile(myFriend);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnFriendLeagues.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		btnFriendLeagues.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					showFriendLeague(myFriend);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Replaces FRIEND_LEAGUES with the friend's leagues from the server and adds one row per
	 * league; fillLeagueRow reads both FRIEND_LEAGUES and tblMyLeagues, so both must be set before
	 * the loop.
	 */
	protected void showFriendLeague(User myFriend) throws ClientProtocolException, IOException, JSONException {
		final Dialog friendLeaguesDialog = new Dialog(context);
		friendLeaguesDialog.setContentView(R.layout.dialog_my_leagues);
		friendLeaguesDialog.setTitle(myFriend.getUserName() + " \\\\" + " Leagues");
		friendLeaguesDialog.show();
		tblMyLeagues = (TableLayout) friendLeaguesDialog.findViewById(R.id.tblMyLeagues);
		
		FRIEND_LEAGUES = new ArrayList<League>();
		FRIEND_LEAGUES = rDB.getLeaguesByUserID(myFriend.getID());
		
		tblMyLeagues.removeAllViews();
		for (int i = 0; i < FRIEND_LEAGUES.size(); i++) {
			fillLeagueRow(i);
		}	
		
	}
	
	
	/**
	 * Tapping a league opens a new StandingsActivity for the league name shown on that button,
	 * keeping the current user's id.
	 */
	public void fillLeagueRow(final int noRow) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_league, null, false);
		final Button btnLeagueName = (Button) fullRow.findViewById(R.id.btnLeagueName);
		btnLeagueName.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.DKGRAY));
		btnLeagueName.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popLeagueActivity(StandingsActivity.class, btnLeagueName.getText().toString());
			}
		});

		btnLeagueName.setTextColor(Color.BLACK);

		btnLeagueName.setText(FRIEND_LEAGUES.get(noRow).getName());
		tblMyLeagues.addView(fullRow);
		
	}
	
	public void popLeagueActivity(Class<? extends Activity> activityClass, String league_name) {
		startLeagueActivity(this, activityClass, league_name);
	}

	/**
	 * Passes only USERID and LEAGUENAME and, unlike startActivity below, does not finish this
	 * screen, so going back returns to these standings; the progress dialog shown first is removed
	 * by onResume when this screen returns.
	 */
	public void startLeagueActivity(Context context, 
			Class<? extends Activity> activityClass, String league_name) {
		try {
			showProgressDialog(context);
			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("LEAGUENAME", league_name);
			intent.putExtras(b);
			startActivity(intent);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets up the games dialog and stores its table, date button, day buttons and scroll view in
	 * fields that runGamesMainMethod and fillGameGeneralRow use, then loads the first day. The
	 * friend object is captured by every button listener, so each reload shows the same member's
	 * picks.
	 */
	protected void showFriendGames(final User myFriend) throws Exception {
		final Dialog friendGamesDialog = new Dialog(context);
		friendGamesDialog.setContentView(R.layout.dialog_games);
		friendGamesDialog.setTitle(myFriend.getUserName() + " \\\\ Games");
		friendGamesDialog.show();
		tblScores = (TableLayout) friendGamesDialog.findViewById(R.id.tblScores);
		btnPickedDay = (Button) friendGamesDialog.findViewById(R.id.btnPickedDay);
		ibPrevDay = (ImageButton) friendGamesDialog.findViewById(R.id.ibPrevDay);
		ibNextDay = (ImageButton) friendGamesDialog.findViewById(R.id.ibNextDay);
		svUDGames = (ScrollView) friendGamesDialog.findViewById(R.id.svUD);
		
		btnPickedDay.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		btnPickedDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog datePickerDialog = new Dialog(context);
				datePickerDialog.setContentView(R.layout.dialog_date_picker);
				datePickerDialog.setTitle("Pick Date");
				dtpDatePicker = (DatePicker) datePickerDialog.findViewById(R.id.datePicker);

				btnApplyDatePicker = (Button) datePickerDialog.findViewById(R.id.btnApplyDatePicker);
				btnApplyDatePicker.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							DIRECTION = 1;
							// The picker values are stored in RUNNING_DATE and read back into
							// Calendar.set; DatePicker and Calendar both count months from 0, and
							// the dd-MM-yyyy format writes months from 1, so month index 2 becomes
							// 03 in the string RUNNING_DATE is parsed from. This also moves the
							// shared calendar c to the picked day.
							RUNNING_DATE.setDay(dtpDatePicker.getDayOfMonth());
							RUNNING_DATE.setMonth(dtpDatePicker.getMonth());
							RUNNING_DATE.setYear(dtpDatePicker.getYear());

							c.set(RUNNING_DATE.getYear(), RUNNING_DATE.getMonth(), RUNNING_DATE.getDay());
							RUNNING_DATE.unFormatDateDDMMYYYY(sdf.format(c.getTime()));

							///////// FINALLY WE CLOSE OUR DIALOG
							datePickerDialog.dismiss();
							// The picker has been dismissed before this load, so a failing load
							// shows the exit message over the games dialog.
							runGamesMainMethod(myFriend);
						}
						catch(Exception e) {
							SHOW_EXIT_MESSAGE();
							e.printStackTrace();
						}
					}
				});

				btnCancelDatePicker = (Button) datePickerDialog.findViewById(R.id.btnCancelDatePicker);
				btnCancelDatePicker.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						datePickerDialog.dismiss();
					}
				});
				datePickerDialog.show();
			}
		});
		ibPrevDay.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibPrevDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Steps one day back and sets DIRECTION to -1 before the lookup; the date then
					// snaps to the day of the first returned game.
					RUNNING_DATE.setDaysBackwards(1);
					DIRECTION = -1;
					runGamesMainMethod(myFriend);
				}
				catch(Exception e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});
		ibNextDay.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibNextDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					RUNNING_DATE.setDaysForwards(1);
					DIRECTION = 1;
					runGamesMainMethod(myFriend);
				}
				catch(Exception e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});

		// RUNNING_DATE is built empty and then filled from the shared calendar, so the first day
		// loaded is today unless an earlier date pick on this screen moved c. fontNumbers is
		// loaded here because fillGameGeneralRow sets it on each score.
		RUNNING_DATE = new Date(0,0,0);
		fontNumbers = Typeface.createFromAsset(getAssets(), "fonts/college-reg.ttf");
		RUNNING_DATE.unFormatDateDDMMYYYY(sdf.format(c.getTime()));
		DIRECTION = 1;
		// GLOBAL_CLOCK is read once per dialog opening and stays fixed while the user steps
		// through days.
		GLOBAL_CLOCK = new Date(0,0,0);
		GLOBAL_CLOCK.setToGlobalClock();
		runGamesMainMethod(myFriend);
	}

	/**
	 * Clears the dialog and fetches games for RUNNING_DATE with DIRECTION; when any come back, the
	 * first game's date becomes RUNNING_DATE, so the date button and the decision lookup use the
	 * day the games are on. With no games the date stays as stepped and no rows are drawn.
	 */
	private void runGamesMainMethod(User myFriend) throws Exception {
		svUDGames.scrollTo(0, 0);
		tblScores.removeAllViews();
		games = new ArrayList<Game>();
		
		games = rDB.getGamesByDateApprox(RUNNING_DATE.toString(), DIRECTION);
		if (!games.isEmpty()) {
			RUNNING_DATE.unFormatDateYYYYMMDD(games.get(0).getDate().toYYYY_MM_DD());

		}
		btnPickedDay.setText(RUNNING_DATE.toViewableString());

		DECISIONS = new ArrayList<Decision>();
		DECISIONS = rDB.getDecisionsByUserIDAndDate(myFriend.getID(), RUNNING_DATE.toYYYY_MM_DD());

		int gamesSize = games.size();
		for (int i = 0; i < gamesSize; i++) {
			fillGameGeneralRow(i,myFriend);

		}
	}

	/**
	 * Draws the game at noRow as a read-only row: both pick buttons are disabled and start grey.
	 * The friend's pick is coloured only once the game is locked against GLOBAL_CLOCK; before that
	 * the row shows kickoff time and no pick.
	 */
	public void fillGameGeneralRow(int noRow, final User myFriend) throws Exception{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_game_solid, null, false);
		final Button btnPickHomeTeam = (Button) fullRow.findViewById(R.id.btnPickHomeTeam);
		final Button btnPickAwayTeam = (Button) fullRow.findViewById(R.id.btnPickAwayTeam);
		TextView tvGameResult = (TextView) fullRow.findViewById(R.id.tvGameResult);
		TextView tvGamDate = (TextView) fullRow.findViewById(R.id.tvGameDate);
		TextView tvHomeTeam = (TextView) fullRow.findViewById(R.id.tvHomeTeam);
		TextView tvAwayTeam = (TextView) fullRow.findViewById(R.id.tvAwayTeam);

		tvHomeTeam.setText(games.get(noRow).getHomeTeam());
		tvAwayTeam.setText(games.get(noRow).getAwayTeam());
		btnPickHomeTeam.setText(games.get(noRow).getHomeNick());
		btnPickAwayTeam.setText(games.get(noRow).getAwayNick());
		tvGameResult.setText(games.get(noRow).getHomeTeamScore() + " : " + games.get(noRow).getAwayTeamScore());
		// Keeps the first five characters of the time text, so an hh:mm:ss value shows as hh:mm.
		tvGamDate.setText("Kickoff @ " + games.get(noRow).getTime().toString().substring(0, 5));
		tvGameResult.setTypeface(fontNumbers);
		btnPickHomeTeam.setTypeface(fontTopMenuHeader);
		btnPickAwayTeam.setTypeface(fontTopMenuHeader);
		btnPickHomeTeam.setTextColor(buttonTextColor);
		btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnPickAwayTeam.setTextColor(buttonTextColor);
		btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnPickHomeTeam.setEnabled(false);
		btnPickAwayTeam.setEnabled(false);

		//////////////// EVALUATE USER DECISION 
		if (games.get(noRow).isLockedDate(GLOBAL_CLOCK)) {
			if (games.get(noRow).getStatus().contains("locked")) {
				tvGamDate.setText("[Locked]");
			}
			else {
				tvGamDate.setText("[Final Score]");
			}
			// A pick of 1 marks the home button, any other value the away button, coloured by
			// isGoodDecision. getIndexOfDecision runs only after this existence check, so it does
			// not return -1 here.
			if (isExistDecisionByUserIDAndGameID(myFriend.getID(), games.get(noRow).getGameID())) {
				Decision tmpDecision = DECISIONS.get(getIndexOfDecision(games.get(noRow).getGameID()));
				if (tmpDecision.isGoodDecision()) {
					if(tmpDecision.getDecision().equals("1")) {
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor, Color.BLACK));
					}
					else {
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor, Color.BLACK));
					}
				}
				else {
					if(tmpDecision.getDecision().equals("1")) {
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor, Color.BLACK));
					}
					else{
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor, Color.BLACK));
					}
				}
			}
		}
		//////////////// END EVALUATE USER DECISION

		View marginRow = inflater.inflate(R.layout.row_black_line, null, false);
		// Each game is preceded by a transparent spacer row, so the table holds two views per
		// game.
		marginRow.setBackgroundColor(Color.TRANSPARENT);
		tblScores.addView(marginRow);
		fullRow.setBackgroundColor(Color.WHITE);
		tblScores.addView(fullRow);
	}

	/**
	 * Matches on game id within DECISIONS, which already holds only this friend's picks for the
	 * day.
	 */
	private boolean isExistDecisionByUserIDAndGameID(String id, String gameID) {
		for (int i = 0; i < DECISIONS.size(); i++) {
			if (DECISIONS.get(i).getGameID().equals(gameID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Position of the first decision with this game id, or -1 when none matches.
	 */
	private int getIndexOfDecision(String gameID) {
		for (int i = 0; i < DECISIONS.size(); i++) {
			if (DECISIONS.get(i).getGameID().equals(gameID)) {
				return i;
			}
		}
		return -1;
	}

	
	/**
	 * Fetches the friend's figures again for the current period and stores them on the passed
	 * User. That User is the object held in leagueUsers, so its standings figures are replaced as
	 * well until the list is next reloaded.
	 */
	protected void showFriendProfile(User myFriend) throws ClientProtocolException, IOException, JSONException {
		final Dialog friendProfileDialog = new Dialog(context);
		friendProfileDialog.setContentView(R.layout.dialog_profile);
		friendProfileDialog.setTitle(myFriend.getUserName() + " \\\\" + " Profile");
		friendProfileDialog.show();
		tvTotalWins = (TextView) friendProfileDialog.findViewById(R.id.tvWins);
		tvWinsStreak = (TextView) friendProfileDialog.findViewById(R.id.tvStreakCounter);
		tvLongestStreak = (TextView) friendProfileDialog.findViewById(R.id.tvLongestStreak);
		tvTotalGames = (TextView) friendProfileDialog.findViewById(R.id.tvGames);
		tvPts = (TextView) friendProfileDialog.findViewById(R.id.tvPts);
		tvPtsRank = (TextView) friendProfileDialog.findViewById(R.id.tvPtsRank);
		tvPct = (TextView) friendProfileDialog.findViewById(R.id.tvPct);
		tvPctRank = (TextView) friendProfileDialog.findViewById(R.id.tvPctRank);
		
		if (MADADIM_PERIOD == ProfileActivity.madadim_periods.FS) {
			myFriend.madadim = rDB.getMadadimByUserID(myFriend.getID());		
		}
		else if (MADADIM_PERIOD == ProfileActivity.madadim_periods.LW) {
			myFriend.madadim = rDB.getMadadimLWByUserID(myFriend.getID());
		}

		tvTotalWins.setText(myFriend.madadim.getWins());
		tvWinsStreak.setText(myFriend.madadim.getCurrentStreak());
		tvLongestStreak.setText(myFriend.madadim.getLongestStreak());
		tvTotalGames.setText(myFriend.madadim.getNumOfGames());
		tvPts.setText(myFriend.madadim.getPts());
		tvPtsRank.setText("#" + myFriend.madadim.getPtsRank());
		String pct = specTools.convertDoubleToPCT(Double.parseDouble(myFriend.madadim.getPct()),1);
		tvPct.setText(pct);
		tvPctRank.setText("#" + myFriend.madadim.getPctRank());

		
		// This local fontNumbers shadows the field, so the games dialog font is left as it was.
		Typeface fontNumbers = Typeface.createFromAsset(getAssets(), "fonts/simon.ttf");
		tvPts.setTypeface(fontNumbers);
		tvPtsRank.setTypeface(fontNumbers);
		tvPct.setTypeface(fontNumbers);
		tvPctRank.setTypeface(fontNumbers);
		tvTotalGames.setTypeface(fontNumbers);
		tvTotalWins.setTypeface(fontNumbers);
		tvLongestStreak.setTypeface(fontNumbers);
		tvWinsStreak.setTypeface(fontNumbers);
	}

	/**
	 * Sorts leagueUsers in place by the current ORDER_BY; callers must redraw rows afterwards
	 * because drawn rows keep their old positions.
	 */
	public void orderFriends() {
		MadadimComparator mc = new MadadimComparator();
		mc.orderBy = ORDER_BY;
		Collections.sort(leagueUsers,mc);
	}

	/**
	 * Label order fixes what each position means to the period listener: 0 for FS, 1 for LW.
	 */
	public void loadSpinnerPeriods() {
		List<String> list = new ArrayList<String>();
		list.add("Full Season");
		list.add("Current Week");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item_white_text, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMadadimPeriod.setAdapter(dataAdapter);
	}

	/**
	 * The seven labels line up with order_types and with the positions tested in the order
	 * listener; a new label needs a matching branch there.
	 */
	public void loadSpinnerOrder() {
		List<String> list = new ArrayList<String>();
		list.add("Total Pts");
		list.add("Wins %");
		list.add("Current Streak");
		list.add("Longest Streak");
		list.add("Total Wins");
		list.add("Total Pts Rank");
		list.add("Wins % Rank");


		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,R.layout.spinner_item_white_text, list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spStandingsOrder.setAdapter(dataAdapter);
	}
	
	/**
	 * Picks the remote list by MADADIM_PERIOD and needs myLeague already set; any period other
	 * than FS or LW leaves an empty list.
	 */
	private void loadLeagueUsers() throws ClientProtocolException, IOException, JSONException {
		leagueUsers = new ArrayList<User>();
		if (MADADIM_PERIOD == ProfileActivity.madadim_periods.FS) {
			leagueUsers = rDB.getUsersByLeagueID(myLeague.getId());		
		}
		else if (MADADIM_PERIOD == ProfileActivity.madadim_periods.LW) {
			leagueUsers = rDB.getUsersLWByLeagueID(myLeague.getId());
		}
	}

	/**
	 * Chooses one of four menus from two checks, whether the user is this league's admin and
	 * whether the server lists them as a member; an admin gets the manage entry either way. A
	 * remote exception is printed and leaves the menu empty while still returning true.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			if (myLeague.getAdminID().equals(mySelf.getID()) && rDB.isUserInLeague(myLeague.getId(), mySelf.getID())) {
				getMenuInflater().inflate(R.menu.menu_league_leave_manage, menu);
			}
			else if (myLeague.getAdminID().equals(mySelf.getID()) && !rDB.isUserInLeague(myLeague.getId(), mySelf.getID())) {
				getMenuInflater().inflate(R.menu.menu_league_join_manage, menu);
			}
			else if (rDB.isUserInLeague(myLeague.getId(), mySelf.getID())) {
				getMenuInflater().inflate(R.menu.menu_league_leave, menu);
			}
			else {
				getMenuInflater().inflate(R.menu.menu_league_join, menu);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Join and leave ask for confirmation first, while manage opens ManageLeagueActivity on top of
	 * this screen through popActivity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		if(item.getItemId()==R.id.listItemJoin){
			joinLeague();

		}
		else if(item.getItemId()==R.id.listItemLeave){
			leaveLeague();
		}
		else if(item.getItemId()==R.id.listItemManage){
			popActivity(ManageLeagueActivity.class);
		}
		return true;
	}

				////////////////// changing Activity MANAGER///
			public void switchActivity(Class<? extends Activity> activityClass) {
				// Calls the two-argument startActivity overload below, which Java tells apart from
				// Activity.startActivity(Intent) by its parameters.
				startActivity(this, activityClass);
			}

			/**
			 * Passes USERID, FRIENDID, DATE and LEAGUENAME; DATE comes from the shared calendar c,
			 * which holds a picked games day if one was applied.
			 */
			public void startActivity(Context context, 
					Class<? extends Activity> activityClass) {
				try {
					showProgressDialog(context);
					Intent intent = new Intent(this, activityClass);
					Bundle b = new Bundle();
					b.putString("USERID", mySelf.getID());
					b.putString("FRIENDID", FRIENDID);
					b.putString("DATE", sdf.format(c.getTime()));
					b.putString("LEAGUENAME", myLeague.getName());
					intent.putExtras(b);
					// finish() runs before the new activity starts, so this screen leaves the back
					// stack and back does not return here.
					finish();
					startActivity(intent);

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			
				public void popActivity(Class<? extends Activity> activityClass) {
					popActivity(this, activityClass);
				}
				
				/**
				 * Same extras as startActivity, but DATE comes from a new local calendar, so it is
				 * the current day, and this screen stays open underneath.
				 */
				public void popActivity(Context context, 
						Class<? extends Activity> activityClass) {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
						Calendar c = Calendar.getInstance();
						showProgressDialog(context);
						Intent intent = new Intent(this, activityClass);
						Bundle b = new Bundle();
						b.putString("USERID", mySelf.getID());
						b.putString("FRIENDID", FRIENDID);
						b.putString("DATE", sdf.format(c.getTime()));
						b.putString("LEAGUENAME", myLeague.getName());
						intent.putExtras(b);
						startActivity(intent);

					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			
			/**
			 * Removes a progress dialog left from launching another screen once this one is back
			 * in front.
			 */
			@Override
			protected void onResume() {
				super.onResume();
				hideProgressDialog();
			}

			// A loading dialog still showing when this screen closes goes with it.
			@Override
			protected void onDestroy() {
				super.onDestroy();
				hideProgressDialog();
			}

			/**
			 * Dismisses any dialog still tracked before showing a new one, so progressDialog
			 * refers to the one on screen.
			 */
			public void showProgressDialog(Context context) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(context, "", "Loading...");
			}

			public void hideProgressDialog() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}

			/**
			 * Brings ProfileActivity forward with FLAG_ACTIVITY_CLEAR_TOP, which removes
			 * activities above it, adds the EXIT extra set to true, and finishes this screen.
			 */
			public void EXIT_APP() {
				Intent intent = new Intent(context, ProfileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				finish();
			}

			/**
			 * Fills the dialog fields, shows a non-cancelable alert and, 5000 ms later through a
			 * Handler, calls EXIT_APP and finish; the screen stays visible until then.
			 */
			public void SHOW_EXIT_MESSAGE() {
				DIALOG_HEADLINE = "Connection Fail";
				DIALOG_CONTENT = FAIL + 
						": Make sure your network connection is active and try again";
				DIALOG_ICON = R.drawable.icon_attention;
				CANCELABLE = false;
				showDialog(DIALOG_RUNNER);
				final Handler handler = new Handler(); // SET TIMER
				handler.postDelayed(new Runnable() {
					public void run() {
						EXIT_APP();
						finish();
					}
				}, 5000);
			}

			/**
			 * Activity.showDialog calls this only for an id it has not created before;
			 * incrementing DIALOG_RUNNER here makes the next showDialog call build a new dialog
			 * from the current fields instead of reusing this one.
			 */
			@Override
			protected Dialog onCreateDialog(int id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(DIALOG_HEADLINE);
				builder.setMessage(DIALOG_CONTENT);
				builder.setIcon(DIALOG_ICON);
				builder.setCancelable(CANCELABLE);
				AlertDialog alert = builder.create();
				DIALOG_RUNNER++;
				return alert;
			}
			
			/**
			 * Publishes every index of leagueUsers; onProgressUpdate, which AsyncTask runs on the
			 * UI thread, draws each row through fillUserRow in index order.
			 */
			private class BackgroundTask extends AsyncTask <Integer, Integer, String> {
				@Override
				protected String doInBackground(Integer... loopParams) {

					tblStandings.removeAllViews();
					for (int i = 0; i < leagueUsers.size() ; i++) {
						
						publishProgress(i);
					}



					return "We are done!";
				}

				@Override
				protected void onProgressUpdate(Integer... progress) {
					fillUserRow(progress[0]);
				}

				@Override
				protected void onPostExecute(String result) {

				}

				@Override
				protected void onCancelled() {

				}
			}
}
