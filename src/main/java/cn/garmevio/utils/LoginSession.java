package cn.garmevio.utils;

import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

/** The signed-in user as the settings keep it. */
public class LoginSession
{
	public static class UserInfo
	{
		public String userId;
		public String accessToken;
		public String refreshToken;
	}

	/** The user of the settings, or null when no one is signed in. */
	public static UserInfo getUserInfo()
	{
		UserSettings settings = SettingManager.getInstance();
		if(settings == null) return null;
		String id = settings.getUserId(true);
		if(id == null || id.length() == 0) return null;
		UserInfo info = new UserInfo();
		info.userId = id;
		info.accessToken = settings.getAccessToken(true);
		info.refreshToken = settings.getRefreshToken();
		return info;
	}
}
