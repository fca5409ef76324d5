package cn.garmevio.framework;

/**
 * A temp file path from TempFileCache, under the name that the older pages call.
 */
public class FileCacheMgr
{
	public static String GetLinePath()
	{
		return TempFileCache.newPath();
	}
}
