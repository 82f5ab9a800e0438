/*
 * Tests the app's Date class. It reads day-month-year and year-month-day text, writes the viewable
 * form, steps single days over month, year and February ends, and compares dates as before, after
 * and same day. The global clock tests set the picks.clock system property before each read, and
 * the property is cleared after every test so it does not carry into the next one.
 */
package baseClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PicksServer;

// the app's own date: its two text formats, day steps, comparisons, and the New York time page
@RunWith(RobolectricTestRunner.class)
public class DateTest
{
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	@After
	public void realClock()
	{
		System.clearProperty("picks.clock");
	}

	private static Date ddmmyyyy(String text)
	{
		// The zero fields are placeholders that the parse replaces with the read day, month and
		// year.
		Date date = new Date(0, 0, 0);
		date.unFormatDateDDMMYYYY(text);
		return date;
	}

	@Test
	public void bothFormatsReadAndWritten()
	{
		Date date = new Date(0, 0, 0);
		date.unFormatDateYYYYMMDD("2014-09-07");
		assertEquals("07-09-2014", date.toDD_MM_YYYY());
		assertEquals("Sep 7, 2014", date.toViewableString());
		date = ddmmyyyy("13-12-2014");
		assertEquals("2014-12-13", date.toString());
		assertEquals("2014-12-13", date.toYYYY_MM_DD());
	}

	@Test
	public void daysForwardAndBackwardAcrossMonthAndYearEnds()
	{
		Date date = ddmmyyyy("30-09-2014");
		date.setDaysForwards(1);
		assertEquals("2014-10-01", date.toString());
		date.setDaysBackwards(1);
		assertEquals("2014-09-30", date.toString());

		date = ddmmyyyy("31-12-2014");
		date.setDaysForwards(1);
		assertEquals("2015-01-01", date.toString());
		date.setDaysBackwards(1);
		assertEquals("2014-12-31", date.toString());
		date = ddmmyyyy("01-03-2015");
		date.setDaysBackwards(1);
		// 2015 is not a leap year, so the day before March 1 is February 28.
		assertEquals("2015-02-28", date.toString());
	}

	@Test
	public void comparisonsByDayMonthAndYear()
	{
		// Year decides first, so the last day of 2014 comes before the first of 2015 even though
		// its day and month are larger.
		Date lastOfYear = ddmmyyyy("31-12-2014"), firstOfYear = ddmmyyyy("01-01-2015"), october = ddmmyyyy("01-10-2014");
		assertTrue(lastOfYear.isBefore(firstOfYear));
		assertTrue(firstOfYear.isAfter(lastOfYear));
		assertTrue(october.isBefore(lastOfYear));
		assertFalse(october.isAfter(lastOfYear));
		assertFalse(october.isSameDate(lastOfYear));
		assertTrue(october.isSameDate(ddmmyyyy("01-10-2014")));
		// isBefore is strict: an equal date is not before.
		assertFalse(october.isBefore(ddmmyyyy("01-10-2014")));
	}

	@Test
	public void newYorkTimePageGivesDateAndTime() throws Exception
	{
		System.setProperty("picks.clock", "2014-12-31 09:05:30");
		Date clock = new Date(0, 0, 0);
		// setToGlobalClock fills both the date and the time field from the property; getGlobalDate
		// and getGlobalTime give the same values on fresh objects.
		clock.setToGlobalClock();
		assertEquals("2014-12-31", clock.toString());
		assertEquals("09:05:30", clock.time.toString());
		assertEquals("2014-12-31", new Date(0, 0, 0).getGlobalDate().toString());
		assertEquals("09:05:30", new Date(0, 0, 0).getGlobalTime().toString());

		System.setProperty("picks.clock", "2015-01-01 21:40:00");
		// Reading again on the same object replaces both date and time, here across a year change.
		clock.setToGlobalClock();
		assertEquals("2015-01-01", clock.toString());
		assertEquals("21:40:00", clock.time.toString());
	}

	@Test
	public void theTwelveOClockHoursAreNoonAndMidnight() throws Exception
	{
		System.setProperty("picks.clock", "2014-09-07 12:30:00");
		Date clock = new Date(0, 0, 0);
		clock.setToGlobalClock();
		// Hours 12 and 0 must come through as 12 and 00, both from setToGlobalClock and from
		// getGlobalTime.
		assertEquals("12:30:00", clock.time.toString());
		assertEquals("12:30:00", clock.getGlobalTime().toString());

		System.setProperty("picks.clock", "2014-09-08 00:15:00");
		clock.setToGlobalClock();
		assertEquals("2014-09-08", clock.toString());
		assertEquals("00:15:00", clock.time.toString());
		assertEquals("00:15:00", clock.getGlobalTime().toString());
	}
}
