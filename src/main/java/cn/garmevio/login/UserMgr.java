package cn.garmevio.login;

import android.content.Context;

import java.io.File;

import cn.garmevio.exception.MyApplication;
import cn.garmevio.loginlibs.info.LoginInfo;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

/**
 * The older pages' view of the signed-in user, over LoginChecker: whether one is signed in, the
 * cached info (ReadCache), the head icon's file (HEAD_PATH, the framed head that the login pages
 * save and upload) and the logout (ExitLogin).
 */
public class UserMgr
{
	public static final String HEAD_PATH = LoginChecker.getInstance().headImagePath;

	/**
	 * Told by IsLogin: the signed-in user's login, or that the one kept has expired.
	 */
	public interface LoginCallback
	{
		void OnLogin(LoginInfo info);

		void ExitLogin();
	}

	public static class UserInfo
	{
		public String m_nickName;
	}

	public static boolean IsLogin(LoginCallback cb)
	{
		Context context = MyApplication.getContext();
		boolean in = LoginChecker.isLoggedIn(context, null);
		UserSettings s = SettingManager.getUserSettings(context);
		if(cb != null && in)
		{
			LoginInfo info = new LoginInfo();
			info.mUserId = s.getUserId(false);
			info.mAccessToken = s.getAccessToken(false);
			info.mRefreshToken = s.getRefreshToken();
			try
			{
				info.mExpireTime = Long.parseLong(s.getExpireTime());
			}
			catch(NumberFormatException e)
			{
				info.mExpireTime = 0;
			}
			cb.OnLogin(info);
		}
		else if(cb != null && s.getUserId(false) != null)
		{
			cb.ExitLogin();
		}
		return in;
	}

	/**
	 * The signed-in user's info as it was kept at the last login or refresh, or null.
	 */
	public static UserInfo ReadCache()
	{
		UserInfo2 info = LoginChecker.getUserInfo(MyApplication.getContext());
		if(info == null)
		{
			return null;
		}
		UserInfo out = new UserInfo();
		out.m_nickName = info.nickname;
		return out;
	}

	public static void ExitLogin(Context context)
	{
		LoginChecker.clearLoginInfo(context);
		new File(HEAD_PATH).delete();
	}
}
