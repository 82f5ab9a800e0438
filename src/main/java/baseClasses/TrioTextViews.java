/*
 * Groups three TextViews in an array of length three; the no-argument constructor leaves all three
 * slots null.
 */
package baseClasses;

import android.widget.TextView;

public class TrioTextViews
{	
	public TextView[] tvs;
	
	public TrioTextViews(TextView tv1,TextView tv2,TextView tv3)
	{
		tvs= new TextView[3];
		tvs[0]= tv1;
		tvs[1]= tv2;
		tvs[2]= tv3;
	}
	
	public TrioTextViews(){tvs= new TextView[3];}
}
