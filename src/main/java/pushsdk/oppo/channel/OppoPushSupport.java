package pushsdk.oppo.channel;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device has OPPO's push service, which the OPPO channel needs.
 */
public class OppoPushSupport
{
	static final String[] SERVICES = {"com.coloros.mcs", "com.heytap.mcs"};

	public static boolean isSupported(Context context)
	{
		PackageManager pm = context.getPackageManager();
		for(String name : SERVICES)
		{
			try
			{
				pm.getPackageInfo(name, 0);
				return true;
			}
			catch(PackageManager.NameNotFoundException e)
			{
			}
		}
		return false;
	}
}
