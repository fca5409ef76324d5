/*
 * Keeps a single resource cache rooted at "<external storage>/<resourceTag>/template/temp" and
 * downloads template files through the inherited loadResource. It also has static helpers for the
 * storage directories and for turning a path into a file name.
 */
package app.template;

import android.content.Context;
import android.os.Environment;

import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.HttpRequester;

import java.io.File;

public class TemplateCache extends ResourceManager
{
	private static TemplateCache instance;

	/**
	 * AppConfig.resourceTag is read only when the instance is first created. If it is still null
	 * then, the folder becomes ".../null/template/temp" for the rest of the process.
	 */
	public static synchronized TemplateCache getInstance(Context context)
	{
		if(instance == null)
		{
			synchronized(TemplateCache.class)
			{
				if(instance == null)
				{
					String cacheDir = getTemplateDir() + File.separator + "temp";
					instance = new TemplateCache(context, cacheDir);
				}
			}
		}
		return instance;
	}

	private TemplateCache(Context context, String cacheDir)
	{
		super(context, cacheDir);
	}

	@Override
	protected void init(Context context)
	{

	}

	/**
	 * Downloads the files of a template; the listener hears of it when they are there.
	 */
	public int download(ResourceItem res, LoadListener listener)
	{
		// Passes false as the second argument; what that flag means is defined by ResourceManager.
		// The returned int comes straight from loadResource.
		return loadResource(res, false, listener);
	}

	public static String getTemplateDir()
	{
		return getRootDir() + File.separator + "template";
	}

	public static String fileNameFromPath(String path)
	{
		if(path != null)
		{
			// Takes the text between the last '/' and the last '.'. Example: "a/clip.v2.zip" gives
			// "clip.v2". For "a/.hidden" the dot sits at the start, so the whole ".hidden" is
			// kept. For "a/" nothing is left, so it returns null.
			final int begIndex = path.lastIndexOf('/') + 1;
			int extIndex = path.lastIndexOf('.');
			if(extIndex <= begIndex) extIndex = path.length();
			if(extIndex > begIndex)
			{
				path = path.substring(begIndex, extIndex);
				return HttpRequester.sanitizeFileName(path);
			}
		}
		return null;
	}

	public static String getRootDir()
	{
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppConfig.resourceTag;
	}
}
