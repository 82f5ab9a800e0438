/*
 * Runs the league commissioner's screen, where the league's members can be looked up and the
 * league can be switched between public and private with a numeric password. onCreate reads the
 * LEAGUENAME and USERID extras, fetches the user and the league from RemoteDataBase, then fills
 * the member autocomplete and sets the radio buttons from the stored type. If any step of that
 * fetch fails, a non-cancelable connection dialog appears and the app exits five seconds later.
 * Save validates the password and calls updateLeagueByID. Every message goes through the shared
 * DIALOG_* fields, which onCreateDialog reads when showDialog is called.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import baseClasses.CustomAutoCompleteTextView;
import baseClasses.League;
import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ManageLeagueActivity extends Activity {
	private Typeface fontTopMenuHeader;
	
	/**
	 * Id passed to showDialog. onCreateDialog increments it, so each later showDialog uses an id
	 * not yet seen. That makes Android build a fresh dialog from the current DIALOG_* text instead
	 * of reshowing a cached one.
	 */
	private int DIALOG_RUNNER = 0;
	private int DIALOG_ICON = 0;
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = ""; 
	/**
	 * SHOW_EXIT_MESSAGE sets this false and nothing here sets it back, so every dialog after a
	 * connection failure is also non-cancelable.
	 */
	private boolean CANCELABLE = true;
	
	private final Context context = this;
	private ProgressDialog progressDialog;
	
	private RemoteDataBase rDB = new RemoteDataBase();
	private SpecialTools specTools;
	
	private User mySelf;
	private League myLeague;
	private ArrayList <User> users = new ArrayList<User>();
	
	private ImageButton ibMenu;
	private ImageButton ibPasswordHelp;
	private Button btnSaveChanges;
	private RadioButton rbPublicLeague;
	private RadioButton rbPrivateLeague;
	private EditText etLeaguePassword;
	private LinearLayout loManageUsers;
	private LinearLayout loManageSettings;
	private Bundle bundle;
	private CustomAutoCompleteTextView acLeagueUsers;
	
	private TextView tvTopMenuHeader;
	private TextView tvLeagueName;
	
	/**
	 * matches() must cover the whole input, so only 4 to 8 ASCII digits pass: "1234" and
	 * "12345678" are valid, while "123", "123456789" and "12a4" are not.
	 */
	private final Pattern PASSWORD_PATTERN = Pattern.compile("[0-9]{4,8}");
	/**
	 * Rebuilt on every Save click, so errors from an earlier attempt never carry over.
	 */
	private ArrayList<String> ERRORS = new ArrayList<String>();
	private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * Captured once when the activity is created, so the DATE extra sent by startActivity is the
	 * creation day in dd-MM-yyyy form, not the click time.
	 */
	private Calendar c = Calendar.getInstance();
	/**
	 * Updated by the radio listeners, but Save decides the type from rbPrivateLeague.isChecked()
	 * directly.
	 */
	private LeagueType LEAGUE_TYPE = LeagueType.PUBLIC;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View
		setContentView(R.layout.frame_manage_league);
		ibMenu = (ImageButton) findViewById(R.id.ibMenu);
		btnSaveChanges = (Button) findViewById(R.id.btnSaveManageChanges);
		acLeagueUsers = (CustomAutoCompleteTextView) findViewById(R.id.acLeagueUsers);
		rbPrivateLeague = (RadioButton) findViewById(R.id.rbPrivateLeague);
		rbPublicLeague = (RadioButton) findViewById(R.id.rbPublicLeague);
		etLeaguePassword = (EditText) findViewById(R.id.etLeaguePassword);
		ibPasswordHelp = (ImageButton) findViewById(R.id.ibPasswordHelp);
		tvLeagueName = (TextView) findViewById(R.id.tvLeagueName);
		loManageSettings = (LinearLayout) findViewById(R.id.loManageSettings);
		loManageUsers = (LinearLayout) findViewById(R.id.loManageUsers);
		tvTopMenuHeader = (TextView) findViewById(R.id.tvTopMenuHeader);
		
		// Font settings
			fontTopMenuHeader = Typeface.createFromAsset(getAssets(), "fonts/carter.ttf");
			tvTopMenuHeader.setTypeface(fontTopMenuHeader);
			tvLeagueName.setTypeface(fontTopMenuHeader);
		
		// Objects
		specTools = new SpecialTools();
		bundle = getIntent().getExtras();
		progressDialog = new ProgressDialog(context);
		
		// Line Top Menu - Fetch details
			try {
				// Everything from here to setLeagueDetails is inside one try block. A missing
				// extras bundle or a failed remote call throws here and ends in SHOW_EXIT_MESSAGE.
				tvTopMenuHeader.setText(bundle.getString("LEAGUENAME"));
				
				// Set current user
				mySelf = new User();
				mySelf = rDB.getUserByID(bundle.getString("USERID"));
				
				// Set current league
				tvLeagueName.setText("Commissioner Zone");
				myLeague = new League();
				// Must be fetched before the next two calls, because loadAutoCompleteUsers needs
				// the league id and setLeagueDetails needs its type.
				myLeague = rDB.getLeagueByLeaguename(bundle.getString("LEAGUENAME"));
				
				// AutoComplete Users
				loadAutoCompleteUsers();
				
				// Set current league details
				setLeagueDetails();
			} 
			catch (Exception e) {SHOW_EXIT_MESSAGE();e.printStackTrace();}
		
		// Settings
			// OptionMenu clicked button
			ibMenu.getBackground().setColorFilter(new LightingColorFilter(specTools.colorMaroon, Color.BLACK));
			ibMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openOptionsMenu();
			}});
			
			// PasswordHelp clicked button
			ibPasswordHelp.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
			ibPasswordHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The fields are set before showDialog because onCreateDialog reads them at build
				// time.
				DIALOG_HEADLINE = "League Password";
				DIALOG_ICON = R.drawable.icon_question_mark;
				DIALOG_CONTENT = "Leage password must be 4 to 8 characters long, and can't contain any sign but numbers";
				showDialog(DIALOG_RUNNER);
			}});
			
			// Private league clicked button
			rbPrivateLeague.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// The password field and its help icon are shown only while private is
					// selected.
					etLeaguePassword.setVisibility(View.VISIBLE);
					ibPasswordHelp.setVisibility(View.VISIBLE);
					LEAGUE_TYPE = LeagueType.PRIVATE;
			}});
			
			// Public league clicked button
			rbPublicLeague.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					etLeaguePassword.setVisibility(View.INVISIBLE);
					ibPasswordHelp.setVisibility(View.INVISIBLE);
					LEAGUE_TYPE = LeagueType.PUBLIC;
			}});
			
			// Save changes clicked button
			btnSaveChanges.setTextColor(Color.WHITE);
			btnSaveChanges.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));
			btnSaveChanges.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					try {
						ERRORS = new ArrayList<String>();
						// League password validation
						if (rbPrivateLeague.isChecked()) {
							// An empty password or one that fails the pattern adds an error and
							// tints the help icon red. A valid one tints it green, and a public
							// league resets it to grey.
							if (etLeaguePassword.getText().toString().equals("")) {
								ERRORS.add("Private League Must have password");
								ibPasswordHelp.getBackground().setColorFilter(new LightingColorFilter(Color.RED, Color.BLACK));}
							else {
								if (!isPasswordValid(etLeaguePassword.getText().toString())) {
									ERRORS.add("Illegal Password");
									ibPasswordHelp.getBackground().setColorFilter(new LightingColorFilter(Color.RED, Color.BLACK));}
								else
									ibPasswordHelp.getBackground().setColorFilter(new LightingColorFilter(Color.GREEN, Color.BLACK));}}
						else
							ibPasswordHelp.getBackground().setColorFilter(new LightingColorFilter(Color.DKGRAY, Color.BLACK));

						// The errors are joined as bullet lines. An invalid password gives the
						// message "Please fix these sections:\n* Illegal Password".
						if (!ERRORS.isEmpty()) {
							// Ask user to fill fields
							String errorsCombine = "";
							for (int i=0; i<ERRORS.size(); i++)
								errorsCombine += ("\n* "+ERRORS.get(i));
							DIALOG_HEADLINE = "You're almost there...";
							DIALOG_CONTENT = "Please fix these sections:" + errorsCombine;
							DIALOG_ICON = R.drawable.icon_attention;
						} 
						else {
							// A public league is saved with an empty password and type "PUBLIC".
							String password = "";
							String type = "PUBLIC";
							
							if (rbPrivateLeague.isChecked()) {
								password = etLeaguePassword.getText().toString();
								type = "PRIVATE";
							}
							
							// Keeps the league's current name and sends the chosen type, the
							// password and the caller's id. The success text is set only after
							// this call returns, and a thrown exception leads to the exit message
							// instead.
							rDB.updateLeagueByID(myLeague.getId(),myLeague.getName(),type,password,mySelf.getID());
							
							// update Database and post message
							DIALOG_HEADLINE = "SAVED CHANGES";
							DIALOG_CONTENT = "Now go Pick'em!";
							DIALOG_ICON = R.drawable.icon_save;}
						
						// One call shows either the error list or the success message, whichever
						// the fields now hold.
						showDialog(DIALOG_RUNNER);}
					catch (Exception e) {SHOW_EXIT_MESSAGE();e.printStackTrace();}
				}});	
	}
	
	/**
	 * Any type other than exactly "PUBLIC" is shown as private. A null type throws, which
	 * onCreate's catch turns into the exit message.
	 */
	private void setLeagueDetails() {
		if (myLeague.getType().equals("PUBLIC")) {
			rbPublicLeague.setChecked(true);
			etLeaguePassword.setVisibility(View.INVISIBLE);
			ibPasswordHelp.setVisibility(View.INVISIBLE);}
		else {
			rbPrivateLeague.setChecked(true);
			etLeaguePassword.setVisibility(View.VISIBLE);
			ibPasswordHelp.setVisibility(View.VISIBLE);}
	}

	/**
	 * Builds one map per league member, with the username under txtName and the user's ID under
	 * txtEmail. SimpleAdapter pairs the keys in from with the view ids in to by position.
	 */
	private void loadAutoCompleteUsers() throws ClientProtocolException, IOException, JSONException {
		users = rDB.getUsersByLeagueID(myLeague.getId());

		// Add all league users to List
		List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> hm;
		
		for (int i=0; i<users.size() ; i++) {
			hm = new HashMap<String, String>();
			hm.put("txtName", users.get(i).getUserName());
			hm.put("txtEmail", users.get(i).getID());
			aList.add(hm);}
		
		String[] from = { "txtName", "txtEmail" };
		int[] to = { R.id.txtName, R.id.txtEmail };
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList,R.layout.autocomplete_layout, from, to);

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
				// The adapter item is the map built above. Picking a member writes the username
				// into the field and moves the cursor to its end.
				HashMap<String, String> hm = (HashMap<String, String>) arg0.getAdapter().getItem(position);
				acLeagueUsers.setText(hm.get("txtName"));
				acLeagueUsers.setSelection(acLeagueUsers.getText().toString().length());
			}
		};

		acLeagueUsers.setOnItemClickListener(itemClickListener);
		acLeagueUsers.setAdapter(adapter);
	}

	private boolean isPasswordValid(String password) {
		return PASSWORD_PATTERN.matcher(password).matches();
	}
	
	/**
	 * The id is ignored; the dialog is built entirely from the shared DIALOG_* fields and
	 * CANCELABLE.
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
		// Sends the current user's ID and this class's simple name, so mySelf must already be
		// loaded.
		rDB.log(mySelf.getID(),this.getClass().getSimpleName());
	}
	
	public void switchActivity(Class<? extends Activity> activityClass) {
	  startActivity(this, activityClass);
	}
	
	/**
	 * Shows the loading dialog, then starts the target with the USERID and DATE extras. This
	 * screen is finished before the target starts, so Back does not return to it. Any exception,
	 * such as mySelf being null, is only printed.
	 */
	public void startActivity(Context context, Class<? extends Activity> activityClass) {
		try {
	  		showProgressDialog(context);
	  		
			Intent intent = new Intent(ManageLeagueActivity.this, activityClass);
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
		// Clears the loading dialog left by startLeagueActivity when this screen comes back to the
		// front.
		hideProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A loading dialog still showing when this screen closes goes with it.
		hideProgressDialog();
	}

	/**
	 * Any dialog already tracked is dismissed first, so at most one is referenced. That includes
	 * the unshown one created in onCreate.
	 */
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
		// FLAG_ACTIVITY_CLEAR_TOP removes the screens above ProfileActivity when it is already in
		// the task, and the EXIT extra is passed along to it.
		Intent intent = new Intent(context, ProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  	intent.putExtra("EXIT", true);
	  	startActivity(intent);
	  	finish();
	}
	
	/**
	 * Shows a non-cancelable failure dialog, then five seconds later calls EXIT_APP and finishes.
	 * The Handler is created from onCreate or a click listener, both on the main thread.
	 */
	public void SHOW_EXIT_MESSAGE() {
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
	    }, 5000); 
	}
	
public void popLeagueActivity(Class<? extends Activity> activityClass, String league_name) {
	  startLeagueActivity(this, activityClass, league_name);
	}
	
	/**
	 * Unlike startActivity, this keeps this screen on the back stack and passes LEAGUENAME instead
	 * of DATE. The loading dialog is cleared by onResume when the user returns.
	 */
	public void startLeagueActivity(Context context, Class<? extends Activity> activityClass, String league_name) {
		try {
	  		showProgressDialog(context);
	  		Intent intent = new Intent(ManageLeagueActivity.this, activityClass);
			Bundle b = new Bundle();
			b.putString("USERID", mySelf.getID());
			b.putString("LEAGUENAME", league_name);
			// Set intent of the Activity
			intent.putExtras(b);
			startActivity(intent);
			} 
		catch (Throwable e) {e.printStackTrace();}
	  }

	private enum LeagueType {PRIVATE, PUBLIC}
}
