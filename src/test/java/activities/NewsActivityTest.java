/*
 * Checks that the news item in the games screen's menu opens a screen headed News whose embedded
 * page loads the news feed. The helpers of FacebookPageActivityTest open the screen and read back
 * what its page loaded.
 */
package activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import fantasy.football.pickem.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PicksServer;

// the news feed, from the menu of the games screen
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest
{
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	@Test
	public void newsFeedLoadsItsAddress()
	{
		Activity page = FacebookPageActivityTest.fromGamesMenu(R.id.listItemNews, NewsActivity.class);
		assertEquals("News", ((TextView) page.findViewById(R.id.tvTopMenuHeader)).getText().toString());
		assertEquals("http://pickem-host.example/fbm/nfl_news_feed.html", FacebookPageActivityTest.loaded(page));
	}
}
