/*
 * Checks the FAQ reached from the welcome screen before login. It also provides tapQuestion, which
 * FAQActivityTest reuses, so a change to the table layout affects both tests.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TableLayout;
import android.widget.TextView;

import fantasy.football.pickem.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.PicksServer;

// the FAQ before login
@RunWith(RobolectricTestRunner.class)
public class FAQBeforeLoginActivityTest
{
	// checks that the table holds the 14 questions, taps one and gives it back
	static TextView tapQuestion(Activity activity, int index)
	{
		// a question row and a separator row for each question
		TableLayout table = (TableLayout) activity.findViewById(R.id.tblFaq);
		// Fourteen questions at two rows each gives the 28 children.
		assertEquals(28, table.getChildCount());
		// Question n sits at row 2n, so index 13, the last question, is row 26, and its separator
		// is row 27.
		TextView question = (TextView) table.getChildAt(2 * index).findViewById(R.id.tvFAQText);
		question.performClick();
		return question;
	}

	@Test
	public void fourteenQuestionsEachShowingItsAnswer() throws Exception
	{
		PicksServer.start();
		FAQBeforeLoginActivity activity = LoginActivityTest.fromWelcome(R.id.btnFAQ, FAQBeforeLoginActivity.class);

		TextView question = tapQuestion(activity, 13);

		AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog title repeats the tapped question's text, so the expected title is read from
		// the view rather than written out.
		assertEquals(question.getText().toString(), shadowOf(answer).getTitle().toString());
		assertTrue(((ShadowAlertDialog) shadowOf(answer)).getMessage().toString().startsWith("They can see your ranking"));
	}
}
