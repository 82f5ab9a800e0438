/*
 * Runs the app's sign-in screen. On start it compares the installed version with the latest one
 * from the remote database. If the app is current, it tries the credentials saved in a local
 * SQLite table and goes straight to ProfileActivity when they still pass. Otherwise the buttons
 * lead to sign-up, the FAQ, a forgot-password dialog, or a login that checks RemoteDataBase and,
 * on success, replaces the saved credentials with this user's. EMAIL and PASSWORD are shared
 * between the handlers and helpers, and the DIALOG_* fields must be filled in before showDialog so
 * that onCreateDialog can build the message from them.
 */
package activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import baseClasses.RemoteDataBase;
import baseClasses.SpecialTools;
import baseClasses.User;

import fantasy.football.pickem.R;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class LoginActivity extends Activity
{

	private Button btnLogin;
	private Button btnSignUp;
	private Button btnForgotPassword;
	private Button btnFAQ;
	private EditText etEmailLogin;
	private EditText etPassword;
	private TextView tvLoginFeedback;
	
	/**
	 * Title, text, icon and cancel flag read by onCreateDialog; each caller sets them just before
	 * calling showDialog(DIALOG_RUNNER).
	 */
	private String DIALOG_HEADLINE = "";
	private String DIALOG_CONTENT = "";
	private int DIALOG_ICON = 0;
	/**
	 * Id passed to showDialog. The activity calls onCreateDialog only the first time an id is
	 * shown, so onCreateDialog bumps this after each build, or the first message would be reused.
	 */
	private int DIALOG_RUNNER = 0;
	private boolean CANCELABLE = true;
	
	/**
	 * Hold the address and password last read from a text field or from the local table; the login
	 * handlers, the local-table check and isValidEmail read these instead of taking parameters.
	 */
	private String EMAIL = "";
	private String PASSWORD = "";
	
	//forgot password dialog
	private EditText etEmailForgotPassword;
	/**
	 * Hooked each time the forgot-password dialog opens. isValidEmail writes into tvEmailFeedback,
	 * so it may only run after that dialog exists.
	 */
	private TextView tvEmailFeedback;
	private Button btnCancel;
	private Button btnSendNewPassword;
	
	/**
	 * Filled from the remote record after a successful login; addDetailsToLDB reads the ID and
	 * password it stores from here.
	 */
	private User mySelf;
	
	//DB
	private SQLiteDatabase userDB;
	/**
	 * Local database and table keeping the last logged-in user's ID and password for automatic
	 * login.
	 */
	private final String DB_NAME = "FFP";
	private final String TABLE_NAME = "USERS";
	
	//context for dialogs
	private final Context context = this;
	
	/**
	 * Replaced by a new instance in onCreate and again in checkVersion; every remote call goes
	 * through whichever instance is current.
	 */
	private RemoteDataBase rDB = new RemoteDataBase();
	
	private SpecialTools st = new SpecialTools();
	
	protected void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.frame_welcome);
	    
	    //buttons
  		btnLogin = (Button)findViewById(R.id.btnLogin);
	    btnFAQ = (Button)findViewById(R.id.btnFAQ);
	    btnSignUp = (Button)findViewById(R.id.btnSignUp);
	    btnForgotPassword = (Button)findViewById(R.id.btnForgotPassword);
	    
	    //edittexts
	    etEmailLogin = (EditText)findViewById(R.id.etEmail);		
		etPassword = (EditText)findViewById(R.id.etPassword);
		
		//textviews
		tvLoginFeedback = (TextView)findViewById(R.id.tvLoginFeedback);
		
		//check if user already exist in LDB
		rDB = new RemoteDataBase();
		try
		{
			// The order matters. If a newer version exists, checkVersion shows a non-cancelable
			// update dialog and returns false, so the saved credentials are never tried. Otherwise
			// isExistUserAlreadyInLDB checks them remotely and also loads the EMAIL used just
			// below.
			if(checkVersion() && isExistUserAlreadyInLDB())
			{
				Intent i = new Intent(getBaseContext(), ProfileActivity.class);
				Bundle b = new Bundle();
				b.putString("USERID", EMAIL);
				i.putExtras(b);
				// Finishing before starting the profile takes the login screen off the back stack,
				// so Back from the profile does not return here.
				finish();
				startActivity(i);
			}
		}
		//error
		catch ( ClientProtocolException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		catch(Exception e)
		{
			// Any failure here, including a version part that is not a number, is only logged and
			// leaves the login form usable.
			e.printStackTrace();
		}

	    btnSignUp.setTextColor(Color.WHITE);
	    // The lighting filter multiplies the button background by st.colorLtBlue and adds black,
	    // which tints it without brightening.
	    btnSignUp.getBackground().setColorFilter(new LightingColorFilter (st.colorLtBlue, Color.BLACK));
		btnSignUp.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//move to Registration activity
					Intent i = new Intent (getBaseContext(), SignUpActivity.class);
					startActivity(i);
				}
			
			}
		);
  		
		btnForgotPassword.setTextColor(Color.WHITE);
		btnForgotPassword.getBackground().setColorFilter(new LightingColorFilter (st.colorLtBlue, Color.BLACK));
		btnForgotPassword.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) 
				{
			    	// A new dialog is built on every click, and its views are hooked into the
			    	// shared fields again below.
			    	final Dialog forgotPasswordDialog = new Dialog(context);
			    	forgotPasswordDialog.setContentView(R.layout.dialog_forgot_password);
				    forgotPasswordDialog.setTitle("Forgot Password?");
				    forgotPasswordDialog.show();
				    
				    //hook dialog items
				    etEmailForgotPassword = (EditText)forgotPasswordDialog.findViewById(R.id.etEmail);
				    tvEmailFeedback = (TextView)forgotPasswordDialog.findViewById(R.id.tvEmailFeedback);
				    btnCancel = (Button)forgotPasswordDialog.findViewById(R.id.btnCancel);
				    btnSendNewPassword = (Button)forgotPasswordDialog.findViewById(R.id.btnSend);				    
				    
				    btnSendNewPassword.setOnClickListener(new View.OnClickListener()
		        	{
	        	    	public void onClick(View v)
	        	    	{
	        	    		try
	        	    		{
	        	    			//check if email validates
	        	    			EMAIL = etEmailForgotPassword.getText().toString();
	        	    			// isValidEmail makes the remote existence checks and writes its
	        	    			// own feedback; only when it passes is the username looked up and
	        	    			// the reset request sent.
	        	    			if(isValidEmail())
	        	    			{
	        	    				//get User userName
	        	    				User tmpUser = rDB.getUserByID(EMAIL);
	        	    				
	        	    				//send forgot password request
	        	    				rDB.forgotPassword(EMAIL, tmpUser.getUserName());
	        	    				
		        	    			//close dialog
		        	    			forgotPasswordDialog.dismiss();
		        	    			
		        	    			// Fill the shared dialog fields before showDialog, since
		        	    			// onCreateDialog builds the message only from them.
		        	    			DIALOG_HEADLINE = "New Password";
		        					DIALOG_CONTENT = "A new password has been sent to your Email account. You can use it to login, and change it via 'Settings'";
		        					CANCELABLE = true;
		        					
		        					//show confirmation message
		        					DIALOG_ICON = R.drawable.icon_smile;
		        					
		        					showDialog(DIALOG_RUNNER);
	        	    			}
	        	    		}
	        	    		//error
	        	    		catch ( ClientProtocolException e )
	        				{
	        					e.printStackTrace();
	        					showConnectionFail();
	        				}
	        				catch ( IOException e )
	        				{
	        					e.printStackTrace();
	        					showConnectionFail();
	        				}
	        	    		catch ( JSONException e )
	        				{
	        					e.printStackTrace();
	        					showConnectionFail();
	        				}
	        	    	}
		        	});		
				    
				    btnCancel.setOnClickListener(new View.OnClickListener()
		        	{
	        	    	public void onClick(View v)
	        	    	{
	        	    		//close dialog
	        	    		forgotPasswordDialog.dismiss();
	        	    	}
		        	});
		        }
			}
		);
		
		btnFAQ.setTextColor(Color.WHITE);
  		btnFAQ.getBackground().setColorFilter(new LightingColorFilter (st.colorLtBlue, Color.BLACK));
		btnFAQ.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					//move to FAQ activity
					Intent i = new Intent (getBaseContext(), FAQBeforeLoginActivity.class);
					startActivity(i);
				}
			}
		);
  		
  		btnLogin.getBackground().setColorFilter(new LightingColorFilter (Color.WHITE, Color.DKGRAY));
		btnLogin.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						//get user credentials
						EMAIL = etEmailLogin.getText().toString();
						PASSWORD = etPassword.getText().toString();
						
						// An unactivated account is checked first, so even a correct password is
						// refused until the activation link is used; the dialog offers to resend
						// it.
						if(rDB.isExistNotActiveUser(EMAIL))
						{
							//open Email verification alert
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle("Last Step");
							builder.setIcon(R.drawable.icon_smile);
							builder.setMessage("You can't login until you activate your account. An activation link has been sent to your Email. Click it, and you'll be ready to play!");
							builder.setCancelable(true);
							builder.setPositiveButton("Resend Email", new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int id) 
								{
									try
									{
										User tmpUser = rDB.getUserByID(EMAIL);
		        	    				// The activation key goes to the same address, using the
		        	    				// username taken from the remote record.
		        	    				rDB.sendActivationKey(EMAIL, tmpUser.getUserName());
									}
									//error
					        		catch ( ClientProtocolException e )
					    			{
					    				e.printStackTrace();
					    				showConnectionFail();
					    			}
					    			catch ( IOException e )
					    			{
					    				e.printStackTrace();
					    				showConnectionFail();
					    			}
					        		catch ( JSONException e )
					    			{
					    				e.printStackTrace();
					    				showConnectionFail();
					    			}
								}
							});
							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) 
								{
									return;
								}
							});
		
							AlertDialog alert = builder.create();							
							alert.show();
						}
						else if(rDB.checkLogin(EMAIL, PASSWORD))
						{
							//get user's details
							mySelf = new User();
							// The remote record replaces the empty User just created; its ID and
							// password are what addDetailsToLDB saves for the next automatic
							// login.
							mySelf = rDB.getUserByID(EMAIL);
							
							addDetailsToLDB();							
							Intent i = new Intent (getBaseContext(), ProfileActivity.class);
							Bundle b = new Bundle();
							b.putString("USERID", EMAIL);
							i.putExtras(b);
							finish();
							startActivity(i);
						}
						else
						{
							tvLoginFeedback.setVisibility(View.VISIBLE);
							tvLoginFeedback.setText("Email & Password not match");
						}
					}
					//failed to connect to DB and get data
					catch ( Exception e )
					{
						// Every exception, whether from the network, JSON or anything else, ends
						// in the same connection-failure dialog.
						showConnectionFail();
					}
					
				}
			
			}
		);  
  
  }
  
  //builds a new Alert Dialog from the current dialog fields for each id
  protected Dialog onCreateDialog(int id) {
	  
	  // The id is ignored; the dialog comes purely from the current DIALOG_* fields, then
	  // DIALOG_RUNNER moves on so the next showDialog call gets a fresh id and a fresh dialog.
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  builder.setTitle(DIALOG_HEADLINE);
	  builder.setMessage(DIALOG_CONTENT);
	  builder.setIcon(DIALOG_ICON);
	  builder.setCancelable(CANCELABLE);	  
	  AlertDialog alert = builder.create();
	  
	  DIALOG_RUNNER++;
	  
	  return alert;
  }
  
  //shows the connection error message
  private void showConnectionFail()
  {
	  DIALOG_HEADLINE = "Connection Fail";
	  DIALOG_CONTENT = " Make sure your network connection is active and try again";
	  CANCELABLE = true;
	  DIALOG_ICON = R.drawable.icon_attention;
	  showDialog(DIALOG_RUNNER);
  }
    
  //add user details to LDB
  private void addDetailsToLDB()
  {
	  //open localDB connection
	  userDB = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
	  // Creating the table when missing lets this run on a fresh install; deleting all rows first
	  // keeps at most one saved user.
	  userDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + 
			  " (ID" + " VARCHAR, " +
			  "PASSWORD" + " VARCHAR);");
	  
	  //clean LDB
	  userDB.delete(TABLE_NAME, null, null);	  
	  
	  //insert mySelf record
	  try 
      {
	      userDB.execSQL("INSERT INTO " +
	    		  		TABLE_NAME + 
	    		  		" Values (?,?);", new Object[] { mySelf.getID(), mySelf.getPassword() });
      }
      catch (SQLiteException se) 
      {
	        // A failed insert is only logged and leaves the table empty, so the next launch shows
	        // the login form.
	        Log.e(getClass().getSimpleName(), "Could not create records");
      }	  
	  userDB.close();
  }
  
//checks if user already logged in before
  public boolean isExistUserAlreadyInLDB() throws ClientProtocolException, IOException
  {
	  boolean result = false;
	  
	  //open localDB connection
	  userDB = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
	  userDB.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + 
			  " (ID" + " VARCHAR, " +
			  "PASSWORD" + " VARCHAR);");
	  
	  //get all records
	  Cursor cursor = userDB.rawQuery("SELECT * FROM " + TABLE_NAME, null);

      //check if LDB is empty
      if (cursor != null)
      {
	      // Only the first row is read. An empty table returns false without any remote call.
	      // Loading EMAIL and PASSWORD here is what lets onCreate pass the ID on to
	      // ProfileActivity.
	      if (cursor.moveToFirst()) 
	      {
	    	  EMAIL = cursor.getString(cursor.getColumnIndex("ID"));
	    	  PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
	        	
	    	  //validates login
	    	  result = rDB.checkLogin(EMAIL, PASSWORD);
	      }
	      cursor.close();
      }
      userDB.close();
      
      return result;
  }
  
//checks if email is valid
  private boolean isValidEmail() throws ClientProtocolException, IOException
  {
	  // A registered address, active or not, passes without the pattern check. Otherwise the
	  // result is false, and the feedback says whether the text is not an address at all or just
	  // unknown; a well-formed but unregistered address gets the second message.
	  boolean result = true;
	  tvEmailFeedback.setText("");
	  
	  //email address exist in the system under active or not active user
	  if(rDB.isExistActiveUser(EMAIL) || rDB.isExistNotActiveUser(EMAIL))
	  {
		  result = true;
	  }
	  else
	  {
		//not an email address
		if(!isEMailValid(EMAIL))
		{
			result = false;
			tvEmailFeedback.setText("Illegal email address");
		}
		//email address is not exist on system
		else
		{
			result = false;
			tvEmailFeedback.setText("Email address is not exist in the system");
		}
	  }
	  
	  return result;
  }
  
  //checks if e-mail is valid
	private boolean isEMailValid(String inputEMail)
	{
		// Uses Android's built-in address pattern, and the whole string must match, not just part
		// of it.
		return Patterns.EMAIL_ADDRESS.matcher(inputEMail).matches();
	}
  
  //checks for new version
  private boolean checkVersion() throws Exception
  {
	  boolean result = false;
	  
	  rDB = new RemoteDataBase();
	  // The latest version name comes from the remote database and is compared with this package's
	  // versionName.
	  String onlineVersion = rDB.getLatestVersion();
	  
	  PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	  String softwareVersion = pInfo.versionName;
	  
	  // Only a strictly newer online version blocks the app; an equal or older one returns true.
	  if(compareVersions(onlineVersion, softwareVersion) > 0)
	  {
		  //open version update AlertBox
		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
		  builder.setTitle("Version " + onlineVersion + " Update");
		  builder.setIcon(DIALOG_ICON);
		  builder.setMessage("New version is available on Google Play Market!");
		  builder.setCancelable(false);
		  builder.setPositiveButton("Let's go!", new DialogInterface.OnClickListener() 
		  {
				public void onClick(DialogInterface dialog, int id) 
				{
					try
					{
					    // The market scheme opens the store app; if no app handles it, the catch
					    // falls back to the store's web page. Either way this activity finishes.
					    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fantasy.football.pickem")));
					    finish();
					}
					catch(android.content.ActivityNotFoundException anfe)
					{
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=fantasy.football.pickem")));						
						finish();
					}
				}
		  });
		  
		  AlertDialog alert = builder.create();
		  alert.show();
	  }
	  else
	  {
		  result = true;
	  }
	  
	  return result;
  }
  
  //compares two version names part by part, so 1.10 is newer than 1.9 and 1.2.1 than 1.2
  private int compareVersions(String first, String second)
  {
	  // Missing parts count as zero, so 2.0 and 2 compare equal, and each part must parse as an
	  // integer or Integer.parseInt throws. The sign of the first nonzero difference decides: with
	  // 3.4 against 3.1 the second step gives 4 - 1 = 3, positive, so first is newer.
	  String[] firstParts = first.split("\\."), secondParts = second.split("\\.");
	  for(int i = 0; i < Math.max(firstParts.length, secondParts.length); i++)
	  {
		  int diff = (i < firstParts.length ? Integer.parseInt(firstParts[i]) : 0) - (i < secondParts.length ? Integer.parseInt(secondParts[i]) : 0);
		  if(diff != 0)
			  return diff;
	  }
	  // Every part matched, counting absent parts as zero.
	  return 0;
  }

}
