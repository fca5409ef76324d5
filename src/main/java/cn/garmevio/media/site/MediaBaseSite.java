/*
 * Base picker site. It creates the MediaPage and turns the page's callbacks into navigation. Back
 * finishes with no data. A selection turns the chosen image paths into PhotoInfo items backed by
 * temp-file copies and opens Beautify4Site with them. The camera action opens EmptyCameraHandler.
 * toMediaItems builds the PhotoInfo array, either copying each file to a new temp path or pointing
 * at the original.
 */
package cn.garmevio.media.site;

import android.content.Context;

import cn.garmevio.beautify4.site.Beautify4Site;
import cn.garmevio.camera.PhotoInfo;
import cn.garmevio.camera.action.EmptyCameraHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.media.MediaPage;
import cn.garmevio.utils.MediaUtils;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

public class MediaBaseSite extends BaseSite
{
	@Override
	public IPage createPage(Context context)
	{
		return new MediaPage(context, this);
	}

	//返回
	public void onBack(Context context)
	{
		// Finishes with null data and code 0.
		SiteLauncher.finishWithData(context, null, 0);
	}

	//选中图片
	public void onMediaSelected(Context context, HashMap<String, Object> params)
	{
		String[] imgs = (String[])params.get("imgs");
		PhotoInfo[] items = toMediaItems(imgs, true);
		// A null result for a non-empty selection means a copy failed, so nothing is opened. A
		// null or empty selection still proceeds, with null items.
		if(items == null && imgs != null && imgs.length > 0)
		{
			return;
		}
		HashMap<String, Object> settings = new HashMap<>();
		settings.put("imgs", items);
		settings.put("index", params.get("index"));
		settings.put("folder_name", params.get("folder_name"));
		settings.put("show_exit_dialog", false);
		SiteLauncher.startSite(context, Beautify4Site.class, settings, 0);
	}

	//打开拍照
	public void openCamera(Context context, HashMap<String, Object> params)
	{
		if(params == null)
		{
			params = new HashMap<>();
		}
		// These keys overwrite any caller values, and the caller's map is changed in place.
		params.put("startMode", 1);
		params.put("hidePhotoPickerBtn", true);
		SiteLauncher.startSite(context, EmptyCameraHandler.class, params, 0);
	}

	public MediaBaseSite()
	{
		super(121);
	}

	/**
	 * Returns null for null or empty input, and also as soon as any copy throws. Files copied
	 * before the failure are left in place.
	 */
	public static PhotoInfo[] toMediaItems(String[] imgs, boolean copy)
	{
		PhotoInfo[] ret = null;
		if(imgs != null && imgs.length > 0)
		{
			ret = new PhotoInfo[imgs.length];
			for(int i = 0; i < imgs.length; i++)
			{
				PhotoInfo photoInfo = MediaUtils.getPhotoInfo(imgs[i]);
				if(copy)
				{
					// Each item gets a fresh temp path, so the editor works on copies rather than
					// the picked files.
					photoInfo.source = TempFileCache.newPath();
					try
					{
						// The copy is skipped when the temp path already equals the source.
						if(!imgs[i].equals(photoInfo.source))
						{
							File dst = new File((String)photoInfo.source);
							File parent = dst.getParentFile();
							// Creates the missing parent folders first, so copyFile has somewhere
							// to write.
							if(parent != null && !parent.exists())
							{
								parent.mkdirs();
							}
							FileUtils.copyFile(new File(imgs[i]), dst);
						}
					}
					catch(Throwable e)
					{
						e.printStackTrace();
						return null;
					}
				}
				else
				{
					photoInfo.source = imgs[i];
				}
				ret[i] = photoInfo;
			}
		}
		return ret;
	}

}
