/*
 * Site that creates the BrushPage and routes it to other sites: login, the material download page
 * for a resource type, sharing, and closing. openShareFromCamera writes the passed bitmap to a
 * temporary JPEG and hands only that file path to the share site, flagged as coming from the
 * camera.
 */
package cn.garmevio.brush.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.MaterialMgr2.sites.DownloadMoreSite;
import cn.garmevio.brush.BrushPage;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.share.site.SharePageSite;
import cn.garmevio.utils.MediaUtils;

import java.util.HashMap;

public class BrushSite extends BaseSite
{
	public BrushSite()
	{
		super(59);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new BrushPage(context, this);
	}

	public void openLogin(Context context)
	{
		SiteLauncher.openSite(context, LoginCreateSite.class, null, 0);
	}

	public void openMaterialPage(Context context, ResType type)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The download page receives the requested resource type under the "type" key.
		params.put("type", type);
		SiteLauncher.openSite(context, DownloadMoreSite.class, params, 0);
	}

	public void openShareFromCamera(Context context, HashMap<String, Object> params)
	{
		HashMap<String, Object> share_params = new HashMap<String, Object>();
		Bitmap img = (Bitmap)(params.get("img"));
		// Nothing opens when the bitmap is absent or recycled, or when saving it fails.
		if(img != null && !img.isRecycled())
		{
			String path = TempFileCache.pathForActivity(context);
			if(!MediaUtils.saveBitmapAsJpg(img, path)) path = null;
			if(path != null) {
				share_params.put("img", path);
				share_params.put("from_camera", true);
				// Sharing receives a file path, not the bitmap, under the same "img" key.
				SiteLauncher.startSite(context, SharePageSite.class, share_params, 0);
			}
		}
	}

	public void openDefaultPage(Context context, HashMap<String, Object> params)
	{
		// The params are ignored. The site finishes with no result data.
		SiteLauncher.finishWithData(context, null, 0);
	}
}
