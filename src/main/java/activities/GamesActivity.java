/*
 * Shows one day's games as table rows, each with the two teams, the share of picks for each side,
 * the score and a button per team that saves the signed-in user's pick in the remote database.
 * onCreate loads the user from the USERID extra and sets the shown day from the DATE extra and the
 * reference clock. It then calls runMainMethod, which the previous-day and next-day buttons and
 * the date picker call again after moving RUNNING_DATE and setting DIRECTION. runMainMethod
 * refills games, decisions and pickButtons together, so a row number points to the same game in
 * games and in pickButtons. Failures in these steps go through SHOW_EXIT_MESSAGE, which shows a
 * dialog and returns to ProfileActivity five seconds later.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.ButtonsGroup;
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

public class GamesActivity extends Activity{
	private String GAMEID="", GAMEDATE="",GAMETIME="", HOMETEAM="", HOMETEAMSCORE="", AWAYTEAM="", AWAYTEAMSCORE="", STATUS="", GUESS="",
			DIALOG_CONTENT="", DIALOG_HEADLINE ="" ;
	/**
	 * GoodDecsionColor and WrongDecisionColor tint the chosen button of a locked game by whether
	 * the pick was right; pickColor marks the chosen team's text and buttonTextColor is the normal
	 * text.
	 */
	private int DIALOG_ICON=0,DIALOG_RUNNER=0,DIALOG_CONTENT_VIEW=0,STREAK_COUNTER=0,WINS_COUNTER=0, GoodDecsionColor=Color.rgb(8, 138, 8), WrongDecisionColor=Color.RED,
			pickColor=Color.YELLOW,buttonTextColor=Color.WHITE;
	private ImageButton ibMenu, ibPrevDay, ibNextDay;private TextView tvTopMenuHeader;
	private Button btnPickedDay, btnApplyDatePicker, btnCancelDatePicker; private Typeface fontTopMenuHeader, fontNumbers;
	private Bundle bundle;private ProgressDialog progressDialog;private User mySelf; private ScrollView svUD; private DatePicker dtpDatePicker;
	/**
	 * RUNNING_DATE is the day on screen; it starts empty, is set from the DATE extra, the date
	 * picker or the arrow buttons, and is then moved to the date of the first game found.
	 */
	private ArrayList<Game> games ; private SimpleDateFormat sdf; private Calendar c; private TableLayout tbScores; private Date RUNNING_DATE;
	/**
	 * GLOBAL_CLOCK is the reference time fillGameRow passes to isLockedDate to decide whether
	 * picks are still open; CANCELABLE feeds setCancelable in onCreateDialog.
	 */
	private SpecialTools specTools;private boolean CANCELABLE=true, LOCKDATE=false, CLICKABLE = true; private Date GLOBAL_CLOCK ; private ArrayList<Decision> decisions;
	/**
	 * DIRECTION is handed to getGamesByDateApprox: -1 after the previous-day button, 1 after the
	 * next-day button or the date picker. pickButtons holds each row's buttons at the same index
	 * as its game.
	 */
	private int DIRECTION=1; private ArrayList<ButtonsGroup> pickButtons; private ArrayList<TrioTextViews> pickTextViews; private ArrayList<TextView> bottomTextViews;
	/**
	 * context is the activity itself, so code inside the anonymous listener classes can reach it
	 * where this would mean the listener.
	 */
	private RemoteDataBase rDB = new RemoteDataBase(); private final Context context=this; 
	


		@Override
	     protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.frame_games);
	    	tbScores = (TableLayout) findViewById(R.id.tblScores);btnPickedDay = (Button)findViewById(R.id.btnPickedDay);
	    	ibPrevDay=(ImageButton)findViewById(R.id.ibPrevDay);ibNextDay=(ImageButton)findViewById(R.id.ibNextDay);
	    	ibMenu = (ImageButton)findViewById(R.id.ibMenu); svUD = (ScrollView) findViewById(R.id.svUD);
	    	sdf = new SimpleDateFormat("dd-MM-yyyy");c =  Calendar.getInstance();tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
	    	fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");tvTopMenuHeader.setTypeface(fontTopMenuHeader);
	    	tvTopMenuHeader.setText("Games");pickButtons = new ArrayList<ButtonsGroup>();pickTextViews=new ArrayList<TrioTextViews>(); 
	    	bottomTextViews= new ArrayList<TextView>();bundle = getIntent().getExtras();games = new ArrayList<Game>();RUNNING_DATE = new Date(0,0,0);
	    	specTools=new SpecialTools();progressDialog = new ProgressDialog(context);fontNumbers = Typeface.createFromAsset(
	    			getAssets(), "fonts/college-reg.ttf"); btnPickedDay.setTextColor(Color.WHITE); 

 			try{
				// Each of these calls can throw; a failure here stops the first load and shows the
				// exit message.
				mySelf=new User();mySelf=rDB.getUserByID(bundle.getString("USERID"));RUNNING_DATE.unFormatDateDDMMYYYY(bundle.getString("DATE"));
				// The clock must be set before runMainMethod, since fillGameRow compares every
				// game against it.
				GLOBAL_CLOCK=new Date(0,0,0);GLOBAL_CLOCK.setToGlobalClock(); runMainMethod(); 
 		
 			}catch(Exception e){
 				SHOW_EXIT_MESSAGE(); e.printStackTrace();
 			}
			
	        // The listeners below are attached after the try block, so they exist even when the
	        // first load failed.
	        ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));ibMenu.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	openOptionsMenu();
	            }

	        });
	        
	        btnPickedDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
 			btnPickedDay.setOnClickListener(new View.OnClickListener(){
 				@Override
 				public void onClick(View v) {
 					DIALOG_HEADLINE="Pick Date";DIALOG_ICON=R.drawable.icon_scheduele;DIALOG_CONTENT_VIEW=R.layout.dialog_date_picker; 
 					final Dialog datePickerDialog = new Dialog(context);datePickerDialog.setContentView(DIALOG_CONTENT_VIEW);datePickerDialog.setTitle(DIALOG_HEADLINE);
 					dtpDatePicker = (DatePicker)datePickerDialog.findViewById(R.id.datePicker); btnApplyDatePicker = (Button)datePickerDialog.findViewById(R.id.btnApplyDatePicker);					
 					btnApplyDatePicker.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) { 	
							try{
								// DatePicker months are zero-based like Calendar's, so picking 12
								// June 2014 gives month 5, c.set(2014, 5, 12) and the text
								// "12-06-2014", which is parsed back so RUNNING_DATE ends with a
								// one-based month.
								DIRECTION=1; RUNNING_DATE.setDay(dtpDatePicker.getDayOfMonth()); RUNNING_DATE.setMonth(dtpDatePicker.getMonth());
								RUNNING_DATE.setYear(dtpDatePicker.getYear()); c.set(RUNNING_DATE.getYear(), RUNNING_DATE.getMonth(), RUNNING_DATE.getDay());
								RUNNING_DATE.unFormatDateDDMMYYYY(sdf.format(c.getTime()));
							datePickerDialog.dismiss(); runMainMethod();
						 
				 			}catch(Exception e){
				 				SHOW_EXIT_MESSAGE(); e.printStackTrace();
				 			}
						}
					});
 
 					btnCancelDatePicker = (Button)datePickerDialog.findViewById(R.id.btnCancelDatePicker);
 					btnCancelDatePicker.setOnClickListener(new View.OnClickListener() {
 						@Override
 						public void onClick(View v) {
 							datePickerDialog.dismiss();
 						}
 					});
 					datePickerDialog.show();
 				}
 			});
 			ibPrevDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
 			ibPrevDay.setOnClickListener(new View.OnClickListener(){
 				
 				@Override
 				public void onClick(View v) {
 					try{
 					 // Steps one day back and sets DIRECTION to -1 for the lookup; runMainMethod
 					 // may then move RUNNING_DATE again to the date of the games it finds.
 					 RUNNING_DATE.setDaysBackwards(1); DIRECTION=-1;
					 runMainMethod(); 

 					}catch(Exception e){
 		 				SHOW_EXIT_MESSAGE(); e.printStackTrace();
 		 			}

 				}
 			});
 			ibNextDay.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
 			ibNextDay.setOnClickListener(new View.OnClickListener(){
 				
 				@Override
 				public void onClick(View v) {

 					try{
 						 RUNNING_DATE.setDaysForwards(1); DIRECTION=1; 
 						 runMainMethod();

 					
 					}catch(Exception e){
 		 				SHOW_EXIT_MESSAGE(); e.printStackTrace();
 		 			}

 				}
 			});

	}
 
		
		private void  setDefaultDateForDatePicker() throws Exception{
			Date firstGameDate = new Date(12, 6, 2014);  Date globalDate = new Date(0, 0, 0); 
			Date lastGameDate = new Date(13, 7, 2014); globalDate=globalDate.getGlobalDate();
			if(globalDate.isBefore(firstGameDate)){
				c.set(2014,5,12);
			}
			else if(globalDate.isAfter(lastGameDate)){
				c.set(2014,6,13);
			}
			else if(globalDate.isSameDate(lastGameDate)){
				c.set(2014,6,13);
			}
			else{
				c.add(Calendar.DAY_OF_MONTH, -1);
			}
			
		}
		
		
	
		
		
	private void runMainMethod() throws Exception{
		// Clears the table and scrolls to the top so rows from the previous day never mix with the
		// new ones.
		svUD.scrollTo(0, 0);tbScores.removeAllViews();  games = new ArrayList<Game>();
		games=rDB.getGamesByDateApprox(RUNNING_DATE.toString(), DIRECTION);
		// When games are found, the shown day becomes the first game's date, so the label and the
		// decision lookup below use the day actually fetched rather than the one requested. With
		// no games the requested day stays and no rows are added.
		if(!games.isEmpty()){RUNNING_DATE.unFormatDateYYYYMMDD(games.get(0).getDate().toYYYY_MM_DD());}
		btnPickedDay.setText(RUNNING_DATE.toViewableString());
		// These lists are emptied before rows are filled, so fillGameRow's additions line up with
		// the game indexes that the pick buttons' listeners carry.
		pickButtons = new ArrayList<ButtonsGroup>();pickTextViews=new ArrayList<TrioTextViews>();bottomTextViews= new ArrayList<TextView>();
		decisions=rDB.getDecisionsByUserIDAndDate(mySelf.getID(), RUNNING_DATE.toYYYY_MM_DD());  
		int gamesSize = games.size();
		for (int i=0;i<gamesSize;i++){
			fillGameRow(i);
		}
	}

	
	
	/**
	 * Inflates one game row, fills in its teams, pick shares and score, wires both pick buttons to
	 * addDecision with this row's index, and styles them by lock state and the user's saved
	 * decision. noRow must be a valid index into games, and rows must be filled in index order so
	 * pickButtons stays aligned.
	 */
	public void fillGameRow(final int noRow) throws Exception{
		LayoutInflater inflater = (LayoutInflater) getSystemService( Activity.LAYOUT_INFLATER_SERVICE );     
		View fullRow = inflater.inflate(R.layout.row_game_solid, null, false);
		final Button btnPickHomeTeam=(Button)fullRow.findViewById(R.id.btnPickHomeTeam), btnPickAwayTeam=(Button)fullRow.findViewById(R.id.btnPickAwayTeam);
		TextView tvGameResult=(TextView)fullRow.findViewById(R.id.tvGameResult), tvGamDate=(TextView)fullRow.findViewById(R.id.tvGameDate),
				tvHomeTeam=(TextView)fullRow.findViewById(R.id.tvHomeTeam),tvAwayTeam=(TextView)fullRow.findViewById(R.id.tvAwayTeam), 
				tvHomeTeamPicks=(TextView)fullRow.findViewById(R.id.tvHomeTeamPicks), tvAwayTeamPicks=(TextView)fullRow.findViewById(R.id.tvAwayTeamPicks);
		
		tvHomeTeam.setText(games.get(noRow).getHomeTeam());  tvAwayTeam.setText(games.get(noRow).getAwayTeam()); 
		int homeTeamPicks = games.get(noRow).getHomeTeamPicks();   double totalpicks = Math.max(1, games.get(noRow).getAwayTeamPicks() + homeTeamPicks); 
		// totalpicks is a double, so these are fractional shares, e.g. 3 home and 1 away picks
		// give 0.75 and 0.25. With no picks at all, both are 0/1.0, which shows 0%.
		double homepicks = games.get(noRow).getHomeTeamPicks() / totalpicks; double awaypicks = games.get(noRow).getAwayTeamPicks() / totalpicks; 
		tvHomeTeamPicks.setText("[" + specTools.convertDoubleToPCT(homepicks, 0) + "]");  tvAwayTeamPicks.setText("[" + specTools.convertDoubleToPCT(awaypicks, 0) + "]"); 
		tvHomeTeamPicks.setVisibility(View.VISIBLE); tvAwayTeamPicks.setVisibility(View.VISIBLE);
		btnPickHomeTeam.setText(games.get(noRow).getHomeNick());  btnPickAwayTeam.setText(games.get(noRow).getAwayNick());
		// Score reads home first, e.g. "2 : 1" for a home score of 2 and an away score of 1.
		tvGameResult.setText(games.get(noRow).getHomeTeamScore() + " : " + games.get(noRow).getAwayTeamScore()); tvGameResult.setTypeface(fontNumbers);
		btnPickHomeTeam.setTypeface(fontTopMenuHeader);btnPickAwayTeam.setTypeface(fontTopMenuHeader); btnPickHomeTeam.setTextColor(buttonTextColor);
		btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnPickHomeTeam.setOnClickListener(new View.OnClickListener(){
			@Override
				public void onClick(View v) {
					try {
						// "1" stands for the home team and "2" for the away team, the same codes
						// read back from decisions below.
						addDecision(noRow,"1");
					} catch (Exception e) {
						SHOW_EXIT_MESSAGE(); e.printStackTrace();
					}
				}
			});
		btnPickAwayTeam.setTextColor(buttonTextColor); btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
		btnPickAwayTeam.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
				try {
					addDecision(noRow,"2");
				} catch (Exception e) {
					SHOW_EXIT_MESSAGE(); e.printStackTrace();
				}
			}
		});
		
		
		// A game locked against GLOBAL_CLOCK takes no more picks: both buttons are disabled, and
		// the header reads "[Locked]" if the status text contains "locked", otherwise "[Final
		// Score]".
		if(games.get(noRow).isLockedDate(GLOBAL_CLOCK)){
			btnPickHomeTeam.setEnabled(false);btnPickAwayTeam.setEnabled(false);
			if((games.get(noRow).getStatus()).contains("locked")){
				tvGamDate.setText("[Locked]");	
			}else{
				tvGamDate.setText("[Final Score]");	
			}
		
			if(isExistDecisionByUserIDAndGameID(mySelf.getID(), games.get(noRow).getGameID())){
				// The existence check above ensures the index here is never -1.
				Decision tmpDecision = decisions.get(getIndexOfDecision(games.get(noRow).getGameID())); 
				// Only the chosen side is tinted, green for a good decision and red for a wrong
				// one, with yellow text either way; any value other than "1" counts as the away
				// team.
				if(tmpDecision.isGoodDecision()){
					if(tmpDecision.getDecision().equals("1")){//Host team
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor, Color.BLACK));
					}else{
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(GoodDecsionColor, Color.BLACK));					
					}									
				}else{
					if(tmpDecision.getDecision().equals("1")){//Host team
						btnPickHomeTeam.setTextColor(pickColor);
						btnPickHomeTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor, Color.BLACK));					
					}else{
						btnPickAwayTeam.setTextColor(pickColor);
						btnPickAwayTeam.getBackground().setColorFilter(new LightingColorFilter(WrongDecisionColor, Color.BLACK));				
					}								
				}
			}			
		}else{
			// Open games show the kickoff time cut to the first five characters of its string
			// form, e.g. a time printed as 19:30:00 reads "Kickoff @ 19:30".
			tvGamDate.setText("Kickoff @ " + games.get(noRow).getTime().toString().substring(0,5));		
			if(isExistDecisionByUserIDAndGameID(mySelf.getID(), games.get(noRow).getGameID())){
				Decision tmpDecision = decisions.get(getIndexOfDecision(games.get(noRow).getGameID())); 
				// Before the lock, the saved pick is marked by yellow text only, without a
				// background tint.
				if(tmpDecision.getDecision().equals("1")){//Host team
					btnPickHomeTeam.setTextColor(pickColor);
				}else{
					btnPickAwayTeam.setTextColor(pickColor);
				}		
			}
		}

		// Stored at the same index as the game so that addDecision can recolour these buttons
		// later.
		ButtonsGroup tmpBtns = new ButtonsGroup(btnPickHomeTeam,btnPickAwayTeam,tvGameResult); 	pickButtons.add(tmpBtns);	
		// A transparent spacer row goes above each game row.
		View marginRow = inflater.inflate(R.layout.row_black_line, null, false); marginRow.setBackgroundColor(Color.TRANSPARENT);
		tbScores.addView(marginRow); 
		fullRow.setBackgroundColor(Color.WHITE); 
		tbScores.addView(fullRow);

	}	

	/**
	 * Scans the decisions loaded for the shown day and returns true at the first one whose game ID
	 * matches; those decisions were fetched for this user, so only the game ID is compared.
	 */
	private boolean isExistDecisionByUserIDAndGameID(String id,String gameID) { 
		int i = 0; boolean found= false; 
		for( i=0; i< decisions.size();i++){
			if(decisions.get(i).getGameID().equals(gameID)){
				found=true;	return found;
			}
		}
		return found;
	}


	/**
	 * Returns the position of the first decision for gameID, or -1 when there is none.
	 */
	private int getIndexOfDecision(String gameID) {
		int i = 0; 
		for( i=0; i< decisions.size();i++){
			if(decisions.get(i).getGameID().equals(gameID)){
				return i;
			}
		}
		return -1;
	}



	/**
	 * Saves the pick and updates this row's buttons only when the game is not locked; otherwise
	 * nothing happens. Both texts are reset first, so switching from home to away leaves just the
	 * new choice yellow. A value other than "1" or "2" is still saved but leaves both buttons
	 * white.
	 */
	public void addDecision(int index, String decision) throws Exception{
		if(!(games.get(index).isLockedDate())){
			rDB.addupdateDecision(mySelf.getID(), games.get(index).getGameID(), decision);
			pickButtons.get(index).btnHome.setTextColor(buttonTextColor);pickButtons.get(index).btnAway.setTextColor(buttonTextColor);
			if(decision.equals("1")){
				pickButtons.get(index).btnHome.setTextColor(pickColor);
			}else if(decision.equals("2")){
				pickButtons.get(index).btnAway.setTextColor(pickColor);
			}
		}

	}


	
	/**
	 * Adds a single row built from the row_no_games layout to the table.
	 */
	public void fillNoGamesTodayRow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService( Activity.LAYOUT_INFLATER_SERVICE );     
			View fullRow = inflater.inflate(R.layout.row_no_games, null, false); tbScores.addView(fullRow);			
	}

 
	/**
	 * Asks the remote database directly instead of the cached decisions; returns false when the
	 * user has no pick for the game, and network or parsing errors go to the caller.
	 */
	public boolean isGoodGuess(String game_id) throws ClientProtocolException, IOException, JSONException{
		boolean goodDecision=false;  
		if(rDB.isExistDecisionByUserIDAndGameID(mySelf.getID(), game_id)){
			Decision tmpDecision = rDB.getDecisionByUserIDAndGameID(mySelf.getID(), game_id);
			goodDecision=tmpDecision.isGoodDecision();
		}
		return goodDecision;
	}
 

	
	/**
	 * Pads numbers below ten with a leading zero, e.g. 7 becomes "07" while 12 stays "12".
	 */
	public String convertIntTo2Digits(int num){
		String ans;if(num<10){ans="0"+num;}else{ ans=""+num; }
		return ans;
	}
	
	private void postLog() throws Exception{
		rDB.log(mySelf.getID(), this.getClass().getSimpleName());
	}



	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built from list_menu; returning true lets it show.
        getMenuInflater().inflate(R.menu.list_menu, menu);
        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Choosing Games reopens this screen by the same path as the others, so it restarts on the
        // current day; Profile only finishes, which returns to the screen beneath this one.
        if(item.getItemId() == R.id.listItemGames){
     		switchActivity(GamesActivity.class);
        }else if (item.getItemId() == R.id.listItemTeams){
			switchActivity(TeamsActivity.class);
		}else if (item.getItemId() == R.id.listItemFacebook){
			switchActivity(FacebookPageActivity.class);
		}else if (item.getItemId() == R.id.listItemLeagues){
			switchActivity(LeaguesActivity.class);
		}else if (item.getItemId() == R.id.listItemNews){
			switchActivity(NewsActivity.class);
		}else if (item.getItemId() == R.id.listItemProfile){
			finish();
		}
        return true;
    } 
  
    
	public void switchActivity(Class<? extends Activity> activityClass){

       	startActivity(this, activityClass);
			
	}
	

	/**
	 * Shows the loading dialog and passes USERID and the shown day as DD_MM_YYYY, so the next
	 * screen opens on the same day. It then finishes this screen before starting the next. Errors,
	 * including one while building the extras, are only printed, and the loading dialog then stays
	 * up.
	 */
	public void startActivity(Context context,Class<? extends Activity> activityClass){
		try{
			showProgressDialog(context); Intent intent = new Intent(this, activityClass); 
			Bundle b = new Bundle(); b.putString("USERID", mySelf.getID());
			b.putString("DATE", RUNNING_DATE.toDD_MM_YYYY()); intent.putExtras(b);
			finish();startActivity(intent);
		}catch(Throwable e){
			e.printStackTrace();
		}
		

	}
	
    protected void onResume() {
        super.onResume();
    	// A loading dialog left from a screen switch is dismissed once this screen is shown again.
    	hideProgressDialog();
    }

    // a loading dialog still showing when this screen closes goes with it
    protected void onDestroy() {
        super.onDestroy();
    	hideProgressDialog();
    }
	 
	public void showProgressDialog(Context context)
	{	
		// Any earlier dialog is dismissed first, including the one created but never shown in
		// onCreate, so at most one is referenced at a time.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Shows "Loading..." with an empty title.
		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}
	
	public void hideProgressDialog()
	{	
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}	
	}
	
	public void EXIT_APP() {
	    // Returns to ProfileActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the activities
	    // above an existing ProfileActivity in the task, and sets the EXIT extra for it to read.
	    Intent intent = new Intent(context, ProfileActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("EXIT", true);
	    startActivity(intent);
	    finish();
	}
	
	public void SHOW_EXIT_MESSAGE(){ 
		DIALOG_HEADLINE="Connection Fail"; DIALOG_CONTENT=" Make sure your network connection is active and try again";
		// The message fields are set before showDialog because onCreateDialog reads them; with
		// CANCELABLE false the back button cannot close the dialog.
		DIALOG_ICON=R.drawable.icon_attention; CANCELABLE=false; showDialog(DIALOG_RUNNER); 
		// After 5000 ms, that is five seconds, the screen leaves for ProfileActivity whether or
		// not the user has read the message.
		Handler handler = new Handler();handler.postDelayed(new Runnable() {
		    public void run() {
		    	EXIT_APP();
		    	finish();
		    }
		}, 5000); 
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // Builds the dialog from the headline, content, icon and cancel setting as they stand at
	    // the moment of creation.
	    builder.setTitle(DIALOG_HEADLINE); builder.setMessage(DIALOG_CONTENT); builder.setIcon(DIALOG_ICON);
	    builder.setCancelable(CANCELABLE);
	    AlertDialog alert = builder.create();
	    // showDialog reuses a dialog already created for an id, so advancing DIALOG_RUNNER makes
	    // the next showDialog call build a fresh dialog from the fields current at that time.
	    DIALOG_RUNNER++;
	    return alert;
	}

	
	
	

	// AsyncTask <Type of Parameter for method doInBackGround(), Type of parameter of onProgressUpdate(), Type of return parameter from doInBackGround() that will be sent to onPostExecute()>
	@SuppressWarnings("unused")
	private class BackgroundTask extends AsyncTask<Integer, Integer, String>
	{

		@Override
		protected String doInBackground(Integer... loopParams) {
			tbScores.removeAllViews();
			
			for (int i =0; i<games.size(); i ++){
				publishProgress(i);
			}
			return "We are done!";
		}
		
 
		
		@Override
		protected void onProgressUpdate(Integer... progress){
			try {
				fillGameRow(progress[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPostExecute(String result){
		}
		
		@Override
		protected void onCancelled(){
		}

	}

}
