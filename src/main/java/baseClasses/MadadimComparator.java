/*
 * Sorts User objects by one statistic of their madadim, chosen through the public orderBy field,
 * and parses the stored strings on every comparison. Each branch returns -1 when fu1 should come
 * first, 1 when fu2 should and 0 on a tie.
 */
package baseClasses;

import activities.StandingsActivity;

import java.util.Comparator;

/**
 * PTS, PCT, CS, LS and WINS put higher values first. PTSRANK puts lower ranks first and rank 0
 * (not ranked yet) last. PCTRANK puts lower ranks first.
 */
public class MadadimComparator implements Comparator<User>
{
	/**
	 * Must be set before sorting; if it is null or matches no branch, every pair compares as
	 * equal.
	 */
	public StandingsActivity.order_types orderBy; 
	
	/**
	 * Empty or non-numeric text in the chosen field throws NumberFormatException out of the sort.
	 */
	@Override
	    public int compare(User fu1, User fu2)
	    {
	        int ans = 0;
	        
	        if (this.orderBy==StandingsActivity.order_types.PTS)
	        {
	        	// Points 12 against 9 give -1, so 12 sorts first; 9 against 12 give 1.
	        	ans =   (Integer.parseInt(fu1.madadim.getPts())>= Integer.parseInt(fu2.madadim.getPts())) ? 
	        			((Integer.parseInt(fu1.madadim.getPts())==Integer.parseInt(fu2.madadim.getPts())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.PCT)
	        {
	        	// Parsed as doubles; for ordinary numbers !(a < b) acts as a >= b, so 0.75 against
	        	// 0.5 gives -1.
	        	ans =   !(Double.parseDouble(fu1.madadim.getPct())< Double.parseDouble(fu2.madadim.getPct())) ? 
	        			((Double.parseDouble(fu1.madadim.getPct())==Double.parseDouble(fu2.madadim.getPct())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.CS)
	        {
	        	ans =   (Integer.parseInt(fu1.madadim.getCurrentStreak())>= Integer.parseInt(fu2.madadim.getCurrentStreak())) ? 
	        			((Integer.parseInt(fu1.madadim.getCurrentStreak())==Integer.parseInt(fu2.madadim.getCurrentStreak())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.LS)
	        {
	        	ans =   (Integer.parseInt(fu1.madadim.getLongestStreak())>= Integer.parseInt(fu2.madadim.getLongestStreak())) ? 
	        			((Integer.parseInt(fu1.madadim.getLongestStreak())==Integer.parseInt(fu2.madadim.getLongestStreak())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.WINS)
	        {
	        	ans =   (Integer.parseInt(fu1.madadim.getWins())>= Integer.parseInt(fu2.madadim.getWins())) ? 
	        			((Integer.parseInt(fu1.madadim.getWins())==Integer.parseInt(fu2.madadim.getWins())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.PTSRANK)
	        {
	        	// Traced: ranks 3 and 5 give -1; 3 and 0 give -1 because fu2's 0 passes the first
	        	// test; 0 and 3 give 1; 0 and 0 give 0.
	        	ans =   (Integer.parseInt(fu2.madadim.getPtsRank())==0 || (Integer.parseInt(fu1.madadim.getPtsRank())!=0 && Integer.parseInt(fu1.madadim.getPtsRank())<= Integer.parseInt(fu2.madadim.getPtsRank()))) ? 
	        			((Integer.parseInt(fu1.madadim.getPtsRank())==Integer.parseInt(fu2.madadim.getPtsRank())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        else if (this.orderBy==StandingsActivity.order_types.PCTRANK)
	        {
	        	// Rank 0 gets no special case here, so it sorts ahead of rank 1.
	        	ans =   (Integer.parseInt(fu1.madadim.getPctRank())<= Integer.parseInt(fu2.madadim.getPctRank())) ? 
	        			((Integer.parseInt(fu1.madadim.getPctRank())==Integer.parseInt(fu2.madadim.getPctRank())) ? 
	        					0 : 
	        					-1):
	        			1;
	        }
	        
	        return ans;
	    }

}
