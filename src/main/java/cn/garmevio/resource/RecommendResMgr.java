/*
 * Fetches, caches and publishes eight lists of recommended items, one list per category. Each
 * category has a remote query string and a local cache file. The network readers save the raw
 * response to the cache file and parse it as a JSON array into RecommendRes entries. The cache
 * readers parse the saved file without using the network. InitLocalData2 fills the static lists
 * from the caches, while InitCloudData2 fetches all eight lists and hands them to a one-shot event
 * listener; both paths copy names (and for two categories a color) from matching ThemeRes entries
 * and queue downloads for each entry.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.framework.EventCenter;
import cn.garmevio.tianutils.CommonUtils;
import cn.garmevio.tianutils.NetCore2;
import cn.garmevio.utils.MyNetCore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the lists and the listener field below are process-wide state shared
 * by the cache loader, the cloud loader and the event callback.
 */
public class RecommendResMgr extends BaseResMgr
{
	/**
	 * Each category pairs a final cache file path under the download manager's recommend folder
	 * with a query string. The network reader for a category writes the raw response here, and the
	 * matching cache reader parses it back. These paths are computed at class load, so
	 * DownloadMgr.getInstance() must already work by then.
	 */
	public static final String FRAME_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/frame_cache.xxxx";
	/**
	 * The query strings differ only in the type parameter, 1 to 8, which selects the category.
	 * They are public and not final, so other code can reassign them before a fetch.
	 */
	public static String FRAME_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=2&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String PENDANT_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/pendant_cache.xxxx";
	public static String PENDANT_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=1&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String MAKEUPCOMBO_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/makeupcombo_cache.xxxx";
	public static String MAKEUPCOMBO_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=3&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String GLASS_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/glass_cache.xxxx";
	public static String GLASS_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=4&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String MOSAIC_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/mosaic_cache.xxxx";
	public static String MOSAIC_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=5&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String BRUSH_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/brush_cache.xxxx";
	public static String BRUSH_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=6&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String FRAME2_CLOUD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/frame2_cache.xxxx";
	public static String FRAME2_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=7&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";
	public static final String FILTER_COULD_CACHE_PATH = DownloadMgr.getInstance().RECOMMEND_PATH + "/filter_cache.xxxx";
	public static String FILTER_RECOM_PATH = "http://img.example/mtmpfile/API/beauty_camera/recommend/android.php?type=8&version=%C3%C0%C8%CB%CF%E0%BB%FAv4.0.0";

	/**
	 * These are the current lists per category and stay null until InitLocalData2 or the event
	 * listener assigns them. InitLocalData2 always stores a non-null, possibly empty list. The
	 * listener replaces a list only when the fresh one has entries, so an empty fetch keeps the
	 * cached entries.
	 */
	public static ArrayList<RecommendRes> m_frameRecommendResArr = null;
	public static ArrayList<RecommendRes> m_simpleFrameRecommendResArr = null;
	public static ArrayList<RecommendRes> m_pendantRecommendResArr = null;
	public static ArrayList<RecommendRes> m_makeupRecommendResArr = null;
	public static ArrayList<RecommendRes> m_glassRecommendResArr = null;
	public static ArrayList<RecommendRes> m_mosaicRecommendResArr = null;
	public static ArrayList<RecommendRes> m_brushRecommendResArr = null;
	public static ArrayList<RecommendRes> m_filterRecommendResArr = null;

	/**
	 * Fetches the list over HTTP. Only a 200 response with a body is saved and parsed. A null
	 * reply, any other status, or any Throwable from the fetch, the file write or the JSON parse
	 * yields an empty list instead of an exception. The cache file is written before parsing, so
	 * the saved bytes are replaced even when they then fail to parse.
	 */
	public static ArrayList<RecommendRes> ReadFilterArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			NetCore2.NetMsg msg = core.HttpGet(FILTER_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(FILTER_COULD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This runs in finally so the connection helper is released on success and failure
			// alike. core is still null if its constructor threw.
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Follows the same fetch, save and parse steps as ReadFilterArr, but uses the frame query and
	 * cache path.
	 */
	public static ArrayList<RecommendRes> ReadFrameArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			NetCore2.NetMsg msg = core.HttpGet(FRAME_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(FRAME_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Fills in display names from local theme data. For each recommendation it looks up the
	 * ThemeRes whose id matches m_id through BaseResMgr.GetItem and copies that theme's name into
	 * the object in place. Entries with no matching theme keep their current name. A null list on
	 * either side makes this a no-op.
	 */
	private static void BuildFrameArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Rebuilds the list from the file saved by ReadFrameArr without touching the network. A
	 * missing file (null data) or unparsable content gives an empty list, never null.
	 */
	public static ArrayList<RecommendRes> ReadFrameCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(FRAME_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Fetches the list for type 7 and caches the response in FRAME2_CLOUD_CACHE_PATH, which
	 * ReadSimpleFrameCacheArr reads back.
	 */
	public static ArrayList<RecommendRes> ReadSimpleFrameArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			NetCore2.NetMsg msg = core.HttpGet(FRAME2_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(FRAME2_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Copies theme names by id, the same way BuildFrameArr does, for the list read from the FRAME2
	 * cache or query.
	 */
	private static void BuildSimpleFrameArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Parses the FRAME2 cache file; a missing or bad file yields an empty list.
	 */
	public static ArrayList<RecommendRes> ReadSimpleFrameCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(FRAME2_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	//笔刷
	public static ArrayList<RecommendRes> ReadBrushArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			// Uses the brush query; on a 200 response with a body, the bytes go to
			// BRUSH_CLOUD_CACHE_PATH before parsing.
			NetCore2.NetMsg msg = core.HttpGet(BRUSH_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(BRUSH_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Matches brush entries to themes by id and copies only the name.
	 */
	private static void BuildBrushArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Parses the brush cache file and returns an empty list when it is absent or unreadable.
	 */
	public static ArrayList<RecommendRes> ReadBrushCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(BRUSH_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	//挂件
	public static ArrayList<RecommendRes> ReadPendantArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			// Uses the pendant query, writing PENDANT_CLOUD_CACHE_PATH on success.
			NetCore2.NetMsg msg = core.HttpGet(PENDANT_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(PENDANT_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Matches pendant entries to themes by id and copies only the name.
	 */
	private static void BuildPendantArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Parses the pendant cache file; a failure yields an empty list.
	 */
	public static ArrayList<RecommendRes> ReadPendantCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(PENDANT_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	//美妆
	public static ArrayList<RecommendRes> ReadMakeupComboArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			// Uses the makeup-combo query, writing MAKEUPCOMBO_CLOUD_CACHE_PATH on success.
			NetCore2.NetMsg msg = core.HttpGet(MAKEUPCOMBO_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(MAKEUPCOMBO_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Unlike most Build methods, this one copies two fields from each matching theme.
	 */
	private static void BuildMakeupComboArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
					// The theme's makeup color becomes the entry's background color. Name and
					// color are set together, and only when a theme with the same id exists.
					recommend.m_bkColor = theme.m_makeupColor;
				}
			}
		}
	}

	/**
	 * Parses the makeup-combo cache file; a failure yields an empty list.
	 */
	public static ArrayList<RecommendRes> ReadMakeupComboCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(MAKEUPCOMBO_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	//眼镜
	public static ArrayList<RecommendRes> ReadGlassArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			// Uses the glass query, writing GLASS_CLOUD_CACHE_PATH on success.
			NetCore2.NetMsg msg = core.HttpGet(GLASS_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(GLASS_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}

	/**
	 * Matches glass entries to themes by id and copies only the name.
	 */
	private static void BuildGlassArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Parses the glass cache file; a failure yields an empty list.
	 */
	public static ArrayList<RecommendRes> ReadGlassCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(GLASS_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Uses the mosaic query, type 5, writing MOSAIC_CLOUD_CACHE_PATH on success.
	 */
	public static ArrayList<RecommendRes> ReadMosaicArr(Context context){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		MyNetCore core = null;
		try
		{
			core = new MyNetCore(context);
			NetCore2.NetMsg msg = core.HttpGet(MOSAIC_RECOM_PATH);
			if(msg != null && msg.m_stateCode == 200 && msg.m_data != null) {
				CommonUtils.SaveFile(MOSAIC_CLOUD_CACHE_PATH, msg.m_data);
				arr.addAll(ReadCloudResArr(new String(msg.m_data)));
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(core != null) core.ClearAll();
		}
		return arr;
	}


	/**
	 * Matches mosaic entries to themes by id and copies only the name.
	 */
	private static void BuildMosaicArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
				}
			}
		}
	}

	/**
	 * Like BuildMakeupComboArr, this copies a color as well as the name, but here the color is the
	 * theme's filter mask color.
	 */
	private static void BuildFilterArr(ArrayList<RecommendRes> dstArr, ArrayList<ThemeRes> sourceArr){
		if(dstArr != null && sourceArr != null){
			ThemeRes theme;
			RecommendRes recommend;
			int len = dstArr.size();
			for(int i = 0; i < len; i++){
				recommend = dstArr.get(i);
				theme = BaseResMgr.GetItem(sourceArr, recommend.m_id);
				if(theme != null){
					recommend.m_name = theme.m_name;
					recommend.m_bkColor = theme.m_filter_mask_color;
				}
			}
		}
	}

	/**
	 * Parses the mosaic cache file; a failure yields an empty list.
	 */
	public static ArrayList<RecommendRes> ReadMosaicCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(MOSAIC_CLOUD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Reads the file written by ReadFilterArr through FILTER_COULD_CACHE_PATH; a failure yields an
	 * empty list.
	 */
	public static ArrayList<RecommendRes> ReadFilterCacheArr(){
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		try
		{
			byte[] data = CommonUtils.ReadFile(FILTER_COULD_CACHE_PATH);
			if(data != null) arr.addAll(ReadCloudResArr(new String(data)));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * Parses JSON array text into RecommendRes entries. Null or empty text gives an empty list,
	 * and array elements that are not objects are skipped. This method throws instead of catching:
	 * a missing key makes getString throw JSONException and a non-numeric theme_id throws
	 * NumberFormatException, which aborts the whole parse. The Read methods then catch the error
	 * and return an empty list.
	 */
	public static ArrayList<RecommendRes> ReadCloudResArr(String data) throws Throwable
	{
		ArrayList<RecommendRes> arr = new ArrayList<RecommendRes>();
		if(data != null && data.length() > 0){
			JSONArray jArr = new JSONArray(data);
			RecommendRes tmpRes;
			JSONObject jObj;
			String temp;
			for(int i = 0, len = jArr.length(); i < len; i++){
				Object obj = jArr.get(i);
				if(obj instanceof JSONObject){
					jObj = (JSONObject)obj;
					tmpRes = new RecommendRes();
					temp = jObj.getString("theme_id");
					// An empty theme_id leaves m_id as RecommendRes sets it. For example,
					// {"theme_id":"42",...} gives m_id 42, and the Build methods match that id
					// against ThemeRes ids.
					if(temp != null && temp.length() > 0) tmpRes.m_id = Integer.parseInt(temp);
					tmpRes.m_showContent = jObj.getString("content");
					tmpRes.url_thumb = jObj.getString("pic");
					tmpRes.url_showImg = jObj.getString("preview_pic");
					arr.add(tmpRes);
				}
			}
		}
		return arr;
	}

	/**
	 * Populates every category from its cache file only, with no network access. For each category
	 * it reads the cache, copies names (and, for makeup and filter, a color) from themes, then
	 * calls FastDownloadRes with false for every entry. Themes are fetched once up front, so all
	 * categories are matched against the same snapshot. The cache readers return a list even on
	 * failure, so each field is non-null afterwards, though possibly empty.
	 */
	public static void InitLocalData2(){
		ArrayList<ThemeRes> themeArr = ThemeResMgr.GetAllThemeResArr();
		m_frameRecommendResArr = ReadFrameCacheArr();
		BuildFrameArr(m_frameRecommendResArr, themeArr);
		if(m_frameRecommendResArr != null) {
			for(IDownload item : m_frameRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		m_simpleFrameRecommendResArr = ReadSimpleFrameCacheArr();
		BuildSimpleFrameArr(m_simpleFrameRecommendResArr, themeArr);
		if(m_simpleFrameRecommendResArr != null) {
			for(IDownload item : m_simpleFrameRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		//笔刷
		m_brushRecommendResArr = ReadBrushCacheArr();
		BuildBrushArr(m_brushRecommendResArr, themeArr);
		if(m_brushRecommendResArr != null) {
			for(IDownload item : m_brushRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		//挂件
		m_pendantRecommendResArr = ReadPendantCacheArr();
		BuildPendantArr(m_pendantRecommendResArr, themeArr);
		if(m_pendantRecommendResArr != null) {
			for(IDownload item : m_pendantRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		//美妆
		m_makeupRecommendResArr = ReadMakeupComboCacheArr();
		BuildMakeupComboArr(m_makeupRecommendResArr, themeArr);
		if(m_makeupRecommendResArr != null) {
			for(IDownload item : m_makeupRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		//眼镜
		m_glassRecommendResArr = ReadGlassCacheArr();
		BuildGlassArr(m_glassRecommendResArr, themeArr);
		if(m_glassRecommendResArr != null) {
			for(IDownload item : m_glassRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		m_mosaicRecommendResArr = ReadMosaicCacheArr();
		BuildMosaicArr(m_mosaicRecommendResArr, themeArr);
		if(m_mosaicRecommendResArr != null) {
			for(IDownload item : m_mosaicRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
		//滤镜
		m_filterRecommendResArr = ReadFilterCacheArr();
		BuildFilterArr(m_filterRecommendResArr, themeArr);
		if(m_filterRecommendResArr != null) {
			for(IDownload item : m_filterRecommendResArr){
				DownloadMgr.FastDownloadRes(item, false);
			}
		}
	}

	/**
	 * Calls the eight network readers in turn; each returns its list directly, non-null but
	 * possibly empty, before the event is sent. The lists are then sent with event 12 in a fixed
	 * order that the listener reads by index: frame, pendant, makeup combo, glass, mosaic, brush,
	 * simple frame, filter.
	 */
	public static void InitCloudData2(Context context){
		ArrayList<RecommendRes> frameArr = RecommendResMgr.ReadFrameArr(context);
		ArrayList<RecommendRes> pendantArr = RecommendResMgr.ReadPendantArr(context);
		ArrayList<RecommendRes> makeupComboArr = RecommendResMgr.ReadMakeupComboArr(context);
		ArrayList<RecommendRes> glassArr = RecommendResMgr.ReadGlassArr(context);
		ArrayList<RecommendRes> mosaicArr = RecommendResMgr.ReadMosaicArr(context);
		ArrayList<RecommendRes> brushArr = RecommendResMgr.ReadBrushArr(context);
		ArrayList<RecommendRes> simpeFrameArr = RecommendResMgr.ReadSimpleFrameArr(context);
		ArrayList<RecommendRes> filterArr = RecommendResMgr.ReadFilterArr(context);
		// Any listener left from an earlier call is removed first, so only one instance handles
		// this event and the lists are not applied twice.
		if(s_lst != null){
			EventCenter.removeListener(s_lst);
			s_lst = null;
		}
		// InitEcentListener must run before addListener because it is what assigns s_lst.
		InitEcentListener();
		EventCenter.addListener(s_lst);
		EventCenter.sendEvent(12, frameArr, pendantArr, makeupComboArr, glassArr, mosaicArr, brushArr, simpeFrameArr, filterArr);
	}

	/**
	 * Holds the one-shot listener from the time InitCloudData2 registers it until event 12 is
	 * handled; it is null otherwise.
	 */
	protected static EventCenter.OnEventListener s_lst;
	protected static void InitEcentListener(){
		s_lst = new EventCenter.OnEventListener(){
			@Override
			public void onEvent(int msgType, Object[] args)
			{
				// Other event types are ignored. For event 12 each non-empty list is matched to
				// themes first, then every entry is queued with DownloadRes and a null second
				// argument, and only then is the list published to its static field. An empty or
				// null list leaves the field as it was loaded from cache.
				if(12 == msgType){
					if(args != null && args.length > 0){
						ArrayList<ThemeRes> themeArr = ThemeResMgr.GetAllThemeResArr();
						ArrayList<RecommendRes> arr;
						int size;
						// The cast is unchecked; it relies on InitCloudData2 placing an
						// ArrayList<RecommendRes> at each position.
						arr = (ArrayList<RecommendRes>) args[0];
						if(arr != null && arr.size() > 0){
							BuildFrameArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							// The field is assigned after names are filled and downloads are
							// queued, so code reading it sees enriched entries.
							m_frameRecommendResArr = arr;
						}
						//挂件
						arr = (ArrayList<RecommendRes>) args[1];
						if(arr != null && arr.size() > 0){
							BuildPendantArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_pendantRecommendResArr = arr;
						}
						//美妆
						arr = (ArrayList<RecommendRes>) args[2];
						if(arr != null && arr.size() > 0){
							BuildMakeupComboArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_makeupRecommendResArr = arr;
						}
						//眼镜
						arr = (ArrayList<RecommendRes>) args[3];
						if(arr != null && arr.size() > 0){
							BuildGlassArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_glassRecommendResArr = arr;
						}
						arr = (ArrayList<RecommendRes>) args[4];
						if(arr != null && arr.size() > 0){
							BuildMosaicArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_mosaicRecommendResArr = arr;
						}
						//笔刷
						arr = (ArrayList<RecommendRes>) args[5];
						if(arr != null && arr.size() > 0){
							BuildBrushArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_brushRecommendResArr = arr;
						}
						arr = (ArrayList<RecommendRes>) args[6];
						if(arr != null && arr.size() > 0){
							BuildSimpleFrameArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_simpleFrameRecommendResArr = arr;
						}
						//滤镜
						arr = (ArrayList<RecommendRes>) args[7];
						if(arr != null && arr.size() > 0){
							BuildFilterArr(arr, themeArr);
							size = arr.size();
							for(int i = 0; i < size; i++) {
								DownloadMgr.getInstance().DownloadRes(arr.get(i), null);
							}
							m_filterRecommendResArr = arr;
						}
					}
					// The listener unregisters after event 12 whether or not args held data, which
					// makes it one-shot; a later InitCloudData2 creates a fresh one.
					EventCenter.removeListener(s_lst);
					s_lst = null;
				}
			}
		};
	}
}
