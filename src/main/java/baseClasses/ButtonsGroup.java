/*
 * Bundles the home and away Buttons with the result TextView in public fields; the no-argument
 * constructor leaves all three null.
 */
package baseClasses;

import android.widget.Button;
import android.widget.TextView;

public class ButtonsGroup
{	
	public Button btnHome;
	public Button btnAway;
	public TextView tvresult;
	
	public ButtonsGroup(Button homeButton, Button awayButton, TextView result)
	{
		this.btnHome = homeButton;
		this.btnAway= awayButton;
		this.tvresult= result;
	}
	
	public ButtonsGroup(){}
}
