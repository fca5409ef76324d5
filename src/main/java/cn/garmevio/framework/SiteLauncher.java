/*
 * Static entry points for moving between sites. Each method checks what kind of Context it was
 * given and forwards to SiteNavigator (opening, replacing, going back, finding sites and pages) or
 * to BaseFrameworkActivity (overlay layer, views, results, permissions). For a context of neither
 * kind every call does nothing, and the lookups return null, or -1 for siteId. Data travels as a
 * HashMap of named values together with a request code.
 */
package cn.garmevio.framework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.garmevio.framework2.BaseFrameworkActivity;
import cn.garmevio.framework2.SiteNavigator;
import cn.garmevio.framework2.permission.PermissionCallback;

import java.util.HashMap;

//启动一个新界面入口
public class SiteLauncher
{
	public static void startSiteAnimated(Context site, boolean reverse, Class<? extends BaseSite> style, HashMap<String, Object> data, AnimatorHolder animator)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).openPageQueued(site, reverse, style, data, animator);
		}
	}

	public static void startSite(Context site, Class<? extends BaseSite> style, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).backToWithFlags(site, style, data, requestCode);
		}
	}

	public static void replaceSite(Context site, Class<? extends BaseSite> style, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).popupWithFlags(site, style, data, requestCode);
		}
	}

	public static void openSite(Context site, Class<? extends BaseSite> style, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).openPageWithFlags(site, style, data, requestCode);
		}
	}

	public static void startSiteWithFlag(Context site, boolean reverse, Class<? extends BaseSite> style, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).openReplacingWithFlags(site, reverse, style, data, requestCode);
		}
	}

	public static void backToSite(Context site, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).closePopupCount(site, data, requestCode);
		}
	}

	/**
	 * Null when the context is not a SiteNavigator, so callers must check the page before using
	 * it.
	 */
	public static IPage currentPage(Context site)
	{
		IPage page = null;

		if(site instanceof SiteNavigator)
		{
			page = ((SiteNavigator)site).getTopPage();
		}

		return page;
	}

	public static FrameLayout currentLayer(Context site)
	{
		FrameLayout layer = null;

		// Only a BaseFrameworkActivity yields an overlay layer; any other context, even a
		// SiteNavigator, gets null.
		if(site instanceof BaseFrameworkActivity)
		{
			layer = ((BaseFrameworkActivity)site).getOverlayLayout();
		}

		return layer;
	}

	public static void backToSiteWithResult(Context site, HashMap<String, Object> data, int requestCode, int resultCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).closePopupWithFlags(site, data, requestCode, resultCode);
		}
	}

	public static void startSiteWithFlag2(Context site, boolean reverse, Class<? extends BaseSite> style, HashMap<String, Object> data, int requestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).openPageFlagged(site, reverse, style, data, requestCode);
		}
	}

	public static void startSiteForResult(Context site, boolean reverse, int resultCode, Class<? extends BaseSite> newSite, HashMap<String, Object> data, int newRequestCode)
	{
		if(site instanceof SiteNavigator)
		{
			((SiteNavigator)site).openAndClosePopupWithFlags(site, reverse, resultCode, newSite, data, newRequestCode);
		}
	}

	/**
	 * Unlike BaseSite.newSite, which uses reflection, this asks the navigator's findSite for the
	 * class, and returns null for any other context.
	 */
	public static BaseSite newSite(Context site, Class<? extends BaseSite> s)
	{
		if(site instanceof SiteNavigator)
		{
			return ((SiteNavigator)site).findSite(s);
		}
		return null;
	}

	public static void finishToSite(Context context, Class<? extends BaseSite> s, HashMap<String, Object> data, int requestCode)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backToPage(context, s, data, requestCode);
		}
	}

	public static int siteId(Context context)
	{
		// -1 is what a context that is not a SiteNavigator gets.
		int id = -1;

		if(context instanceof SiteNavigator)
		{
			id = ((SiteNavigator)context).getTopIndex();
		}

		return id;
	}

	public static void finishWithAnimation(Context context, HashMap<String, Object> data, AnimatorHolder holder)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backToQueued(context, null, data, holder);
		}
	}

	public static void finishWithData(Context context, HashMap<String, Object> data, int requestCode)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backToPage(context, null, data, requestCode);
		}
	}

	public static void replaceSiteWith(Context context, Class<? extends BaseSite> found, Class<? extends BaseSite> and, HashMap<String, Object> data, int requestCode)
	{
		if(context instanceof SiteNavigator)
		{
			((SiteNavigator)context).backAndOpenWithFlags(context, found, and, data, requestCode);
		}
	}

	/**
	 * The name of finishWithResult that some sites call.
	 */
	public static void onActivityResult(Context context, int resultCode, Intent data)
	{
		finishWithResult(context, resultCode, data);
	}

	public static void finishWithResult(Context context, int resultCode, Intent data)
	{
		// Results go through BaseFrameworkActivity rather than SiteNavigator, so a navigator
		// context of another type drops them.
		if(context instanceof BaseFrameworkActivity)
		{
			((BaseFrameworkActivity)context).finishWithResult(context, resultCode, data);
		}
	}

	public static IPage findPage(Context context, Class<? extends IPage> s)
	{
		if(context instanceof SiteNavigator)
		{
			return ((SiteNavigator)context).findPage(s);
		}
		return null;
	}

	public static void addView(Context context, View view, FrameLayout.LayoutParams data)
	{
		if(context instanceof BaseFrameworkActivity)
		{
			((BaseFrameworkActivity)context).showView(view, data);
		}
	}

	/**
	 * Calls clearContentViews on a BaseFrameworkActivity; Activity.finish is not called here.
	 */
	public static void finishActivity(Context context)
	{
		if(context instanceof BaseFrameworkActivity)
		{
			((BaseFrameworkActivity)context).clearContentViews();
		}
	}

	public static void requestPermissions(Context c, String[] permissions, @NonNull PermissionCallback callback){
		// For any other context the request is dropped and callback is never called.
		if(c instanceof BaseFrameworkActivity){
			((BaseFrameworkActivity)c).requestPermissions(permissions, callback);
		}
	}

	//复制编辑来源参数
	public static void copyEcParams(HashMap<String, Object> src, HashMap<String, Object> dst)
	{
		// Copies only EC_TYPE and EC_IMG_SAVE_URI, each only when src holds a non-null value, so a
		// key missing from src leaves dst's own value. Example: src {EC_TYPE=1} and dst
		// {EC_IMG_SAVE_URI=u} give dst {EC_TYPE=1, EC_IMG_SAVE_URI=u}. If either map is null,
		// nothing happens.
		if(src != null && dst != null)
		{
			Object ecType = src.get("EC_TYPE");
			if(ecType != null)
			{
				dst.put("EC_TYPE", ecType);
			}

			Object ecUri = src.get("EC_IMG_SAVE_URI");

			if(ecUri != null)
			{
				dst.put("EC_IMG_SAVE_URI", ecUri);
			}
		}
	}
}
