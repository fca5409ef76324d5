/*
 * Register site variant, started by LoginBridgeSite. Its info step saves the img bitmap as a temp
 * JPEG and starts LiveLoginSite with the path and info.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

/**
 * 直播注册流程
 */
public class RegisterLiveSite extends RegisterLoginSite {
	@Override
	public void openRegisterInfoPage(HashMap<String, Object> params, Context activity) {
		HashMap<String, Object> params_out = new HashMap<>();

		Bitmap temp = (Bitmap) params.get("img");
		String savePath = TempFileCache.pathForActivity(activity);
		// Only a true result adds img; otherwise LiveLoginSite gets info alone.
		if (BaseLibMediaUtils.saveBitmapAsJpg(temp, savePath)) {
			params_out.put("img", savePath);
		}

		params_out.put("info", params.get("info"));

		SiteLauncher.startSite(activity, LiveLoginSite.class, params_out, 0);
	}
}
