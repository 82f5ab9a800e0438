/*
 * Shows a signed-in user a fixed list of fourteen FAQ questions as tappable table rows, each
 * opening its answer in an alert dialog. onCreate looks the user up from the USERID extra through
 * RemoteDataBase, builds the table with runFAQ and then logs the visit. Any exception there shows
 * a non-cancelable connection message and, five seconds later, sends the user to ProfileActivity
 * with an EXIT extra. Dialog text passes through the DIALOG_* fields, which callers set before
 * showDialog and onCreateDialog reads. Menu choices go through switchActivity, which hands the
 * user id and a date to the next screen and closes this one.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FAQActivity extends Activity {
	
	private RemoteDataBase rDB = new RemoteDataBase();
	/**
	 * Set by the lookup in onCreate; postLog and startActivity read its id, so both throw if the
	 * lookup failed or returned null.
	 */
	private User mySelf;
	private TableLayout tblFAQ;
	private final Context context = this;
	private Bundle bundle;
	private ProgressDialog progressDialog;
	private Typeface fontTopMenuHeader;
	private TextView tvTopMenuHeader;
	/**
	 * Parallel lists: answers entry i belongs to questions entry i, and the row click handler
	 * pairs them by that shared index.
	 */
	private ArrayList<String> questions,answers;
	private ImageButton ibMenu;
	private SpecialTools specTools;
	
	// Dialog parameters
	private String DIALOG_HEADLINE = "",DIALOG_CONTENT = "";
	/**
	 * Id passed to showDialog. onCreateDialog raises it after each build, so the next showDialog
	 * uses an id with no cached dialog and a new dialog is built from the current fields. Example:
	 * the first tap shows id 0 and the counter becomes 1, so the second tap shows id 1 with its
	 * own text.
	 */
	private int DIALOG_ICON = 0,DIALOG_RUNNER = 0;
	private boolean CANCELABLE = true;
	
	/**
	 * The calendar is read when the activity is created, so the DATE extra gives the day this
	 * screen opened, not the day the user navigates away.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	private Calendar c = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_faq);
		
		tblFAQ = (TableLayout) findViewById(R.id.tblFaq);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		tvTopMenuHeader.setText("FAQ");
		// Null when the activity is started without extras; the getString call in the try block
		// then throws and leads to the exit message.
		bundle = this.getIntent().getExtras();
		getIntent();
		// Placeholder that is never shown; showProgressDialog and hideProgressDialog dismiss and
		// drop it.
		progressDialog = new ProgressDialog(this);
		specTools = new SpecialTools();
		
		this.fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		
		// Order matters: the user must be loaded before postLog reads its id. Any exception from
		// the lookup, the table build or the log ends in the catch below.
		try {
			mySelf = new User();
			// Replaces the User created on the line above with the lookup result.
			mySelf = rDB.getUserByID(bundle.getString("USERID"));
			
			runFAQ();
			
			// Runs after the table is built, so a logging failure shows the exit dialog over an
			// already filled table.
			postLog(); // insert class log into db
			
		} catch (Exception e) {
			SHOW_EXIT_MESSAGE();
			e.printStackTrace();
		}
		
		// LightingColorFilter multiplies each channel by maroon and adds black (nothing), tinting
		// the button background maroon.
		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});
			
	}

	/**
	 * Clearing first keeps a repeated call from doubling the rows; then one row per question, in
	 * list order.
	 */
	private void runFAQ() throws Exception{
		tblFAQ.removeAllViews();
		loadFAQ();
		for(int i=0;i<questions.size();i++)
			fillFAQRow(i);
	}
	
	/**
	 * Creates new lists on every call. Both must hold the same number of entries, fourteen now;
	 * otherwise answers.get throws when an unmatched question is tapped.
	 */
	private void loadFAQ() {
		this.questions = new ArrayList<String>();
		this.answers = new ArrayList<String>();
		
		questions.add("How to use the application?"); // 0
		questions.add("Why do you need my email?"); // 1
		questions.add("What’s inside?"); // 2
		questions.add("Does it cost money?"); // 3
		questions.add("Is it gambling?"); // 4
		questions.add("How to play"); // 5
		questions.add("Until when can I enter guesses?"); // 6
		questions.add("How the points work"); // 7
		questions.add("What is considered a streak?"); // 8
		questions.add("Why are there 2 different ranking systems?"); // 9
		questions.add("Where can I see my ranking?"); // 10
		questions.add("Can I check the global ranking?"); // 11
		questions.add("What about private leagues?"); // 12
		questions.add("What can other people see about me? What can I see about other people?"); // 13
		
		answers.add("First thing you need to do is create and account. In order to do this you need to supply a valid email."); //0
		answers.add("We want to validate your account. We would also use it in the future in case you forget your password (we will send a new password to this email). We would like to send you future emails in order to present our new fantasy applications. You can uncheck the box if you are not interested in receiving those emails. We will not give your email address to any third party."); //1
		answers.add("Well, you can see football news and player news, you can see the games and results, you can pick the winner of each game, and you can create and play in custom leagues."); //2
		answers.add("No. we will not ask you to pay at any stage. The application is based on commercials only (feel free to click them)."); //3
		answers.add("There is no money involved in the application, so per say it is not gambling. But remember, your pride is at risk."); //4
		answers.add("All you need to do is go to the games section of the application and guess the outcome of each game. If your guess is correct, you will receive points. You can create private and public leagues and invite your friend to compete."); //5
		answers.add("The guesses are individual per game. You can enter your guess for each game up until 30 minutes before the game kickoff."); //6
		answers.add("For each correct guess you get points. The points vary by your current streak, the longer the streak is, the more points you get. The calculation is: Streak/3+1, which means that every 3 correct guesses, you get one more point for each correct guess."); //7
		answers.add("2 following games, according to the application order only!"); //8
		answers.add("For you to choose which way is better. One system is based on the points, the other system is based on the percentage of correct guesses."); //9
		answers.add("You can check your ranking in the profile tab. You can see both ranking systems, your total points and percentage, and your current and longest streak."); //10
		answers.add("Yes. Go to your profile and touch your ranking. That will take you to the global ranking. You can see people close to you in the ranking and you can also go to the top."); //11
		answers.add("You can create your own private league, and make it password protected. Send the league name and password to your friends and they can join you."); //12
		answers.add("They can see your ranking and your past guesses. They can’t see your future guesses or any personal information."); //13
		
	}

	/**
	 * Adds two children to the table for each question, the question row and a transparent spacer,
	 * so fourteen questions give twenty-eight children.
	 */
	public void fillFAQRow(int noRow){
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View fullRow = inflater.inflate(R.layout.row_faq, null, false);
		// Final copy of the row index that the click listener captures to find its question and
		// answer.
		final int index = noRow;
		
		final TextView tvFAQText = (TextView) fullRow.findViewById(R.id.tvFAQText); 
		tvFAQText.setTextColor(Color.WHITE);
		tvFAQText.setText(questions.get(noRow));
		tvFAQText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All dialog fields are set here, before showDialog, because onCreateDialog reads
				// them when it builds the dialog.
				DIALOG_HEADLINE = questions.get(index);
				DIALOG_CONTENT = answers.get(index);
				CANCELABLE = true;
				DIALOG_ICON = R.drawable.icon_attention;
				showDialog(DIALOG_RUNNER);
			}
		});
		
		int backColor;
		// Rows alternate colors by index parity: row 0 dark gray, row 1 maroon, row 2 dark gray.
		if(noRow%2 == 0) backColor = Color.DKGRAY;
		else backColor = specTools.colorMaroon;
		
		fullRow.setBackgroundColor(backColor);
		tblFAQ.addView(fullRow);
		
		// Spacer between question rows; made transparent so the table background shows through.
		View marginRow = inflater.inflate(R.layout.row_black_line, null, false);
		marginRow.setBackgroundColor(Color.TRANSPARENT);
		tblFAQ.addView(marginRow);
		
	}
	
	/**
	 * Records the simple class name, here FAQActivity, against the user id. Exceptions reach
	 * onCreate's catch.
	 */
	private void postLog() throws Exception {
		//log the current class name
		rDB.log(mySelf.getID(), this.getClass().getSimpleName());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		return true;
	}
	
	/**
	 * Maps each menu id to a screen. The profile item only finishes this activity, and an unknown
	 * id does nothing. Always returns true, consuming the selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	
	private ArrayList<String> getAllTeamsNames() {
		ArrayList<String> teams = new ArrayList<String>();
		teams.add("Seattle Seahawks");			//[0]
		teams.add("Green Bay Packers");			//[1]
		teams.add("Atlanta Falcons");			//[2]
		teams.add("New Orleans Saints");		//[3]
		teams.add("St. Louis Rams");			//[4]
		teams.add("Minnesota Vikings");			//[5]
		teams.add("Pittsburgh Steelers");		//[6]
		teams.add("Cleveland Browns");			//[7]
		teams.add("Philadelphia Eagles");		//[8]
		teams.add("Jacksonville Jaguars");		//[9]
		teams.add("New York Jets");				//[10]
		teams.add("Oakland Raiders");			//[11]
		teams.add("Baltimore Ravens");			//[12]
		teams.add("Cincinnati Bengals");		//[13]
		teams.add("Chicago Bears");				//[14]
		teams.add("Buffalo Bills");				//[15]
		teams.add("Houston Texans");			//[16]
		teams.add("Washington Redskins");		//[17]
		teams.add("Kansas City Chiefs");		//[18]
		teams.add("Tennessee Titans");			//[19]
		teams.add("Miami Dolphins");			//[20]
		teams.add("New England Patriots");		//[21]
		teams.add("Tampa Bay Buccaneers");		//[22]
		teams.add("Carolina Panthers"); 		//[23]
		teams.add("Dallas Cowboys");			//[24]
		teams.add("San Francisco 49ers");		//[25]
		teams.add("Denver Broncos");			//[26]
		teams.add("Indianapolis Colts");		//[27]
		teams.add("Detroit Lions");				//[28]
		teams.add("New York Giants");			//[29]
		teams.add("Arizona Cardinals");			//[30]
		teams.add("San Diego Chargers");		//[31]
		return teams;
	}
		
	/* switches to the given activity, passing the user id and the current date */
	public void switchActivity(Class<? extends Activity> activityClass) {
		startActivity(this, activityClass);
	}
	
	/**
	 * Shows the loading dialog, then starts the target with USERID and DATE (day-month-year,
	 * two-digit day and month) as extras. Any Throwable, such as a null user, is caught and
	 * printed, and the screen stays open.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try {
			showProgressDialog(context);
			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("DATE", sdf.format(c.getTime()));
			intent.putExtras(b);
			// Finishing before the start takes this screen off the back stack, so Back from the
			// new screen does not return here.
			this.finish();
			startActivity(intent);
		
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops any loading dialog still shown when the user returns to this screen.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		hideProgressDialog();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Dismisses a loading dialog still showing when this activity closes.
		hideProgressDialog();
	}

	/**
	 * Dismisses any current dialog first, so at most one loading dialog exists, the onCreate
	 * placeholder included.
	 */
	public void showProgressDialog(Context context){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context,"","Loading...");
	}
	
	/**
	 * Nulling after dismiss makes a second call do nothing.
	 */
	public void hideProgressDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * CLEAR_TOP closes any activities above ProfileActivity in the task and delivers this intent
	 * to it with EXIT set to true; this activity then finishes.
	 */
	public void EXIT_APP(){
		Intent intent = new Intent(context,ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}
	
	/**
	 * The dialog cannot be closed with Back. The Handler is created on the UI thread, so EXIT_APP
	 * runs there after 5000 ms.
	 */
	public void SHOW_EXIT_MESSAGE(){
		DIALOG_HEADLINE = "Connection Fail";
		DIALOG_CONTENT = " Make sure your network connection is active and try again";
		DIALOG_ICON = R.drawable.icon_attention;
		CANCELABLE = false;
		showDialog(DIALOG_RUNNER);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				EXIT_APP();
				finish();
		    }
		},5000);
	}
	
	/**
	 * Ignores the id and builds the dialog from the current DIALOG_* fields, then raises
	 * DIALOG_RUNNER so the next showDialog gets a new dialog.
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
	
}
