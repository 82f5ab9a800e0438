/*
 * Holds five string fields of a league. Each field starts as an empty string rather than null.
 * Every field has a setter and all but the password have a getter, so a password set here can't be
 * read back through this class.
 */
package baseClasses;

public class League
{
	private String id;
	private String name;
	private String adminID;
	private String password;
	private String type;
	
	public League()
	{
		this.id = "";
		this.name = "";
		this.adminID = "";
		this.password = "";
		this.type = "";
	}
	
	//setter
	public void setId(String id){this.id = id;}
	public void setName(String name){this.name = name;}
	public void setAdminID(String admin_id){this.adminID = admin_id;}
	public void setPassword(String password){this.password = password;}
	public void setType(String type){this.type = type;}
	
	//getter
	public String getId(){return this.id;}
	public String getName(){return this.name;}
	public String getAdminID(){return this.adminID;}
	public String getType(){return this.type;}
}
