/*
 * Holds one game's teams, nicknames, scores, pick counts, status and kick-off Date and Time,
 * mostly filled through string setters. The locking methods decide whether picks are closed: a
 * status that is already locked or past settles it at once. Otherwise the game's date is checked
 * against a remote or supplied clock. When the game day has passed or the start is under 30
 * minutes away, the game is locked in RemoteDataBase.
 */
package baseClasses;

import java.sql.Time;

public class Game
{
	private String iD;
	private Date date;
	private Time time;
	private String homeTeam;
	private String awayTeam;
	private String homeNick;
	private String awayNick;
	/**
	 * Scores are kept as text and stay empty until set; the int setters convert with +"".
	 */
	private String homeTeamScore;
	private String awayTeamScore;
	private int homeTeamPicks;
	private int awayTeamPicks;
	/**
	 * Starts as "future"; the locking methods treat any status containing "locked" or "past" as
	 * closed.
	 */
	private String status;
	
	public Game()
	{
		iD= "";		
		// Placeholder date with -1 fields; setDate(String) writes into this same object rather
		// than replacing it.
		date= new Date(-1,-1,-1);
		time= new Time(0,0,0);
		homeTeam= "";
		awayTeam= "";
		homeNick= "";
		awayNick= "";
		homeTeamScore= "";
		awayTeamScore= "";
		homeTeamPicks=0;
		awayTeamPicks=0;
		status= "future";
	}
	
	
	//simple functions
	// setters
	public void setGameID(String inGameID){iD= inGameID;}
	public void setAwayTeamScore(int inAwayTeamScore){awayTeamScore= inAwayTeamScore+"";}
	public void setAwayTeamScore(String inAwayTeamScore){awayTeamScore= inAwayTeamScore;}
	public void setHomeTeamScore(int inHomeTeamScore){homeTeamScore= inHomeTeamScore+"";}
	public void setHomeTeamScore(String inHomeTeamScore){homeTeamScore= inHomeTeamScore;}
	public void setAwayTeam(String inAwayTeam){awayTeam= inAwayTeam;}
	public void setHomeTeam(String inHomeTeam){homeTeam= inHomeTeam;}
	public void setAwayNick(String inAwayNick){awayNick= inAwayNick;}
	public void setHomeNick(String inHomeNick){homeNick= inHomeNick;}
	/**
	 * Pick counts must be numeric text, or these setters throw NumberFormatException.
	 */
	public void setAwayTeamPicks(String inAwayTeamPicks){awayTeamPicks= Integer.parseInt(inAwayTeamPicks);}
	public void setHomeTeamPicks(String inHomeTeamPicks){homeTeamPicks= Integer.parseInt(inHomeTeamPicks);}
	public void setDate(Date inDate){date= inDate;}
	/**
	 * Overwrites the fields of the current Date object and expects yyyy-MM-dd, so a Date handed in
	 * earlier through setDate(Date) is changed too.
	 */
	public void setDate(String inDate){date.unFormatDateYYYYMMDD(inDate);}
	public void setTime(Time inTime){time= inTime;}
	/**
	 * Drops the colons, then reads two-digit hours, two-digit minutes and the rest as seconds:
	 * "19:30:00" becomes "193000", giving 19, 30 and 0.
	 */
	public void setTime(String inTimeStr){String s= inTimeStr.replace(":", ""); int hours= Integer.parseInt(s.substring(0, 2));int minutes= Integer.parseInt(s.substring(2, 4));int seconds= Integer.parseInt(s.substring(4)); time = new Time(hours, minutes, seconds);}
	public void setStatus(String inStatus){status= inStatus;}
	
	//getters
	public String getGameID(){return iD;}
	public String getAwayTeamScore(){return awayTeamScore;}
	public String getHomeTeamScore(){return homeTeamScore;}
	public String getAwayTeam(){return awayTeam;}
	public String getHomeTeam(){return homeTeam;}
	public String getAwayNick(){return awayNick;}
	public String getHomeNick(){return homeNick;}
	public int getAwayTeamPicks(){return awayTeamPicks;}
	public int getHomeTeamPicks(){return homeTeamPicks;}
	public Date getDate(){return date;}
	public Time getTime(){return time;}
	public String getStatus(){return status;}
	
	
	
	public String toString()
	{
		String str= "";
		
		str= "["+homeTeam+","+ homeTeamScore + "," + awayTeam +","+ awayTeamScore +"]";
		
		return str;
	}
	
	/**
	 * Pads values below 10 with one leading zero: 7 gives "07", 12 gives "12".
	 */
	public String convertIntTo2Digits(int num)
	{
		String ans;
		if (num<10)
		{
			ans= "0"+num;
		}
		else
		{
			ans= ""+num;
		}		
		return ans;
	}
	
	/**
	 * Compares only the time of day and ignores the date. A game at 19:30 (1170) against 19:10
	 * (1150) gives 20, and a passed game gives a negative value. It fetches the remote time once.
	 */
	public int timeDiffBetweenNowToGameInMinutes() throws Exception
	{
		Date nowDate= new Date(0,0,0);
		Time nowTime= nowDate.getGlobalTime();
		
		int nowTotalTime= nowTime.getHours()*60+nowTime.getMinutes();		
		int gameTotalTime = this.getTime().getHours()*60+this.getTime().getMinutes();
			
		return gameTotalTime - nowTotalTime;
	}
	
	/**
	 * Works like timeDiffBetweenNowToGameInMinutes, but reads the time field of the given Date,
	 * which setToGlobalClock fills, so it makes no network call; the date parts are ignored.
	 */
	public int timeDiffInMinutes(Date globalDate) throws Exception
	{		
		int nowTotalTime= globalDate.time.getHours()*60+ globalDate.time.getMinutes();	
		int gameTotalTime = this.getTime().getHours()*60+this.getTime().getMinutes();
		
		
		return gameTotalTime - nowTotalTime;
	}
	
	/**
	 * Fetches the remote date up to twice, and the remote time once more on the same-day path. A
	 * game dated after today is open. One dated earlier, or dated today with under 30 minutes left
	 * (negative once started), is locked through RemoteDataBase and reported as locked. The status
	 * field is not changed here, so each later call repeats the check.
	 */
	public boolean isLockedDate() throws Exception
	{		
		boolean locked=false;
		
		if (getStatus().contains("locked") || getStatus().contains("past"))
		{
			locked = true;
		}
		else
		{		
			Date nowDate= new Date(0,0,0);		
			
			if  (!this.getDate().isAfter(nowDate.getGlobalDate()))
			{
				if  (this.getDate().isBefore(nowDate.getGlobalDate()))
				{			
					RemoteDataBase rDB = new RemoteDataBase();
					rDB.lockGame(this.getGameID());
					locked = true;
				}
				else
				{
					if  (this.timeDiffBetweenNowToGameInMinutes() < 30)
					{			
						RemoteDataBase rDB = new RemoteDataBase();
						rDB.lockGame(this.getGameID());
						
						locked = true;					
					}
				}
			}
		}
		
		return locked;
	}
	
	/**
	 * Makes the same decision as isLockedDate() against the supplied clock, without fetching the
	 * time. globalClock needs both its date and its time field set, as setToGlobalClock does, or
	 * the minute check compares against midnight.
	 */
	public boolean isLockedDate(Date globalClock) throws Exception
	{		
		boolean locked=false;
		
		if (getStatus().contains("locked") || getStatus().contains("past"))
		{
			locked = true;
		}
		else
		{				
			
			if  (!this.getDate().isAfter(globalClock))
			{
				if  (this.getDate().isBefore(globalClock))
				{			
					RemoteDataBase rDB = new RemoteDataBase();
					rDB.lockGame(this.getGameID());
					locked = true;
				}
				else
				{
					if  (this.timeDiffInMinutes(globalClock) < 30)
					{			
						RemoteDataBase rDB = new RemoteDataBase();
						rDB.lockGame(this.getGameID());
						
						locked = true;					
					}
				}
			}
		}
		
		return locked;
	}
}
