/*
 * Holds a list of Game objects, which starts empty.
 */
package baseClasses;

import java.util.ArrayList;

public class Schedule
{
	public ArrayList<Game> sched;
	
	
	public Schedule()
	{
		sched= new ArrayList<Game>();
		
		loadScheduele();
	}
	
	public void loadScheduele()
	{
		
	}
}
