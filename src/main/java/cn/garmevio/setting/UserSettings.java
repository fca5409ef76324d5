/*
 * A single in-memory store of text values keyed by name, loaded once from a private preference
 * file and written back whole on save. The first get with a non-null context reads the file and
 * keeps the application context. Calls made before that work on an empty map, and save cannot
 * write until a context is known. Some camera switches bypass the map and read or write
 * Configure's shared ConfigInfo directly, and save also saves that config. Account getters can be
 * gated on an unexpired access token. Static helpers give the cache folder and the DCIM/Camera
 * save folder.
 */
package cn.garmevio.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import my.zaldeZo.ConfigInfo;
import my.zaldeZo.Configure;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's settings and accounts. Values are kept as text under a key; setters change them in
 * memory and save writes them to the SharedPreferences file "user_settings", from which the next
 * start reads them. One instance serves the app (SettingManager, SettingStore, SettingInfo).
 */
public class UserSettings
{
	/**
	 * The preference file read by load and rewritten by save.
	 */
	public static final String PREFS_NAME = "user_settings";

	/**
	 * These key strings are the names stored in the file; renaming one leaves values saved under
	 * the old name unread.
	 */
	static final String USER_ID = "user_id";
	static final String ACCESS_TOKEN = "access_token";
	static final String REFRESH_TOKEN = "refresh_token";
	/** Expiry of the access token, in seconds since 1970 */
	static final String EXPIRE_TIME = "expire_time";
	static final String USER_SIGN = "user_sign";
	static final String MOBILE = "mobile";
	static final String NICKNAME = "nickname";
	static final String USER_ICON = "user_icon";
	static final String FACE = "face";
	static final String SEX = "sex";
	static final String ACTUAL_BEAUTY = "actual_beauty";
	static final String FREE_CREDIT = "free_credit";
	static final String PUSH_ID = "push_id";
	static final String PUSH_TOKEN = "push_token";
	static final String LANGUAGE = "language";
	static final String CHANNEL_ID = "channel_id";
	static final String WATERMARK_ID = "watermark_id";
	static final String WATERMARK_ON = "watermark_on";
	static final String MIRROR = "mirror";
	static final String POST_PROCESS = "post_process";
	static final String SOUND_ON = "sound_on";
	static final String SMART_BEAUTY_ON = "smart_beauty_on";
	static final String QQ_APP_ID = "qq_app_id";
	static final String QQ_ACCESS_TOKEN = "qq_access_token";
	static final String QQ_OPEN_ID = "qq_open_id";
	static final String QQ_EXPIRES_IN = "qq_expires_in";
	static final String QQ_NICKNAME = "qq_nickname";
	static final String QQ_SAVE_TIME = "qq_save_time";
	static final String QZONE_ACCESS_TOKEN = "qzone_access_token";
	static final String QZONE_OPEN_ID = "qzone_open_id";
	static final String QZONE_NICKNAME = "qzone_nickname";
	static final String SINA_APP_KEY = "sina_app_key";
	static final String SINA_UID = "sina_uid";
	static final String SINA_ACCESS_TOKEN = "sina_access_token";
	static final String SINA_REFRESH_TOKEN = "sina_refresh_token";
	static final String SINA_EXPIRES_IN = "sina_expires_in";
	static final String SINA_REMIND_IN = "sina_remind_in";
	static final String SINA_SAVE_TIME = "sina_save_time";
	static final String SINA_NICKNAME = "sina_nickname";
	static final String SINA_USER_NAME = "sina_user_name";
	static final String SINA_ICON_URL = "sina_icon_url";
	static final String WEIXIN_OPEN_ID = "weixin_open_id";
	static final String WEIXIN_TOKEN = "weixin_token";

	/**
	 * Created on the first get and never replaced afterwards.
	 */
	private static UserSettings s_instance;

	/**
	 * Null until load runs, and it doubles as the flag that the file has been read. Holding the
	 * application context keeps an Activity from being held by this singleton.
	 */
	private Context mContext;
	/**
	 * Null values are never kept here, since setValue removes the key on null.
	 */
	private final Map<String, String> mValues = new HashMap<String, String>();

	private UserSettings()
	{
	}

	/**
	 * The one instance, read from the settings file the first time a context is known.
	 */
	static synchronized UserSettings get(Context context)
	{
		// get(null) still creates the instance, but it stays empty until a later call gives a
		// context.
		if(s_instance == null)
		{
			s_instance = new UserSettings();
		}
		// The file is loaded at most once, on the first non-null context.
		if(context != null && s_instance.mContext == null)
		{
			s_instance.load(context);
		}
		return s_instance;
	}

	private void load(Context context)
	{
		// Falls back to the given context when getApplicationContext returns null.
		Context app = context.getApplicationContext();
		mContext = app != null ? app : context;
		Map<String, ?> all = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
		// Only String entries are copied; values of other types are skipped, and the clear in save
		// then drops them from the file.
		for(Map.Entry<String, ?> e : all.entrySet())
		{
			// values set before the file was read stay
			if(e.getValue() instanceof String && !mValues.containsKey(e.getKey()))
			{
				mValues.put(e.getKey(), (String)e.getValue());
			}
		}
	}

	public synchronized void save(Context context)
	{
		// Loading first keeps the clear below from wiping stored values that were never read into
		// memory.
		if(context != null && mContext == null)
		{
			load(context);
		}
		// With no context ever given, nothing is written and the call just returns.
		if(mContext == null)
		{
			return;
		}
		SharedPreferences.Editor ed = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		// After the clear the file holds exactly the current in-memory values, so removed keys
		// disappear from it.
		ed.clear();
		for(Map.Entry<String, String> e : mValues.entrySet())
		{
			if(e.getValue() != null)
			{
				ed.putString(e.getKey(), e.getValue());
			}
		}
		// commit writes synchronously, on the calling thread.
		ed.commit();
		// The camera switches live in ConfigInfo and not in mValues, so this call is what persists
		// them.
		Configure.saveConfig(mContext);
	}

	public void saveSettings(Context context)
	{
		save(context);
	}

	synchronized String getValue(String key)
	{
		return mValues.get(key);
	}

	synchronized void setValue(String key, String value)
	{
		// Null deletes the key, so a later getValue gives null and save leaves it out of the file.
		if(value == null)
		{
			mValues.remove(key);
		}
		else
		{
			mValues.put(key, value);
		}
	}

	boolean getBool(String key, boolean def)
	{
		String v = getValue(key);
		// Boolean.parseBoolean is true only for "true", ignoring case; "yes" gives false, and a
		// missing key gives def.
		return v != null ? Boolean.parseBoolean(v) : def;
	}

	void setBool(String key, boolean on)
	{
		setValue(key, Boolean.toString(on));
	}

	private int getInt(String key, int def)
	{
		String v = getValue(key);
		// Text that is not a number, such as "abc", is printed and def is returned.
		if(v != null)
		{
			try
			{
				return Integer.parseInt(v);
			}
			catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return def;
	}

	/**
	 * A value of the logged-in user. With checkLogin it is given only while the user holds an
	 * access token that has not expired.
	 */
	String getAccountValue(String key, boolean checkLogin)
	{
		// With an access token "x" and an expiry of "100", 100 is before now in seconds, so null
		// is returned. An expiry of "0", an empty one or one that does not parse means no expiry.
		if(checkLogin)
		{
			String token = getValue(ACCESS_TOKEN);
			if(token == null || token.length() == 0)
			{
				return null;
			}
			String expire = getValue(EXPIRE_TIME);
			if(expire != null && expire.length() > 0)
			{
				try
				{
					long t = Long.parseLong(expire);
					// The expiry is stored in seconds, so the current time in milliseconds is
					// divided by 1000 before comparing.
					if(t > 0 && t < System.currentTimeMillis() / 1000)
					{
						return null;
					}
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Even for a logged-in user this may be null if the key was never set.
		return getValue(key);
	}

	// Account

	public String getUserId()
	{
		return getValue(USER_ID);
	}

	public String getUserId(boolean checkLogin)
	{
		return getAccountValue(USER_ID, checkLogin);
	}

	public void setUserId(String userId)
	{
		setValue(USER_ID, userId);
	}

	public String getAccessToken(boolean checkLogin)
	{
		return getAccountValue(ACCESS_TOKEN, checkLogin);
	}

	public String getToken(boolean checkLogin)
	{
		return getAccountValue(ACCESS_TOKEN, checkLogin);
	}

	public void setAccessToken(String token)
	{
		setValue(ACCESS_TOKEN, token);
	}

	public String getRefreshToken()
	{
		return getValue(REFRESH_TOKEN);
	}

	public void setRefreshToken(String token)
	{
		setValue(REFRESH_TOKEN, token);
	}

	public void setExpireTime(String seconds)
	{
		setValue(EXPIRE_TIME, seconds);
	}

	public String getExpireTime()
	{
		return getValue(EXPIRE_TIME);
	}

	public String getUserSign(boolean checkLogin)
	{
		return getAccountValue(USER_SIGN, checkLogin);
	}

	public String getMobile()
	{
		return getValue(MOBILE);
	}

	public String getNickname()
	{
		return getValue(NICKNAME);
	}

	public String getUserIcon()
	{
		return getValue(USER_ICON);
	}

	public void setMobile(String mobile)
	{
		setValue(MOBILE, mobile);
	}

	public void setNickname(String nickname)
	{
		setValue(NICKNAME, nickname);
	}

	public void setUserIcon(String url)
	{
		setValue(USER_ICON, url);
	}

	public String getFace()
	{
		return getValue(FACE);
	}

	public void setFreeCredit(String credit)
	{
		setValue(FREE_CREDIT, credit);
	}

	/**
	 * Whether the user may open the cloud album at once: the bound phone (the login's mobile), as
	 * the older home checks it before it opens the album; without one the user binds a phone first.
	 */
	public String getCloudAlbumFlag()
	{
		return getValue(MOBILE);
	}

	// Push

	public String getPushId()
	{
		return getValue(PUSH_ID);
	}

	public void setPushId(String pushId)
	{
		setValue(PUSH_ID, pushId);
	}

	public String getPushToken()
	{
		return getValue(PUSH_TOKEN);
	}

	// Language: 0 follows the system

	public int getLanguage()
	{
		// Unset or non-numeric values give 0, which the comment above describes as following the
		// system.
		return getInt(LANGUAGE, 0);
	}

	public void setLanguage(int language)
	{
		setValue(LANGUAGE, Integer.toString(language));
	}

	public int getLanguageSetting()
	{
		return getLanguage();
	}

	public int getLanguageType()
	{
		return getLanguage();
	}

	// Switches

	public int getWatermarkId(int defaultId)
	{
		// The caller supplies the default used when no watermark has been stored.
		return getInt(WATERMARK_ID, defaultId);
	}

	public void setWatermarkId(int id)
	{
		setValue(WATERMARK_ID, Integer.toString(id));
	}

	public boolean isMarkEnabled()
	{
		// The watermark is on while no value has been stored.
		return getBool(WATERMARK_ON, true);
	}

	// The camera's switches of the settings page are kept in Configure's ConfigInfo, which the
	// camera pages read; save writes it with the rest.

	private static ConfigInfo camera()
	{
		// Fetched on each call; setters change this shared object in place, so they need a save to
		// persist.
		return Configure.getConfigInfo();
	}

	public boolean isAddDate()
	{
		return camera().boolAttachDate;
	}

	public boolean isDateStampOn()
	{
		return isAddDate();
	}

	public boolean isAutoSave()
	{
		return camera().boolSaveCameraPhoto;
	}

	public boolean isSaveEnabled()
	{
		return isAutoSave();
	}

	public boolean isMirrorEnabled()
	{
		return getBool(MIRROR, false);
	}

	public boolean isPostProcessEnabled()
	{
		return getBool(POST_PROCESS, true);
	}

	public boolean isSoundOn()
	{
		return getBool(SOUND_ON, true);
	}

	public void setSoundOn(boolean on)
	{
		setBool(SOUND_ON, on);
	}

	public boolean isSmartBeautyOn()
	{
		return getBool(SMART_BEAUTY_ON, true);
	}

	public void setSmartBeautyOn(boolean on)
	{
		setBool(SMART_BEAUTY_ON, on);
	}

	/** The photo date stamp. */
	public void setPushOn(boolean on)
	{
		// This writes the same flag isAddDate reads, so the date-stamp switch reads back what it
		// set.
		camera().boolAttachDate = on;
	}

	/** Open the camera at the start. */
	public boolean isAutoOpenCamera()
	{
		return camera().boolAutoOpenCamera;
	}

	public void setWatermarkOn(boolean on)
	{
		// This writes the flag that isAutoOpenCamera reads.
		camera().boolAutoOpenCamera = on;
	}

	/** Keep the original photo. */
	public void setLocationOn(boolean on)
	{
		// This writes the flag that isAutoSave reads.
		camera().boolSaveCameraPhoto = on;
	}

	/** The countdown's tick. */
	public boolean isTickSoundOn()
	{
		return camera().boolTickSound;
	}

	public void setDeleteConfirmOn(boolean on)
	{
		// This writes the flag that isTickSoundOn reads.
		camera().boolTickSound = on;
	}

	/** The shutter's sound. */
	public boolean isShutterSoundOn()
	{
		// The flag stores the opposite; boolNoSound false means the sound is on.
		return !camera().boolNoSound;
	}

	public void setReverseSelfieOn(boolean on)
	{
		// on=true stores boolNoSound false, which isShutterSoundOn then reads back as true.
		camera().boolNoSound = !on;
	}

	/** Remember the last beauty mode. */
	public boolean isRememberBeautyMode()
	{
		return camera().boolRememberBeautifyMode;
	}

	public void setShareDeleteOn(boolean on)
	{
		// This writes the flag that isRememberBeautyMode reads.
		camera().boolRememberBeautifyMode = on;
	}

	/** HD photos: the saved size follows. */
	public boolean isHDPhoto()
	{
		return camera().boolHDPhoto;
	}

	public void setPreviewCheckOn(boolean on)
	{
		camera().boolHDPhoto = on;
		// The photo size is recomputed from the same flag so the two values change together.
		camera().nPhotoSize = Configure.getPhotoSize(on);
	}

	// QQ and Qzone

	public String getQqAppId()
	{
		return getValue(QQ_APP_ID);
	}

	public String getQqAccessToken()
	{
		return getValue(QQ_ACCESS_TOKEN);
	}

	public String getQQAccessToken()
	{
		return getQqAccessToken();
	}

	public void setQqAccessToken(String token)
	{
		setValue(QQ_ACCESS_TOKEN, token);
	}

	public String getQqOpenId()
	{
		return getValue(QQ_OPEN_ID);
	}

	public String getQQOpenId()
	{
		return getQqOpenId();
	}

	public void setQqUid(String openId)
	{
		setValue(QQ_OPEN_ID, openId);
	}

	public void setQqExpiresIn(String expiresIn)
	{
		setValue(QQ_EXPIRES_IN, expiresIn);
	}

	public void setQqNickname(String nickname)
	{
		setValue(QQ_NICKNAME, nickname);
	}

	public void setQqSaveTime(String saveTime)
	{
		setValue(QQ_SAVE_TIME, saveTime);
	}

	public String getQzoneAccessToken()
	{
		return getValue(QZONE_ACCESS_TOKEN);
	}

	public String getQzoneOpenId()
	{
		return getValue(QZONE_OPEN_ID);
	}

	public String getQzoneNickname()
	{
		return getValue(QZONE_NICKNAME);
	}

	// Sina weibo

	public String getSinaAppKey()
	{
		return getValue(SINA_APP_KEY);
	}

	public String getSinaUid()
	{
		return getValue(SINA_UID);
	}

	public void setSinaUid(String uid)
	{
		setValue(SINA_UID, uid);
	}

	public void setWeiboUid(String uid)
	{
		setSinaUid(uid);
	}

	public String getSinaAccessToken()
	{
		return getValue(SINA_ACCESS_TOKEN);
	}

	public void setSinaAccessToken(String token)
	{
		setValue(SINA_ACCESS_TOKEN, token);
	}

	public void setWeiboAccessToken(String token)
	{
		setSinaAccessToken(token);
	}

	public void setSinaRefreshToken(String token)
	{
		setValue(SINA_REFRESH_TOKEN, token);
	}

	public void setWeiboRefreshToken(String token)
	{
		setSinaRefreshToken(token);
	}

	public void setSinaExpiresIn(String expiresIn)
	{
		setValue(SINA_EXPIRES_IN, expiresIn);
	}

	public void setWeiboExpiresIn(String expiresIn)
	{
		setSinaExpiresIn(expiresIn);
	}

	public void setWeiboRemindIn(String remindIn)
	{
		setValue(SINA_REMIND_IN, remindIn);
	}

	public void setSinaSaveTime(String saveTime)
	{
		setValue(SINA_SAVE_TIME, saveTime);
	}

	public void setWeiboSaveTime(String saveTime)
	{
		setSinaSaveTime(saveTime);
	}

	public String getSinaNickname()
	{
		return getValue(SINA_NICKNAME);
	}

	public void setSinaNickname(String nickname)
	{
		setValue(SINA_NICKNAME, nickname);
	}

	public void setWeiboNickname(String nickname)
	{
		setSinaNickname(nickname);
	}

	public void setWeiboNickName(String nickname)
	{
		setSinaNickname(nickname);
	}

	public void setWeiboUserName(String name)
	{
		setValue(SINA_USER_NAME, name);
	}

	public void setWeiboIconUrl(String url)
	{
		setValue(SINA_ICON_URL, url);
	}

	// WeChat

	public String getWeixinOpenId()
	{
		return getValue(WEIXIN_OPEN_ID);
	}

	public String getWeixinToken()
	{
		return getValue(WEIXIN_TOKEN);
	}

	// Device and app

	public String getDeviceId()
	{
		// Null until a context has been loaded.
		return mContext != null ? Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
	}

	public String getAppVersion()
	{
		if(mContext != null)
		{
			try
			{
				// Looks up the app's own package; when the lookup fails the error is printed and
				// null is returned.
				PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
				return pi.versionName;
			}
			catch(PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	public String getChannelId()
	{
		return getValue(CHANNEL_ID);
	}

	// Folders

	public String getCacheDirectory(boolean external)
	{
		if(mContext == null)
		{
			return null;
		}
		// When external storage is asked for but unavailable, or not asked for, the internal cache
		// folder is used.
		File dir = external ? mContext.getExternalCacheDir() : null;
		if(dir == null)
		{
			dir = mContext.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	public static String getCacheDir()
	{
		// Uses get(null), so this returns null if no context has been loaded yet.
		return get(null).getCacheDirectory(false);
	}

	/**
	 * The folder that photos and videos are saved in: DCIM/Camera on the external storage.
	 */
	public static String getSavePath()
	{
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// Creates the folder and its parents on first use; the path is returned either way.
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static String getSaveDir()
	{
		return getSavePath();
	}
}
