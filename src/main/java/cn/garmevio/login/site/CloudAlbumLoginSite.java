/*
 * Reset-password site variant whose bind success clears login state, then opens
 * DefaultCloudAlbumSite with the stored user id and token.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.cloudAlbum.site.DefaultCloudAlbumSite;
import cn.garmevio.framework.SiteLauncher;
import cn.garmevio.login.LoginStatus;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import java.util.HashMap;

public class CloudAlbumLoginSite extends ResetPswSite
{
	public CloudAlbumLoginSite()
	{

	}

	public void bindSuccess(HashMap<String, Object> params_out, Context activity)
	{
		LoginStatus.clearLoginState();

		UserSettings settings = SettingManager.getSettings(activity);
		String id = settings.getUserId(true);
		String token = settings.getToken(true);

		// Both values must be non-null and non-empty. For example, an empty token leaves the state
		// cleared, and the method returns without opening anything.
		if(id != null && id.length() > 0 && token != null && token.length() > 0)
		{
			HashMap<String, Object> out = new HashMap<>();

			out.put("id", id);
			out.put("token", token);

			SiteLauncher.startSiteWithFlag2(activity, false, DefaultCloudAlbumSite.class, out, 0);
		}
	}
}
