package cn.garmevio.system;

/**
 * What this build of the app shows: the switches that differ between channels.
 */
public class ConfigIni
{
	public static boolean hideBusiness = false;
	public static boolean showAdvBar = true;
	public static boolean aboutAppClickable = true;
	public static boolean manualCheckUpdate = true;
	private static boolean showMarket = true;
	/** The lowest version the server may offer as an update */
	private static String miniVer = "";

	public static boolean queryShowMarket()
	{
		return showMarket;
	}

	public static String getMiniVer()
	{
		return miniVer;
	}
}
