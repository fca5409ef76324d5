package com.elnenor.admasterlibs.data;

import cn.garmevio.resource.DownloadManager;

import org.json.JSONObject;

/**
 * A skin ad: a background ad that reskins the home's main page, with the skin's cover
 * ("skin_cover", shown in the main page's ad view when covers are on) and the icon of the page's
 * drag handle ("drag_icon"); the files once downloaded are getSkinCover and getDragIcon.
 */
public class SkinAdRes extends BackgroundAdRes
{
	public String url_skinCover;
	public String url_dragIcon;
	public String mSkinCover;
	public String mDragIcon;

	public String getSkinCover()
	{
		return mSkinCover;
	}

	public String getDragIcon()
	{
		return mDragIcon;
	}

	@Override
	public boolean Decode(JSONObject json)
	{
		if(!super.Decode(json))
		{
			return false;
		}
		url_skinCover = json.optJSONObject("data").optString("skin_cover", null);
		url_dragIcon = json.optJSONObject("data").optString("drag_icon", null);
		return true;
	}

	@Override
	public void OnBuildPath(DownloadManager.DownloadTask task)
	{
		super.OnBuildPath(task);
		addFile(task, url_skinCover);
		addFile(task, url_dragIcon);
	}

	@Override
	public void OnBuildData(DownloadManager.DownloadTask task)
	{
		super.OnBuildData(task);
		mSkinCover = fileOf(task, url_skinCover);
		mDragIcon = fileOf(task, url_dragIcon);
	}
}
