package cn.garmevio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device classes (small, short, tablet, high end) and the app languages: 1 simplified Chinese,
 * 2 traditional Chinese, 3 English (0 follows the system).
 */
public class DeviceUtils2
{
	public static final int LANGUAGE_SYSTEM = 0;
	public static final int LANGUAGE_CN = 1;
	public static final int LANGUAGE_TW = 2;
	public static final int LANGUAGE_EN = 3;

	/** A screen narrower than 720 pixels. */
	public static boolean isSmallScreen(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return Math.min(dm.widthPixels, dm.heightPixels) < 720;
	}

	/** A screen whose long side is less than 16/9 of its short side. */
	public static boolean isShortScreen(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = Math.min(dm.widthPixels, dm.heightPixels);
		int h = Math.max(dm.widthPixels, dm.heightPixels);
		return h * 9 < w * 16;
	}

	public static boolean isTablet(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** A device with 3 GB of memory or more and a screen of 720 pixels or more. */
	public static boolean isHighEndDevice(Context context)
	{
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		if(am != null) am.getMemoryInfo(mi);
		return mi.totalMem >= 3L * 1024 * 1024 * 1024 && !isSmallScreen(context);
	}

	/** Whether the device has too little room for the labels of the transform view. */
	public static boolean checkDevice(Context context)
	{
		return isSmallScreen(context);
	}

	/** The app language of the system locale. */
	public static int getSystemLanguage(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		if(!"zh".equals(locale.getLanguage())) return LANGUAGE_EN;
		String c = locale.getCountry();
		return "TW".equals(c) || "HK".equals(c) || "MO".equals(c) || "Hant".equals(locale.getScript()) ? LANGUAGE_TW : LANGUAGE_CN;
	}

	public static int getSystemLanguageType(Context context)
	{
		return getSystemLanguage(context);
	}

	/** A context whose resources speak the language. */
	public static Context getLanguageContext(Context context, int language)
	{
		if(language == LANGUAGE_SYSTEM) language = getSystemLanguage(context);
		Locale locale = language == LANGUAGE_CN ? Locale.SIMPLIFIED_CHINESE : language == LANGUAGE_TW ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return context.createConfigurationContext(config);
	}
}
