/*
 * Shows the games of one team, picked by the signed-in user from an auto-complete list, as rows in
 * a scrolling table. onCreate loads the user named by the "USERID" extra from the remote database,
 * fills the search suggestions and posts a visit log. Any failure there shows a connection dialog
 * and exits after a delay. Picking a suggestion runs runMainMethod, which reads the last word of
 * the text as a team nickname, fetches that team's games into the shared games list, and adds rows
 * built from that list. Menu choices either finish this screen or start another one, which gets
 * the user ID and the date while a progress dialog shows.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.Decision;
import baseClasses.Game;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class TeamsActivity extends Activity{
	
	/*
	 * important elements / objects
	 */
	private Typeface fontNumbers, fontTopMenuHeader;
	
	/*
	 * Global "helping" variables... 
	 */
	private String DIALOG_HEADLINE="";
	/**
	 * The DIALOG_ fields and CANCELABLE are written by SHOW_EXIT_MESSAGE before it calls
	 * showDialog, and read by onCreateDialog, so they must be set before the dialog is requested.
	 */
	private String DIALOG_CONTENT="";
	private int DIALOG_ICON=0;
	/**
	 * Dialog id passed to showDialog; onCreateDialog increments it after each build, so a later
	 * request uses an id that has not been seen and gets a freshly built dialog with the current
	 * fields instead of the one Activity cached for the old id.
	 */
	private int DIALOG_RUNNER=0;
	private boolean CANCELABLE=true;
	/**
	 * Set in onCreate; if getUserByID throws, this keeps the empty User created just before that
	 * call. isGoodGuess, postLog and startActivity read its ID.
	 */
	private User mySelf;
	private RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * This activity itself, used by EXIT_APP as the intent's context.
	 */
	private final Context context = this;
	/**
	 * Day-month-year pattern with two-digit day and month and a four-digit year, used for the
	 * "DATE" extra passed on to the next screen.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured when the activity is constructed, so the "DATE" extra holds that moment and not the
	 * moment a menu item is chosen.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Replaced by ProgressDialog.show and set to null by hideProgressDialog, so code that reads it
	 * must allow for null.
	 */
	private ProgressDialog progressDialog;
	/**
	 * The games currently shown; fillGameRow and the other row builders index into it, so it must
	 * be filled before they run.
	 */
	private ArrayList<Game> games;
	/**
	 * If the intent carries no extras this is null, and the USERID lookup below throws into the
	 * catch that shows the exit message.
	 */
	private Bundle bundle;
	private SpecialTools specTools;
	
	/*
	 * main UI elements...
	 */
	private TableLayout tblTeamGames; 
	private ScrollView svUD;
	private ImageButton ibClearSearchTeam, ibMenu;
	private AutoCompleteTextView etSearchTeam;
	private TextView tvTopMenuHeader; 	
		
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_teams); 
        /////////////////////////////////////////////////////////////////////////////////////
        //load the main UI elements from the layout xml        
    	tblTeamGames = (TableLayout)findViewById(R.id.tblTeamGames); 
    	ibClearSearchTeam = (ImageButton)findViewById(R.id.ibClearSearchTeam);
    	ibMenu = (ImageButton)findViewById(R.id.ibMenu);
    	etSearchTeam = (AutoCompleteTextView)findViewById(R.id.etSearchTeam);
    	svUD = (ScrollView)findViewById(R.id.svUD);
		tvTopMenuHeader = (TextView)findViewById(R.id.tvTopMenuHeader);
		tvTopMenuHeader.setText("Teams");
		
		/////////////////////////////////////////////////////////////////////////////////////
		//receive bundle
		bundle = this.getIntent().getExtras();
		
		/////////////////////////////////////////////////////////////////////////////////////
		//set the same intent...
		this.getIntent();
		
		/////////////////////////////////////////////////////////////////////////////////////
		//init progress dialog + Array List of games
		progressDialog = new ProgressDialog(this);  
		// Stays empty until a team is chosen from the suggestions.
		games = new ArrayList<Game>(); 
		specTools = new SpecialTools();
		
		/////////////////////////////////////////////////////////////////////////////////////
		//load typefaces
		fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf"); 
		fontNumbers = Typeface.createFromAsset(getAssets(), "fonts/college-reg.ttf");
		
		/////////////////////////////////////////////////////////////////////////////////////
        //set typefaces
        tvTopMenuHeader.setTypeface(fontTopMenuHeader);
        
     
        /////////////////////////////////////////////////////////////////////////////////////
        //run main method
        try{
        	//load my self...
        	mySelf = new User();
        	// Everything from here through postLog shares one catch, so a failed user load,
        	// suggestion load or log post all lead to the exit dialog.
        	mySelf = rDB.getUserByID(bundle.getString("USERID")); 
        
        	//load auto complete data...             
        	loadAutoCompleteData(); 
        	
        	//post user log
        	postLog();
        }
        catch(Exception e){
        	// Shows a non-cancelable dialog and schedules leaving the app after five seconds.
        	SHOW_EXIT_MESSAGE();
			e.printStackTrace();
		}
        
        /////////////////////////////////////////////////////////////////////////////////////
        //set needded items tp button
 		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
         
         ibMenu.setOnClickListener(new View.OnClickListener() {
         	@Override
         	public void onClick(View v) {
         		// Opens the same menu built by onCreateOptionsMenu and handled by
         		// onOptionsItemSelected.
         		openOptionsMenu();
         	}
         });
         
         /////////////////////////////////////////////////////////////////////////////////////
         //set needded items tp button
  		ibClearSearchTeam.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
          
  		ibClearSearchTeam.setOnClickListener(new View.OnClickListener() {
          	@Override
          	public void onClick(View v) {
          		// Only clears the search text; rows already in the table stay until the next team
          		// is picked.
          		etSearchTeam.setText("");
          	}
          });
        
		/////////////////////////////////////////////////////////////////////////////////////
        //auto complite list 	  
 		etSearchTeam.setOnItemClickListener(new AdapterView.OnItemClickListener(){
 			
 		
 			/*
 			 * run this method only when an item is chosen... 
 			 */
 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int pos, long id){
 				// Runs only when a suggestion is tapped; typing a name by hand loads nothing.
 				try{ 					
	 				//load the chosen team's games 
	 				runMainMethod();  
 				}
 				catch (Exception e){
 					SHOW_EXIT_MESSAGE();
 					e.printStackTrace();
 				}
 			}       	    
 		});
 		
		
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void runMainMethod() throws Exception{
    	// Scrolls back to the top so the newly loaded list starts in view.
    	svUD.scrollTo(0, 0);
    	int gamesSize=0;    	
    	// Clears the previous team's rows; without it each pick would append to the old list.
    	tblTeamGames.removeAllViews();
    	
    	//create a new games array list
        games= new ArrayList<Game>();
        
        //get team's global nick
        int lastSpaceIndex = etSearchTeam.getText().toString().lastIndexOf(" ");        
        // Takes the text after the last space, e.g. "San Francisco 49ers" gives "49ers". With no
        // space, lastIndexOf returns -1 and substring(0) keeps the whole text.
        String nick = etSearchTeam.getText().toString().substring(lastSpaceIndex+1);
        
        //get list of games by team nick
		games= rDB.getGamesByNick(nick);
		
		// Rows are added in the order the database returns the games.
		gamesSize = games.size();
		
		//running loop
		for(int i=0; i<gamesSize; i++){
			// Each call adds two views, a spacer and the game row.
			fillGameRow(i);
		}
    }
    /////////////////////////////////////////////////////////////////////////
    /*
     * iterate methods
     */
    public void fillGameRow(int noRow) throws Exception{
    	// noRow must be a valid index into games; the typefaces loaded in onCreate must already be
    	// set.
    	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View fullRow = inflater.inflate(R.layout.row_game_solid, null, false);
		TextView tvGameDate = (TextView)fullRow.findViewById(R.id.tvGameDate);
		Button btnPickHomeTeam = (Button)fullRow.findViewById(R.id.btnPickHomeTeam);
		Button btnPickAwayTeam = (Button)fullRow.findViewById(R.id.btnPickAwayTeam);
		TextView tvGameResult = (TextView)fullRow.findViewById(R.id.tvGameResult);
		TextView tvHomeTeam = (TextView)fullRow.findViewById(R.id.tvHomeTeam);
		TextView tvAwayTeam = (TextView)fullRow.findViewById(R.id.tvAwayTeam);
			
	
		//set date + texts
		tvGameDate.setText(games.get(noRow).getDate().toViewableString()+" @ "+games.get(noRow).getTime().toString().substring(0, 5));
		tvHomeTeam.setText(games.get(noRow).getHomeTeam());
		tvAwayTeam.setText(games.get(noRow).getAwayTeam());
		// The buttons show the team nicknames; no click listener is attached to them here.
		btnPickHomeTeam.setText(games.get(noRow).getHomeNick());
		btnPickHomeTeam.setBackgroundColor(Color.TRANSPARENT);
		btnPickHomeTeam.setSingleLine(false); 
		btnPickAwayTeam.setText(games.get(noRow).getAwayNick()); 
		btnPickAwayTeam.setBackgroundColor(Color.TRANSPARENT);
		btnPickAwayTeam.setSingleLine(false); 
		
		// Prints the stored scores for every game, e.g. 24 and 17 give "24 : 17", without the
		// placeholder fillButtonsRow uses for future or locked games.
		tvGameResult.setText(games.get(noRow).getHomeTeamScore()+" : "+games.get(noRow).getAwayTeamScore());
		
		//set typefaces
		tvGameResult.setTypeface(fontNumbers); 
		btnPickHomeTeam.setTypeface(fontTopMenuHeader); 
		btnPickAwayTeam.setTypeface(fontTopMenuHeader); 
        
        //set row's color
        fullRow.setBackgroundColor(Color.WHITE);
        
        //create margin
  		View marginRow = inflater.inflate(R.layout.row_black_line, null, false);
  		// Transparent spacer that separates consecutive game rows.
  		marginRow.setBackgroundColor(Color.TRANSPARENT);
  		
        //add elements to table
  		tblTeamGames.addView(marginRow);  
		// The spacer is added first, so each game row sits below its own spacer.
		tblTeamGames.addView(fullRow);
    }

    /**
     * Builds a green row with both team logos and the result, with the home, away and tie pick
     * buttons hidden.
     */
    public void fillButtonsRow(int noRow){ 
    	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View fullRow = inflater.inflate(R.layout.row_game_bottom, null, false);  
  		final int index = noRow;
  		//create elements
		ImageView ivHomeTeam = (ImageView)fullRow.findViewById(R.id.ivHome);
		ImageView ivAwayTeam = (ImageView)fullRow.findViewById(R.id.ivAway);
		TextView tvGameResult = (TextView)fullRow.findViewById(R.id.tvGameResult);
		Button pickHomeTeam = (Button)fullRow.findViewById(R.id.btnPickHomeTeam);
		Button pickAwayTeam = (Button)fullRow.findViewById(R.id.btnPickAwayTeam);
		Button pickTie = (Button)fullRow.findViewById(R.id.btnPickTie);
		
		//hide all buttons... 
		pickHomeTeam.setVisibility(View.INVISIBLE);
		pickAwayTeam.setVisibility(View.INVISIBLE);
		pickTie.setVisibility(View.INVISIBLE);
		
		//set images + results
		ivHomeTeam.setImageResource(getTeamLogo(games.get(index).getHomeTeam()));
		ivAwayTeam.setImageResource(getTeamLogo(games.get(index).getAwayTeam()));
		ivHomeTeam.setBackgroundColor(Color.TRANSPARENT);
		ivAwayTeam.setBackgroundColor(Color.TRANSPARENT);
		
		String middleText="";
		
		// Both "future" and "locked" show "- : -"; any other status shows the scores. A null
		// status throws here.
		if (games.get(index).getStatus().equals("future"))
			middleText = "- : -";
		else
			if (games.get(index).getStatus().equals("locked"))
				middleText = "- : -";				 	
			else
				middleText = games.get(index).getHomeTeamScore() + " : " + games.get(index).getAwayTeamScore();
		
		tvGameResult.setTextColor(Color.BLACK);	  
		tvGameResult.setText(middleText);
				
		//set background
		int backColorMiddle = Color.GREEN;
        fullRow.setBackgroundColor(backColorMiddle);
        
        //add elements to table
        tblTeamGames.addView(fullRow);     
	}

    /**
     * Ignores its argument and returns the launcher icon for every team.
     */
    private int getTeamLogo(String homeTeam) {
		
		return R.drawable.ic_launcher; 
	}

    /**
     * Adds one row with the three given texts on yellow backgrounds; the margin row it builds is
     * dropped.
     */
    public void fillTextViewsRow(int noRow, String homeText, String middleText, String awayText){
    	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View fullRow = inflater.inflate(R.layout.row_game_top, null, false);  
  		View marginRow;
  		//create elements
		TextView tvHomeTeam = (TextView)fullRow.findViewById(R.id.tvHome);
		TextView tvMiddle = (TextView)fullRow.findViewById(R.id.tvMiddle);
		TextView tvAwayTeam = (TextView)fullRow.findViewById(R.id.tvAway);
			
		//set text
		tvHomeTeam.setText(homeText);
		tvMiddle.setText(middleText);
		tvAwayTeam.setText(awayText);
		
		//set backgrounds color
		int backColorTop = Color.YELLOW;
		tvHomeTeam.setBackgroundColor(backColorTop);
		tvMiddle.setBackgroundColor(backColorTop);
		tvAwayTeam.setBackgroundColor(backColorTop);
        
        //create black margin (not added to the table)
  		marginRow = inflater.inflate(R.layout.row_black_line, null, false);
  		marginRow.setBackgroundColor(Color.BLACK);
        //add elements to table
  		tblTeamGames.addView(fullRow);
	}

    /**
     * Adds a black row whose middle cell holds the date of the game at noRow.
     */
    public void fillTopRow(int noRow){
    	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View fullRow = inflater.inflate(R.layout.row_game_top, null, false);
		TextView tvTopData = (TextView)fullRow.findViewById(R.id.tvMiddle);
				
		//set text + info		
		tvTopData.setText(games.get(noRow).getDate().toString());
        
        //set row backgroung color
        fullRow.setBackgroundColor(Color.BLACK);
        
        //add elements to table
  		tblTeamGames.addView(fullRow);  
	}	
    /////////////////////////////////////////////////////////////////////////
    public boolean isGoodGuess(String game_id) throws ClientProtocolException, IOException, JSONException{    	
    	// Makes two remote calls, first checking that a decision exists and then fetching it; with
    	// no stored decision the answer is false.
    	boolean goodDecision;
    	
    	//check if it's really good decision...
    	if(rDB.isExistDecisionByUserIDAndGameID(mySelf.getID(), game_id)){
    		Decision tmpDecision = rDB.getDecisionByUserIDAndGameID(mySelf.getID(), game_id); 
    		goodDecision =  tmpDecision.isGoodDecision();
    	}
    	else
    		goodDecision = false;
   
    	return goodDecision;
    }
    
    /////////////////////////////////////////////////////////////////////////
    public String convertIntTo2Digits(int num){
    	String ans;
    	
    	// Pads to two characters, e.g. 7 gives "07" and 12 gives "12". Negative numbers are also
    	// below 10, so -3 gives "0-3".
    	if (num<10) //number of a single digit...
    		ans = "0"+num;
    	else
    		ans=num+""; 
    	
    	return ans;
    }
    /////////////////////////////////////////////////////////////////////////
    private Bitmap fetchImage(String urlstr) {
  	    // Returns the decoded bitmap, or null when the URL is malformed, the connection fails, or
  	    // BitmapFactory cannot decode the data.
  	    try {
  	        URL url = new URL(urlstr );
  	        HttpURLConnection c = (HttpURLConnection) url.openConnection();
  	        c.setDoInput(true);
  	        c.connect();
  	        InputStream is = c.getInputStream();
  	        Bitmap bitmap = BitmapFactory.decodeStream(is);
  	        return bitmap;
  	    } catch (MalformedURLException e) {
  	    } catch (IOException e) {
  	    }
  	    return null;
  	}
    /////////////////////////////////////////////////////////////////////////
    /*
     * handle posting log
     */
    private void postLog() throws Exception {
		// Sends the user ID and this class's simple name, "TeamsActivity", as the log entry.
		rDB.log(mySelf.getID(), this.getClass().getSimpleName());
	}
    ////////////////////
    // menu handler...
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}		
		
    @Override
	public boolean onOptionsItemSelected(MenuItem item) { 
		// The superclass result is ignored and every item returns true, including ones matched by
		// no branch.
		super.onOptionsItemSelected(item);
	
		if (item.getItemId() == R.id.listItemGames) { 
			switchActivity(GamesActivity.class);
		} 
		else
			if (item.getItemId() == R.id.listItemTeams) { 
				// Choosing Teams finishes this screen and starts a new one, so search text and
				// rows are reset.
				switchActivity(TeamsActivity.class);
			} 			
			else if (item.getItemId() == R.id.listItemFacebook) { 
				switchActivity(FacebookPageActivity.class);
			} 
			else if (item.getItemId() == R.id.listItemLeagues) { 
				switchActivity(LeaguesActivity.class);
			} 
			else if (item.getItemId() == R.id.listItemNews) { 
				switchActivity(NewsActivity.class);
			} 
			else if (item.getItemId() == R.id.listItemProfile) {
				// Profile only finishes this screen, returning to the activity below it in the
				// back stack, if any.
				finish();
			} 
		return true;
    	
    } 
    
    /////////////////////////////////////////////////////////////////////////
    /*
     * the method responsible to handle auto complete - load the team names into the search field... 
     */
    public void loadAutoCompleteData() throws Exception{
    	//get team's strings array
    	ArrayList<String> teamsArray = getAllTeamsNames();
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
			    android.R.layout.select_dialog_item, teamsArray);	    	
    	// Suggestions appear after the first typed character.
    	etSearchTeam.setThreshold(1);
    	etSearchTeam.setAdapter(adapter);
    	etSearchTeam.setTextColor(Color.BLACK);
    	
    }
    /////////////////////////////////////////////////////////////////////////
    /*
     * get all team names + nicks
     */
    
    private ArrayList<String> getAllTeamsNames() {
		// The 32 names each end in a single word, which runMainMethod uses as the team nickname
		// for the database lookup.
		ArrayList<String> teams = new ArrayList<String>();
		
		teams.add("Seattle Seahawks");  
		teams.add("Green Bay Packers");  
		teams.add("Atlanta Falcons");  
		teams.add("New Orleans Saints");  
		teams.add("St. Louis Rams");  
		teams.add("Minnesota Vikings");  
		teams.add("Pittsburgh Steelers");  
		teams.add("Cleveland Browns");  
		teams.add("Philadelphia Eagles");  
		teams.add("Jacksonville Jaguars");  
		teams.add("New York Jets");  
		teams.add("Oakland Raiders");  
		teams.add("Baltimore Ravens");  
		teams.add("Cincinnati Bengals");  
		teams.add("Chicago Bears");  
		teams.add("Buffalo Bills");  
		teams.add("Houston Texans");  
		teams.add("Washington Redskins");  
		teams.add("Kansas City Chiefs");  
		teams.add("Tennessee Titans");  
		teams.add("Miami Dolphins");  
		teams.add("New England Patriots");  
		teams.add("Tampa Bay Buccaneers");  
		teams.add("Carolina Panthers");  
		teams.add("Dallas Cowboys");  
		teams.add("San Francisco 49ers");  
		teams.add("Denver Broncos"); 
		teams.add("Indianapolis Colts");  
		teams.add("Detroit Lions");  
		teams.add("New York Giants");  
		teams.add("Arizona Cardinals"); 
		teams.add("San Diego Chargers");
		 
		return teams;
	}
    /////////////////////////////////////////////////////////////////////////
    /*
     * handle environment and activity switching;
     */
    public void switchActivity(Class<? extends Activity> newActivity){
		// Passes this activity as the context that shows the progress dialog.
		startActivity(this, newActivity); 
	}
	    
    /**
     * An overload taking a context and a class, separate from Activity.startActivity(Intent),
     * which it calls below.
     */
    public void startActivity(Context callerContext, Class<? extends Activity> targetClass) {
        try {
            // The dialog shown here is dismissed by hideProgressDialog in onDestroy once this
            // screen closes.
            showProgressDialog(callerContext);
            Intent intent = new Intent(this, targetClass);
            Bundle b = new Bundle();
            // Reads mySelf, which holds whatever User onCreate left there.
            b.putString("USERID",mySelf.getID());
			b.putString("DATE",sdf.format(c.getTime()));
			intent.putExtras(b);
        	// finish only asks for this screen to close, so the startActivity call below still
        	// runs and launches the target.
        	finish();
            
            this.startActivity(intent); 
        } catch (Throwable e) {
            // Any Throwable, including one from finish or from building the intent, is printed and
            // swallowed, so the menu handler still returns normally.
            e.printStackTrace(); 
        }
    }    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a progress dialog left over from an earlier switch when this screen comes back
        // to the front.
        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a loading dialog still showing when this screen closes.
        hideProgressDialog();
    }

    public void showProgressDialog(Context context) {
        // Dismisses any dialog already shown so that only one is ever held in the field.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // show creates and displays a new dialog, replacing the unshown one made in onCreate.
        progressDialog = ProgressDialog.show(context, "", "Loading...");
    }

    public void hideProgressDialog() {
        // After the first call the field is null, so later calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    ////////////////////////////////////////////////
    /*
     * handles exit application
     */
    public  void EXIT_APP(){
		Intent intent = new Intent(context,ProfileActivity.class);
		// With CLEAR_TOP, if ProfileActivity is already in the task, the activities above it are
		// removed and the intent goes to that instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}
    ////////////////////////////////////////////////////
   	/*
   	 * methods driving alert message
   	 */
   	public  void SHOW_EXIT_MESSAGE(){
			
		//set dialog values
		DIALOG_HEADLINE = "Connection Fail";
		DIALOG_CONTENT = " Make sure your network connection is active and try again";
		DIALOG_ICON = R.drawable.icon_attention;
		// A cancelable value of false keeps the back key from dismissing the dialog, so the timed
		// exit below always runs while this activity lives.
		CANCELABLE = false;

		//load dialog (depends on the dialog fields above)
		showDialog(DIALOG_RUNNER);
		
		//exit after a delay
		Handler handler = new Handler();
		// The Handler is created on the UI thread, so this runs there after 5000 milliseconds,
		// that is five seconds.
		handler.postDelayed(new Runnable() { 
			@Override
			public void run() {
				EXIT_APP();
				finish();
			}
		}, 5000);

	}
   		
   	// build dialog
   	@Override
   	protected Dialog onCreateDialog(int id) {
   		// The id is ignored; the dialog is built only from the DIALOG_ fields and CANCELABLE.
   		AlertDialog.Builder builder = new AlertDialog.Builder(this);

   		builder.setTitle(DIALOG_HEADLINE);
   		builder.setMessage(DIALOG_CONTENT);
   		builder.setIcon(DIALOG_ICON);
   		builder.setCancelable(CANCELABLE);
   		
   		AlertDialog alert = builder.create();
   		// Moves to the next id so the following showDialog call builds a new dialog instead of
   		// reusing this one.
   		DIALOG_RUNNER++;
   		
   		return alert;
   		
   	} 
    
}
