/*
 * Base camera site. It builds a CameraPageV4 bound to this site and routes the page's actions to
 * other sites through SiteLauncher. Subclasses override single routes to change the target site,
 * the parameters, or whether the camera is reset first. exit goes through finish2 to openPage,
 * which finishes with null data. resetCamera is a static helper the subclasses call before leaving
 * the camera.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.album.sites.CameraAlbumSite;
import cn.garmevio.camera.CameraManager;
import cn.garmevio.camera3.CameraPageV4;
import cn.garmevio.filterBeautify.site.FilterBeautifySite;
import cn.garmevio.filterManage.site.FilterMoreSite;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gifEmoji.route.GifEmojiSite;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.lightApp06.site.BeautyPhotoSite;
import cn.garmevio.login.site.LoginCreateSite;
import cn.garmevio.login.site.LoginResultSite;
import cn.garmevio.resource.ResType;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;

public class CameraSite extends BaseSite
{
	public CameraSite()
	{
		super(2);
	}

	/**
	 * This does nothing when no CameraManager instance exists. Otherwise it resets the page,
	 * pauses, then clears, in that order.
	 */
	public static void resetCamera(Context context)
	{
		CameraManager m = CameraManager.getInstance();
		if(m != null)
		{
			m.GetPage(context).onReset();
			m.OnPause();
			m.Clear();
		}
	}

	@Override
	public IPage createPage(Context context)
	{
		// The page is given this site instance.
		CameraPageV4 page = new CameraPageV4(context, this);
		return page;
	}

	public void openAlbum(Context activity, HashMap<String, Object> params)
	{
		// A null map is replaced so "from_camera" can be added. A non-null caller map is changed
		// in place.
		if(params == null)
		{
			params = new HashMap<>();
		}
		params.put("from_camera", true);
		SiteLauncher.startSite(activity, CameraAlbumSite.class, params, 0);
	}

	public void openRegister(Context activity)
	{
		SiteLauncher.openSite(activity, LoginCreateSite.class, null, 0);
	}

	public void openLogin(Context activity)
	{
		SiteLauncher.openSite(activity, LoginResultSite.class, null, 0);
	}

	/**
	 * res_type is not used, so the filter management site is always opened without parameters.
	 */
	public void openFilterManage(Context activity, ResType res_type)
	{
		SiteLauncher.openSite(activity, FilterMoreSite.class, null, 0);
	}

	public void exit(Context activity)
	{
		finish2(activity, false);
	}

	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		// This copies params, which must be non-null, so the caller's map is not changed. It
		// exposes "img_file" as "imgs" and marks the launch as coming from the camera.
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		map.put("from_camera", true);
		SiteLauncher.startSite(activity, FilterBeautifySite.class, map, 0);
	}

	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		SiteLauncher.startSite(activity, BeautyPhotoSite.class, params, 0);
	}

	public void openGifEmoji(Context activity, HashMap<String, Object> params)
	{
		SiteLauncher.startSite(activity, GifEmojiSite.class, params, 0);
	}

	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		SiteLauncher.startSite(activity, BeautyLightAppSite.class, params, 0);
	}

	public void openWebView(Context activity, HashMap<String, Object> params)
	{
		// This launch passes 4 where every other launch in this class passes 0.
		SiteLauncher.openSite(activity, WebViewSite.class, params, 4);
	}

	public void openPage(Context activity, HashMap<String, Object> params)
	{
		// Finishes the current site and hands params back through finishWithData.
		SiteLauncher.finishWithData(activity, params, 0);
	}


	/**
	 * isSite is ignored. The call always finishes with null data through openPage.
	 */
	public void finish2(Context activity, boolean isSite)
	{
		this.openPage(activity, null);
	}


	/**
	 * Empty hook in this class.
	 */
	public void onDone(Context activity)
	{
	}
}
