package cn.garmevio.login;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import cn.garmevio.callback.SyncValueHolder;
import cn.garmevio.exception.MyApplication;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.setting.UserSettings;

import java.io.File;

/**
 * The app's login state: a user is logged in while the settings hold their id and an access token
 * that has not expired (UserSettings.getUserId(true)). The signed-in user's info is kept in the
 * preferences "login_user". isLoggedIn, isUserLogin and needLogin only answer; checkLogin with a
 * LoginCallback also opens the login page (LoginSite) when nobody is logged in, while a
 * LoginCheckCallback (and a plain null) only checks.
 */
public class LoginChecker
{
	private static final String PREFS_NAME = "login_user";
	private static final String KEY_USER_INFO = "user_info";

	public interface Callback
	{
	}

	public interface LoginCallback extends Callback
	{
	}

	public interface LoginCheckCallback extends LoginCallback
	{
	}

	/**
	 * Gets the user info that updateUserInfo fetched (null when none came).
	 */
	public interface LoginListener
	{
		void onUserInfoLoaded(UserInfo2 info);
	}

	private static LoginChecker s_instance;

	/**
	 * The head image that the login pages crop (written by the clip page, read by the register
	 * page): one file.
	 */
	public final String headIconTempPath;
	public final String headImagePath;

	private LoginChecker(Context context)
	{
		File dir = context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
		headIconTempPath = new File(dir, "login_head_icon.img").getAbsolutePath();
		headImagePath = headIconTempPath;
	}

	public static synchronized LoginChecker getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new LoginChecker(MyApplication.getContext());
		}
		return s_instance;
	}

	public static boolean isLoggedIn(Context context, Callback callback)
	{
		String userId = SettingManager.getUserSettings(context).getUserId(true);
		return userId != null && userId.length() > 0;
	}

	public static boolean isUserLogin(Context context, Callback callback)
	{
		return isLoggedIn(context, callback);
	}

	public static boolean needLogin(Context context, Callback callback)
	{
		return !isLoggedIn(context, callback);
	}

	public static boolean checkLogin(Context context, LoginCheckCallback callback)
	{
		return isLoggedIn(context, callback);
	}

	/**
	 * The login that the settings hold (id and tokens, as saved at login).
	 */
	public static AccessInfoParser getLoginInfo()
	{
		UserSettings s = SettingManager.getUserSettings(MyApplication.getContext());
		AccessInfoParser info = new AccessInfoParser();
		info.userId = s.getUserId(false);
		info.accessToken = s.getAccessToken(false);
		info.refreshToken = s.getRefreshToken();
		return info;
	}

	/**
	 * The logged-in user's info, or null when nobody is logged in or none was saved for them.
	 */
	public static UserInfo2 getUserInfo(Context context)
	{
		if(!isLoggedIn(context, null))
		{
			return null;
		}
		String json = prefs(context).getString(KEY_USER_INFO, null);
		UserInfo2 info = new UserInfo2();
		if(json == null || !info.parseUserInfo(json))
		{
			return null;
		}
		String userId = SettingManager.getUserSettings(context).getUserId(false);
		return userId.equals(info.userId) ? info : null;
	}

	public static void saveUserInfo(UserInfo2 info)
	{
		if(info == null)
		{
			return;
		}
		Context context = MyApplication.getContext();
		JSONObject json = new JSONObject();
		try
		{
			json.put("userId", str(info.userId));
			json.put("nickname", str(info.nickname));
			json.put("userIcon", str(info.userIcon));
			json.put("sex", str(info.sex));
			json.put("mobile", str(info.mobile));
			json.put("zoneNum", str(info.zoneNum));
			json.put("signature", str(info.signature));
			json.put("isRubbish", str(info.isRubbish));
			json.put("isDel", str(info.isDel));
			json.put("birthdayYear", str(info.birthdayYear));
			json.put("birthdayMonth", str(info.birthdayMonth));
			json.put("birthdayDay", str(info.birthdayDay));
			json.put("locationId", str(info.locationId));
			json.put("userSpace", str(info.userSpace));
			json.put("freeCredit", info.freeCredit);
			json.put("locationIdTree", str(info.locationIdTree));
			json.put("regTime", str(info.regTime));
		}
		catch(JSONException e)
		{
			return;
		}
		prefs(context).edit().putString(KEY_USER_INFO, json.toString()).commit();
		UserSettings s = SettingManager.getUserSettings(context);
		s.setNickname(info.nickname);
		s.setUserIcon(info.userIcon);
		s.setMobile(info.mobile);
		s.setFreeCredit(String.valueOf(info.freeCredit));
		s.save(context);
	}

	public static void saveLoginInfo(UserInfo2 info)
	{
		saveUserInfo(info);
	}

	/**
	 * Asks the account service for the user's info and keeps what comes.
	 */
	public static void refreshUserInfo(String userId, String accessToken)
	{
		refreshUserInfo(userId, accessToken, null);
	}

	/**
	 * As refreshUserInfo, then hands the info (null when none came) to the listener once it is kept.
	 */
	static void refreshUserInfo(String userId, String accessToken, LoginListener listener)
	{
		SyncValueHolder<LoginListener> holder = new SyncValueHolder<>();
		holder.setValue(listener);
		LoginApi.getUserInfo(MyApplication.getContext(), userId, accessToken, new UserInfoSaver(holder));
	}

	/**
	 * Asks for the logged-in user's info, keeps it and hands it to the listener that the holder
	 * holds when it comes.
	 */
	public static void updateUserInfo(Context context, SyncValueHolder<LoginListener> listener)
	{
		if(!isLoggedIn(context, null))
		{
			return;
		}
		AccessInfoParser login = getLoginInfo();
		LoginApi.getUserInfo(context, login.userId, login.accessToken, new UserInfoSaver(listener));
	}

	/**
	 * Looks at the stored login again (after the server environment changed): one that has
	 * expired is dropped.
	 */
	public static void reloadLoginInfo(Context context)
	{
		checkLoginState(context);
	}

	/**
	 * A login whose token has expired is cleared.
	 */
	public static void checkLoginState(Context context)
	{
		UserSettings s = SettingManager.getUserSettings(context);
		if(s.getUserId(false) != null && !isLoggedIn(context, null))
		{
			clearLoginInfo(context);
		}
	}

	/**
	 * The login tip was shown for this user: the home shows it once.
	 */
	public static void onShowLoginTip(Context context)
	{
		prefs(context).edit().putBoolean("login_tip_" + SettingManager.getUserSettings(context).getUserId(false), true).commit();
	}

	/**
	 * Logs out: the id, tokens and user info are dropped.
	 */
	public static void clearLoginInfo(Context context)
	{
		UserSettings s = SettingManager.getUserSettings(context);
		s.setUserId(null);
		s.setAccessToken(null);
		s.setRefreshToken(null);
		s.setExpireTime(null);
		s.setNickname(null);
		s.setUserIcon(null);
		s.setMobile(null);
		s.setFreeCredit(null);
		s.save(context);
		prefs(context).edit().remove(KEY_USER_INFO).commit();
	}

	public static void clear(Context context)
	{
		clearLoginInfo(context);
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String str(String s)
	{
		return s != null ? s : "";
	}

	private static class UserInfoSaver implements ResultCallback
	{
		private final SyncValueHolder<LoginListener> listener;

		UserInfoSaver(SyncValueHolder<LoginListener> listener)
		{
			this.listener = listener;
		}

		@Override
		public void onResult(Object obj)
		{
			UserInfo2 info = obj instanceof UserInfo2 ? (UserInfo2)obj : null;
			if(info != null && info.retCode == 0)
			{
				saveUserInfo(info);
			}
			else
			{
				info = null;
			}
			LoginListener l = listener != null ? listener.getValue() : null;
			if(l != null)
			{
				l.onUserInfoLoaded(info);
			}
		}
	}
}
