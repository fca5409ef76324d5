/*
 * Holds the settings in memory and copies them to and from the preferences file by reflecting over
 * ConfigInfo's public fields, with each field's name as its key. The getters and setters touch
 * only the in-memory object, so a change reaches the file only when saveConfig runs. A context
 * must first reach readConfig or saveConfig; until then prefs() is null, nothing is stored, and
 * every help flag reads as set.
 */
package com.garnefen.circle;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The community's settings and the signed-in user's session: one ConfigInfo, kept in the
 * SharedPreferences file "circle_configure" (readConfig loads it, saveConfig writes it), and the
 * help flags (a guide shows until its flag is cleared), written as they change.
 */
public class Configure
{
	public static final String PREFS_NAME = "circle_configure";
	/**
	 * A field name cannot contain a dot, so a key such as "help.x" never clashes with a ConfigInfo
	 * key in the same file.
	 */
	private static final String KEY_HELP = "help.";

	/**
	 * Set only by keepContext, which readConfig and saveConfig call; a null context leaves the
	 * earlier one in place.
	 */
	private static Context sContext;
	/**
	 * Null until readConfig, setConfigInfo or the first getConfigInfo call fills it.
	 */
	private static ConfigInfo sInfo;

	private static SharedPreferences prefs()
	{
		return sContext != null ? sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
	}

	private static void keepContext(Context context)
	{
		if (context != null)
		{
			// The application context is kept when there is one, so the static field does not hold
			// on to the activity that was passed in.
			sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	public static synchronized void readConfig(Context context)
	{
		keepContext(context);
		// A new object, so keys missing from the file leave that object's initial values (empty
		// strings, false, 0, "prod") and not values from the previous sInfo.
		ConfigInfo info = new ConfigInfo();
		SharedPreferences sp = prefs();
		if (sp != null)
		{
			// Only public fields are visited; for example strUserId is read from the key
			// "strUserId".
			for (Field f : ConfigInfo.class.getFields())
			{
				// A missing key is skipped, so the field keeps its initial value and not the
				// fallback passed to the getter below.
				if (Modifier.isStatic(f.getModifiers()) || !sp.contains(f.getName()))
				{
					continue;
				}
				try
				{
					Class<?> t = f.getType();
					// Only these four types are loaded; a field of any other type keeps its
					// initial value.
					if (t == String.class)
						f.set(info, sp.getString(f.getName(), ""));
					else if (t == boolean.class)
						f.setBoolean(info, sp.getBoolean(f.getName(), false));
					else if (t == int.class)
						f.setInt(info, sp.getInt(f.getName(), 0));
					else if (t == long.class)
						f.setLong(info, sp.getLong(f.getName(), 0));
				}
				catch (IllegalAccessException | ClassCastException e)
				{
					// a value of another type stays at its default
				}
			}
		}
		// The whole object is replaced, so a ConfigInfo that a caller took from getConfigInfo
		// earlier no longer changes what is saved.
		sInfo = info;
	}

	/**
	 * Writes every public non-static field of the current object. Called before readConfig, it
	 * writes the defaults of a freshly made ConfigInfo over the file's keys.
	 */
	public static synchronized void saveConfig(Context context)
	{
		keepContext(context);
		SharedPreferences sp = prefs();
		if (sp == null)
		{
			// With no context, nothing is written and the in-memory changes remain unsaved.
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		ConfigInfo info = getConfigInfo();
		for (Field f : ConfigInfo.class.getFields())
		{
			if (Modifier.isStatic(f.getModifiers()))
			{
				continue;
			}
			try
			{
				Class<?> t = f.getType();
				if (t == String.class)
					editor.putString(f.getName(), (String) f.get(info));
				else if (t == boolean.class)
					editor.putBoolean(f.getName(), f.getBoolean(info));
				else if (t == int.class)
					editor.putInt(f.getName(), f.getInt(info));
				else if (t == long.class)
					editor.putLong(f.getName(), f.getLong(info));
			}
			catch (IllegalAccessException e)
			{
				// public fields only
			}
		}
		// apply() updates the in-memory preferences at once and writes the file in the background,
		// so it returns before the disk write ends.
		editor.apply();
	}

	/**
	 * Creates an empty object on first use so that getters never see null; that object holds
	 * defaults until readConfig replaces it.
	 */
	public static synchronized ConfigInfo getConfigInfo()
	{
		if (sInfo == null)
		{
			sInfo = new ConfigInfo();
		}
		return sInfo;
	}

	/**
	 * The settings in use; there is one ConfigInfo, so what the caller changes is what is saved.
	 */
	public static ConfigInfo getConfigInfo(boolean copy)
	{
		return getConfigInfo();
	}

	/**
	 * If null is passed, the next getConfigInfo call puts a fresh empty ConfigInfo in its place.
	 */
	public static synchronized void setConfigInfo(ConfigInfo info)
	{
		sInfo = info;
	}

	public static boolean isLogin()
	{
		// Both the id and the token must be non-empty; TextUtils.isEmpty counts null as empty.
		return !TextUtils.isEmpty(getLoginUid()) && !TextUtils.isEmpty(getLoginToken());
	}

	/**
	 * Signs the user out: the session fields are emptied, the other settings stay.
	 */
	public static void clearLoginInfo()
	{
		// Only the in-memory object changes; the file keeps the old session until saveConfig runs.
		ConfigInfo info = getConfigInfo();
		info.strUserId = "";
		info.strToken = "";
		info.strRefreshToken = "";
		info.strTokenExpireIn = "";
		info.strNickname = "";
		info.strUserIcon = "";
		info.strSex = "";
		info.strUserRule = "";
		info.strAttach = "";
		info.strImTokenAll = "";
		info.strLoginPhoneNum = "";
		info.strZoneNum = "";
		info.strLoginType = "";
		info.strKOL = "";
		info.strMergeUser = "";
	}

	/**
	 * Like every setter here, this changes memory only; saveConfig makes it last.
	 */
	public static void setstrLoginType(String value)
	{
		getConfigInfo().strLoginType = value;
	}

	public static void setMergeUser(String value)
	{
		getConfigInfo().strMergeUser = value;
	}

	public static boolean isNeedMergeUser()
	{
		// Only the exact string "1" counts; null, empty or any other value means no merge.
		return "1".equals(getConfigInfo().strMergeUser);
	}

	public static boolean getis_has_popuped()
	{
		return getConfigInfo().boolHasPopuped;
	}

	public static void setis_has_popuped(boolean value)
	{
		getConfigInfo().boolHasPopuped = value;
	}

	public static long getShareTime()
	{
		return getConfigInfo().longShareTime;
	}

	public static void setShareTime(long value)
	{
		getConfigInfo().longShareTime = value;
	}

	/**
	 * A guide is shown until its flag is cleared.
	 */
	public static synchronized boolean queryHelpFlag(String flag)
	{
		SharedPreferences sp = prefs();
		// With no preferences every guide counts as shown; an unknown flag also reads true until
		// clearHelpFlag stores false under "help." plus the flag name.
		return sp == null || sp.getBoolean(KEY_HELP + flag, true);
	}

	public static boolean queryHelpFlagForCommunity(String flag)
	{
		return queryHelpFlag(flag);
	}

	public static synchronized void clearHelpFlag(String flag)
	{
		SharedPreferences sp = prefs();
		if (sp != null)
		{
			// Written at once, apart from saveConfig, so a cleared flag is kept even if the
			// settings are never saved.
			sp.edit().putBoolean(KEY_HELP + flag, false).apply();
		}
	}

	/**
	 * Where the community saves pictures: the camera folder of the shared pictures.
	 */
	public static String getSavePath()
	{
		// For example, the public DCIM path followed by "/Camera"; the folder is not created here.
		return getMainFolder() + File.separator + "Camera";
	}

	public static String getMainFolder()
	{
		// Only the path is built; whether the folder exists or can be written is not checked.
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
	}

	public static String getLoginUid()
	{
		return getConfigInfo().strUserId;
	}

	public static void setLoginUid(String value)
	{
		getConfigInfo().strUserId = value;
	}

	public static String getLoginToken()
	{
		return getConfigInfo().strToken;
	}

	public static void setLoginToken(String value)
	{
		getConfigInfo().strToken = value;
	}

	public static String getRefreshToken()
	{
		return getConfigInfo().strRefreshToken;
	}

	public static void setRefreshToken(String value)
	{
		getConfigInfo().strRefreshToken = value;
	}

	public static String getLoginTokenExpireIn()
	{
		return getConfigInfo().strTokenExpireIn;
	}

	public static void setLoginTokenExpireIn(String value)
	{
		getConfigInfo().strTokenExpireIn = value;
	}

	public static String getNickname()
	{
		return getConfigInfo().strNickname;
	}

	public static void setNickname(String value)
	{
		getConfigInfo().strNickname = value;
	}

	public static String getUserIcon()
	{
		return getConfigInfo().strUserIcon;
	}

	public static void setUserIcon(String value)
	{
		getConfigInfo().strUserIcon = value;
	}

	public static String getSex()
	{
		return getConfigInfo().strSex;
	}

	public static void setSex(String value)
	{
		getConfigInfo().strSex = value;
	}

	public static String getUserRule()
	{
		return getConfigInfo().strUserRule;
	}

	public static void setUserRule(String value)
	{
		getConfigInfo().strUserRule = value;
	}

	public static String getCircleNotice()
	{
		return getConfigInfo().strCircleNotice;
	}

	public static void setCircleNotice(String value)
	{
		getConfigInfo().strCircleNotice = value;
	}

	public static String getSystemNotice()
	{
		return getConfigInfo().strSystemNotice;
	}

	public static void setSystemNotice(String value)
	{
		getConfigInfo().strSystemNotice = value;
	}

	public static String getHelloNotice()
	{
		return getConfigInfo().strHelloNotice;
	}

	public static void setHelloNotice(String value)
	{
		getConfigInfo().strHelloNotice = value;
	}

	public static String getShowTagTips()
	{
		return getConfigInfo().strShowTagTips;
	}

	public static void setShowTagTips(String value)
	{
		getConfigInfo().strShowTagTips = value;
	}

	public static String getAttach()
	{
		return getConfigInfo().strAttach;
	}

	public static void setAttach(String value)
	{
		getConfigInfo().strAttach = value;
	}

	public static String getLongitude()
	{
		return getConfigInfo().strLongitude;
	}

	public static void setLongitude(String value)
	{
		getConfigInfo().strLongitude = value;
	}

	public static String getLatitude()
	{
		return getConfigInfo().strLatitude;
	}

	public static void setLatitude(String value)
	{
		getConfigInfo().strLatitude = value;
	}

	public static String getImTokenAll()
	{
		return getConfigInfo().strImTokenAll;
	}

	public static void setImTokenAll(String value)
	{
		getConfigInfo().strImTokenAll = value;
	}

	public static String getLoginTarget()
	{
		return getConfigInfo().strLoginTarget;
	}

	public static void setLoginTarget(String value)
	{
		getConfigInfo().strLoginTarget = value;
	}

	public static String getLoginPhoneNum()
	{
		return getConfigInfo().strLoginPhoneNum;
	}

	public static void setLoginPhoneNum(String value)
	{
		getConfigInfo().strLoginPhoneNum = value;
	}

	public static String getZoneNum()
	{
		return getConfigInfo().strZoneNum;
	}

	public static void setZoneNum(String value)
	{
		getConfigInfo().strZoneNum = value;
	}

	public static String getKOL()
	{
		return getConfigInfo().strKOL;
	}

	public static void setKOL(String value)
	{
		getConfigInfo().strKOL = value;
	}

	public static String getMainPage()
	{
		return getConfigInfo().strMainPage;
	}

	public static void setMainPage(String value)
	{
		getConfigInfo().strMainPage = value;
	}

	public static String getBirthdayYear()
	{
		return getConfigInfo().strBirthdayYear;
	}

	public static void setBirthdayYear(String value)
	{
		getConfigInfo().strBirthdayYear = value;
	}

	public static String getBirthdayMouth()
	{
		return getConfigInfo().strBirthdayMouth;
	}

	public static void setBirthdayMouth(String value)
	{
		getConfigInfo().strBirthdayMouth = value;
	}

	public static String getBirthdayDay()
	{
		return getConfigInfo().strBirthdayDay;
	}

	public static void setBirthdayDay(String value)
	{
		getConfigInfo().strBirthdayDay = value;
	}

	public static String getSinaToken()
	{
		return getConfigInfo().strSinaToken;
	}

	public static void setSinaToken(String value)
	{
		getConfigInfo().strSinaToken = value;
	}

	public static String getUiId()
	{
		return getConfigInfo().strUiId;
	}

	public static String getShowautoRedrawTime()
	{
		return getConfigInfo().strShowautoRedrawTime;
	}

	public static String getLastVistorNotifyReaded()
	{
		return getConfigInfo().strLastVistorNotifyReaded;
	}

	public static String getLastQuanNotifyRreaded()
	{
		return getConfigInfo().strLastQuanNotifyRreaded;
	}

	public static String getLastOpusNotifyReaded()
	{
		return getConfigInfo().strLastOpusNotifyReaded;
	}

	public static String getJaneisUse()
	{
		return getConfigInfo().strJaneisUse;
	}

	public static String getBeautyCameraisUse()
	{
		return getConfigInfo().strBeautyCameraisUse;
	}
}
