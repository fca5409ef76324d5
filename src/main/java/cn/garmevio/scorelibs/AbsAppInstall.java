/*
 * Detects installs of a fixed set of eleven packages and reports each one to an AppInstallListener
 * together with its AppName. As a BroadcastReceiver it reacts to package-added broadcasts, and
 * checkAllApps polls the same set on demand. Both paths go through notifyIfInstalled, which checks
 * the install state and maps the package name to an enum value. Subclasses supply onAppInstalled.
 */
package cn.garmevio.scorelibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garmevio.tianutils.BitmapUtils;

public abstract class AbsAppInstall extends BroadcastReceiver implements AppInstallListener
{
	@Override
	public void onReceive(Context contextx, Intent intent)
	{
		try
		{
			String action = intent.getAction();
			if(action != null && action.equals("android.intent.action.PACKAGE_ADDED"))
			{
				// The data URI has the form package:<name>, so its scheme-specific part is the
				// bare package name. A missing URI throws here, and the catch below handles it.
				String packageName = intent.getData().getSchemeSpecificPart();
				notifyIfInstalled(contextx, packageName, this);
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void notifyIfInstalled(Context context, String packageName, AppInstallListener listener)
	{
		if(BitmapUtils.isAppInstalled(context, packageName))
		{
			// Stays null for packages not in the list, so those are ignored even when they are
			// installed.
			AppName app = null;

			switch(packageName)
			{
				case "my.zaldeZo":
					app = AppName.MRXJ;
					break;
				case "cn.garmevio.jane":
					app = AppName.JP;
					break;
				case "cn.garmevio.janeplus":
					app = AppName.JK;
					break;
				case "cn.garmevio.interphoto2":
					app = AppName.YX;
					break;
				case "cn.garmevio.BabyCamera":
					app = AppName.QZXJ;
					break;
				case "cn.garmevio.pMix":
					app = AppName.TPHCQ;
					break;
				case "com.elnenor.mancamera2017":
					app = AppName.XNXJ;
					break;
				case "com.garnefen.circle":
					app = AppName.ZYQ;
					break;
				case "cn.garmevio.facechat":
					app = AppName.XMRE;
					break;
				case "my.PCamera":
					app = AppName.POCO;
					break;
				case "com.elnenor.camera21":
					app = AppName.C21;
					break;
			}

			if(app != null)
			{
				listener.onAppInstalled(context, packageName, app);
			}
		}
	}

	/**
	 * Calls the listener once for each listed package that is currently installed, in the order
	 * below.
	 */
	public static void checkAllApps(Context context, AppInstallListener listener)
	{
		notifyIfInstalled(context, "my.zaldeZo", listener);
		notifyIfInstalled(context, "cn.garmevio.jane", listener);
		notifyIfInstalled(context, "cn.garmevio.janeplus", listener);
		notifyIfInstalled(context, "cn.garmevio.interphoto2", listener);
		notifyIfInstalled(context, "cn.garmevio.BabyCamera", listener);
		notifyIfInstalled(context, "cn.garmevio.pMix", listener);
		notifyIfInstalled(context, "com.elnenor.mancamera2017", listener);
		notifyIfInstalled(context, "com.garnefen.circle", listener);
		notifyIfInstalled(context, "cn.garmevio.facechat", listener);
		notifyIfInstalled(context, "my.PCamera", listener);
		notifyIfInstalled(context, "com.elnenor.camera21", listener);
	}
}
