package cn.garmevio.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * Facts about the app and the device: its version, whether this is a first run, photo size and
 * folders. A test version carries "88.8.8" in its version name.
 */
public class SysConfig
{
	public static final String TEST_VER = "88.8.8";
	private static final String TAG_RUN_VER = "sys_run_ver";
	private static final String TAG_PERMISSION_ASKED = "sys_permission_asked";

	/** 0: the default gradient of the home background */
	public static int s_skinColorType = 0;

	private static String s_appVer;
	/** Read once a run: null before, then whether this run is the first one of the app, or of this version. */
	private static Boolean s_firstRun;
	private static boolean s_updateFirstRun;

	private static void init(Context context)
	{
		if(context == null || s_firstRun != null)
		{
			return;
		}
		s_appVer = readAppVer(context);
		String last = TagMgr.GetTagValue(context, TAG_RUN_VER);
		s_firstRun = last == null;
		s_updateFirstRun = last != null && !last.equals(s_appVer);
		TagMgr.SetTagValue(context, TAG_RUN_VER, s_appVer);
	}

	private static String readAppVer(Context context)
	{
		String ver = "";
		try
		{
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if(pi.versionName != null)
			{
				ver = pi.versionName;
			}
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return ver;
	}

	public static String GetAppVer(Context context)
	{
		init(context);
		s_appVer = readAppVer(context);
		return s_appVer;
	}

	/**
	 * The version without what follows the numbers, e.g. "4.2.0" of "4.2.0_r1" or "4.2.0beta".
	 */
	public static String GetAppVerNoSuffix(Context context)
	{
		String ver = GetAppVer(context);
		int i = 0;
		while(i < ver.length() && (Character.isDigit(ver.charAt(i)) || ver.charAt(i) == '.'))
		{
			i++;
		}
		return ver.substring(0, i);
	}

	public static boolean IsTestVer(String ver)
	{
		return ver != null && ver.contains(TEST_VER);
	}

	public static boolean IsDebug()
	{
		return IsTestVer(s_appVer);
	}

	public static boolean IsFirstRun()
	{
		return s_firstRun != null && s_firstRun;
	}

	/**
	 * True in the first run after the app was updated.
	 */
	public static boolean IsUpdateFirstRun(Context context)
	{
		init(context);
		return s_updateFirstRun;
	}

	public static boolean IsFirstRequestPermission(Context context)
	{
		init(context);
		return TagMgr.CheckTag(context, TAG_PERMISSION_ASKED);
	}

	public static void SetFirstRequestPermission(Context context, boolean first)
	{
		if(first)
		{
			TagMgr.prefsRemove(context, TAG_PERMISSION_ASKED);
		}
		else
		{
			TagMgr.SetTag(context, TAG_PERMISSION_ASKED);
		}
	}

	/**
	 * The longest side of a saved photo, by the memory the app may use.
	 */
	public static int GetPhotoSize(Context context)
	{
		init(context);
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		int mem = am != null ? am.getMemoryClass() : 64;
		if(mem >= 256)
		{
			return 2560;
		}
		if(mem >= 128)
		{
			return 2048;
		}
		return mem >= 64 ? 1600 : 1024;
	}

	public static String GetSDCardPath()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * The app's folder on the external storage.
	 */
	public static String GetAppPath()
	{
		return GetSDCardPath() + "/zaldeZo";
	}
}
