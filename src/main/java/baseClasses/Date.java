/*
 * Holds a calendar date as separate day, month and year numbers plus a Time of day, and converts
 * it to and from several fixed text layouts. Comparisons go through toInt, which packs the date
 * into one yyyyMMdd number. Day shifting hands the fields to a Calendar, formats the result with
 * sdf and parses it back with unFormatDateDDMMYYYY. The network methods fetch one page and cut the
 * time and date text out of it at fixed offsets. They either return new objects or, in
 * setToGlobalClock, overwrite this object's date and time, and Game reads the time field set
 * there.
 */
package baseClasses;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Date
{
	private int day;
	private int month;
	private int year;
	/**
	 * Starts at midnight; setToGlobalClock fills it with the fetched time of day, and
	 * Game.timeDiffInMinutes reads it directly.
	 */
	public Time time;
	public String dummy;
	
	/**
	 * Its dd-MM-yyyy layout is the one unFormatDateDDMMYYYY cuts apart by fixed positions, so the
	 * two must change together.
	 */
	private SimpleDateFormat sdf= new SimpleDateFormat("dd-MM-yyyy");
	/**
	 * One Calendar per instance, shared by both day-shift methods; each call overwrites its year,
	 * month and day before adding.
	 */
	private Calendar c= Calendar.getInstance();
	
	public Date(int day, int month,int year)
	{
		this.day= day;
		this.month= month;
		this.year= year;
		
		this.time= new Time(0,0,0);
		this.dummy= "";
	}

	public void setDay(int day)
	{
		this.day= day;
	}

	public void setMonth(int month)
	{
		this.month= month;
	}
	
	public void setYear(int year)
	{
		this.year= year;
	}
	
	public int getDay()
	{
		return this.day;
	}
	
	public int getMonth()
	{
		return this.month;
	}
	
	public int getYear()
	{
		return this.year;
	}
	
	/**
	 * Returns 1 when this date is earlier than newDate, 0 when all three fields match and -1 when
	 * it is later, checking year, then month, then day. For example, in the same year month 3
	 * against month 5 gives 1, while month 5 against month 3 falls through and stays -1.
	 */
	public int compareDate(Date newDate)
	{
		int ans= -1;
		
		if (this.year<= newDate.year)
		{
			if (this.year< newDate.year)
			{
				ans= 1;
			}
			else
			{
				if (this.month<= newDate.month)
				{
					if (this.month< newDate.month)
					{
						ans= 1;
					}
					else
					{
						if (this.day<= newDate.day)
						{
							if (this.day< newDate.day)
							{
								ans= 1;
							}
							else
							{
								ans= 0;
							}
						}
					}
				}
			}
		}
		
		return ans;
	}	
	
	/**
	 * Compares the packed yyyyMMdd numbers from toInt, which follow calendar order while month and
	 * day stay in their normal ranges; isBefore and isSameDate work the same way.
	 */
	public boolean isAfter(Date newDate)
	{
		return (this.toInt() > newDate.toInt());
	}
	
	public boolean isBefore(Date newDate)
	{
		return (this.toInt() < newDate.toInt());
	}	
	
	public boolean isSameDate(Date newDate)
	{
		return (this.toInt() == newDate.toInt());
	}
			
	/**
	 * Calendar months start at 0, hence month-1. Calendar.add rolls across month and year ends, so
	 * day 1 of month 3 minus one day gives the last day of month 2. The result returns through
	 * dd-MM-yyyy text into day, month and year.
	 */
	public void setDaysBackwards(int numOfDays)
	{		
		c.set(this.getYear(),this.getMonth()-1,this.getDay());
		c.add(Calendar.DATE, 0- numOfDays);
		unFormatDateDDMMYYYY(sdf.format(c.getTime()));		
	}
	
	/**
	 * Same round trip as setDaysBackwards with a positive step; a negative numOfDays moves
	 * backwards instead.
	 */
	public void setDaysForwards(int numOfDays)
	{		
		c.set(this.getYear(),this.getMonth()-1,this.getDay());
		c.add(Calendar.DATE,numOfDays);
		
		
		unFormatDateDDMMYYYY(sdf.format(c.getTime()));			
	}
	
	
	/**
	 * Pads day and month to two digits: "0"+5 is "05" and stays, while "0"+12 is "012" and loses
	 * its first character. Gives year-month-day with dashes, the same as toYYYY_MM_DD, and toInt
	 * depends on this layout.
	 */
	public String toString()
	{
		String tmpDay= "0"+day;
		String tmpMonth= "0"+month;
		String tmpYear= ""+year;
		
		if (tmpDay.length()==3)
		{
			tmpDay= tmpDay.substring(1);
		}
		if (tmpMonth.length()==3)
		{
			tmpMonth= tmpMonth.substring(1);
		}
		
		return tmpYear+"-"+tmpMonth+"-"+tmpDay;
	}
	
	/**
	 * Same padding as toString, laid out day-month-year, which is the order unFormatDateDDMMYYYY
	 * reads back.
	 */
	public String toDD_MM_YYYY()
	{
		String tmpDay= "0"+day;
		String tmpMonth= "0"+month;
		String tmpYear= ""+year;
		
		if (tmpDay.length()==3)
		{
			tmpDay= tmpDay.substring(1);
		}
		if (tmpMonth.length()==3)
		{
			tmpMonth= tmpMonth.substring(1);
		}
		
		return tmpDay+"-"+tmpMonth+"-"+tmpYear;
	}
	
	public String toYYYY_MM_DD()
	{
		String tmpDay= "0"+day;
		String tmpMonth= "0"+month;
		String tmpYear= ""+year;
		
		if (tmpDay.length()==3)
		{
			tmpDay= tmpDay.substring(1);
		}
		if (tmpMonth.length()==3)
		{
			tmpMonth= tmpMonth.substring(1);
		}
		
		return tmpYear+"-"+tmpMonth+"-"+tmpDay;
	}	
	
	/**
	 * Gives the short month name, the unpadded day and the year, so month 7, day 5 starts "Jul 5,
	 * "; a month outside 1 to 12 prints "Err".
	 */
	public String toViewableString()
	{
		String monthString;
		switch (month)
		{
			case 1:  monthString = "Jan";
			break;
			case 2:  monthString = "Feb";
			break;
			case 3:  monthString = "Mar";
			break;
		case 4:  monthString = "Apr";
		break;
		case 5:  monthString = "May";
		break;
		case 6:  monthString = "Jun";
		break;
		case 7:  monthString = "Jul";
		break;
		case 8:  monthString = "Aug";
		break;
		case 9:  monthString = "Sep";
		break;
		case 10: monthString = "Oct";
		break;
		case 11: monthString = "Nov";
		break;
		case 12: monthString = "Dec";
		break;
		default: monthString = "Err";
		break;
		}
		
	return monthString + " " + day +", "+ year;
	}
	
	/**
	 * Makes a case-insensitive substring test in January-to-December order, so the first name
	 * found wins, and a string holding none of the twelve gives 1; "march," gives 3.
	 */
	public int convertMonthStringToInt(String monthName)
	{
		int ans=1;
		
		if (monthName.toUpperCase().contains("JAN"))
		{
			ans= 1;
		}
		else
		{
			if (monthName.toUpperCase().contains("FEB"))
			{
				ans= 2;
			}
			else
			{
				if (monthName.toUpperCase().contains("MAR"))
				{
					ans= 3;
				}
				else
				{
					if (monthName.toUpperCase().contains("APR"))
						{
							ans= 4;
						}
						else
						{
							if (monthName.toUpperCase().contains("MAY"))
							{
								ans= 5;
							}
							else	
							{
								if (monthName.toUpperCase().contains("JUN"))
								{
									ans= 6;
								}
								else
								{
									if (monthName.toUpperCase().contains("JUL"))
									{
										ans= 7;
									}
									else
									{
										if (monthName.toUpperCase().contains("AUG"))
										{
											ans= 8;
										}
										else
										{
											if (monthName.toUpperCase().contains("SEP"))
											{
												ans= 9;
											}
											else
											{
												if (monthName.toUpperCase().contains("OCT"))
												{
													ans= 10;
												}
												else
												{
													if (monthName.toUpperCase().contains("NOV"))
													{
														ans= 11;
													}
													else
													{
														if (monthName.toUpperCase().contains("DEC"))
														{
															ans= 12;
														}
													}
												}
											}
										}
									}
								}
							}
					}
				}
			}
		}
		return ans;
	}
	
	/**
	 * Same padded fields as toYYYY_MM_DD, with no separators.
	 */
	public String getCombineDate()
	{
		String tmpDay= "0"+day;
		String tmpMonth= "0"+month;
		String tmpYear= ""+year;
		
		if (tmpDay.length()==3)
		{
			tmpDay= tmpDay.substring(1);
		}
		if (tmpMonth.length()==3)
		{
			tmpMonth= tmpMonth.substring(1);
		}
		
		return tmpYear+tmpMonth+tmpDay;
	}
	
	/**
	 * Reads fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year, so
	 * day and month must be two digits and the separators are never checked. Fields are assigned
	 * one at a time, so a bad month or year throws after day has already changed.
	 */
	public void unFormatDateDDMMYYYY(String formatDate)
	{
		// dd-MM-yyyy
		
		String d= formatDate.substring(0,2);
		String m= formatDate.substring(3,5);
		String y= formatDate.substring(6);
		day= Integer.parseInt(d);
		month= Integer.parseInt(m);
		year= Integer.parseInt(y);
	}
	
	/**
	 * Reads characters 0-3 as year, 5-6 as month and 8 onward as day, the layout that toYYYY_MM_DD
	 * writes.
	 */
	public void unFormatDateYYYYMMDD(String formatDate)
	{
		// yyyy-MM-dd
		
		String y= formatDate.substring(0,4);
		String m= formatDate.substring(5,7);
		String d= formatDate.substring(8);
		day= Integer.parseInt(d);
		month= Integer.parseInt(m);
		year= Integer.parseInt(y);
	}
	
	/**
	 * Fetches the page on every call and returns a new Date without changing this one; the
	 * returned object keeps a midnight time.
	 */
	public Date getNewYorkDate() throws Exception
	{
		//get html text from website
		String webText= new InternetConnection().executeHttpGet("http://24timezones.com/world_directory/current_new_york_time.php");
			
		Date ans= new Date(0,0,0);
		int startIndex, endIndex;
		
		String keyWord= "currentTime";		
		// Skips the keyword and the two characters after it; the time text then runs up to the
		// first comma.
		startIndex= webText.indexOf(keyWord)+ keyWord.length()+2;	
		webText= webText.substring(startIndex);
		endIndex= webText.indexOf(",");
		String timeString= webText.substring(0,endIndex);
		// Hour, minute and second sit at positions 0-1, 3-4 and 6-7, so the page must give
		// two-digit fields.
		String strH= timeString.substring(0,2);
		String strM= timeString.substring(3,5);
		String strS= timeString.substring(6,8);
				
		
		// the date text follows the time, up to the next tag
		startIndex= endIndex+2;
		endIndex= webText.indexOf("<");		
		// Splits the text between the comma and the next "<" on spaces. Token 1 is the day with
		// one trailing character dropped, token 2 the month name and token 3 the year; token 0 is
		// not read.
		String[] data= webText.substring(startIndex,endIndex).split(" ");
		
		ans.day= Integer.parseInt(data[1].substring(0,data[1].length()-1));
		ans.month= convertMonthStringToInt(data[2]);
		ans.year= Integer.parseInt(data[3]);
				
		return ans;
		
	}
	
	/**
	 * Fetches the page once and overwrites this object's time, day, month and year. Call it before
	 * passing this object to Game.isLockedDate(Date) or Game.timeDiffInMinutes, which read the
	 * time field.
	 */
	public void setToGlobalClock() throws Exception
	{
		//get html text from website
		String webText= new InternetConnection().executeHttpGet("http://24timezones.com/world_directory/current_new_york_time.php");
			
		int startIndex, endIndex;
		
		String keyWord= "currentTime";		
		startIndex= webText.indexOf(keyWord)+ keyWord.length()+2;	
		webText= webText.substring(startIndex);
		endIndex= webText.indexOf(",");
		String timeString= webText.substring(0,endIndex);		
		
		String strH= timeString.substring(0,2);
		String strM= timeString.substring(3,5);
		String strS= timeString.substring(6,8);
		
		// Turns the 12-hour reading into 24-hour: "07" with PM becomes 19, "12" with PM stays 12,
		// and "12" with AM becomes 0.
		int AMPMBonus=0;
		if (timeString.contains("PM") && !strH.equals("12"))
		{
			AMPMBonus=12;					
		}
		else if (timeString.contains("AM") && strH.equals("12"))
		{
			AMPMBonus=-12;
		}
		
		this.time.setHours(Integer.parseInt(strH)+AMPMBonus);
		
		this.time.setMinutes(Integer.parseInt(strM));
				
		this.time.setSeconds(Integer.parseInt(strS));				
				
		
		// the date text follows the time, up to the next tag
		startIndex= endIndex+2;
		endIndex= webText.indexOf("<");		
		String[] data= webText.substring(startIndex,endIndex).split(" ");
		
		this.day= Integer.parseInt(data[1].substring(0,data[1].length()-1));
		this.month= convertMonthStringToInt(data[2]);
		this.year= Integer.parseInt(data[3]);
				
		
	}
	
	/**
	 * Same page parse and 12-hour conversion as setToGlobalClock, but it returns a new Time and
	 * leaves this object unchanged.
	 */
	private Time getNewYorTime() throws Exception
	{
		//get html text from website
		String webText= new InternetConnection().executeHttpGet("http://24timezones.com/world_directory/current_new_york_time.php");
			
		Time  ans= new Time(0,0,0);
		int startIndex, endIndex;
		
		String keyWord= "currentTime";		
		startIndex= webText.indexOf(keyWord)+ keyWord.length()+2;	
		webText= webText.substring(startIndex);
		endIndex= webText.indexOf(",");
		String timeString= webText.substring(0,endIndex);
		String strH= timeString.substring(0,2);
		String strM= timeString.substring(3,5);
		String strS= timeString.substring(6,8);

		int AMPMBonus=0;
		if (timeString.contains("PM") && !strH.equals("12"))
		{
			AMPMBonus=12;					
		}
		else if (timeString.contains("AM") && strH.equals("12"))
		{
			AMPMBonus=-12;
		}
		
		ans.setHours(Integer.parseInt(strH)+AMPMBonus);
		
		ans.setMinutes(Integer.parseInt(strM));
				
		ans.setSeconds(Integer.parseInt(strS));		
		
		return ans;
		
	}
	
	/**
	 * Each call makes a fresh network request through the private parser.
	 */
	public Time getGlobalTime() throws Exception
	{
		return getNewYorTime();
	}
	
	private Time unFormatTimeHHMMSS(String ansStr)
	{
		int hour= Integer.parseInt(ansStr.substring(0,2));
		int min= Integer.parseInt(ansStr.substring(3,5));
		int sec= Integer.parseInt(ansStr.substring(6));
		this.time= new Time(hour,min,sec);			
		return new Time(hour,min,sec);
	}
	
	/**
	 * Each call fetches again; setToGlobalClock takes date and time from one reading.
	 */
	public Date getGlobalDate() throws Exception
	{
		return getNewYorkDate();		
	}
	
	/**
	 * Strips the dashes from toString, so month 7, day 5 of year Y gives Y*10000+705.
	 */
	public int toInt()
	{
		int intAns= Integer.parseInt(this.toString().replace("-", ""));
		return intAns;
	}	
	
	

}
