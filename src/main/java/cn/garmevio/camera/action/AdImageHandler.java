/*
 * Opens the ad editor site with the captured image under "imgs", after HomeCmd.passParams copies
 * the inherited scene params into a fresh map for it.
 */
package cn.garmevio.camera.action;

import android.content.Context;

import cn.garmevio.ad.site.AdEditorSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.home.site.HomeCmd;

import java.util.HashMap;

/**
 * 备注:广告贴图
 */
public class AdImageHandler extends CameraSite
{
	@Override
	public void openImageEditor(Context context, HashMap<String, Object> result)
	{
		HashMap<String, Object> dst = new HashMap<>();
		HomeCmd.passParams(dst, params); //透传参数到广告编辑器场景
		//打开广告编辑器场景
		dst.put("imgs", result.get("img_file"));
		SiteLauncher.startSite(context, AdEditorSite.class, dst, 8);
	}
}
