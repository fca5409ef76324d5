/*
 * Register site variant whose info step starts PhotoLoginSite. Its back step finishes with null
 * data, so no isBack flag is sent. Its logout step starts LoginMethodSite instead of finishing.
 */
package cn.garmevio.login.site;

import android.content.Context;
import android.graphics.Bitmap;

import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.framework.TempFileCache;
import cn.garmevio.utils.BaseLibMediaUtils;

import java.util.HashMap;

public class RegisterReturnSite extends RegisterLoginSite
{
	public RegisterReturnSite()
	{
	}

	@Override
	public void openRegisterInfoPage(HashMap<String, Object> params, Context activity)
	{
		HashMap<String, Object> params_out = new HashMap<>();

		Bitmap temp = (Bitmap)params.get("img");
		String savePath = TempFileCache.pathForActivity(activity);
		// The same save rule applies as in the base: a failed save leaves img out, but info still
		// goes.
		if(BaseLibMediaUtils.saveBitmapAsJpg(temp, savePath))
		{
			params_out.put("img", savePath);
		}

		params_out.put("info", params.get("info"));

		SiteLauncher.startSite(activity, PhotoLoginSite.class, params_out, 0);
	}

	@Override
	public void openBackPage(Context activity)
	{
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void openHomePage(Context activity)
	{
		// This behaves the same as the inherited openHomePage.
		SiteLauncher.finishWithData(activity, null, 0);
	}

	@Override
	public void openHomePageAfterLogout(Context activity)
	{
		SiteLauncher.startSite(activity, LoginMethodSite.class, null, 0);
	}
}
