/*
 * Shows the signed-in user's profile screen: statistics from a remote database, a news carousel
 * that shows one item at a time, and navigation to other screens. onCreate hands off to
 * runProfileLogics, which binds views, loads the user from the USERID extra, then fetches the news
 * count, the first news item and the statistics in that order, recording each step in ERROR_CODE.
 * A network or parsing failure leads to SHOW_EXIT_MESSAGE, which shows a dialog that can't be
 * dismissed, headed by that code, and closes the app five seconds later. The DIALOG_* fields are
 * shared inputs that callers set before showNewsDialog or showDialog reads them. Navigation
 * through switchActivity passes USERID and a formatted date to the next screen.
 */
package activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import baseClasses.InternetConnection;
import baseClasses.News;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * PopupMenu needs API level 11, and this annotation lets the class use it without a lint error.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProfileActivity extends Activity {
		
	private TextView tvTopMenuHeader, tvLStreakHeadline, tvLongestStreak, tvDialogNewsContent;
	private TextView tvNewsHeadline, tvTotalWins, tvWinsStreak, tvTotalGames, tvPts, tvPtsRank, tvPct;
	private TextView tvPctRank, tvNewsContent, anchor, tvWinsHeadline, tvCStreakHeadline, tvGamesHeadline, tvPtsHeadline;
	private Button btnDialogNewsLink, btnProducts, btnFAQ, btnSettings, btnLogout;
	private TextView tvPtsRankHeadline, tvPctRankHeadline, tvPctHeadline;
	private ImageButton ibNextNews, ibPrevNews, ibMenu;
	private Bundle bundle;
	/**
	 * Headline and body read by both onCreateDialog and showNewsDialog; callers must set them
	 * before showing a dialog, since neither method takes them as arguments.
	 */
	private String DIALOG_HEADLINE = "", DIALOG_CONTENT="";
	/**
	 * ERROR_CODE holds the last step reached, so the exit dialog's headline shows where a failure
	 * happened; DIALOG_ICON is used only by onCreateDialog.
	 */
	private int ERROR_CODE = 0, DIALOG_ICON=0; 
	/**
	 * DIALOG_RUNNER is the next managed-dialog id. NEWS_INDEX is the news item on screen, kept
	 * between 0 and NEWS_MAX_SIZE - 1 by loadNews. NEWS_MAX_SIZE is the remote item count, fetched
	 * once on start.
	 */
	private int DIALOG_RUNNER = 0, NEWS_INDEX = 0, NEWS_MAX_SIZE = 0;
	private SpecialTools specTools;
	private boolean CANCELABLE = true;
	private User mySelf;
	private ArrayList<News> news;
	private ProgressDialog progressDialog;
	public int backColorTop, backColorMiddle;
	private InternetConnection iC;
	public boolean isLogin = false;
	/**
	 * With this pattern the date passed to other screens has a two-digit day, a two-digit month
	 * and a four-digit year, joined by hyphens.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured once when the activity is built, so every forwarded DATE is the creation time, not
	 * the time of the click.
	 */
	private Calendar c = Calendar.getInstance();
    /**
     * Local database holding the stored login; logout empties the table and then deletes the whole
     * file.
     */
    private SQLiteDatabase userDB = null;
    private final String DB_NAME = "FFP";
    private final String TABLE_NAME = "USERS";
    private final Context context = this;
	private RemoteDataBase rDB = new RemoteDataBase();
	private Spinner spMadadimPeriod;
	public enum madadim_periods {FS, LW};
	/**
	 * The period currently shown; FS matches spinner position 0 and LW position 1.
	 */
	private madadim_periods MADADIM_PERIOD = madadim_periods.FS;
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_profile);
        specTools = new SpecialTools();
		// Everything else in the screen's setup happens in runProfileLogics.
		runProfileLogics();
    }
    
    private void runProfileLogics(){
    	// isLogin is always true from here on, so onCreateOptionsMenu always inflates the profile
    	// menu.
    	isLogin = true;
        anchor = (TextView) findViewById(R.id.anchor);
        tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
        tvTotalWins = (TextView) findViewById(R.id.tvWins);
        tvWinsStreak = (TextView) findViewById(R.id.tvStreakCounter);
        tvLongestStreak = (TextView) findViewById(R.id.tvLongestStreak);
        tvTotalGames = (TextView) findViewById(R.id.tvGames);
        tvPts = (TextView) findViewById(R.id.tvPts);
        tvPtsRank = (TextView) findViewById(R.id.tvPtsRank);
        tvPct = (TextView) findViewById(R.id.tvPct);
        tvPctRank = (TextView) findViewById(R.id.tvPctRank);
        tvNewsHeadline = (TextView) findViewById(R.id.tvNewsHeadline);
        tvNewsContent = (TextView) findViewById(R.id.tvNewsContent);
        tvWinsHeadline = (TextView) findViewById(R.id.tvWinsHeadline);
        tvCStreakHeadline = (TextView) findViewById(R.id.tvCStreakHeadline);
        tvLStreakHeadline = (TextView) findViewById(R.id.tvLStreakHeadline);
        tvGamesHeadline = (TextView) findViewById(R.id.tvGamesHeadline);
        tvPtsRankHeadline = (TextView) findViewById(R.id.tvPtsRankHeadline);
        tvPtsHeadline = (TextView) findViewById(R.id.tvPtsHeadline);
        tvPctRankHeadline = (TextView) findViewById(R.id.tvPctRankHeadline);
        tvPctHeadline = (TextView) findViewById(R.id.tvPctHeadline);
        ibPrevNews = (ImageButton) findViewById(R.id.ibPrevNews);
        ibNextNews = (ImageButton) findViewById(R.id.ibNextNews);
        ibMenu = (ImageButton) findViewById(R.id.ibMenu);
        btnProducts = (Button) findViewById(R.id.btnProducts);
        btnFAQ = (Button) findViewById(R.id.btnFAQ);
        btnSettings = (Button) findViewById(R.id.btnSettings);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        spMadadimPeriod = (Spinner) findViewById(R.id.spMadadimPeriod);
    	bundle = this.getIntent().getExtras(); 
        // EXIT_APP relaunches this activity with EXIT set, and that instance closes right away
        // without loading anything.
        boolean exit = this.getIntent().getBooleanExtra("EXIT", false);
        if (exit==true)
        	finish();
        else{
    		// The order matters: showMadadim needs mySelf from setMySelf, and loadNews needs
    		// NEWS_MAX_SIZE to bound the index. Each ERROR_CODE assignment marks a finished step
    		// for the failure dialog.
    		try {
    			loadSpinnerPeriods();
    			ERROR_CODE = 1;
    			setMySelf();
    			ERROR_CODE = 3;
    			progressDialog = new ProgressDialog(context);
    			ERROR_CODE = 4;
    			tvTopMenuHeader.setText("Profile");
    			ERROR_CODE = 5;
    			specTools = new SpecialTools ();
    			ERROR_CODE = 6;
    			news = new ArrayList<News>();
    			ERROR_CODE = 7;
    			NEWS_MAX_SIZE = rDB.getNewsSize();
    			loadNews();
    			ERROR_CODE = 8;
    			showMadadim();
    			ERROR_CODE = 9;
    			// The first item is at index 0, so there is nothing earlier to go back to yet.
    			ibPrevNews.setEnabled(false);
    			ERROR_CODE = 10;
    			setFonts();
    			ERROR_CODE = 11;
    		} catch (Exception e) {
    			e.printStackTrace();
    			// Setup failures are shown but not rethrown, so the listener wiring below still
    			// runs.
    			SHOW_EXIT_MESSAGE();
    		}


    		// A LightingColorFilter multiplies each colour channel by its first argument and adds
    		// its second; adding black adds nothing, so the button is just tinted darker.
    		ibPrevNews.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
    		ibPrevNews.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
   					try {
   	    				// Prev is only enabled after a Next click, so the index is at least 1
   	    				// here. Reaching 0 turns Prev off again.
   	    				NEWS_INDEX = NEWS_INDEX - 1;	
   	    				if (NEWS_INDEX==0)
   	    					ibPrevNews.setEnabled(false);
   	    				loadNews();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
    			}       		
    		});

    		ibNextNews.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
    		ibNextNews.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
   					try {
   						NEWS_INDEX = NEWS_INDEX + 1;
   						loadNews();
   						// Any move forward means there is an earlier item, so Prev is enabled
   						// again. A failed fetch steps the index back to the item still shown.
   						ibPrevNews.setEnabled(true);
					} catch (ClientProtocolException e) {
						// Undo the increment so NEWS_INDEX again points at the item still on
						// screen; the same applies in the two handlers below.
						NEWS_INDEX = NEWS_INDEX - 1;
						e.printStackTrace();
						SHOW_EXIT_MESSAGE();
					} catch (IOException e) {
						NEWS_INDEX = NEWS_INDEX - 1;
						e.printStackTrace();
						SHOW_EXIT_MESSAGE();
					} catch (JSONException e) {
						NEWS_INDEX = NEWS_INDEX - 1;
						e.printStackTrace();
						SHOW_EXIT_MESSAGE();
					}
    			}       		
    		});

    		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		ibMenu.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				openOptionsMenu();
    			}       		
    		});

    		btnSettings.setTextColor(Color.WHITE);
    		btnSettings.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		btnSettings.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				switchActivity(SettingsActivity.class);	
    			}       		
    		});   
    		
    		btnProducts.setTextColor(Color.WHITE);
    		btnProducts.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		btnProducts.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    			      startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
    		                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
    			}       		
    		});   
    		
    		btnFAQ.setTextColor(Color.WHITE);
    		btnFAQ.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		btnFAQ.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				switchActivity(FAQActivity.class);	
    			}       		
    		});   	 		
    		
    		btnLogout.setTextColor(Color.WHITE);
    		btnLogout.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		btnLogout.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				logout();	
    			}       		
    		});  
    		
    		spMadadimPeriod.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
    		spMadadimPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		    @Override
    		    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){
    		        // Positions match the order in loadSpinnerPeriods, so 0 means full season and
    		        // 1 means current week. Any other position keeps the previous period.
    		        if (spMadadimPeriod.getSelectedItemPosition()==0)
   		        		MADADIM_PERIOD = madadim_periods.FS;	
    		        else if (spMadadimPeriod.getSelectedItemPosition()==1)
   		        		MADADIM_PERIOD = madadim_periods.LW;
    		        try {
						// Reloads all statistics for the chosen period. NumberFormatException from
						// the percentage parse is unchecked, and it is caught here along with the
						// declared network and JSON errors.
						showMadadim();
					} catch (Exception e) {
						e.printStackTrace();
						SHOW_EXIT_MESSAGE();
					}
    		    }
    		    @Override
    		    public void onNothingSelected(AdapterView<?> arg0) {
    		    }
        });
    	
		}
 
    }
   
	/**
	 * Fills the period spinner; the two labels must stay in the order the selection listener
	 * expects.
	 */
	public void loadSpinnerPeriods() {
		// Spinner Drop down elements
		List<String> list = new ArrayList<String>();
		list.add("Full Season");
		list.add("Current Week");
        
 		// Creating adapter for spinner
 			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_white_text, list);
		 
		 // Drop down layout style - list view with radio button
			 dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 // attaching data adapter to spinner
			 spMadadimPeriod.setAdapter(dataAdapter);

	}	

   	private void setMySelf() throws ClientProtocolException, IOException, JSONException{
		mySelf = new User();	
		// The User built on the line above is replaced by the fetched one. If the intent has no
		// extras, bundle is null and this throws, which the caller's catch turns into the exit
		// message.
		mySelf = rDB.getUserByID(bundle.getString("USERID"));
	}
   	
   	private void setFonts() {
   		// Both typefaces are loaded from the app's assets, and a missing file makes
   		// createFromAsset throw inside the setup try block.
   		Typeface fontNumbers  = Typeface.createFromAsset(getAssets(), "fonts/simon.ttf");
   		Typeface fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
   		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
   		tvPts.setTypeface(fontNumbers);
   		tvPtsRank.setTypeface(fontNumbers);
   		tvPct.setTypeface(fontNumbers);
   		tvPctRank.setTypeface(fontNumbers);
   		tvTotalGames.setTypeface(fontNumbers);
   		tvTotalWins.setTypeface(fontNumbers);
   		tvLongestStreak.setTypeface(fontNumbers);
   		tvWinsStreak.setTypeface(fontNumbers);
   	}
   	
   	private void loadNews() throws ClientProtocolException, IOException, JSONException{
   		// Past the end, the index is clamped back to the last item and Next is disabled; the text
   		// on screen is left unchanged. With 3 items, index 2 plus Next gives 3, which is clamped
   		// back to 2.
   		if (NEWS_MAX_SIZE <= NEWS_INDEX) {
  			ibNextNews.setEnabled(false);
  			NEWS_INDEX = NEWS_MAX_SIZE - 1;
   		}
   		else {
   			// Any valid index re-enables Next, including after a step back from the last item.
   			ibNextNews.setEnabled(true);
    		
   			// news items are fetched lazily, one per index
   			if ((news.size() - 1 < NEWS_INDEX))
   				news.add(rDB.getSingleNews(NEWS_INDEX));
    		// The list only grows when the index is one past its end, and the index moves one step
    		// at a time, so list position equals remote index. For example, with items 0 and 1
    		// cached and index 2, 1 < 2, so item 2 is fetched and appended at position 2.
    		tvNewsHeadline.setText(news.get(NEWS_INDEX).getHeadline().toUpperCase());
    		tvNewsContent.setText(news.get(NEWS_INDEX).getContent());	   
    	
    		// Both listeners read NEWS_INDEX when tapped, so the dialog always shows the item
    		// currently on screen.
    		tvNewsHeadline.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				DIALOG_HEADLINE = news.get(NEWS_INDEX).getHeadline();
    				DIALOG_CONTENT 	= news.get(NEWS_INDEX).getContent();
    				DIALOG_ICON 	= R.drawable.icon_world;
    				CANCELABLE		= true;
    				showNewsDialog();
    			}       		
    		});	
    	
    		tvNewsContent.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				DIALOG_HEADLINE = news.get(NEWS_INDEX).getHeadline();
    				DIALOG_CONTENT 	= news.get(NEWS_INDEX).getContent();
    				DIALOG_ICON 	= R.drawable.icon_world;
    				CANCELABLE		= true;
    				showNewsDialog();
    			}       		
    		});	
   		}

   	}
   	
   	/**
   	 * Replaces the user's statistics with the chosen period's data, then writes each value into
   	 * its view. Ranks get a leading '#', and the percentage text goes through
   	 * specTools.convertDoubleToPCT before display.
   	 */
   	private void showMadadim() throws ClientProtocolException, IOException, JSONException{
   		ERROR_CODE = 80;
   		if (MADADIM_PERIOD==madadim_periods.FS)
   			mySelf.madadim = rDB.getMadadimByUserID(mySelf.getID());
   		else if (MADADIM_PERIOD==madadim_periods.LW)
   			mySelf.madadim = rDB.getMadadimLWByUserID(mySelf.getID());
   		ERROR_CODE = 81;
   		tvTotalWins.setText(mySelf.madadim.getWins());
   		ERROR_CODE = 82;
   		tvWinsStreak.setText(mySelf.madadim.getCurrentStreak());
   		ERROR_CODE = 83;
   		tvLongestStreak.setText(mySelf.madadim.getLongestStreak());
   		ERROR_CODE = 84;
   		tvTotalGames.setText(mySelf.madadim.getNumOfGames());
   		ERROR_CODE = 85;
   		tvPts.setText(mySelf.madadim.getPts());
   		ERROR_CODE = 86;
   		tvPtsRank.setText("#" + mySelf.madadim.getPtsRank());
   		ERROR_CODE = 87;
   		// getPct is a string, so a value that isn't numeric throws NumberFormatException at this
   		// step, leaving ERROR_CODE at 87.
   		String pct = specTools.convertDoubleToPCT(Double.parseDouble(mySelf.madadim.getPct()), 1);
   		ERROR_CODE = 88;
   		tvPct.setText(pct);
   		ERROR_CODE = 89;
   		tvPctRank.setText("#" + mySelf.madadim.getPctRank());
   		// Reaching this value means every field was written.
   		ERROR_CODE = 801;
   	}

   	
   	// Shows the profile menu as a popup anchored to the anchor view
	public void openPopupMenu(View v) {

		// Creating the instance of PopupMenu
		  PopupMenu popup = new PopupMenu(ProfileActivity.this, anchor);
		  // Inflating the Popup using xml file
		  popup.getMenuInflater().inflate(R.menu.menu_profile, popup.getMenu());
	  // registering popup with OnMenuItemClickListener
		  popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
		   public boolean onMenuItemClick(MenuItem item) {
			Toast.makeText(ProfileActivity.this,"You Clicked : " + item.getTitle(),Toast.LENGTH_SHORT).show();
			return true;
		   }
		  });

		 	// Showing the popup menu
		 	popup.show();
	}


	@Override
 	public boolean onCreateOptionsMenu(Menu menu) {
		if (isLogin)
	 		getMenuInflater().inflate(R.menu.menu_profile, menu);
		// Returning true lets the menu show; it has items only when isLogin is set.
		return true;
	}
	
 	public boolean onOptionsItemSelected(MenuItem item) {
 		
 		//Handle item selection
 		super.onOptionsItemSelected(item);
 		// Each menu entry except logout opens its screen through switchActivity, which also passes
 		// the user id and date.
 		if (item.getItemId() == R.id.listItemGames)
 			   	switchActivity(GamesActivity.class);
       	else if(item.getItemId() == R.id.listItemTeams)
 		   		switchActivity(TeamsActivity.class);
     	else if(item.getItemId() == R.id.listItemFacebook)
	   			switchActivity(FacebookPageActivity.class);
      	else if(item.getItemId() == R.id.listItemLeagues)
		   		switchActivity(LeaguesActivity.class);
     	else if(item.getItemId() == R.id.listItemNews)
       			switchActivity(NewsActivity.class);
     	else if(item.getItemId() == R.id.listItemLogout){
			 // Logout from the menu asks for confirmation first, unlike the logout button, which
			 // logs out at once.
			 AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
			 builder1.setTitle("Logout");
			 builder1.setMessage("Are you sure want to logout?");
			 builder1.setCancelable(true);

			 builder1.setPositiveButton("Yes",
				 new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int id) {
						 logout();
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
 		
 		// Every item is reported as handled, including ids matched by no branch.
 		return true;
 	}

    protected void logout() {
    	Intent i = new Intent(getBaseContext(),LoginActivity.class);
        userDB  = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
     	// A null where clause deletes every row, so the stored login is removed before the file
     	// itself is deleted.
     	userDB.delete(TABLE_NAME, null, null);
     	userDB.close();
     	deleteDatabase(DB_NAME);
     	// This screen is finished before the login screen starts, so Back from login does not
     	// return to the profile.
     	finish();
     	startActivity(i);
    }

	public void switchActivity(Class<? extends Activity> activityClass){			
		startActivity(this, activityClass);
	}
	
	public void startActivity(Context context, Class<? extends Activity> activityClass){			
		try {
			// The loading dialog stays until onResume on return dismisses it.
			showProgressDialog(context);
			Intent intent = new Intent(this, activityClass);
			Bundle b = new Bundle();
	    	// Each target screen gets the same two extras, keyed USERID and DATE.
	    	b.putString("USERID", mySelf.getID());
	    	b.putString("DATE", sdf.format(c.getTime()));
	    	intent.putExtras(b);
			startActivity(intent);
		}	
		catch (Throwable e) {
			// Any failure, including a null mySelf, is only printed, and the loading dialog stays
			// up.
			e.printStackTrace();
		}
	}
 
	@Override
	protected void onResume() {
	super.onResume();
		// Clears the loading dialog left by showProgressDialog before the user left this screen.
		hideProgressDialog();	
	}
	
	public void showProgressDialog(Context context){
		// Only one loading dialog is tracked, so an earlier one is dismissed before a new one
		// replaces it.
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "Loading...");
	}
	
	public void hideProgressDialog(){
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public void EXIT_APP() {
      	// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing ProfileActivity, and
      	// the EXIT extra makes it finish itself. System.exit then ends the whole process.
      	Intent intent = new Intent(context, ProfileActivity.class);
      	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      	intent.putExtra("EXIT", true);
      	startActivity(intent);
      	this.finish();
		System.exit(1);

	}	
	
	protected void showNewsDialog() {
 		// The views are looked up after setContentView, and their content comes from the DIALOG_*
 		// fields and the current news item.
 		Dialog newsDialog = new Dialog(context);
 		newsDialog.setContentView(R.layout.dialog_news);
 		newsDialog.setTitle(DIALOG_HEADLINE);
 		newsDialog.show();
		tvDialogNewsContent = (TextView) newsDialog.findViewById(R.id.tvDialogNewsContent);
		btnDialogNewsLink = (Button) newsDialog.findViewById(R.id.btnDialogNewsLink);
 		tvDialogNewsContent.setText(DIALOG_CONTENT);
		 // The link button is hidden when the item has an empty link and shown otherwise.
		 if (news.get(NEWS_INDEX).getLink().isEmpty())
			btnDialogNewsLink.setVisibility(View.GONE);
		else
			btnDialogNewsLink.setVisibility(View.VISIBLE);
		btnDialogNewsLink.setText(news.get(NEWS_INDEX).getLinkText());
		btnDialogNewsLink.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		
		btnDialogNewsLink.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			      // Opens the current item's link with ACTION_VIEW, so the system picks an app
			      // that can show it.
			      startActivity(new Intent(android.content.Intent.ACTION_VIEW, 
			                Uri.parse(news.get(NEWS_INDEX).getLink())));
			}       		
		});
			
	}
	
	public void SHOW_EXIT_MESSAGE(){
		// The headline starts with ERROR_CODE; for example, a failure while parsing the percentage
		// reads "87: Connection Fail".
		DIALOG_HEADLINE		= ERROR_CODE  + ": Connection Fail";
		DIALOG_CONTENT 		= " Make sure your network connection is active and try again";
		DIALOG_ICON 	= R.drawable.icon_attention;
		CANCELABLE		= false;
		// showDialog reuses the dialog it has already built for an id, and onCreateDialog raises
		// DIALOG_RUNNER, so every call gets a fresh id and a dialog built from the current fields.
		showDialog(DIALOG_RUNNER);
		Handler handler = new Handler();
		Runnable mymodifier = new Runnable()
		{

		 @Override
		 public void run()
		 {
			 EXIT_APP();
		     finish();
		}
		};
		// The dialog stays up for 5000 ms, then the app exits.
		handler.postDelayed(mymodifier, 5000);
	}
	
	  @Override
	  protected Dialog onCreateDialog(int id) {
	    // Called only through showDialog, and it builds the dialog entirely from the DIALOG_*
	    // fields set by the caller.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(DIALOG_HEADLINE);
	    builder.setMessage(DIALOG_CONTENT);
	    builder.setIcon(DIALOG_ICON);

	    builder.setCancelable(CANCELABLE);
	    
	    AlertDialog alert = builder.create();
	    // Moves to the next id so that the next showDialog call calls this method again rather
	    // than reusing this dialog.
	    DIALOG_RUNNER++;
	    
	    return alert;
	  }	
	
}
