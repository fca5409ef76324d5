/*
 * Starts the resource managers at launch. init() prepares the material folders, deletes stored
 * folders whose saved version is below a threshold and records the current version. It then
 * initialises beauty managers, saves new-resource flags and loads every manager in a fixed order.
 * Partway through loading, initInProgress is cleared and waiters on initLock are woken. The
 * helpers keep comma-separated id lists and int flags in the "resource_new_flag" preferences.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import cn.garmevio.camera3.beauty.data.BeautyResMgr;
import cn.garmevio.camera3.beauty.data.BeautyStyleResMgr;
import cn.garmevio.camera3.beauty.data.ShapeSyncResMgr;
import cn.garmevio.flags.AppConfig;
import cn.garmevio.flags.CameraConfig2;
import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.protocol.ProtocolConfig;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.utils.AssetUtils;

public class ResourceInitializer {
	/**
	 * Starts true and is cleared by loadResources; waitForInit blocks while it is true.
	 */
	public static boolean initInProgress = true;
	public static final Object initLock = new Object();

	public static void init(Context context) {
		// The material folders, which the managers' paths are made of.
		MaterialConfig.initInstance(context);
		// Runs before any load, so the folders it deletes are already gone when the managers load.
		updateVersions(context);
		initBeautyRes(context);
		initFlags(context);
		loadResources(context);
	}

	/**
	 * A lighter startup: it sets the server URL, restores flags from preferences and reloads only
	 * CacheResMgr.
	 */
	public static void preload(Context context) {
		MaterialConfig.initInstance(context);
		ProtocolConfig.serverUrl = AppConfig.getProtocolValue(context);
		restoreFlags(context);
		CacheResMgr.getInstance().reload(context, null);
	}

	/******************************* 新资源标记(旧) **************************************/

	protected static synchronized void initFlags(Context context) {
		// Each manager receives the same preferences. A throwable from any manager skips the
		// remaining ones and is only printed.
		try {
			SharedPreferences pref = context.getSharedPreferences("resource_new_flag", Context.MODE_PRIVATE);
			ExResManager.getInstance().saveFlags(context, pref);
			Frame2ResMgr.getInstance().saveFlags(context, pref);
			DecorateMgr.getInstance().saveFlags(context, pref);
			MakeupGroupMgr.getInstance().saveFlags(context, pref);
			FrameResMgr.getInstance().saveFlags(context, pref);
			FontResMgr.getInstance().saveFlags(context, pref);
			LutResMgr.getInstance().saveFlags(context, pref);
			ColorResMgr.getInstance().saveFlags(context, pref);
			FilterResManager.getInstance().saveFlags(context, pref);
			BgmResMgr.getInstance().saveFlags(context, pref);
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}

	protected static synchronized void restoreFlags(Context context) {
		// Same pattern as initFlags: a failure stops the remaining restores and is only printed.
		try {
			SharedPreferences pref = context.getSharedPreferences("resource_new_flag", Context.MODE_PRIVATE);
			ExResManager.getInstance().restoreFlags(pref);
			Frame2ResMgr.getInstance().restoreFlags(pref);
			DecorateMgr.getInstance().restoreFlags(pref);
			FontResMgr.getInstance().restoreFlags(pref);
			FrameResMgr.getInstance().restoreFlags(pref);
			LutResMgr.getInstance().restoreFlags(pref);
			BgmResMgr.getInstance().restoreFlags(pref);
			FilterResManager.getInstance().restoreFlags(pref);
			MakeupGroupMgr.getInstance().restoreFlags(pref);
			ShapeResMgr.getInstance().restoreFlags(pref);
		} catch(Throwable t) {
			t.printStackTrace();
		}
	}

	/******************************* 资源加载 **************************************/

	protected static void loadResources(Context context) {
		// 美妆配置
		MakeupConfig.getInstance().load(context, null, true);
		// 扩展资源（新）
		ExResManager.getInstance().load(context, null, true);
		// 加载美化素材（旧）
		DecorateMgr.getInstance().load(context, null, true);
		// 初始化完成
		synchronized (initLock) {
			// The flag is changed under initLock and followed by notifyAll, so waitForInit's
			// check-and-wait cannot miss it. Managers loaded after this point may still be loading
			// when waiters resume.
			initInProgress = false;
			initLock.notifyAll();
		}
		// 整形素材
		ShapeResMgr.getInstance().load(context, null, true);
		// 画框资源
		Frame2ResMgr.getInstance().load(context, null, true);
		// 缓存资源
		CacheResMgr.getInstance().load(context, null, true);
		// 深度贴图
		DeepFaceResManager.getInstance().load(context, null, true);
		// 水印
		WatermarkResMgr.getInstance().load(context, null, false);
		// 美妆
		MakeupResLoader.getInstance().load(context, null, true);
		// the built-in makeups, which the makeup page's lists read (ResourceMgr.GetMakepuResArr)
		MakeupResMgr.InitLocalData();
		// 美妆索引
		MakeupGroupMgr.getInstance().load(context, null, true);
		// 画框
		FrameResMgr.getInstance().load(context, null, true);
		// 主题: the material store's themes (ThemeListPage), which nothing else loads
		ThemeResMgr.InitLocalData(context);
		ThemeResMgr.InitCloudData(context);
		// the older managers (frames, cards, decorations, mosaics, glass, the collage's backgrounds and templates)
		ResourceMgr.Init(context);
		// 字体
		FontResMgr.getInstance().load(context, null, true);
		// 贴纸
		VideoStickerResMgr.getInstance().load(context, null, true);
		TextResMgr.getInstance().load(context, null, true);
		// LUT资源
		LutResMgr.getInstance().load(context, null, false);
		// 贴纸索引
		VideoStickerGroupRepo.getInstance().load(context, null, false);
		// 补光
		LightResMgr.getInstance().load(context, null, true);
		// 模糊
		BlurResMgr.getInstance().load(context, null, true);
		// 调色
		ColorResMgr.getInstance().load(context, null, false);
		// 美肤
		SkinResMgr.getInstance().load(context, null, false);
		// 背景音乐
		BgmResMgr.getInstance().load(context, null, true);
		// 滤镜
		FilterResManager.getInstance().load(context, null, true);
		// 文字装饰器
		DecorResMgr.getInstance().load(context, null, false);
		BrushResCache.getInstance().load(context, null, false);
		FilterRecommendCache.getInstance().load(context, null, false);

		FrameRecommendCache.getInstance().load(context, null, false);
		FrameResourceCache.getInstance().load(context, null, false);
		GlassResourceCache.getInstance().load(context, null, false);
		RecommendResLoader.getInstance().load(context, null, false);

		//拼图的多拼布局json
		LayoutResMgr.getInstance().load(context, null, false);

		//新的滤镜、画框推荐;
		RecommendResLoader2.getInstance().load(context, null, false);
	}

	/******************************* 美颜 **************************************/

	private static void initBeautyRes(Context context) {
		BeautyResMgr.getInstance().init(context);
		BeautyStyleResMgr.getInstance().init(context);
		ShapeSyncResMgr.getInstance().init(context);
		ShapeSyncResMgr.getInstance().load(context);
	}

	/******************************* 工具 **************************************/

	private static void updateVersions(Context context) {
		// Each stored version is compared with its own threshold, and the matching folder or
		// preference keys are removed only when the stored version is lower.
		if(PreferenceUtils.getInt(context, "resource_pre_bgm_version") < 219) {
			AssetUtils.delete(CameraConfig2.get(context).bgmDir);
		}
		if(PreferenceUtils.getInt(context, "resource_video_sticker_version") < 206) {
			AssetUtils.delete(CameraConfig2.get(context).videoStickerDir);
		}
		if(PreferenceUtils.getInt(context, "resource_filter_version") < 206) {
			AssetUtils.delete(CameraConfig2.get(context).filterDir);
			AssetUtils.delete(FilterRecommendCache.filterCachePath);
		}
		if(PreferenceUtils.getInt(context, "resource_makeup_version") < 210) {
			AssetUtils.delete(CameraConfig2.get(context).makeupDir);
		}
		if(PreferenceUtils.getInt(context, "beauty_page_version") < 210){
			PreferenceUtils.remove(context, "bty_color_light");
			PreferenceUtils.remove(context, "bty_color_blur");
			PreferenceUtils.remove(context, "bty_color_hue");
			PreferenceUtils.remove(context, "use_effect_clear");
		}
		// All five keys are rewritten with the current version and committed once, so the
		// deletions above do not repeat on the next launch at this version.
		String version = Integer.toString(BitmapUtils.getVersion(context));
		PreferenceUtils.putString(context, "resource_filter_version", version);
		PreferenceUtils.putString(context, "resource_pre_bgm_version", version);
		PreferenceUtils.putString(context, "resource_video_sticker_version", version);
		PreferenceUtils.putString(context, "resource_makeup_version", version);
		PreferenceUtils.putString(context, "beauty_page_version", version);
		PreferenceUtils.getInstance().commit(context);
	}

	/**
	 * Reruns only the loading step; initInProgress is already false, so waiters are not blocked
	 * again.
	 */
	public void reload(Context context) {
		loadResources(context);
	}

	/************************************ helper ******************************************/

	public static void saveFlagIfPresent(Context context, ArrayList<Integer> flag, String key, int id) {
		// removeValue drops every occurrence of id, and the list is persisted only if something
		// was removed.
		if(flag != null && key != null && ResUtils.removeValue(flag, id)) {
			saveIdList(context, flag, key);
		}
	}

	public static void waitForInit() {
		try {
			synchronized (initLock) {
				// The loop rechecks the flag after each wake-up. An interrupt ends the wait
				// through the swallowed exception, so this can return before initialisation
				// finishes.
				while(initInProgress) {
					initLock.wait();
				}
			}
		} catch(Throwable ignore) {}
	}

	public static synchronized void saveIdList(Context context, ArrayList<Integer> ids, String key) {
		// Builds a comma-separated string, so [3,1,2] becomes "3,1,2" and an empty list becomes
		// "". ids must not be null. A null context skips the save.
		StringBuffer sb = new StringBuffer(192);
		for(int i = 0, n = ids.size(); i < n; i++) {
			if(i != 0) {
				sb.append(",");
				sb.append(ids.get(i));
			}
			else {
				sb.append(ids.get(i));
			}
		}

		if(context == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences("resource_new_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, sb.toString());
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static synchronized void saveIntFlag(Context context, int id, String key) {
		SharedPreferences pref = context.getSharedPreferences("resource_new_flag", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, id);
		editor.commit();
	}

	public static void addFlagAndSave(Context context, ArrayList<Integer> flag, String key, int id) {
		// The id is prepended only if it is absent, so the newest flagged id comes first; the list
		// is then persisted.
		if(flag != null && key != null && ResUtils.indexOfId(flag, id) < 0) {
			flag.add(0, id);
			saveIdList(context, flag, key);
		}
	}
}
