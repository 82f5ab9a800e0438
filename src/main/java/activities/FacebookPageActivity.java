/*
 * Shows a fixed mobile web page in a WebView for the signed-in user and offers an options menu for
 * moving to the other screens. In onCreate the user is looked up by the "USERID" extra before the
 * page loads, and any failure there leads to a non-cancelable error dialog and a timed exit.
 * Screen changes go through startActivity, which shows a loading dialog, passes the user ID and a
 * date onward and finishes this screen; onResume and onDestroy dismiss that dialog.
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

public class FacebookPageActivity extends Activity {

	/**
	 * Used as the id for showDialog; onCreateDialog increments it, so each later showDialog call
	 * gets a new id and a freshly built dialog rather than a cached one.
	 */
	private int DIALOG_RUNNER = 0;
	private int DIALOG_ICON = 0;
	/**
	 * These four fields are read by onCreateDialog, so they must be set before showDialog is
	 * called.
	 */
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = "";
	private boolean CANCELABLE = true;
	private final Context context = this;
	private ImageButton ibMenu;
	private WebView wvFacebookPage;
	private RemoteDataBase rDB = new RemoteDataBase();
	private User mySelf;
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured once when the activity is built, so the date passed on is this instance's creation
	 * time, not the moment of navigation.
	 */
	private Calendar c = Calendar.getInstance();
	private ProgressDialog progressDialog;
	private Bundle bundle;
	private Typeface fontTopMenuHeader;
	private TextView tvTopMenuHeader;
	private SpecialTools specTools;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_facebook_page);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		wvFacebookPage = (WebView) findViewById(R.id.wvFacebookPage);
		tvTopMenuHeader = (TextView)findViewById(R.id.tvTopMenuHeader);
		specTools = new SpecialTools();
		tvTopMenuHeader.setText("Facebook");
		bundle = getIntent().getExtras();
		progressDialog = new ProgressDialog(context);

		fontTopMenuHeader = Typeface.createFromAsset(
				FacebookPageActivity.this.getAssets(), "fonts/carter.ttf");
		tvTopMenuHeader.setTypeface(fontTopMenuHeader);
		try {

			// This empty User is replaced at once by the lookup result on the next line.
			mySelf = new User();
			// If the intent has no extras, bundle is null and this throws inside the try, which
			// leads to the exit message.
			mySelf = rDB.getUserByID(bundle.getString("USERID"));
			loadWebView();

		} catch (Exception e) {
			// Any failure in the lookup or the page setup shows the connection dialog, which
			// closes the app after a delay.
			SHOW_EXIT_MESSAGE();
			e.printStackTrace();
		}

		ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
		ibMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the same menu built by onCreateOptionsMenu and handled by
				// onOptionsItemSelected.
				openOptionsMenu();
			}
		});
	}

	private void loadWebView() {
		WebSettings webSettings = wvFacebookPage.getSettings();

		wvFacebookPage.getSettings().setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		wvFacebookPage.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps every followed link inside this
			// WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		wvFacebookPage.loadUrl("http://touch.facebook.com/examplepage?_rdr");
	}

	public boolean isGoodGuess(String game_id)
			throws ClientProtocolException, IOException, JSONException {
		boolean goodDecision = false;
		Decision tmpDecision;

		if (rDB.isExistDecisionByUserIDAndGameID(mySelf.getID(), game_id)) {
			tmpDecision = rDB
					.getDecisionByUserIDAndGameID(mySelf.getID(), game_id);
			goodDecision = tmpDecision.isGoodDecision();
		}
		return goodDecision;
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(DIALOG_HEADLINE);
		builder.setMessage(DIALOG_CONTENT);
		builder.setIcon(DIALOG_ICON);
		builder.setCancelable(CANCELABLE);

		AlertDialog alert = builder.create();

		// Advancing the id means the next showDialog call misses the activity's dialog cache and
		// calls this method again.
		DIALOG_RUNNER++;
		return alert;
	}

	private void postLog() throws Exception {
		rDB.log(mySelf.getID(), this.getClass().getSimpleName());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.list_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Class<? extends Activity> j;
		if (item.getItemId() == R.id.listItemGames) {
			j = GamesActivity.class;
			switchActivity(j);
		} else if (item.getItemId() == R.id.listItemTeams) {
			j = TeamsActivity.class;
			switchActivity(j);
		} else if (item.getItemId() == R.id.listItemFacebook) {
			j = FacebookPageActivity.class;
			switchActivity(j);
		} else if (item.getItemId() == R.id.listItemLeagues) {
			j = LeaguesActivity.class;
			switchActivity(j);
		} else if (item.getItemId() == R.id.listItemNews) {
			j = NewsActivity.class;
			switchActivity(j);
		} else if (item.getItemId() == R.id.listItemProfile) {
			finish();
		}
		return true;
	}

	public void switchActivity(Class<? extends Activity> cls) {
		startActivity(this, cls);
	}

	public void startActivity(Context context, Class<? extends Activity> frame) {
		try {
			// Shown on the passed context before finishing; onDestroy then dismisses it.
			showProgressDialog(context);
			Intent intent = new Intent(this, frame);
			Bundle b = new Bundle();
			// If the user lookup failed, mySelf is null and this throws; the catch below prints
			// the error and no navigation happens.
			b.putString("USERID", mySelf.getID());
			b.putString("DATE", sdf.format(c.getTime()));
			intent.putExtras(b);
			// Finishing before starting the next screen keeps this one out of the back stack.
			finish();
			this.startActivity(intent);

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog still showing when this screen closes.
		hideProgressDialog();
	}

	public void showProgressDialog(Context context) {
		// Dismisses any earlier dialog first so only one loading dialog is tracked and open at a
		// time.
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

	public void EXIT_APP() {
		Intent intent = new Intent(context, ProfileActivity.class);
		// CLEAR_TOP removes the screens above an existing ProfileActivity in the task, and the
		// "EXIT" extra is for that screen to read.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
		finish();
	}

	public void SHOW_EXIT_MESSAGE() {
		DIALOG_HEADLINE = "Connection Fail";
		DIALOG_CONTENT = " Make sure your network connection is active and try again";
		DIALOG_ICON = R.drawable.icon_attention;
		// Non-cancelable, so the user cannot dismiss it before the timed exit below runs.
		CANCELABLE = false;
		showDialog(DIALOG_RUNNER);
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				EXIT_APP();
				finish();
			}
		};
		// Runs the exit after 5000 ms on the thread that created this Handler.
		handler.postDelayed(r, 5000);
	}
}
