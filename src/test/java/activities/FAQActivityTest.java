/*
 * Checks the FAQ screen opened with a USERID extra. Through the shared tapQuestion helper it
 * checks the table for fourteen questions, then taps the seventh and compares the title and
 * message of the answer dialog. Finally the server's logs table must hold exactly one row pairing
 * that user with the FAQActivity page.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// the FAQ after login, opened from the profile with the USERID extra
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest
{
	@Test
	public void fourteenQuestionsWithTheirAnswersAndTheVisitLogged() throws Exception
	{
		PicksServer.start();
		Intent intent = new Intent().putExtra("USERID", "maya@picks.example");
		FAQActivity activity = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();

		// Index 6 is the seventh question, because tapQuestion counts from zero.
		FAQBeforeLoginActivityTest.tapQuestion(activity, 6);
		AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Until when can I enter guesses?", shadowOf(answer).getTitle().toString());
		assertEquals("The guesses are individual per game. You can enter your guess for each game up until 30 minutes before the game kickoff.",
				((ShadowAlertDialog) shadowOf(answer)).getMessage().toString());

		// Comparing the whole table means the visit was logged exactly once and nothing else was
		// logged.
		assertEquals(List.of(Map.of("USERID", "maya@picks.example", "PAGE", "FAQActivity")), PicksServer.table("logs"));
	}
}
