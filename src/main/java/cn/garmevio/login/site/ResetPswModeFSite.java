/*
 * Reset-mode site, started by LoginBridgeSite, that saves the img bitmap as a temp JPEG. It then
 * starts ResetPswStepSite with the path, info and mode.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class ResetPswModeFSite extends ResetLoginPswSite
{
	public ResetPswModeFSite()
	{
	}

	@Override
	public void openResetModePage(HashMap<String, Object> params_now, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();
		String savePath = TempFileCache.pathForActivity(activity);
		if(BaseLibMediaUtils.saveBitmapAsJpg((Bitmap)params_now.get("img"), savePath))
		{
			params_out.put("img", savePath);
		}
		params_out.put("info", params_now.get("info"));
		// Like info, mode maps to null in the outgoing map when the incoming one lacks it.
		params_out.put("mode", params_now.get("mode"));
		SiteLauncher.startSite(activity, ResetPswStepSite.class, params_out, 0);
	}
}
