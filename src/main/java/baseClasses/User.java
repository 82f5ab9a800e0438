/*
 * Holds one account's id, username, password, active flag, code and start date, which are set
 * through either constructor or the setters. Every instance also builds its own RemoteDataBase in
 * the field initializer and a new Madadim in both constructors. The no-argument constructor fills
 * in empty strings, false and Date(0,0,0), so no field is null until a setter replaces it.
 */
package baseClasses;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class User {
	
	private RemoteDataBase rDB = new RemoteDataBase();
		
	private String id;
	private String username;
	private String password;
	private boolean isActive;
	private String code;
	private Date startDate;
	
	public Madadim madadim;
	
	public User() throws ClientProtocolException, IOException, JSONException {
		this.id = "";
		this.username = "";
		this.password = "";
		this.isActive = false;
		this.code = "";
		startDate = new Date(0,0,0);
		madadim = new Madadim();
	}
	
	public User(String id, String username, String password, boolean isActive, String code, Date start_date) throws ClientProtocolException, IOException, JSONException {
		this.id = id;
		this.username = username;
		this.password = password;
		this.isActive = isActive;
		this.code = code;
		this.startDate = start_date;
		madadim = new Madadim();
	}
	
	public void setID(String id) {
		this.id = id;
	}
	
	public void setUserName(String name) {
		this.username = name;
	}
	
	public void setPassword(String pass) {
		this.password = pass;
	}
	
	/**
	 * Only a case-insensitive "true" sets the flag; anything else, such as "yes" or "1", clears
	 * it, and a null argument throws NullPointerException.
	 */
	public void setIsActive(String active) {
		if (active.equalsIgnoreCase("true"))
			isActive = true;
		else
			isActive = false;
	}
	
	public void setIsActive(boolean active) {
		isActive = active;
	}
	
	public void setCode(String cod) {
		this.code = cod;
	}
	
	public void setStartDate(Date start_date) {
		this.startDate = start_date;
	}
	
	public String getUserName() {
		return username;
	}
	
	public String getID() {
		return id;
	}
	
	public String getPassword() {
		return password;
	}
	
	public boolean getIsActive() {
		return isActive;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Gives the username followed by the id in parentheses, e.g. "alice(42)"; the password and the
	 * other fields are left out.
	 */
	public String toString() {
		
		String s = "";
		
		s += username + "(" + id + ")";
		
		return s;
	}
	



}
