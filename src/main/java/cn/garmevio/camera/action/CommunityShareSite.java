/*
 * Community share camera site. The image editor opens FilterBeautifyLauncher with the share button
 * off. The editor and light app routes reset the camera and tag "community". The GIF emoji route
 * tags "community" without a reset. The album route resets and opens CommunityAlbumSite with
 * "from_camera".
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.album.sites.CommunityAlbumSite;
import cn.garmevio.filterBeautify.site.FilterBeautifyLauncher;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gifEmoji.route.GifEmojiSite;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.lightApp06.site.BeautyPhotoSite;

import java.util.HashMap;

public class CommunityShareSite extends CameraSite
{
	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		// Set after putAll, so the caller's value for this key is always replaced with false.
		map.put("show_share_btn", false);
		SiteLauncher.startSite(activity, FilterBeautifyLauncher.class, map, 0);
	}

	@Override
	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// params must be non-null and is changed in place after the reset.
		params.put("community", true);
		SiteLauncher.startSite(activity, BeautyPhotoSite.class, params, 0);
	}

	@Override
	public void openGifEmoji(Context activity, HashMap<String, Object> params)
	{
		// Unlike the editor and light app routes, the camera is not reset before this launch.
		// params must be non-null.
		params.put("community", true);
		SiteLauncher.startSite(activity, GifEmojiSite.class, params, 0);
	}

	@Override
	public void openAlbum(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// A null map is replaced so the flag can be added.
		if(params == null)
		{
			params = new HashMap<>();
		}
		params.put("from_camera", true);
		SiteLauncher.startSite(activity, CommunityAlbumSite.class, params, 0);
	}

	@Override
	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		params.put("community", true);
		SiteLauncher.startSite(activity, BeautyLightAppSite.class, params, 0);
	}
}
