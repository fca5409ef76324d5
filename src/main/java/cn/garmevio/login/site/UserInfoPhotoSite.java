/*
 * Phone-binding site whose next step copies userInfo from params into params_out and starts
 * ResetPswFinishSite2 with it.
 */
package cn.garmevio.login.site;

import android.content.Context;

import cn.garmevio.framework.SiteLauncher;

import java.util.HashMap;

public class UserInfoPhotoSite extends BindPhoneSite
{
	public UserInfoPhotoSite()
	{
	}

	@Override
	public void goToNextPage(HashMap<String, Object> params_out, Context activity)
	{
		// The caller's params_out is modified in place.
		params_out.put("userInfo", params.get("userInfo"));
		SiteLauncher.startSite(activity, ResetPswFinishSite2.class, params_out, 0);
	}
}
