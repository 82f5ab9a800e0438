package baseClasses;

import java.util.Locale;

public class SpecialTools
{
	public final int colorMaroon = 0xFF800000;
	public final int colorLtBlue = 0xFF4F9FD9;
	
	// a fraction such as 0.75 becomes "75%" (decimals = 0) or "75.0%" (decimals = 1)
	public String convertDoubleToPCT(double fraction, int decimals)
	{
		return String.format(Locale.US, "%." + decimals + "f%%", fraction * 100);
	}
}
