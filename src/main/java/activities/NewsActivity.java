/*
 * Shows a news feed page in an embedded WebView for the user named by the USERID extra. onCreate
 * fetches that user, then loads the page. ERROR_CODE records how far setup got, so a connection
 * failure dialog shows the step that failed. The options menu moves to other screens through
 * switchActivity, which finishes this one and passes USERID and DATE. Dialogs and the loading
 * indicator use the same shared-field and single-ProgressDialog handling as the other screens.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import baseClasses.Decision;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class NewsActivity extends Activity {
	private Typeface fontTopMenuHeader;
	
	private int DIALOG_RUNNER = 0;
	private int DIALOG_ICON = 0;
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = ""; 
	private boolean CANCELABLE = true;
	/**
	 * Advanced from 1 to 4 during onCreate and printed at the front of the failure headline. A
	 * failure in getUserByID leaves it at 2 ("2: Connection Fail"), and a throw from loadWebView
	 * leaves it at 3.
	 */
	private int ERROR_CODE = 0;
	
	private final Context context = this;
	private ProgressDialog progressDialog;
	
	private RemoteDataBase rDB = new RemoteDataBase();
	private SpecialTools specTools;
	
	private User mySelf;
	private ImageButton ibMenu;
	private WebView wvFacebookPage;

	private Bundle bundle;
	
	private TextView tvTopMenuHeader;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	private Calendar c = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View
		setContentView(R.layout.frame_facebook_page);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		wvFacebookPage = (WebView) findViewById(R.id.wvFacebookPage);
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		tvTopMenuHeader.setText("News");
		// Objects
		bundle = getIntent().getExtras();
		specTools = new SpecialTools();
		progressDialog = new ProgressDialog(context);
		
		// Line Top Menu - Fetch details - Font settings
			fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
			tvTopMenuHeader.setTypeface(fontTopMenuHeader);
			try {
				ERROR_CODE = 1;
				
				// Set current user
				mySelf = new User();

				ERROR_CODE = 2;
				// A missing extras bundle throws here with ERROR_CODE still 2, and the catch shows
				// the exit message.
				mySelf = rDB.getUserByID(bundle.getString("USERID"));
				ERROR_CODE = 3;

				// Load Web View
				loadWebView();
				
				ERROR_CODE = 4;
			} 
			catch (Exception e) {SHOW_EXIT_MESSAGE();e.printStackTrace();}
			
		// Settings
			// OptionMenu clicked button
			ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
			ibMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openOptionsMenu();
			}});	
	}
	
	/**
	 * Turns on JavaScript and zoom controls, then loads a fixed page. loadUrl works
	 * asynchronously, so page-load errors do not reach onCreate's catch, and only exceptions
	 * thrown synchronously do.
	 */
	private void loadWebView() {
		
		WebSettings webSettings = wvFacebookPage.getSettings();
		wvFacebookPage.getSettings().setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		
		wvFacebookPage.setWebViewClient(new WebViewClient() {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url)
	        {
	        	// Links open inside this WebView instead of an external browser. The load is started
	        	// here, so true keeps the WebView from loading the link a second time.
	        	view.loadUrl(url);
	        	return true;
	        }
	    });
		wvFacebookPage.loadUrl("http://pickem-host.example/fbm/nfl_news_feed.html");
	}
	
	  /**
	   * Checks whether a decision exists before fetching it, which costs two remote calls. When no
	   * decision exists for this user and game, the result is false.
	   */
	  public boolean isGoodGuess(String game_id) throws ClientProtocolException, IOException, JSONException {
			boolean goodDecision;
			if (rDB.isExistDecisionByUserIDAndGameID(mySelf.getID(), game_id)) {
				Decision tmpDecision = rDB.getDecisionByUserIDAndGameID(mySelf.getID(), game_id);
				goodDecision = tmpDecision.isGoodDecision();}	
			else
				goodDecision = false;
			return goodDecision;
		}
	
	
	/**
	 * Builds a new dialog from the shared fields and increments DIALOG_RUNNER, so the next
	 * showDialog gets an unused id and a fresh dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(DIALOG_HEADLINE);
		builder.setMessage(DIALOG_CONTENT);
		builder.setIcon(DIALOG_ICON);
		builder.setCancelable(CANCELABLE);
		
		AlertDialog alert = builder.create();
		DIALOG_RUNNER+=1;
		return alert;
	}
	
	private void postLog() throws Exception {
		rDB.log(mySelf.getID(),this.getClass().getSimpleName());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.list_menu, menu);
	    // Returning true lets the inflated list_menu appear when openOptionsMenu is called from
	    // the menu button.
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    super.onOptionsItemSelected(item);
	    // Each item opens its screen through switchActivity, which finishes this one. Choosing
	    // News therefore replaces this screen with a new instance, and Profile only finishes it.
	    // The method returns true for every item, including ones that match nothing.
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
	
	public void switchActivity(Class<? extends Activity> activityClass) { 
	  startActivity(this, activityClass);
	}
	
	/**
	 * Shows the loading dialog, then finishes this screen and starts the target with USERID and
	 * the creation-day DATE. Exceptions, such as a null mySelf, are only printed.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try {
	  		showProgressDialog(context);
	  		
			Intent intent = new Intent(NewsActivity.this, activityClass);
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("DATE", sdf.format(c.getTime()));
			intent.putExtras(b);
			finish();
			startActivity(intent);
			} 
		catch (Throwable e) {e.printStackTrace();}
	  }	
	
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

	public void showProgressDialog(Context context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = ProgressDialog.show(context, "", "Loading...");}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;}}
	
	public void EXIT_APP() {
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  	intent.putExtra("EXIT", true);
	  	startActivity(intent);
	  	finish();
	}
	
	/**
	 * Same as the other screens' failure path, except the headline starts with ERROR_CODE. The
	 * dialog cannot be dismissed, and the app exits after 5000 ms.
	 */
	public void SHOW_EXIT_MESSAGE() {
		DIALOG_HEADLINE = ERROR_CODE+": Connection Fail";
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
	    }, 5000); 
	}
}
