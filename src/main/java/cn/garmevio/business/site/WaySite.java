/*
 * Site behind the way page, whose two buttons lead to the camera and to the home. Each opening of
 * the camera or the album builds a fresh map from this site's params. Links are split between the
 * in-app web view and external opening, as in JoinSite.
 */
package cn.garmevio.business.site;

import android.content.Context;
import android.net.Uri;

import cn.garmevio.album.sites.AlbumSite;
import cn.garmevio.business.WayPage;
import cn.garmevio.camera.CameraParams;
import cn.garmevio.camera.action.AdImageHandler;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.webview.site.WebViewSite;

import java.util.HashMap;
import java.util.Locale;

public class WaySite extends BaseSite
{
	public WaySite()
	{
		super(18);
	}

	@Override
	public IPage createPage(Context context)
	{
		return new WayPage(context, this);
	}


	public void goBack(Context context)
	{
		SiteLauncher.finishWithData(context, null, 0);
	}

	public void openCamera(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		HomeCmd.copyParams(params, this.params);
		// Camera params are added after the copy, so on any key that both maps hold, the camera
		// value wins.
		params.putAll(CameraParams.createParams(true, true, 2));
		SiteLauncher.startSite(context, AdImageHandler.class, params, 0);
	}

	public void openAlbum(Context context)
	{
		HashMap<String, Object> params = new HashMap<>();
		HomeCmd.copyParams(params, this.params);
		// Added after the copy, so it replaces any from_camera value copied from this site's
		// params.
		params.put("from_camera", true);
		SiteLauncher.startSite(context, AlbumSite.class, params, 0);
	}

	/**
	 * The way page's left button ("use it now"): the camera.
	 */
	public void openLeftEntry(Context context)
	{
		openCamera(context);
	}

	/**
	 * The way page's right button: back to the home.
	 */
	public void openRightEntry(Context context)
	{
		SiteLauncher.finishToSite(context, HomeCmd.class, null, 0);
	}

	public void openUrl(Context context, String url)
	{
		if(url != null)
		{
			// own hosts open in the in-app web view, everything else externally
			if((url.startsWith("http") || url.startsWith("ftp")) && isOwnHost(url))
			{
				HashMap<String, Object> params = new HashMap<>();
				params.put("url", url);
				SiteLauncher.openSite(context, WebViewSite.class, params, 0);
			}else
			{
				BitmapUtils.openUrl(context, url);
			}
		}
	}

	private static boolean isOwnHost(String url)
	{
		if(url.indexOf('\\') >= 0) return false;
		String host = Uri.parse(url).getHost();
		return host != null && host.toLowerCase(Locale.ROOT).endsWith(".vendor.example");
	}
}
