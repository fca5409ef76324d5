package cn.garmevio.framework;

import android.content.Context;

/**
 * A temp file path tied to the page stack of the context's host activity; TempFileCache frees
 * it with the stack.
 */
public class TempPathProvider
{
	public static String newPath(Context context)
	{
		return TempFileCache.pathForActivity(context);
	}
}
