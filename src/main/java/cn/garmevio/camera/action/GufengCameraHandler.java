/*
 * Drives the face-swap flow: openPage finishes with the result, while image and album requests
 * copy business and business_post_str from the inherited params before opening GuFengFaceSite or
 * GufengAlbumSite.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.album.sites.GufengAlbumSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.gufeng.site.GuFengFaceSite;

import java.util.HashMap;

/**
 * 备注:古风换脸
 */
public class GufengCameraHandler extends CameraSite
{
	@Override
	public void openPage(Context context, HashMap<String, Object> result)
	{
		SiteLauncher.finishWithData(context, result, 0);
	}

	@Override
	public void openImageEditor(Context context, HashMap<String, Object> result)
	{
		//透传场景参数;
		if(params != null)
		{
			// result is modified in place and must be non-null here, unlike openAlbum, which
			// creates one.
			result.put("business", params.get("business"));
			result.put("business_post_str", params.get("business_post_str"));
		}
		//跳转到人脸编辑场景
		SiteLauncher.startSite(context, GuFengFaceSite.class, result, 0);
	}

	@Override
	public void openAlbum(Context context, HashMap<String, Object> result)
	{
		if(result == null)
		{
			result = new HashMap<>();
		}
		//透传场景参数;
		if(params != null)
		{
			result.put("business", params.get("business"));
			result.put("business_post_str", params.get("business_post_str"));
		}
		result.put("restore", true);
		result.put("from_camera", true);
		SiteLauncher.startSite(context, GufengAlbumSite.class, result, 0);
	}
}
