/*
 * Community camera site that calls resetCamera before every route that leaves the page: exit,
 * editor, GIF emoji, album and light app. It then launches or finishes as the base class does.
 * openImageEditor is the exception: it does not reset and targets FilterBeautifyLauncher instead
 * of FilterBeautifySite.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.filterBeautify.site.FilterBeautifyLauncher;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gifEmoji.route.GifEmojiSite;
import cn.garmevio.lightApp06.site.BeautyLightAppSite;
import cn.garmevio.lightApp06.site.BeautyPhotoSite;

import java.util.HashMap;

public class CommunityLightSite extends CameraSite
{
	@Override
	public void exit(Context activity)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// This is the same final call as the base exit path (finishWithData with null data), with
		// the camera reset added before it.
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void openEditor(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		SiteLauncher.startSite(activity, BeautyPhotoSite.class, params, 0);
	}

	@Override
	public void openGifEmoji(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		SiteLauncher.startSite(activity, GifEmojiSite.class, params, 0);
	}

	@Override
	public void openAlbum(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		// After the reset, super adds "from_camera" (creating the map if it is null) and starts
		// CameraAlbumSite.
		super.openAlbum(activity, params);
	}

	@Override
	public void openLightApp(Context activity, HashMap<String, Object> params)
	{
		CameraSite.resetCamera(activity);   //先重置相机
		SiteLauncher.startSite(activity, BeautyLightAppSite.class, params, 0);
	}

	@Override
	public void openImageEditor(Context activity, HashMap<String, Object> params)
	{
		// There is no camera reset and no "from_camera" flag here, unlike the base version. params
		// must be non-null for putAll.
		HashMap<String, Object> map = new HashMap<>();
		map.putAll(params);
		map.put("imgs", params.get("img_file"));
		SiteLauncher.startSite(activity, FilterBeautifyLauncher.class, map, 0);
	}
}
