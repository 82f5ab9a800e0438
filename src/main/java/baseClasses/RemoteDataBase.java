/*
 * Wraps a remote HTTP back end in blocking Java calls. Each public method builds a form-encoded
 * POST whose TAG parameter names a server operation and sends it to a script under RDB_PATH, or
 * under MAIL_PATH for mail. It then turns the reply into User, Game, Decision, Madadim, News or
 * League objects, a boolean, a count or a raw string. One shared DefaultHttpClient and two fields
 * holding the latest response and entity are reused by every call, so each method reads or
 * consumes the whole body before returning. Several list methods fetch IDs first and then make one
 * more request per row.
 */
package baseClasses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every remote call in one class. Apart from the shared client and the two last-response
 * fields, an instance keeps no state between calls. Every method overwrites httpResponse and
 * httpEntity, so after any call they describe only that call's final exchange. Failures are never
 * caught here: ClientProtocolException and IOException come from the HTTP layer, and JSONException
 * comes from parsing a reply that lacks the expected shape or key.
 */
public class RemoteDataBase {
	
	// ------ paths of the NFL Bets RDB ------
	private String RDB_PATH = "http://picks-server.example/nfl/nfl_";
	/**
	 * Base for the mail script, used only by sendActivationKey and forgotPassword. Every other
	 * method appends an area-specific script name to RDB_PATH instead, for example RDB_PATH +
	 * "users_functions_POST.php" or RDB_PATH + "leagues-users_functions_POST.php".
	 */
	private String MAIL_PATH = "http://picks-server.example/nfl/mail/";
	// ------------------------------------------
	
	private DefaultHttpClient httpClient = new DefaultHttpClient();
	/**
	 * Latest response body. It is replaced by each call, including the nested getUserByID or
	 * getLeagueByID calls made inside list methods. It therefore only means something between a
	 * method's execute and its read of the body.
	 */
	private HttpEntity httpEntity = null;
	/**
	 * Latest response. Each method uses it only to reach the entity on the following line. The
	 * status line is never examined, so a server error page flows on to the JSON parser or to the
	 * substring tests.
	 */
	private HttpResponse httpResponse = null;
	
	/************************************* users *************************************/
	
	public ArrayList<User> getAllUsers() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Works in two phases. One getAllUsers request returns an array whose rows carry at least
		// an ID, then getUserByID fetches each user in full. Example: 12 users cost 13 requests.
		// One failing lookup aborts the whole method with its exception, and nothing already
		// collected is returned.
		params.add(new BasicNameValuePair("TAG", "getAllUsers"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        // UrlEncodedFormEntity encodes the pairs as an application/x-www-form-urlencoded body. The
        // server script picks its operation from the TAG value, and the remaining pairs are that
        // operation's arguments.
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        // The entity streams the body over the open connection. It must be read to the end, by
        // EntityUtils.toString or EntityUtils.consume, before the shared client sends another
        // request.
        httpEntity = httpResponse.getEntity();
		
        ArrayList<User> ans = new ArrayList<User>();
        
        // read the whole response before sending the next post requests
        String jsonResponse = EntityUtils.toString(httpEntity);
        // The body must parse as a JSON array, otherwise this constructor throws JSONException; an
        // empty body or a single object also throws. An empty array [] gives an empty list and no
        // further requests.
        JSONArray array = new JSONArray(jsonResponse);
        	        
        for(int i=0; i<array.length(); i++) {
        	
        	// Only ID is taken from each row; every other field comes from getUserByID. That
        	// nested call overwrites httpResponse and httpEntity, which does no harm here because
        	// jsonResponse already holds the whole body in memory.
        	String id = array.getJSONObject(i).getString("ID");
        	
        	User tmpUser = this.getUserByID(id);
        	
        	ans.add(tmpUser);
        }
        
        return ans;
	}
	
	// get only the system mails
	public ArrayList<String> getAllEMails() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the same getAllUsers TAG as getAllUsers, but keeps only each row's ID string and
		// makes one request in total rather than one per user. checkLogin also sends its email
		// argument under the ID key.
		params.add(new BasicNameValuePair("TAG", "getAllUsers"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
		
        ArrayList<String> ans = new ArrayList<String>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        	        
        for(int i=0; i<array.length(); i++) {
        	
        	// getString throws JSONException if any row lacks ID. The IDs gathered before that row
        	// are lost with the exception.
        	ans.add(array.getJSONObject(i).getString("ID"));
        }
        
        return ans;
	}
	
	/**
	 * Counts users by downloading the whole getAllUsers array and returning its length, so the
	 * transfer grows with the user list. An empty array returns 0, and a non-array reply throws
	 * JSONException.
	 */
	public int getNumOfUsers() throws ParseException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getAllUsers"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
		
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        	        
        return array.length();
	}
	
	/**
	 * Expects one JSON object holding USERNAME, PASSWORD, ISACTIVE and CODE; any missing key
	 * throws JSONException. getAllUsers and getNamesByLeagueID call this once per row, so its cost
	 * multiplies in those lists.
	 */
	public User getUserByID(String id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getUserByID"));
		params.add(new BasicNameValuePair("ID", id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        User ans = new User();
        
        JSONObject reader = new JSONObject(jsonResponse);
        
        // The ID is copied from the argument, not read from the reply. The returned User therefore
        // always carries exactly the key the caller asked for, even if the reply holds no ID
        // field.
        ans.setID(id);
        ans.setUserName(reader.getString("USERNAME"));
        ans.setPassword(reader.getString("PASSWORD"));
        // ISACTIVE and CODE stay as the strings the server sends. Any interpretation of them is
        // left to the User class or its callers.
        ans.setIsActive(reader.getString("ISACTIVE"));
        ans.setCode(reader.getString("CODE"));
        
        return ans;
	}
	
	/**
	 * Every write method follows this pattern: send the fields and discard the reply. Nothing here
	 * reports whether the server stored the row, so a duplicate ID or a rejected insert looks like
	 * success unless an HTTP-level exception occurs.
	 */
	public void addUser(String id, String username, String password, String isactive, String code) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "addUser"));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("USERNAME", username));
		params.add(new BasicNameValuePair("PASSWORD", password));
		params.add(new BasicNameValuePair("ISACTIVE", isactive));
		params.add(new BasicNameValuePair("CODE", code));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        // Reads the body to the end so the connection held by the shared client is released before
        // the next execute. Leaving it unread would keep the connection allocated to this finished
        // exchange.
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Deletes by ID alone. Because the reply is consumed and ignored, removing an ID that does not
	 * exist looks the same to the caller as a real deletion.
	 */
	public void removeUserByID(String id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "removeUserByID"));
		params.add(new BasicNameValuePair("ID", id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Sends the email argument under the ID key, together with the password. The outcome is
	 * decided by a substring test on the raw reply rather than by parsing it.
	 */
	public boolean checkLogin(String email, String password) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "checkLogin"));
		params.add(new BasicNameValuePair("ID", email));
		params.add(new BasicNameValuePair("PASSWORD", password));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system response
        String response = EntityUtils.toString(httpEntity);
        
		// Uses contains rather than equals, so a reply such as "true" with a trailing newline, or
		// {"ok":"true"}, counts as success. "false" or an empty body does not, since neither
		// contains the four letters t-r-u-e.
		return response.contains("true");
	}
	
	/**
	 * Sends all five user fields under the updateUserByID TAG, exactly mirroring addUser's
	 * parameters. The reply is consumed and ignored, so an update to an unknown ID raises no error
	 * here.
	 */
	public void updateUserByID(String id, String username, String password, String isactive, String code) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "updateUserByID"));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("USERNAME", username));
		params.add(new BasicNameValuePair("PASSWORD", password));
		params.add(new BasicNameValuePair("ISACTIVE", isactive));
		params.add(new BasicNameValuePair("CODE", code));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Uses the same substring test as checkLogin. Reading the body with toString also releases the
	 * connection, so no separate consume is needed.
	 */
	public boolean isExistUsername(String username) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistUsername"));
		params.add(new BasicNameValuePair("USERNAME", username));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
		return EntityUtils.toString(httpEntity).contains("true");
	}
	
	/**
	 * Checks an ID against the isExistActiveUser operation. isExistNotActiveUser is a separate
	 * request, so a caller that needs both answers makes two round trips, and they can disagree if
	 * the row changes in between.
	 */
	public boolean isExistActiveUser(String user_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistActiveUser"));
		params.add(new BasicNameValuePair("ID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system response
        String response = EntityUtils.toString(httpEntity);
        
		return response.contains("true");
	}
	
	/**
	 * Mirrors isExistActiveUser with its own TAG and the same contains("true") rule. An empty or
	 * error reply yields false rather than an exception.
	 */
	public boolean isExistNotActiveUser(String user_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistNotActiveUser"));
		params.add(new BasicNameValuePair("ID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system response
        String response = EntityUtils.toString(httpEntity);
        
		return response.contains("true");
	}
	
	
	
	/************************************* games *************************************/
	
	public ArrayList<Game> getAllGames() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Maps each row of a JSON array onto a Game, field for field. All ten values, scores
		// included, are kept as strings, and a row missing any of the ten keys throws
		// JSONException. getGamesByDate, getGamesByTeam and getGamesByNick repeat this mapping, so
		// a change to the Game fields must be made in each of them.
		params.add(new BasicNameValuePair("TAG", "getAllGames"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Game> ans = new ArrayList<Game>();
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Game tmpGame = new Game();
        	
        	tmpGame.setGameID(reader.getString("GAMEID"));
        	tmpGame.setDate(reader.getString("DATE"));
        	tmpGame.setTime(reader.getString("TIME"));
        	tmpGame.setHomeTeam(reader.getString("HOMETEAM"));
        	tmpGame.setHomeNick(reader.getString("HOMENICK"));
        	tmpGame.setHomeTeamScore(reader.getString("HOMETEAMSCORE"));
        	tmpGame.setAwayTeam(reader.getString("AWAYTEAM"));
        	tmpGame.setAwayNick(reader.getString("AWAYNICK"));
        	tmpGame.setAwayTeamScore(reader.getString("AWAYTEAMSCORE"));
        	tmpGame.setStatus(reader.getString("STATUS"));
        	
        	ans.add(tmpGame);
        }
        
        return ans;
	}
	
	/**
	 * Applies the same ten-field mapping as getAllGames to games filtered on the server by DATE.
	 * The date string is sent as given, and no date parsing or formatting happens on this side.
	 */
	public ArrayList<Game> getGamesByDate(String date) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getGamesByDate"));
		params.add(new BasicNameValuePair("DATE", date));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system json response
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Game> ans = new ArrayList<Game>();
        
        // organize all the games by the date into object Game
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Game tmpGame = new Game();
        	
        	tmpGame.setGameID(reader.getString("GAMEID"));
        	tmpGame.setDate(reader.getString("DATE"));
        	tmpGame.setTime(reader.getString("TIME"));
        	tmpGame.setHomeTeam(reader.getString("HOMETEAM"));
        	tmpGame.setHomeNick(reader.getString("HOMENICK"));
        	tmpGame.setHomeTeamScore(reader.getString("HOMETEAMSCORE"));
        	tmpGame.setAwayTeam(reader.getString("AWAYTEAM"));
        	tmpGame.setAwayNick(reader.getString("AWAYNICK"));
        	tmpGame.setAwayTeamScore(reader.getString("AWAYTEAMSCORE"));
        	tmpGame.setStatus(reader.getString("STATUS"));
        	
        	ans.add(tmpGame);
        }
        
        return ans;
	}
	
	/**
	 * Sends DATE plus an integer DIRECTION under the getGamesByDateApproxWithStatistics TAG. Each
	 * row carries two more fields than the other game lists: HOMETEAMPICKS and AWAYTEAMPICKS.
	 */
	public ArrayList<Game> getGamesByDateApprox(String date, int direction) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getGamesByDateApproxWithStatistics"));
		params.add(new BasicNameValuePair("DATE", date));
		// Concatenating with the empty string turns the int into its decimal text. For example, 1
		// becomes "1" and -1 becomes "-1".
		params.add(new BasicNameValuePair("DIRECTION", direction + ""));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system json response
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Game> ans = new ArrayList<Game>();
        
        // organize all the games by the date into object Game
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Game tmpGame = new Game();
        		
        	tmpGame.setGameID(reader.getString("GAMEID"));
        	tmpGame.setDate(reader.getString("DATE"));
        	tmpGame.setTime(reader.getString("TIME"));
        	tmpGame.setHomeTeam(reader.getString("HOMETEAM"));
        	tmpGame.setHomeNick(reader.getString("HOMENICK"));
        	tmpGame.setHomeTeamScore(reader.getString("HOMETEAMSCORE"));
        	tmpGame.setAwayTeam(reader.getString("AWAYTEAM"));
        	tmpGame.setAwayNick(reader.getString("AWAYNICK"));
        	tmpGame.setAwayTeamScore(reader.getString("AWAYTEAMSCORE"));
        	tmpGame.setStatus(reader.getString("STATUS"));
        	// These two keys are required only here. A row without them throws JSONException,
        	// while getAllGames and the other lists never read them.
        	tmpGame.setHomeTeamPicks(reader.getString("HOMETEAMPICKS"));
        	tmpGame.setAwayTeamPicks(reader.getString("AWAYTEAMPICKS"));
        	
        	ans.add(tmpGame);
        }
        
        return ans;
	}
	
	/**
	 * Sends TEAM for a server-side filter and applies the shared ten-field Game mapping. An empty
	 * match arrives as [] and gives an empty list.
	 */
	public ArrayList<Game> getGamesByTeam(String team) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getGamesByTeam"));
		params.add(new BasicNameValuePair("TEAM", team));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Game> ans = new ArrayList<Game>();
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Game tmpGame = new Game();
        	
        	tmpGame.setGameID(reader.getString("GAMEID"));
        	tmpGame.setDate(reader.getString("DATE"));
        	tmpGame.setTime(reader.getString("TIME"));
        	tmpGame.setHomeTeam(reader.getString("HOMETEAM"));
        	tmpGame.setHomeNick(reader.getString("HOMENICK"));
        	tmpGame.setHomeTeamScore(reader.getString("HOMETEAMSCORE"));
        	tmpGame.setAwayTeam(reader.getString("AWAYTEAM"));
        	tmpGame.setAwayNick(reader.getString("AWAYNICK"));
        	tmpGame.setAwayTeamScore(reader.getString("AWAYTEAMSCORE"));
        	tmpGame.setStatus(reader.getString("STATUS"));
        	
        	ans.add(tmpGame);
        }
      
        return ans;
	}
	
	/**
	 * Same as getGamesByTeam but filters on NICK. The HOMENICK and AWAYNICK fields of each
	 * returned Game come from the same rows.
	 */
	public ArrayList<Game> getGamesByNick(String nick) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getGamesByNick"));
		params.add(new BasicNameValuePair("NICK", nick));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Game> ans = new ArrayList<Game>();
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Game tmpGame = new Game();
        	
        	tmpGame.setGameID(reader.getString("GAMEID"));
        	tmpGame.setDate(reader.getString("DATE"));
        	tmpGame.setTime(reader.getString("TIME"));
        	tmpGame.setHomeTeam(reader.getString("HOMETEAM"));
        	tmpGame.setHomeNick(reader.getString("HOMENICK"));
        	tmpGame.setHomeTeamScore(reader.getString("HOMETEAMSCORE"));
        	tmpGame.setAwayTeam(reader.getString("AWAYTEAM"));
        	tmpGame.setAwayNick(reader.getString("AWAYNICK"));
        	tmpGame.setAwayTeamScore(reader.getString("AWAYTEAMSCORE"));
        	tmpGame.setStatus(reader.getString("STATUS"));
        	
        	ans.add(tmpGame);
        }
      
        return ans;
	}
	
	// return the status field of the gameID
	public String getGameStatusByGameID(String game_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Returns the reply body as it is, with no JSON parsing and no trimming. Whatever the
		// server writes, surrounding whitespace included, becomes the result; lockGame is the call
		// in this class that sets the status it reads.
		params.add(new BasicNameValuePair("TAG", "getGameStatusByGameID"));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system response
        String response = EntityUtils.toString(httpEntity);
        
		return response;
	}
	
	/**
	 * Asks whether any game exists for DATE and applies the contains("true") rule. Reading with
	 * toString also frees the connection.
	 */
	public boolean isExistGamesByDate(String date) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistGamesByDate"));
		params.add(new BasicNameValuePair("DATE", date));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system response
        return EntityUtils.toString(httpEntity).contains("true");
	}
	
	
	
	/************************************* decisions *************************************/
	
	public void addDecision(String user_id, String game_id, String decision) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Adds a decision keyed by USERID and GAMEID. DECRESULT is always sent as the fixed text
		// "-1", so the client never supplies a result value; the readers below return whatever the
		// server stores under that key.
		params.add(new BasicNameValuePair("TAG", "addDecision"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		params.add(new BasicNameValuePair("DECISION", decision));
		params.add(new BasicNameValuePair("DECRESULT", "-1"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Sends the same parameters as addDecision and updateDecision, differing only in TAG. Any
	 * choice between inserting and changing a row is therefore made on the server.
	 */
	public void addupdateDecision(String user_id, String game_id, String decision) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "addupdateDecision"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		params.add(new BasicNameValuePair("DECISION", decision));
		params.add(new BasicNameValuePair("DECRESULT", "-1"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Identifies a decision by the pair of user ID and game ID. The reply is consumed and ignored,
	 * so a pair with no row causes no error here.
	 */
	public void removeDecisionByUserIDAndGameID(String user_id, String game_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "removeDecisionByUserIDAndGameID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Updates the DECISION value for the user and game pair. Like the add methods, it sends
	 * DECRESULT "-1".
	 */
	public void updateDecision(String user_id, String game_id, String decision) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "updateDecision"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		params.add(new BasicNameValuePair("DECISION", decision));
		// Because this is sent on every update, the request always carries -1 for DECRESULT,
		// whatever value the stored row held before.
		params.add(new BasicNameValuePair("DECRESULT", "-1"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Tests for a decision on the user and game pair using the shared substring rule. Callers can
	 * use it to choose between addDecision and updateDecision.
	 */
	public boolean isExistDecisionByUserIDAndGameID(String user_id, String game_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistDecisionByUserIDAndGameID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
		return EntityUtils.toString(httpEntity).contains("true");
	}
	
	/**
	 * Despite the plural name, the reply is parsed as a single JSON object and one Decision is
	 * returned. A reply holding a JSON array would make the JSONObject constructor throw
	 * JSONException.
	 */
	public Decision getDecisionsByUserID(String user_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getDecisionsByUserID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system JSON response
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        Decision ans = new Decision();
        
        JSONObject reader = new JSONObject(jsonResponse);
        
        ans.setUserID(reader.getString("USERID"));
        ans.setGameID(reader.getString("GAMEID"));
        ans.setDecision(reader.getString("DECISION"));
        ans.setDecisionResult(reader.getString("DECRESULT"));
        
		return ans;
	}
	
	/**
	 * Reads every decision in one request and maps each row's four string fields. A row missing
	 * any of USERID, GAMEID, DECISION or DECRESULT aborts the whole list with JSONException.
	 */
	public ArrayList<Decision> getAllDecisions() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getAllDecisions"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system JSON response
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Decision> ans = new ArrayList<Decision>();
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Decision tmpDecision = new Decision();
        	
        	tmpDecision.setUserID(reader.getString("USERID"));
        	tmpDecision.setGameID(reader.getString("GAMEID"));
        	tmpDecision.setDecision(reader.getString("DECISION"));
        	tmpDecision.setDecisionResult(reader.getString("DECRESULT"));
        	
        	ans.add(tmpDecision);
        }
        
		return ans;
	}
	
	/**
	 * Fetches one decision by the user and game pair and parses the reply as a single object.
	 * Unlike getDecisionsByUserIDAndDate, both IDs are read back from the reply rather than copied
	 * from the arguments.
	 */
	public Decision getDecisionByUserIDAndGameID(String user_id, String game_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getDecisionByUserIDAndGameID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        Decision ans = new Decision();
        
        JSONObject reader = new JSONObject(jsonResponse);
        
        ans.setUserID(reader.getString("USERID"));
        ans.setGameID(reader.getString("GAMEID"));
        ans.setDecision(reader.getString("DECISION"));
        ans.setDecisionResult(reader.getString("DECRESULT"));
        
        return ans;
	}
	
	
	
	/************************************* logs *************************************/
	
	public void log(String user_id, String page) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends only USERID and PAGE to the logs script, with no TAG parameter, unlike every other
		// call in the class. The reply is consumed and ignored.
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("PAGE", page));
		HttpPost httpPost = new HttpPost(RDB_PATH + "logs_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	
	
	/************************************* madadim *************************************/
	
	public Madadim getMadadimByUserID(String user_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Parses one JSON object into a Madadim object. All eight values, including PCT and the
		// two ranks, are stored as strings. GAMES fills numOfGames, and CSTREAK and LSTREAK fill
		// the current and longest streaks.
		params.add(new BasicNameValuePair("TAG", "getMadadimByUserID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "madadim_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system json response
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        // convert the json response to json object
        JSONObject reader = new JSONObject(jsonResponse);
        
        Madadim ans = new Madadim();
        
        // get all the madadim info from the json object
        ans.setWins(reader.getString("WINS"));
        ans.setNumOfGames(reader.getString("GAMES"));
        ans.setCurrentStreak(reader.getString("CSTREAK"));
        ans.setLongestStreak(reader.getString("LSTREAK"));
        ans.setPct(reader.getString("PCT"));
        ans.setPts(reader.getString("PTS"));
        ans.setPctRank(reader.getString("PCTRANK"));
        ans.setPtsRank(reader.getString("PTSRANK"));
        
        return ans;
	}
	
	/**
	 * Creates the user's Madadim row on the server, sending only USERID and STARTDATE. STARTDATE
	 * is passed through as given, and the reply is discarded.
	 */
	public void addEmptyMadadim(String user_id, String start_date) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "addEmptyMadadim"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("STARTDATE", start_date));
		HttpPost httpPost = new HttpPost(RDB_PATH + "madadim_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	
	
	/************************************* news *************************************/
	
	public ArrayList<News> getNews(int start, int end) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Requests end minus start entries under NUMBER, then copies rows whose indices run from
		// start up to min(array length, end). Example: start 0 and end 10 send NUMBER 10; if 7
		// rows come back, size is 7 and rows 0 to 6 become News. If start is not below size, the
		// loop body never runs and the list is empty.
		params.add(new BasicNameValuePair("TAG", "getNews"));
		params.add(new BasicNameValuePair("NUMBER", (end-start) + ""));
		HttpPost httpPost = new HttpPost(RDB_PATH + "news_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<News> ans = new ArrayList<News>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        // Capping the loop at the array length keeps getJSONObject in bounds when fewer rows
        // arrive than end asks for.
        int size = Math.min(array.length(), end);
        
        for(int i=start; i<size; i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	// Reads only these three keys. LINK and LINKTEXT are not set by this method;
        	// getSingleNews reads them.
        	String full_date = reader.getString("FULLDATE");
        	String head_line = reader.getString("HEADLINE");
        	String content = reader.getString("CONTENT");
        	News tmpNews = new News();
        	
        	tmpNews.setFullDate(full_date);
        	tmpNews.setHeadline(head_line);
        	tmpNews.setContent(content);
        	
        	ans.add(tmpNews);
        }
        
		return ans;
	}
	
	/**
	 * Sends index as NUMBER, then reads the row at that same index, so the reply must hold at
	 * least index + 1 rows. Example: index 3 sends NUMBER 3 and reads row 3, which exists only if
	 * four or more rows come back; otherwise getJSONObject throws JSONException.
	 */
	public News getSingleNews(int index) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getNews"));
		params.add(new BasicNameValuePair("NUMBER", index + ""));
		HttpPost httpPost = new HttpPost(RDB_PATH + "news_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        News ans = new News();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
    	JSONObject reader = array.getJSONObject(index);
    	
    	String full_date = reader.getString("FULLDATE");
    	String head_line = reader.getString("HEADLINE");
    	String content = reader.getString("CONTENT");
    	String link = reader.getString("LINK");
    	String link_text = reader.getString("LINKTEXT");
    	
    	ans.setFullDate(full_date);
    	ans.setHeadline(head_line);
    	ans.setContent(content);
    	ans.setLink(link);
    	ans.setLinkText(link_text);
        
		return ans;
	}
	
	/**
	 * Sends NUMBER "0" and returns the length of the array that comes back. The count is whatever
	 * the server chooses to return for that value, and a non-array reply throws JSONException.
	 */
	public int getNewsSize() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getNews"));
		params.add(new BasicNameValuePair("NUMBER", "0"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "news_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
		return array.length();
	}
	
	
	
	/************************************* leagues *************************************/
	
	public ArrayList<League> getAllLeagues() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Fetches the list of league IDs, then calls getLeagueByID for each, so n leagues cost n +
		// 1 requests. The body is read in full first because each nested call reuses the client
		// and overwrites httpEntity.
		params.add(new BasicNameValuePair("TAG", "getAllLeagues"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        // read the whole response before sending the next post requests
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        	        
        for(int i=0; i<array.length(); i++) {
        	
        	String league_id = array.getJSONObject(i).getString("LEAGUEID");
        	
        	League tmpLeague = this.getLeagueByID(league_id);
        	
        	ans.add(tmpLeague);
        }
        
        return ans;
	}
	
	/**
	 * Maps each row straight onto a League in a single request, with no per-row lookup. Which
	 * leagues are returned, and in what order, is decided on the server.
	 */
	public ArrayList<League> getRandomPublicLeagues() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getRandomPublicLeagues"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	League tmpLeague = new League();
        	
        	tmpLeague.setId(reader.getString("LEAGUEID"));
        	tmpLeague.setName(reader.getString("LEAGUENAME"));
        	tmpLeague.setAdminID(reader.getString("ADMINID"));
        	tmpLeague.setPassword(reader.getString("PASSWORD"));
        	tmpLeague.setType(reader.getString("TYPE"));
        	
        	ans.add(tmpLeague);
        }
        
		return ans;
	}
	
	/**
	 * Follows the same ID-then-getLeagueByID pattern as getAllLeagues, with one extra request per
	 * public league.
	 */
	public ArrayList<League> getAllPublicLeagues() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getAllPublicLeagues"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        // read the whole response before sending the next post requests
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        	        
        for(int i=0; i<array.length(); i++) {
        	
        	String league_id = array.getJSONObject(i).getString("LEAGUEID");
        	
        	League tmpLeague = this.getLeagueByID(league_id);
        	
        	ans.add(tmpLeague);
        }
        
        return ans;
	}
	
	/**
	 * Sends KEYWORD as given, so any pattern matching happens on the server. Each matching ID is
	 * then expanded through getLeagueByID, one request per match.
	 */
	public ArrayList<League> getLeaguesLikeKeyword(String keyword) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getLeaguesLikeKeyword"));
		params.add(new BasicNameValuePair("KEYWORD", keyword));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        // read the whole response before sending the next post requests
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        	        
        for(int i=0; i<array.length(); i++) {
        	
        	String league_id = array.getJSONObject(i).getString("LEAGUEID");
        	
        	League tmpLeague = this.getLeagueByID(league_id);
        	
        	ans.add(tmpLeague);
        }
        
        return ans;
	}
	
	/**
	 * Parses a single JSON object. The league ID is copied from the argument, while the name,
	 * admin, password and type come from the reply; a missing key throws JSONException.
	 */
	public League getLeagueByID(String league_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getLeagueByID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        League ans = new League();
        
        JSONObject reader = new JSONObject(jsonResponse);
        
        ans.setId(league_id);
        ans.setName(reader.getString("LEAGUENAME"));
        ans.setAdminID(reader.getString("ADMINID"));
        ans.setPassword(reader.getString("PASSWORD"));
        ans.setType(reader.getString("TYPE"));
        
        return ans;
	}
	
	/**
	 * Looks a league up by name. The name is copied from the argument and the ID is read from the
	 * reply, the opposite of getLeagueByID.
	 */
	public League getLeagueByLeaguename(String league_name) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getLeagueByLeaguename"));
		params.add(new BasicNameValuePair("LEAGUENAME", league_name));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        League ans = new League();
        
        JSONObject reader = new JSONObject(jsonResponse);
        
        ans.setId(reader.getString("LEAGUEID"));
        ans.setName(league_name);
        ans.setAdminID(reader.getString("ADMINID"));
        ans.setPassword(reader.getString("PASSWORD"));
        ans.setType(reader.getString("TYPE"));
        
        return ans;
	}
	
	/**
	 * Returns every league whose ADMINID matches, in one request. The admin ID is copied from the
	 * argument, so the rows need no ADMINID key.
	 */
	public ArrayList<League> getLeaguesByAdminID(String admin_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getLeaguesByAdminID"));
		params.add(new BasicNameValuePair("ADMINID", admin_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	League tmpLeague = new League();
        	
        	tmpLeague.setId(reader.getString("LEAGUEID"));
        	tmpLeague.setName(reader.getString("LEAGUENAME"));
        	tmpLeague.setAdminID(admin_id);
        	tmpLeague.setPassword(reader.getString("PASSWORD"));
        	tmpLeague.setType(reader.getString("TYPE"));
        	
        	ans.add(tmpLeague);
        }
        
		return ans;
	}
	
	/**
	 * Sends no league ID, unlike addLeagueWithID, so any ID for the new row is assigned on the
	 * server. The reply is discarded, so the new ID is not returned; getLeagueByLeaguename can
	 * fetch it afterwards.
	 */
	public void addLeague(String league_name, String type, String password, String admin_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "addLeague"));
		params.add(new BasicNameValuePair("LEAGUENAME", league_name));
		params.add(new BasicNameValuePair("TYPE", type));
		params.add(new BasicNameValuePair("PASSWORD", password));
		params.add(new BasicNameValuePair("ADMINID", admin_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Same as addLeague but sends a caller-chosen LEAGUEID as well. A clash with an existing ID is
	 * not reported, because the reply is ignored.
	 */
	public void addLeagueWithID(String league_id, String league_name, String type, String password, String admin_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "addLeagueWithID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		params.add(new BasicNameValuePair("LEAGUENAME", league_name));
		params.add(new BasicNameValuePair("TYPE", type));
		params.add(new BasicNameValuePair("PASSWORD", password));
		params.add(new BasicNameValuePair("ADMINID", admin_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Deletes by league ID and discards the reply. Any membership rows handled by the
	 * leagues-users script are not touched by this call.
	 */
	public void removeLeagueByID(String league_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "removeLeagueByID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Sends all five league fields under updateLeagueByID and ignores the reply, mirroring
	 * addLeagueWithID's parameters.
	 */
	public void updateLeagueByID(String league_id, String league_name, String type, String password, String admin_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "updateLeagueByID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		params.add(new BasicNameValuePair("LEAGUENAME", league_name));
		params.add(new BasicNameValuePair("TYPE", type));
		params.add(new BasicNameValuePair("PASSWORD", password));
		params.add(new BasicNameValuePair("ADMINID", admin_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Tests whether a league name is taken, using the shared contains("true") rule on the raw
	 * reply.
	 */
	public boolean isExistLeaguename(String league_name) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "isExistLeaguename"));
		params.add(new BasicNameValuePair("LEAGUENAME", league_name));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
		return EntityUtils.toString(httpEntity).contains("true");
	}
	
	
	
	/************************************* leagues-users *************************************/
	
	public ArrayList<User> getUsersByLeagueID(String league_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The Java name and the TAG differ: this sends getUsersAllByLeagueID, while
		// getNamesByLeagueID sends getUsersByLeagueID. Each row carries both user columns and
		// Madadim columns, so one request builds every member with statistics attached. A row
		// missing any of the thirteen keys throws JSONException.
		params.add(new BasicNameValuePair("TAG", "getUsersAllByLeagueID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<User> ans = new ArrayList<User>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	User tmpUser = new User();
        	
        	tmpUser.setID(reader.getString("USERID"));
        	tmpUser.setUserName(reader.getString("USERNAME"));
        	tmpUser.setPassword(reader.getString("PASSWORD"));
        	tmpUser.setIsActive(reader.getString("ISACTIVE"));
        	tmpUser.setCode(reader.getString("CODE"));
        	
        	Madadim tmpMadadim = new Madadim();
        	
            tmpMadadim.setWins(reader.getString("WINS"));
	        tmpMadadim.setNumOfGames(reader.getString("GAMES"));
	        tmpMadadim.setCurrentStreak(reader.getString("CSTREAK"));
	        tmpMadadim.setLongestStreak(reader.getString("LSTREAK"));
	        tmpMadadim.setPct(reader.getString("PCT"));
	        tmpMadadim.setPts(reader.getString("PTS"));
	        tmpMadadim.setPctRank(reader.getString("PCTRANK"));
	        tmpMadadim.setPtsRank(reader.getString("PTSRANK"));
	        
	        // Assigned straight to the field rather than through a setter. Each User gets its own
	        // new Madadim, so no two users share one.
	        tmpUser.madadim = tmpMadadim;
        	
        	ans.add(tmpUser);
        }
        
		return ans;
	}
	
	/**
	 * Same thirteen-key mapping as getUsersByLeagueID, but with the getUsersAllLWByLeagueID TAG.
	 * Only the server-side selection differs.
	 */
	public ArrayList<User> getUsersLWByLeagueID(String league_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getUsersAllLWByLeagueID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<User> ans = new ArrayList<User>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	User tmpUser = new User();
        	
        	tmpUser.setID(reader.getString("USERID"));
        	tmpUser.setUserName(reader.getString("USERNAME"));
        	tmpUser.setPassword(reader.getString("PASSWORD"));
        	tmpUser.setIsActive(reader.getString("ISACTIVE"));
        	tmpUser.setCode(reader.getString("CODE"));
        	
        	Madadim tmpMadadim = new Madadim();
        	
            tmpMadadim.setWins(reader.getString("WINS"));
	        tmpMadadim.setNumOfGames(reader.getString("GAMES"));
	        tmpMadadim.setCurrentStreak(reader.getString("CSTREAK"));
	        tmpMadadim.setLongestStreak(reader.getString("LSTREAK"));
	        tmpMadadim.setPct(reader.getString("PCT"));
	        tmpMadadim.setPts(reader.getString("PTS"));
	        tmpMadadim.setPctRank(reader.getString("PCTRANK"));
	        tmpMadadim.setPtsRank(reader.getString("PTSRANK"));
	        
	        tmpUser.madadim = tmpMadadim;
        	
        	ans.add(tmpUser);
        }
        
		return ans;
	}
	
	/**
	 * Returns only usernames, at a cost of one membership request plus one getUserByID per member.
	 * Example: a league of 8 members costs 9 requests.
	 */
	public ArrayList<String> getNamesByLeagueID(String league_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getUsersByLeagueID"));
		params.add(new BasicNameValuePair("LEAGUEID", league_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<String> ans = new ArrayList<String>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	// Only USERID is read from each membership row; the name comes from the nested lookup.
        	// That lookup replaces httpEntity but not jsonResponse, which already holds the whole
        	// membership list.
        	User tmpUser = this.getUserByID(array.getJSONObject(i).getString("USERID"));
        	
        	ans.add(tmpUser.getUserName());
        }
        
        return ans;
	}
	
	/**
	 * Sends the getLeaguesDetailsByUserID TAG, whose rows already hold every league field. The
	 * leagues are therefore built directly, with no per-league getLeagueByID call.
	 */
	public ArrayList<League> getLeaguesByUserID(String user_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "getLeaguesDetailsByUserID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        ArrayList<League> ans = new ArrayList<League>();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	League tmpLeague = new League();
        	
        	tmpLeague.setId(reader.getString("LEAGUEID"));
        	tmpLeague.setName(reader.getString("LEAGUENAME"));
        	tmpLeague.setAdminID(reader.getString("ADMINID"));
        	tmpLeague.setPassword(reader.getString("PASSWORD"));
        	tmpLeague.setType(reader.getString("TYPE"));
        	
        	ans.add(tmpLeague);
        }
        
		return ans;
	}
	
	/**
	 * Takes the league ID first and the user ID second, the reverse of most methods here. Swapping
	 * the arguments would send each value under the wrong key without any error.
	 */
	public void addUserToLeague(String league_id, String user_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG","addUserToLeague"));
		params.add(new BasicNameValuePair("LEAGUEID",league_id));
		params.add(new BasicNameValuePair("USERID",user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Removes a membership by the pair of league ID and user ID. The reply is consumed and
	 * ignored.
	 */
	public void removeUserFromLeague(String league_id, String user_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG","removeUserFromLeague"));
		params.add(new BasicNameValuePair("LEAGUEID",league_id));
		params.add(new BasicNameValuePair("USERID",user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
		return;
	}
	
	/**
	 * Tests membership using the same contains("true") rule as the other existence checks, with
	 * the league ID first.
	 */
	public boolean isUserInLeague(String league_id, String user_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG","isUserInLeague"));
		params.add(new BasicNameValuePair("LEAGUEID",league_id));
		params.add(new BasicNameValuePair("USERID",user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "leagues-users_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
		return EntityUtils.toString(httpEntity).contains("true");
	}
	
	
	
	/************************************* version *************************************/
	public String getLatestVersion() throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Reads one JSON object and returns its VNAME string. No comparison with any local value
		// happens here.
		params.add(new BasicNameValuePair("TAG", "getLatestVersion"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "versions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONObject ans = new JSONObject(jsonResponse);
        
		return ans.getString("VNAME");
	}
	
	
	
	/*************************************** mail ***************************************/
	
	public void sendActivationKey(String id, String username) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Posts to the mail script under MAIL_PATH rather than RDB_PATH. The reply is consumed and
		// ignored, so the caller cannot tell from this call whether a mail was sent.
		params.add(new BasicNameValuePair("TAG", "sendActivationKey"));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("USERNAME", username));
		HttpPost httpPost = new HttpPost(MAIL_PATH + "mailsend.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
        return;
	}
	
	/**
	 * Uses the same mail script and parameters as sendActivationKey, differing only in the TAG
	 * value.
	 */
	public void forgotPassword(String id, String username) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TAG", "forgotPassword"));
		params.add(new BasicNameValuePair("ID", id));
		params.add(new BasicNameValuePair("USERNAME", username));
		HttpPost httpPost = new HttpPost(MAIL_PATH + "mailsend.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
        return;
	}
	
	
	
	/*************************************** stats-decisions ***************************************/
	
	public ArrayList<Decision> getDecisionsByUserIDAndDate(String user_id, String date) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Reads the decisions for one user on one DATE. USERID is copied from the argument, so
		// each row needs only GAMEID, DECISION and DECRESULT; an empty array gives an empty list.
		params.add(new BasicNameValuePair("TAG", "getDecisionsByUserIDAndDate"));
		params.add(new BasicNameValuePair("USERID", user_id));
		params.add(new BasicNameValuePair("DATE", date));
		HttpPost httpPost = new HttpPost(RDB_PATH + "decisions_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system JSON response
        String jsonResponse = EntityUtils.toString(httpEntity);
        JSONArray array = new JSONArray(jsonResponse);
        
        ArrayList<Decision> ans = new ArrayList<Decision>();
        
        for(int i=0; i<array.length(); i++) {
        	
        	JSONObject reader = array.getJSONObject(i);
        	
        	Decision tmpDecision = new Decision();
        	
        	tmpDecision.setUserID(user_id);
        	tmpDecision.setGameID(reader.getString("GAMEID"));
        	tmpDecision.setDecision(reader.getString("DECISION"));
        	tmpDecision.setDecisionResult(reader.getString("DECRESULT"));
        	
        	ans.add(tmpDecision);
        }
        
		return ans;
	}
	
	
	
	/*************************************** lock games ***************************************/
	
	public void lockGame(String game_id) throws ClientProtocolException, IOException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sets the game's status through the updateGameStatus operation, with the fixed value
		// "locked". No other status value is sent anywhere in this class, and
		// getGameStatusByGameID reads the stored status back.
		params.add(new BasicNameValuePair("TAG", "updateGameStatus"));
		params.add(new BasicNameValuePair("GAMEID", game_id));
		params.add(new BasicNameValuePair("STATUS", "locked"));
		HttpPost httpPost = new HttpPost(RDB_PATH + "games_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        EntityUtils.consume(httpEntity);
        
        return;
	}
	
	
	/*************************************** stats-madadim ***************************************/
	
	public Madadim getMadadimLWByUserID(String user_id) throws ClientProtocolException, IOException, JSONException {
		
		// creating the http post request
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Uses the same eight keys and string-only mapping as getMadadimByUserID, but sends the
		// getMadadimLWByUserID TAG. Any missing key throws JSONException.
		params.add(new BasicNameValuePair("TAG", "getMadadimLWByUserID"));
		params.add(new BasicNameValuePair("USERID", user_id));
		HttpPost httpPost = new HttpPost(RDB_PATH + "madadim_functions_POST.php");
        if(params != null) {httpPost.setEntity(new UrlEncodedFormEntity(params));}
        
        // get response entity
        httpResponse = httpClient.execute(httpPost);
        httpEntity = httpResponse.getEntity();
        
        // get the system json response
        String jsonResponse = EntityUtils.toString(httpEntity);
        
        // convert the json response to json object
        JSONObject reader = new JSONObject(jsonResponse);
        
        Madadim ans = new Madadim();
        
        // get all the madadim info from the json object
        ans.setWins(reader.getString("WINS"));
        ans.setNumOfGames(reader.getString("GAMES"));
        ans.setCurrentStreak(reader.getString("CSTREAK"));
        ans.setLongestStreak(reader.getString("LSTREAK"));
        ans.setPct(reader.getString("PCT"));
        ans.setPts(reader.getString("PTS"));
        ans.setPctRank(reader.getString("PCTRANK"));
        ans.setPtsRank(reader.getString("PTSRANK"));
        
        return ans;
	}
	
}
