/*
 * Register site variant whose info step saves the img bitmap as a temp JPEG. It then starts
 * DeskLoginSite with the path and info; RegisterHomeSite does the same.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class RegisterDeskSite extends RegisterLoginSite
{
	public RegisterDeskSite()
	{
	}

	@Override
	public void openRegisterInfoPage(HashMap<String, Object> params, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();

		Bitmap temp = (Bitmap)params.get("img");
		String savePath = TempFileCache.pathForActivity(activity);
		// Without a successful save, the outgoing map holds only info.
		if(BaseLibMediaUtils.saveBitmapAsJpg(temp, savePath)) {
			params_out.put("img", savePath);
		}

		params_out.put("info", params.get("info"));

		SiteLauncher.startSite(activity, DeskLoginSite.class, params_out, 0);
	}
}
