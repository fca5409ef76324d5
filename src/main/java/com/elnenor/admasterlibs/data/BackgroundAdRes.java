package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.DownloadManager;
import cn.garmevio.resource.ResourceManager;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * A full-screen ad with a background image for the home ("bg" of its data; getBg, the file once
 * downloaded: home4.motion.AdAnimations.getAdBackground).
 */
public class BackgroundAdRes extends AbsFullscreenAdRes
{
	public String url_bg;
	public String mBg;

	public BackgroundAdRes()
	{
		super(0);
	}

	public String getBg()
	{
		return mBg;
	}

	@Override
	public boolean Decode(JSONObject json)
	{
		if(!super.Decode(json))
		{
			return false;
		}
		url_bg = json.optJSONObject("data").optString("bg", null);
		return true;
	}

	/**
	 * The click ad's files, then the background.
	 */
	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		super.OnBuildPath(task);
		addFile(task, url_bg);
	}

	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		super.OnBuildData(task);
		mBg = fileOf(task, url_bg);
	}

	/**
	 * Adds a slot for url at the end of the task's files; a url with no image key keeps it empty.
	 */
	protected void addFile(DownloadManager.DownloadTask task, String url)
	{
		if(task != null)
		{
			int n = task.urls.length;
			task.urls = Arrays.copyOf(task.urls, n + 1);
			task.paths = Arrays.copyOf(task.paths, n + 1);
			String key = ResourceManager.getImageKey(url);
			if(key != null && !key.equals(""))
			{
				task.paths[n] = GetSaveParentPath() + File.separator + key;
				task.urls[n] = url;
			}
		}
	}

	/**
	 * The file of url in the task (the slot that addFile gave it), null when it has none. The slot
	 * is found by its path: the download manager clears the url of a file already on the device.
	 */
	protected static String fileOf(DownloadManager.DownloadTask task, String url)
	{
		String key = ResourceManager.getImageKey(url);
		if(task != null && key != null && !key.equals(""))
		{
			for(int i = 0; i < task.paths.length; i++)
			{
				if(task.paths[i] != null && task.paths[i].endsWith(File.separator + key))
				{
					return task.paths[i];
				}
			}
		}
		return null;
	}
}
