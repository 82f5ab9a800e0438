/*
 * Shows a read-only list of one day's games for a friend, along with the friend's picks on games
 * that are already locked. onCreate loads both users and the start date from the launching intent,
 * then calls runMainMethod, which fetches games and the friend's decisions for RUNNING_DATE and
 * builds one table row per game through fillGameGeneralRow. The date buttons and the date picker
 * change RUNNING_DATE and DIRECTION, then call runMainMethod again. Any exception in these paths
 * goes to SHOW_EXIT_MESSAGE, which shows a dialog and then leaves for ProfileActivity after five
 * seconds.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.Date;
import baseClasses.Decision;
import baseClasses.Game;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.TrioTextViews;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class FriendGamesActivity extends Activity{

	// Declaration Section
	private TableLayout tbScores;
	private User mySelf,myFriend;
	private String GAMEID="",GAMEDATE="",GAMETIME="",HOMETEAM="",HOMETEAMSCORE="",AWAYTEAM="",AWAYTEAMSCORE="",STATUS="",GUESS="";
	private Bundle bundle;
	private ImageButton ibPrevDay,ibNextDay,ibMenu;
	private Button btnPickedDay,btnApplyDatePicker,btnCancelDatePicker;
	private TextView tvTopMenuHeader,tvUsername;
	private ScrollView svUD;
	private ProgressDialog progressDialog;
	private ArrayList<Game> games;
	private ArrayList<TextView> bottomTextViews;
	/**
	 * Each of the TrioTextViews and bottom TextView lists is reset by runMainMethod for every new
	 * day, so it only ever holds views from the day being shown.
	 */
	private ArrayList<TrioTextViews> pickTextViews;
	private RemoteDataBase rDB;
	private DatePicker dtpDatePicker;
	private SimpleDateFormat sdf;
	private final Context context=this;
	private Calendar c;
	private SpecialTools specTools;
	/**
	 * The day being shown; runMainMethod may move it to the date of the first game returned.
	 */
	private Date RUNNING_DATE;
	/**
	 * CANCELABLE, DIALOG_HEADLINE, DIALOG_CONTENT and DIALOG_ICON are read by onCreateDialog, so
	 * they must be set before showDialog is called.
	 */
	private boolean CANCELABLE=true;
	private boolean LOCKDATE=false,CLICKABLE=true;
	private String DIALOG_CONTENT="",DIALOG_HEADLINE="";
	private int DIALOG_ICON=0,DIALOG_RUNNER=0,DIALOG_CONTENT_VIEW=0,STREAK_COUNTER=0,WINS_COUNTER=0;
	/**
	 * Set once in onCreate and passed to Game.isLockedDate, so the lock state of a row depends on
	 * the clock when the screen opened.
	 */
	private Date GLOBAL_CLOCK;
	private int GoodDecsionColor=Color.rgb(8, 138, 8);
	private int WrongDecisionColor=Color.RED;
	private int pickColor=Color.YELLOW;
	private int buttonTextColor=Color.WHITE;
	private int DIRECTION=1; // 1 Forwards, -1 Backwards
	private Typeface fontTopMenuHeader,fontNumbers;
	/**
	 * The friend's decisions for RUNNING_DATE, filled in by runMainMethod before any row is built.
	 */
	private ArrayList<Decision> DECISIONS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_games);
		DECISIONS = new ArrayList<Decision>();
		rDB = new RemoteDataBase();

		// Initializing Section
		tbScores =(TableLayout)findViewById(R.id.tblScores);
		btnPickedDay =(Button)findViewById(R.id.btnPickedDay);
		ibPrevDay =(ImageButton)findViewById(R.id.ibPrevDay);
		ibNextDay =(ImageButton)findViewById(R.id.ibNextDay);
		ibMenu =(ImageButton)findViewById(R.id.ibMenu);
		svUD =(ScrollView)findViewById(R.id.svUD);
		tvTopMenuHeader =(TextView)findViewById(R.id.tvTopMenuHeader);
		tvUsername =(TextView)findViewById(R.id.tvUsername);
		tvTopMenuHeader.setText("Games");
		pickTextViews=new ArrayList<TrioTextViews>();
		bottomTextViews=new ArrayList<TextView>();
		// The intent extras must supply USERID, FRIENDID, DATE in dd-MM-yyyy form and DIRECTION; a
		// missing key makes the try block fail and shows the exit message.
		bundle=getIntent().getExtras();
		games=new ArrayList<Game>();
		sdf= new SimpleDateFormat("dd-MM-yyyy");
		c=Calendar.getInstance();
		RUNNING_DATE=new Date(0,0,0);
		specTools=new SpecialTools();
		progressDialog = new ProgressDialog(context);
		fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
		fontNumbers = Typeface.createFromAsset(getAssets(), "fonts/college-reg.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		// Init and Run Main Method
		try {
			mySelf=new User();
			mySelf=rDB.getUserByID(bundle.getString("USERID"));
			myFriend=new User();
			myFriend=rDB.getUserByID(bundle.getString("FRIENDID"));
			tvUsername.setText(myFriend.getUserName());
			RUNNING_DATE.unFormatDateDDMMYYYY(bundle.getString("DATE"));
			DIRECTION=bundle.getInt("DIRECTION");
			GLOBAL_CLOCK = new Date(0, 0, 0);
			GLOBAL_CLOCK.setToGlobalClock();
			// Runs only after GLOBAL_CLOCK is set, because the row builder uses it to decide which
			// picks to reveal.
			runMainMethod(); 
		} catch (Exception e1) {
			SHOW_EXIT_MESSAGE();
			e1.printStackTrace();
		} 

		// Menu Press
		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, 	 Color.BLACK));
		// The listeners below are attached even when loading failed, since they are outside the
		// try block.
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// Date Picker Pressed
		btnPickedDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, 	 Color.BLACK));
		btnPickedDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DIALOG_HEADLINE="Pick Date";
				DIALOG_ICON=R.drawable.icon_scheduele;
				DIALOG_CONTENT_VIEW=R.layout.dialog_date_picker;
				final Dialog datePickerDialog=new Dialog(context);
				datePickerDialog.setContentView(DIALOG_CONTENT_VIEW);
				datePickerDialog.setTitle(DIALOG_HEADLINE);
				dtpDatePicker=(DatePicker)datePickerDialog.findViewById(R.id.datePicker);
				btnApplyDatePicker=(Button)datePickerDialog.findViewById(R.id.btnApplyDatePicker);
				btnApplyDatePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							DIRECTION=1; // Forwards
							// DatePicker months are zero-based, as are Calendar months, so the
							// index is passed to c.set unchanged. sdf then formats it as
							// dd-MM-yyyy; for example, day 5 with month index 2 becomes "05-03"
							// followed by the year. unFormatDateDDMMYYYY then stores the date in
							// RUNNING_DATE.
							RUNNING_DATE.setDay(dtpDatePicker.getDayOfMonth());
							RUNNING_DATE.setMonth(dtpDatePicker.getMonth());
							RUNNING_DATE.setYear(dtpDatePicker.getYear());
							c.set(RUNNING_DATE.getYear(),RUNNING_DATE.getMonth(),RUNNING_DATE.getDay());
							RUNNING_DATE.unFormatDateDDMMYYYY(sdf.format(c.getTime()));
							datePickerDialog.dismiss(); 
							runMainMethod();
						} catch (Exception e) {
							SHOW_EXIT_MESSAGE();
							e.printStackTrace();
						} 
					}
				});
				btnCancelDatePicker=(Button)datePickerDialog.findViewById(R.id.btnCancelDatePicker);
				btnCancelDatePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						datePickerDialog.dismiss();
					}
				});
				datePickerDialog.show();
			}
		});

		// Date Back Pressed
		ibPrevDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, 	 Color.BLACK));
		ibPrevDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// DIRECTION is set to -1 so getGamesByDateApprox searches backwards. Because
					// runMainMethod then takes on the first game's date, the day shown can differ
					// from the day just stepped to.
					RUNNING_DATE.setDaysBackwards(1);  

					DIRECTION=-1; // Backwards
					runMainMethod();
				} 
				catch(Exception e){
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});

		// Date Forward Pressed
		ibNextDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, 	 Color.BLACK));
		ibNextDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					RUNNING_DATE.setDaysForwards(1); 
					DIRECTION=1; // Forwards  
					runMainMethod();
				} catch (Exception e) {
					SHOW_EXIT_MESSAGE();
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sets the calendar c to a default day. A global date before the first game date clamps it to
	 * the first date, shown as Calendar month index 5. A global date on or after the last date
	 * clamps it to the last date, month index 6. Any other date moves c back one day from its
	 * current value.
	 */
	private void setDefaultDateForDatePicker() throws Exception {
		Date firstGameDate=new Date(12,6,2014);
		Date globalDate=new Date(0,0,0);
		Date lastGameDate=new Date(13,7,2014);
		globalDate=globalDate.getGlobalDate();
		if(globalDate.isBefore(firstGameDate)){
			c.set(2014, 5, 12);
		}
		else if(globalDate.isAfter(lastGameDate)){
			c.set(2014, 6, 13);
		}
		else if(globalDate.isSameDate(lastGameDate)){
			c.set(2014, 6, 13);
		}
		else{ 
			c.add(Calendar.DATE,-1);
		}
	}  

	/**
	 * Scrolls to the top and clears the table so rows from the previous day do not remain.
	 */
	private void runMainMethod() throws Exception {
		svUD.scrollTo(0, 0);
		tbScores.removeAllViews();
		games=new ArrayList<Game>();
		games=rDB.getGamesByDateApprox(RUNNING_DATE.toString(), DIRECTION); // Approx games
		if(!games.isEmpty()){
			// If games were found, RUNNING_DATE becomes the first game's date, so the date button
			// and the decision lookup below match the games actually shown. With no games, the
			// requested date is kept and the table stays empty.
			RUNNING_DATE.unFormatDateYYYYMMDD(games.get(0).getDate().toYYYY_MM_DD());
		}
		btnPickedDay.setText(RUNNING_DATE.toViewableString());
		pickTextViews=new ArrayList<TrioTextViews>();
		bottomTextViews=new ArrayList<TextView>();
		// The decisions are fetched after RUNNING_DATE is adjusted; fetching them earlier could
		// load picks for a different day than the games.
		DECISIONS=rDB.getDecisionsByUserIDAndDate(myFriend.getID(),RUNNING_DATE.toYYYY_MM_DD());
		// Filling all Data
		for(int i=0;i<games.size();i++)
			fillGameGeneralRow(i);
	}
	
	private int getTeamLogo(String homeTeam) {
		homeTeam=homeTeam.toLowerCase().replace("_", " ");
		return R.drawable.ic_launcher;
	}

	/**
	 * Builds one game row from games.get(noRow) and appends it to tbScores after a transparent
	 * spacer row. The pick buttons are always disabled because this screen only views the friend's
	 * picks.
	 */
	public void fillGameGeneralRow(int noRow) throws Exception{ 
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_game_solid, null, false);
		Button btnPickHomeTeam=(Button)fullRow.findViewById(R.id.btnPickHomeTeam);
		Button btnPickAwayTeam=(Button)fullRow.findViewById(R.id.btnPickAwayTeam);
		TextView tvGameResult=(TextView)fullRow.findViewById(R.id.tvGameResult);
		TextView tvGamDate=(TextView)fullRow.findViewById(R.id.tvGameDate);
		TextView tvHomeTeam=(TextView)fullRow.findViewById(R.id.tvHomeTeam);
		TextView tvAwayTeam=(TextView)fullRow.findViewById(R.id.tvAwayTeam);
		tvHomeTeam.setText(games.get(noRow).getHomeTeam());
		tvAwayTeam.setText(games.get(noRow).getAwayTeam());
		btnPickHomeTeam.setText(games.get(noRow).getHomeNick());
		btnPickAwayTeam.setText(games.get(noRow).getAwayNick());
		tvGameResult.setText(games.get(noRow).getHomeTeamScore()+" : "+games.get(noRow).getAwayTeamScore());
		// The first five characters of the time are kept; for example, "19:30:00" becomes "19:30".
		// The time string must have at least five characters.
		tvGamDate.setText("Kickoff @ "+games.get(noRow).getTime().toString().substring(0, 5));
		tvGameResult.setTypeface(fontNumbers);
		btnPickHomeTeam.setTypeface(fontTopMenuHeader);
		btnPickAwayTeam.setTypeface(fontTopMenuHeader);
		btnPickHomeTeam.setTextColor(buttonTextColor);
		btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY,Color.BLACK));
		btnPickAwayTeam.setTextColor(buttonTextColor);
		btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY,Color.BLACK));
		btnPickHomeTeam.setEnabled(false);
		btnPickAwayTeam.setEnabled(false);
		// Making the result row stand out
		if(games.get(noRow).isLockedDate(GLOBAL_CLOCK)){
			if(games.get(noRow).getStatus().contains("locked"))
				tvGamDate.setText("Kickoff @ "+games.get(noRow).getTime().toString().substring(0, 5)+" [Locked]");
			else
				tvGamDate.setText("[Final Score]");
			// Making the pick stand out by figuring out what was the pick
			if(isExistDecisionByUserIDAndGameID(myFriend.getID(),games.get(noRow).getGameID())){
				// getIndexOfDecision cannot return -1 here because the existence check above
				// matched the same game ID.
				Decision tmpDecision = DECISIONS.get(getIndexOfDecision(games.get(noRow).getGameID()));
				if(tmpDecision.isGoodDecision()){
					// A decision of "1" marks the home button; any other value marks the away
					// button. The background is green for a good decision and red otherwise.
					if(tmpDecision.getDecision().equals("1")){
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor,Color.BLACK));
					}
					else{
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor,Color.BLACK));
					}
				}
				else{
					if(tmpDecision.getDecision().equals("1")){
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor,Color.BLACK));
					}
					else{
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor,Color.BLACK));
					}
				}
			}
		}

		// Filling it into the Screen
		View marginRow = inflater.inflate(R.layout.row_black_line, null, false);
		marginRow.setBackgroundColor(Color.TRANSPARENT);
		tbScores.addView(marginRow);
		fullRow.setBackgroundColor(Color.WHITE);
		tbScores.addView(fullRow); 
	}

	public void fillNoGamesTodayRow(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View fullRow = inflater.inflate(R.layout.row_no_games, null, false);
		tbScores.addView(fullRow);
	}

	/**
	 * Asks the remote database rather than DECISIONS, and returns false when the friend has no
	 * decision for the game.
	 */
	public boolean isGoodGuess(String game_id) throws ClientProtocolException, IOException, JSONException{
		Decision tmpDecision;
		boolean goodDecision;
		if(rDB.isExistDecisionByUserIDAndGameID(myFriend.getID(),game_id)){
			tmpDecision=rDB.getDecisionByUserIDAndGameID(myFriend.getID(),game_id);
			goodDecision=tmpDecision.isGoodDecision();
		}
		else 
			goodDecision=false;
		return goodDecision; 
	}

	/**
	 * Pads values below 10 with a leading zero; for example, 7 gives "07" and 12 gives "12".
	 */
	public String convertIntTo2Digits(int num){
		String ans;
		if(num<10)
			ans="0"+num;
		else
			ans=num+"";
		return ans;
	}

	/**
	 * Compares only hours and minutes, ignoring the date. For example, a 20:00 kickoff (1200
	 * minutes) against 17:30 now (1050 minutes) gives 150. The result is negative once kickoff has
	 * passed.
	 */
	private int timeDiffBetweenNowToGameInMinutes(Game game) throws Exception{
		int ans;
		Date nowDate=new Date(0,0,0);
		int nowTotalTime=((nowDate.getGlobalTime().getHours()*60)+nowDate.getGlobalTime().getMinutes());
		int gameTotalTime=((game.getTime().getHours()*60)+game.getTime().getMinutes());
		ans=gameTotalTime-nowTotalTime;
		return ans;
	}

	/**
	 * A status containing "locked" or "past" always locks the game. Otherwise, a future date is
	 * open and a past date is locked. On the same day, the game locks when fewer than 200 minutes
	 * remain, including negative values after kickoff; for example, 150 minutes left means locked.
	 */
	public boolean isLockedDate(Game game) throws Exception {
		boolean ans=false;
		if(game.getStatus().contains("locked") || game.getStatus().contains("past"))
			ans=true;
		else{
			Date nowDate=new Date(0,0,0);
			if(game.getDate().isAfter(nowDate.getGlobalDate()))
				ans=false;
			else{ 
				if(game.getDate().isBefore(nowDate.getGlobalDate())) 
					ans=true;
				else if(timeDiffBetweenNowToGameInMinutes(game)<200)
					ans=true;
			}
		}
		return ans;
	}

	/**
	 * Only the game ID is compared, against the DECISIONS list already loaded for the friend by
	 * runMainMethod.
	 */
	private boolean isExistDecisionByUserIDAndGameID(String id,String gameID){
		boolean ans=false;
		for(int i=0;i<DECISIONS.size();i++){
			if(DECISIONS.get(i).getGameID().equals(gameID)){
				ans = true;
				break;
			}
		}
		return ans;
	}

	/**
	 * Returns the first match, or -1 when no decision has that game ID.
	 */
	private int getIndexOfDecision(String gameID){
		int ans=-1;
		for(int i=0;i<DECISIONS.size();i++){
			if(DECISIONS.get(i).getGameID().equals(gameID)){
				ans = i;
				break;
			}
		}
		return ans;
	}

	private void postLog() throws Exception {
		// Sends the current user's ID and this screen's simple class name to the remote log.
		rDB.log(mySelf.getID(),getClass().getSimpleName());
	}


	// Menu Options

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater=getMenuInflater();
		menuInflater.inflate(R.menu.list_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// The Profile item only finishes this screen. Every other item replaces it with the chosen
		// activity through switchActivity.
		if(item.getItemId()==R.id.listItemGames){
			switchActivity(GamesActivity.class);
		}
		else if(item.getItemId()==R.id.listItemTeams){
			switchActivity(TeamsActivity.class);
		}
		else if(item.getItemId()==R.id.listItemFacebook){
			switchActivity(FacebookPageActivity.class);
		}
		else if(item.getItemId()==R.id.listItemLeagues){
			switchActivity(LeaguesActivity.class);
		}
		else if(item.getItemId()==R.id.listItemNews){
			switchActivity(NewsActivity.class);
		}
		else if(item.getItemId()==R.id.listItemProfile){
			finish();
		} 
		return true;
	}

	public void switchActivity(Class<? extends Activity> activityClass){
		startActivity(this,activityClass);
	}

	/**
	 * Passes USERID and the current day as DATE in dd-MM-yyyy form to the next screen. This screen
	 * is finished before the new one starts, so Back does not return here.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try{
			showProgressDialog(context);
			Intent intent = new Intent(FriendGamesActivity.this, activityClass); 
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID()); 
			b.putString("DATE", RUNNING_DATE.toDD_MM_YYYY());
			intent.putExtras(b); 
			finish();
			startActivity(intent);
		}catch(Throwable e){e.printStackTrace();}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears a loading dialog left from navigation when this screen comes back to the
		// foreground.
		hideProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears a loading dialog still showing when this screen closes.
		hideProgressDialog();
	}

	public void showProgressDialog(Context context){
		// Dismisses any dialog already held before showing a new one, so only one loading dialog
		// is referenced at a time.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog=ProgressDialog.show(context, "","Loading...");
	}

	public void hideProgressDialog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	public void EXIT_APP(){
		Intent intent = new Intent(context, ProfileActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears the activities above ProfileActivity when it is already
		// in the stack. The EXIT extra is handed to it to act on.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish(); 
	}

	public void SHOW_EXIT_MESSAGE(){
		// Error Box
		DIALOG_HEADLINE="Connection Fail";
		DIALOG_CONTENT=" Make sure your network connection is active and try again";
		DIALOG_ICON=R.drawable.icon_attention;
		CANCELABLE=false;
		// Activity.showDialog only calls onCreateDialog the first time an id is used. Because
		// onCreateDialog increments DIALOG_RUNNER, every call gets a fresh id and a dialog built
		// from the current fields.
		showDialog(DIALOG_RUNNER);
		Handler handler = new Handler();
		// After 5000 ms the app leaves for ProfileActivity whether or not the user has read the
		// message; the dialog cannot be cancelled in the meantime.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				EXIT_APP();
				finish();
			}
		}, 5000);	
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(DIALOG_HEADLINE);
		builder.setMessage(DIALOG_CONTENT);
		builder.setIcon(DIALOG_ICON);
		builder.setCancelable(CANCELABLE);
		AlertDialog alert=builder.create();
		DIALOG_RUNNER++;
		return alert;
	}


	// Background Class
	private class BackgroundTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... loopParams) {
			tbScores.removeAllViews();

			for(int i=0;i<games.size();i++){ 
				publishProgress(i);
			}
			return "We are done!";
		}

		@Override
		protected void onProgressUpdate(Integer... progress) { 
			try {
				fillGameGeneralRow(progress[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
		}

		@Override
		protected void onCancelled() {}
	}


}
