/*
 * Starts PicksServer and finds the launcher activity through the package manager's launch intent
 * for this package. It builds that activity through Robolectric's lifecycle, then walks the
 * window's view tree depth first and prints what each visible text view shows, headed by the
 * activity's simple name.
 */
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PicksServer;

// The start: runs the stand-in backend and the manifest's launcher activity, then prints the
// texts the screen shows. Run with: mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws Exception
	{
		PicksServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends android.app.Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
		android.app.Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + launcher.getSimpleName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view)
	{
		// A view that is not VISIBLE hides its whole subtree, so returning here also skips its
		// children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
		{
			TextView tv = (TextView) view;
			// Prints the text if there is any, else the hint in brackets, so an empty field with
			// the hint Email prints "[Email]"; a view with neither prints nothing.
			String text = tv.getText().length() > 0 ? tv.getText().toString() : tv.getHint() == null ? "" : "[" + tv.getHint() + "]";
			if (!text.isEmpty())
				System.out.println(text);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
