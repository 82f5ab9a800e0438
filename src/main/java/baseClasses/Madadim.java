/*
 * Holds one user's statistics, namely games, wins, current and longest streak, percentage, points
 * and two ranks, all as strings that start empty. Callers fill them through the setters.
 * MadadimComparator parses them as numbers when sorting users, so they must hold numeric text by
 * then.
 */
package baseClasses;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class Madadim
{	
	private RemoteDataBase rDB;
	private String wins;
	private String numOfGames;	
	private String currentStreak;
	private String longestStreak;
	private String pct;
	private String pts;
	private String pctRank;
	private String ptsRank;
	
	
	/**
	 * Creating RemoteDataBase is the only step here that can throw the declared exceptions.
	 */
	public Madadim() throws ClientProtocolException, IOException, JSONException
	{
		rDB= new RemoteDataBase();
		wins= "";
		numOfGames= "";
		this.currentStreak= "";
		this.longestStreak= "";
		this.pct= "";
		this.pts= "";
		this.pctRank= "";
		this.ptsRank= "";
	}
	
	
	//Setters
	public void setNumOfGames(String numOfGames){this.numOfGames= numOfGames;}
	public void setWins(String wins){this.wins= wins;}
	public void setLongestStreak(String longestStreak){this.longestStreak= longestStreak;}
	public void setCurrentStreak(String currentStreak){this.currentStreak= currentStreak;}	
	public void setPct(String pct){this.pct= pct;}
	public void setPts(String pts){this.pts= pts;}
	public void setPctRank(String pctRank){this.pctRank= pctRank;}
	public void setPtsRank(String ptsRank){this.ptsRank= ptsRank;}
	
	//Getters
	public String getNumOfGames(){return this.numOfGames;}
	public String getWins(){return this.wins;}
	public String getLongestStreak(){return this.longestStreak;}
	public String getCurrentStreak(){return this.currentStreak;}	
	public String getPct(){return this.pct;}
	public String getPts(){return this.pts;}
	public String getPctRank(){return this.pctRank;}
	public String getPtsRank(){return this.ptsRank;}
	
	public String toString()
	{
		String ans="";
		
		// Joins only games, wins and the two streaks with commas; pct, pts and the ranks are left
		// out.
		ans= this.numOfGames+","+this.wins+","+this.currentStreak+","+this.longestStreak;		
		
		return ans;
	}
	
	public String toString(String userID)
	{
		String ans="[I"+userID;
		
		// Tags each value with a letter: user 7 with 10 games, 6 wins and streaks 2 and 4 gives
		// [I7G10W6S2L4].
		ans+= "G"+this.numOfGames+"W"+this.wins+"S"+this.currentStreak+"L"+this.longestStreak+"]";		
		
		return ans;
	}
}
