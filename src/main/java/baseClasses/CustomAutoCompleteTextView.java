/*
 * Extends AutoCompleteTextView with a constructor that only passes the context and XML attributes
 * to its parent, adding no behaviour of its own.
 */
package baseClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

// the league users field of frame_manage_league
public class CustomAutoCompleteTextView extends AutoCompleteTextView
{
	public CustomAutoCompleteTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
