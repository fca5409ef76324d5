package my.cameraplus;

import android.os.Build;

import java.util.Locale;

/**
 * The device as the older camera page tells devices apart: its model in lower case
 * (get_machine_mode), and the JPEG mend for the devices ("kftt") whose camera ends its pictures
 * short of the JPEG's end mark.
 */
public class cUtils
{
	public static String get_machine_mode()
	{
		return String.valueOf(Build.MODEL).toLowerCase(Locale.ROOT);
	}

	/** The JPEG with its end mark (FF D9), added when the camera left it out. */
	public static byte[] kftt_fix_jpg_or(byte[] jpeg)
	{
		int n = jpeg == null ? 0 : jpeg.length;
		if(n < 2 || ((jpeg[n - 2] & 0xff) == 0xff && (jpeg[n - 1] & 0xff) == 0xd9))
		{
			return jpeg;
		}
		byte[] fixed = new byte[n + 2];
		System.arraycopy(jpeg, 0, fixed, 0, n);
		fixed[n] = (byte)0xff;
		fixed[n + 1] = (byte)0xd9;
		return fixed;
	}
}
