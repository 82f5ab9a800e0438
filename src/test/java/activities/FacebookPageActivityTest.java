/*
 * Reaches the page screen the way a user does. It opens the games screen, clicks a menu item and
 * builds the activity that the click started. It then reads the address the screen's web view last
 * loaded.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import fantasy.football.pickem.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PicksServer;

// the Facebook page, from the menu of the games screen
@RunWith(RobolectricTestRunner.class)
public class FacebookPageActivityTest
{
	@Before
	public void startServer() throws Exception
	{
		PicksServer.start();
	}

	/**
	 * Shared helper: the games screen is opened for a seeded user on a fixed day, and the captured
	 * intent carries whatever extras the games screen put in it.
	 */
	static Activity fromGamesMenu(int item, Class<? extends Activity> screen)
	{
		GamesActivity games = GamesActivityTest.open("dan@picks.example", "07-09-2014");
		shadowOf(games).clickMenuItem(item);
		Intent next = shadowOf(games).getNextStartedActivity();
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String loaded(Activity page)
	{
		// Robolectric's WebView shadow records load calls without fetching anything, so this is
		// the address the screen requested.
		return shadowOf((WebView) page.findViewById(R.id.wvFacebookPage)).getLastLoadedUrl();
	}

	@Test
	public void facebookPageLoadsItsAddress()
	{
		Activity page = fromGamesMenu(R.id.listItemFacebook, FacebookPageActivity.class);
		assertEquals("Facebook", ((TextView) page.findViewById(R.id.tvTopMenuHeader)).getText().toString());
		assertEquals("http://touch.facebook.com/examplepage?_rdr", loaded(page));
	}
}
