/*
 * Holds one news item's date text, headline, body and link as strings, and formats the date for
 * display.
 */
package baseClasses;

import java.sql.Timestamp;

public class News
{
	
	private String fullDate;
	private String headline;
	private String content;
	private String link;
	private String linkText;
	
	public News()
	{		
		this.fullDate= "";
		this.headline= "";
		this.content= "";
		this.link="";
		this.linkText="";
	}
	
	
	//setter
	public void setFullDate(String full_date){this.fullDate= full_date;}
	public void setHeadline(String head_line){this.headline= head_line;}
	public void setContent(String content){this.content= content;}
	public void setLink(String link){this.link= link;}
	public void setLinkText(String link_text){this.linkText= link_text;}
	
	
	//getter
	public String getFullDate()
	{
		// fullDate must be in Timestamp.valueOf form (yyyy-mm-dd hh:mm:ss), or this throws
		// IllegalArgumentException; toGMTString gives "d MMM yyyy HH:mm:ss GMT" in GMT.
		String ans = Timestamp.valueOf(this.fullDate).toGMTString();
		int length= ans.length();
		
		// Dropping seven characters removes ":ss GMT"; the last space then divides the date from
		// HH:mm, giving for example "5 Jul Y @ 18:30".
		ans=ans.substring(0, length-7);
		int lastSpace = ans.lastIndexOf(" ");
		
		return ans.substring(0, lastSpace) +" @ " + ans.substring(lastSpace+1);
		
		
	}
	public String getHeadline(){return this.headline;}
	public String getContent(){return this.content;}
	public String getLink(){return this.link;}
	public String getLinkText(){return this.linkText;}
				
}
