/*
 * Sends the app's SensorsData events from static calls: each public method resolves its name (a
 * resource through the kept context, or a string as given), builds the properties with props and
 * hands them to track or to the SDK. The context is kept only by onAppForeground or setLoginUser;
 * before either, resource names resolve to null, which drops clicks and pages and leaves shares
 * without a screen name. Many public methods are aliases of one private helper. Every SDK call
 * catches Throwable, so a failure is printed and never reaches the caller.
 */
package cn.garmevio.statistics;

import android.content.Context;
import android.content.res.Resources;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import cn.garmevio.setting.SettingManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SensorsData statistics. Events are named by string or integer resources (the id
 * passed in), read through the application context that the app hands over when it comes to the
 * foreground. Clicks go out as "$AppClick" with "$element_id", pages as "$AppViewScreen" with
 * "$screen_name" and a timer that page end closes.
 */
public class MyBeautyStat
{
	public static final String EVENT_NAME_CLICK = "$AppClick";
	public static final String EVENT_NAME_PAGE = "$AppViewScreen";
	public static final String EVENT_NAME_SHARE = "share";
	public static final String EVENT_NAME_DOWNLOAD = "download";

	public enum BlogType
	{
		微博, QQ空间, QQ好友, 微信好友, 朋友圈, Facebook, Twitter
	}

	public enum DownloadType
	{
		全部, 相框, 简约边框, 贴图, 彩妆, 马赛克, 毛玻璃, 指尖魔法, 滤镜
	}

	public enum FaceType
	{
		瓜子脸, 锥子脸, 鹅蛋脸
	}

	public enum EffectType
	{
		none
	}

	public enum CameraType {}

	public enum CameraTimer {}

	public enum CameraScale {}

	public enum VideoTime {}

	/**
	 * Set by keepContext and read by every resource-named call; null until onAppForeground or
	 * setLoginUser has run.
	 */
	private static Context sContext;

	public static void onAppForeground(Context context)
	{
		keepContext(context);
	}

	private static void keepContext(Context context)
	{
		// A null context leaves the kept one as it was; the application context is preferred,
		// falling back to the given one when it has none.
		if(context != null)
		{
			Context app = context.getApplicationContext();
			sContext = app != null ? app : context;
		}
	}

	/**
	 * The text of a string or integer resource, or null when there is no context yet or no such
	 * resource.
	 */
	static String getResString(Context context, int res)
	{
		// Zero is never a valid resource id, so it is answered with null without a lookup.
		if(context == null || res == 0)
		{
			return null;
		}
		try
		{
			Resources r = context.getResources();
			// Integer resources are read as numbers and turned to text, e.g. an integer resource
			// of 1042 gives "1042"; any other type goes through getString.
			if("integer".equals(r.getResourceTypeName(res)))
			{
				return String.valueOf(r.getInteger(res));
			}
			return r.getString(res);
		}
		catch(Resources.NotFoundException e)
		{
			// A missing id yields null, which every caller treats as no name.
			return null;
		}
	}

	static void track(String event, JSONObject properties)
	{
		try
		{
			// Throwable is caught so an SDK failure only prints and never stops the calling
			// screen.
			SensorsDataAPI.sharedInstance().track(event, properties);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	static JSONObject props(Object... keyValues)
	{
		JSONObject json = new JSONObject();
		try
		{
			// Arguments are read as key, value pairs; a trailing key without a value is ignored
			// and a null value leaves its key out, e.g. ("a", 1, "b", null, "c") gives {"a":1}.
			// Keys must be Strings.
			for(int i = 0; i + 1 < keyValues.length; i += 2)
			{
				if(keyValues[i + 1] != null)
				{
					json.put((String)keyValues[i], keyValues[i + 1]);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}

	private static void click(String key, Object... extra)
	{
		if(key != null && key.length() > 0)
		{
			// $element_id comes first and the caller's pairs follow, so click("k", "value", "v")
			// sends {"$element_id":"k","value":"v"}.
			Object[] kv = new Object[extra.length + 2];
			kv[0] = "$element_id";
			kv[1] = key;
			System.arraycopy(extra, 0, kv, 2, extra.length);
			track(EVENT_NAME_CLICK, props(kv));
		}
	}

	private static void clickRes(int res)
	{
		click(getResString(sContext, res));
	}

	private static void pageStart(String key)
	{
		if(key != null && key.length() > 0)
		{
			try
			{
				// The timer is started under the screen name before the view event; pageEnd with
				// the same name closes it, so start and end must resolve to the same text.
				SensorsDataAPI.sharedInstance().trackTimerStart(key);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
			track(EVENT_NAME_PAGE, props("$screen_name", key));
		}
	}

	private static void pageEnd(String key)
	{
		if(key != null && key.length() > 0)
		{
			try
			{
				// Closes the timer begun by pageStart for this key, sending an event of that name
				// with $screen_name; an unresolved resource sends nothing.
				SensorsDataAPI.sharedInstance().trackTimerEnd(key, props("$screen_name", key));
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	private static void share(BlogType type, int pageRes)
	{
		if(type != null)
		{
			// An unresolved page resource leaves $screen_name out but the share is still sent; the
			// type goes as its constant's name.
			track(EVENT_NAME_SHARE, props("share_type", type.name(), "$screen_name", getResString(sContext, pageRes)));
		}
	}

	private static void download(DownloadType type, boolean all, String id)
	{
		if(type != null)
		{
			// all is always sent; a null id drops res_id.
			track(EVENT_NAME_DOWNLOAD, props("download_type", type.name(), "download_all", all, "res_id", id));
		}
	}

	// Clicks and events named by a resource

	public static void onClickByRes(int res)
	{
		clickRes(res);
	}

	public static void onClickByRes(int res, String value)
	{
		// A null value leaves only $element_id, the same as the one-argument overload sends.
		click(getResString(sContext, res), "value", value);
	}

	public static void onClick(int res)
	{
		clickRes(res);
	}

	public static void onChooseByRes(int res)
	{
		clickRes(res);
	}

	public static void trackClick(int res)
	{
		clickRes(res);
	}

	public static void trackResId(int res)
	{
		clickRes(res);
	}

	public static void onEvent(int res)
	{
		clickRes(res);
	}

	public static void onEventByRes(int res)
	{
		clickRes(res);
	}

	public static void trackEvent(int res)
	{
		clickRes(res);
	}

	public static void recordEvent(int res)
	{
		clickRes(res);
	}

	public static void trackBehavior(int res)
	{
		clickRes(res);
	}

	public static void trackAction(int res)
	{
		clickRes(res);
	}

	public static void trackBanner(String statisticId)
	{
		// Named by the id string itself, not a resource, so these work before any context is kept.
		click(statisticId, "type", "banner");
	}

	public static void onAdClick(String adType)
	{
		click(adType, "type", "ad");
	}

	// Pages named by a resource

	public static void onPageStartByRes(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void onPageStart(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void startPage(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void pageStart(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void trackPageStart(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void trackPageShow(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void trackPage(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void recordPageEvent(int res)
	{
		pageStart(getResString(sContext, res));
	}

	public static void onPageEndByRes(int res)
	{
		pageEnd(getResString(sContext, res));
	}

	public static void onPageEnd(int res)
	{
		pageEnd(getResString(sContext, res));
	}

	public static void endPage(int res)
	{
		pageEnd(getResString(sContext, res));
	}

	public static void pageEnd(int res)
	{
		pageEnd(getResString(sContext, res));
	}

	public static void trackPageClose(int res)
	{
		pageEnd(getResString(sContext, res));
	}

	// Shares and downloads

	/** The camera's statistics of a saved photo (handed on as "cameraTJInfo"): one event, key, with the rest as its properties. */
	public static void onSaveStat(String category, String key, String label, String extra, String value)
	{
		if(key != null && key.length() > 0)
		{
			// The key is the event name itself; null parts are left out of the properties.
			track(key, props("category", category, "label", label, "extra", extra, "value", value));
		}
	}

	/** The same for a photo that the editor tailored: one event, key, with the rest as its properties. */
	public static void onTailorStat(String type, String key, String value, String category, String extra)
	{
		if(key != null && key.length() > 0)
		{
			track(key, props("type", type, "value", value, "category", category, "extra", extra));
		}
	}

	public static void onShareSuccess(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void onShareResult(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void onShare(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void trackShare(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void onBlogShare(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void onShareComplete(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	public static void onShareCompleteByRes(BlogType type, int pageRes)
	{
		share(type, pageRes);
	}

	/** A shared video of the light app: the camera, sticker, filter, ratio and beauty that made it. */
	public static void onShareVideo(CameraType cameraType, String stickerId, String filterId, CameraScale ratio, String beautyInfo)
	{
		// Enum arguments go as their constant names, and null ones are left out like any other
		// null property.
		track("share_video", props("camera_type", cameraType != null ? cameraType.name() : null, "sticker_id", stickerId, "filter_id", filterId, "ratio", ratio != null ? ratio.name() : null, "beauty", beautyInfo));
	}

	public static void onDownloadRes(DownloadType type, boolean all, String id)
	{
		download(type, all, id);
	}

	public static void trackDownload(DownloadType type, boolean all, String id)
	{
		download(type, all, id);
	}

	// Use of effects and materials

	public static void trackEffect(EffectType type, int value)
	{
		track("use_effect", props("effect_type", type != null ? type.name() : null, "value", value));
	}

	public static void onUseFilter(boolean blur, boolean dark, String filterId, int alpha)
	{
		track("use_filter", props("filter_id", filterId, "blur", blur, "dark", dark, "alpha", alpha));
	}

	public static void onFilterSaved(boolean blur, boolean dark, String filterId, int alpha)
	{
		track("save_filter", props("filter_id", filterId, "blur", blur, "dark", dark, "alpha", alpha));
	}

	public static void onSaveSlim(boolean useFree, int freeRadius, boolean useAuto, FaceType type, int strength)
	{
		track("save_slim", props("free", useFree, "free_radius", freeRadius, "auto", useAuto, "face_type", type != null ? type.name() : null, "strength", strength));
	}

	public static void onUseStrength(int strength)
	{
		track("use_strength", props("strength", strength));
	}

	public static void onUseShrinkNose(int value)
	{
		track("use_shrink_nose", props("value", value));
	}

	public static void onUseWhiteTeeth(int value)
	{
		track("use_white_teeth", props("value", value));
	}

	public static void onUseMaterial(int progress)
	{
		track("use_material", props("value", progress));
	}

	public static void onUseFrame(String frameId)
	{
		track("use_frame", props("frame_id", frameId));
	}

	public static void onUseColorFrame(String frameId, int colorIndex)
	{
		// Same event name as onUseFrame, with the colour index added.
		track("use_frame", props("frame_id", frameId, "color_index", colorIndex));
	}

	public static void onTemplateVideoSaved(int templateId)
	{
		track("save_template_video", props("template_id", templateId));
	}

	public static void trackUsedMaterials(String[] ids)
	{
		if(ids != null)
		{
			// One use_material event per id; a null entry still sends an event, without
			// material_id.
			for(String id : ids)
			{
				track("use_material", props("material_id", id));
			}
		}
	}

	public static void recordResult(int baseType, int type, int key)
	{
		track("eyes_result", props("base_type", baseType, "type", type, "key", key));
	}

	public static void reportType(int type)
	{
		track("eyes_type", props("type", type));
	}

	public static void applyType(int type)
	{
		track("eyes_apply", props("type", type));
	}

	// State of the user

	/**
	 * The logged-in user (the user id of the settings) becomes the SensorsData login id.
	 */
	public static void setLoginUser(Context context)
	{
		keepContext(context);
		// The context is kept first, so this also enables resource-named events; a null or empty
		// user id leaves the login untouched.
		String userId = SettingManager.getSettings(context).getUserId(false);
		if(userId != null && userId.length() > 0)
		{
			try
			{
				SensorsDataAPI.sharedInstance().login(userId);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void setLiving(boolean living)
	{
		try
		{
			// Registered as a super property, so SensorsData adds is_living to every later event
			// until it is set again.
			SensorsDataAPI.sharedInstance().registerSuperProperties(props("is_living", living));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void reportPushId(String pushId)
	{
		if(pushId != null && pushId.length() > 0)
		{
			try
			{
				// Stored in the user profile under the key "push_id"; a null or empty id is not
				// sent.
				SensorsDataAPI.sharedInstance().profilePushId("push_id", pushId);
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
	}
}
