/*
 * Checks each standings order of MadadimComparator by sorting users that differ in one stat. user
 * builds a User from a space-separated stats string that is also its name. sorted gives each user
 * the base stats with one column replaced, sorts by the chosen orderBy, and reads that column back
 * from each name. Stats sort highest first, ranks lowest first.
 */
package baseClasses;

import static org.junit.Assert.assertEquals;

import activities.StandingsActivity.order_types;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

// the seven standings orders
public class MadadimComparatorTest
{
	// a user named by its stats: pts, pct, current streak, longest streak, wins, pts rank, pct rank
	private static User user(String stats) throws Exception
	{
		String[] s = stats.split(" ");
		User user = new User();
		user.setUserName(stats);
		user.madadim.setPts(s[0]);
		user.madadim.setPct(s[1]);
		user.madadim.setCurrentStreak(s[2]);
		user.madadim.setLongestStreak(s[3]);
		user.madadim.setWins(s[4]);
		user.madadim.setPtsRank(s[5]);
		user.madadim.setPctRank(s[6]);
		return user;
	}

	// the users' first stat after sorting by the order, which reads its stat at column
	private static String sorted(order_types order, int column, String... values) throws Exception
	{
		List<User> users = new ArrayList<>();
		for (String value : values)
		{
			String[] stats = "1 0.5 1 1 1 1 1".split(" ");
			// Only this column differs between users, so the resulting order comes from how the
			// comparator treats it alone.
			stats[column] = value;
			users.add(user(String.join(" ", stats)));
		}
		MadadimComparator comparator = new MadadimComparator();
		comparator.orderBy = order;
		users.sort(comparator);
		String result = "";
		for (User u : users)
			result += u.getUserName().split(" ")[column] + " ";
		return result.trim();
	}

	@Test
	public void statsHigherFirst() throws Exception
	{
		assertEquals("12 7 3 0", sorted(order_types.PTS, 0, "3", "12", "0", "7"));
		assertEquals("0.75 0.5 0.25", sorted(order_types.PCT, 1, "0.5", "0.25", "0.75"));
		assertEquals("4 2 1", sorted(order_types.CS, 2, "2", "4", "1"));
		assertEquals("9 5 1", sorted(order_types.LS, 3, "1", "5", "9"));
		assertEquals("10 8 2", sorted(order_types.WINS, 4, "8", "2", "10"));
	}

	@Test
	public void ranksLowerFirstAndPointsRankZeroLast() throws Exception
	{
		assertEquals("1 2 10 0 0", sorted(order_types.PTSRANK, 5, "0", "10", "2", "0", "1"));
		// The same values in another input order give the same result, so zeros go last wherever
		// they start.
		assertEquals("1 2 10 0 0", sorted(order_types.PTSRANK, 5, "10", "0", "0", "2", "1"));
		// Unlike points rank, a zero percentage rank sorts first.
		assertEquals("0 1 3", sorted(order_types.PCTRANK, 6, "3", "1", "0"));
	}
}
