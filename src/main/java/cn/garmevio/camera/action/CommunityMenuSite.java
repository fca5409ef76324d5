/*
 * Community menu camera site. Every outgoing route except openImageEditor resets the camera first.
 * The editor, GIF emoji and light app routes tag the caller's own map with "community" set to
 * true. The album goes to MaterialAlbumSite. The image editor opens FilterBeautifyLauncher with
 * the share button turned off.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.album.sites.MaterialAlbumSite;
import cn.garmevio.filterBeautify.site.FilterBeautifyLauncher;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gifEmoji.route.GifEmojiSite;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.lightApp06.site.BeautyPhotoSite;

import java.util.HashMap;

public class CommunityMenuSite extends CameraSite
{
	@Override
	public void exit(Context activity)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// This matches the base exit's final finishWithData call, with a camera reset first.
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// params must be non-null: put is called on it after the camera has already been reset.
		// The caller's map is changed.
		params.put("community", true);
		SiteLauncher.startSite(activity, BeautyPhotoSite.class, params, 0);
	}

	@Override
	public void openGifEmoji(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		params.put("community", true);
		SiteLauncher.startSite(activity, GifEmojiSite.class, params, 0);
	}

	@Override
	public void openAlbum(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// A null map is replaced so "from_camera" can be set.
		if(params == null)
		{
			params = new HashMap<>();
		}
		params.put("from_camera", true);
		SiteLauncher.startSite(activity, MaterialAlbumSite.class, params, 0);
	}

	@Override
	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		params.put("community", true);
		SiteLauncher.startSite(activity, BeautyLightAppSite.class, params, 0);
	}

	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		// This is written after putAll, so it overrides any "show_share_btn" value the caller
		// passed. Example: caller true gives false.
		map.put("show_share_btn", false);
		SiteLauncher.startSite(activity, FilterBeautifyLauncher.class, map, 0);
	}
}
