package cn.garmevio.statisticlibs;

/**
 * The photo statistics: a photo that the app made is sent to the statistics server's storage
 * (AliyunPicUpload) with the app and device that made it.
 */
public class PhotoStat
{
	/** What goes with a photo, and where: the upload token's address and the record's. */
	public static class Data
	{
		public String appVer;
		public String appName;
		public String imei;
		public String tokenUrl;
		public String saveUrl;
	}
}
