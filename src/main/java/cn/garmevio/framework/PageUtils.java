package cn.garmevio.framework;

/**
 * Temp file paths tied to a page; TempFileCache takes them back when the page is released.
 */
public class PageUtils
{
	public static String getSavePath(IPage page)
	{
		return TempFileCache.allocatePathFor(page);
	}

	public static String createTempPath(IPage page)
	{
		return TempFileCache.allocatePathFor(page);
	}
}
