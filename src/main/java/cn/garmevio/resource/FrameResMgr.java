/*
 * Reads frames from two places, the downloaded list file at SDCARD_PATH as device paths and the
 * server list at CLOUD_URL as addresses, both through ReadResArr and ReadResItem. load runs
 * InitLocalData before InitCloudData because the cloud step swaps each listed frame for the
 * downloaded one with its id in m_sdcardArr. The lists, order and new flags are static and shared,
 * and the singleton only wraps them for callers that expect a manager. getResArr and getGroupList
 * look frames up by id across these lists, while order and flags go back out through WriteOrderArr
 * and ResourceMgr.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import cn.garmevio.tianutils.HttpRequester;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The frames: the downloaded ones (their list kept in FRAME_PATH) and the ones that the materials
 * server lists at CLOUD_URL, in the order kept at ORDER_PATH; and the order writer that the other
 * managers share. The app has no frames of its own. List form: {"ver":1,"data":[{"id":..,
 * "name":..,"thumb":..,"f1_1":..,"f4_3":..,"f3_4":..,"f16_9":..,"f9_16":..,"bk":..,"top":..,
 * "middle":..,"bottom":..,"bk_color":"ffffffff"}]}.
 */
public class FrameResMgr extends BaseResMgr
{
	/**
	 * ReadResArr ignores a file whose "ver" differs, and a file with no "ver" counts as this
	 * version.
	 */
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.FRAME_PATH + "/frame.xxxx";
	public static final String ORDER_PATH = DownloadMgr.FRAME_PATH + "/order.xxxx";
	/**
	 * Not final, so it can be pointed elsewhere before InitCloudData runs.
	 */
	public static String CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_frames.json";

	public static ArrayList<FrameRes> m_localArr = new ArrayList<FrameRes>();
	/**
	 * Null until InitLocalData runs; getResArr and getGroupList check for that.
	 */
	public static ArrayList<FrameRes> m_sdcardArr;
	/**
	 * Null until a server list with at least one frame is read; an empty or failed fetch keeps the
	 * previous list.
	 */
	public static ArrayList<FrameRes> m_downloadArr;
	/**
	 * Final and refilled in place, so any holder of this reference sees each new order.
	 */
	public static final ArrayList<Integer> order_arr = new ArrayList<Integer>();
	/**
	 * Ids that markDownloaded marks new; restoreFlags fills it from the preference "frame" and
	 * saveFlags writes it back.
	 */
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();
	/**
	 * Pairs of frame id and the place it takes in the shown list, for frames that a business
	 * places; none until a list gives them.
	 */
	public static int[] business_id_index_arr;
	/**
	 * True only when an earlier server list existed and the new one is longer: 10 then 12 frames
	 * gives true, while the first fetch of 12 gives false.
	 */
	public static boolean m_hasNewRes;
	public static int m_oldID = BaseRes.NONE_ID;

	private static FrameResMgr s_instance;

	/**
	 * The frames as one manager, for the start (ResourceInitializer); its lists stay the static
	 * ones above.
	 */
	public static synchronized FrameResMgr getInstance()
	{
		if(s_instance == null)
		{
			s_instance = new FrameResMgr();
		}
		return s_instance;
	}

	/**
	 * The downloaded and the server's frames; filter is not used.
	 */
	public void load(Context context, Object filter, boolean isFromInit)
	{
		// InitCloudData reads m_sdcardArr, so the local step must come first.
		InitLocalData();
		InitCloudData(context);
	}

	public void saveFlags(Context context, SharedPreferences pref)
	{
		// pref is not used; the flags go through ResourceMgr under the key "frame".
		ResourceMgr.UpdateNewFlag(context, new_flag_arr, "frame");
	}

	public void restoreFlags(SharedPreferences pref)
	{
		// Reads the same key "frame" that saveFlags writes; with nothing saved, null is handed on.
		ResourceMgr.ParseNewFlagToArr(new_flag_arr, pref.getString("frame", null));
	}

	public static ArrayList<FrameRes> ReadSDCardResArr()
	{
		return ReadResArr(ReadFile(SDCARD_PATH), BaseRes.TYPE_LOCAL_PATH);
	}

	/**
	 * The frames at CLOUD_URL, empty when the server can't be had.
	 */
	public static ArrayList<FrameRes> ReadCloudResArr()
	{
		HttpRequester.HttpResult result = new HttpRequester().get(CLOUD_URL);
		if(result != null && result.statusCode == 200)
		{
			return ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
		}
		// A null result or any status other than 200 gives an empty list, which InitCloudData then
		// ignores.
		return new ArrayList<FrameRes>();
	}

	protected static ArrayList<FrameRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<FrameRes> out = new ArrayList<FrameRes>();
		if(data != null)
		{
			try
			{
				// Any failure is caught below, and frames added before it stay in the list.
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				if(json.optInt("ver", NEW_JSON_VER) == NEW_JSON_VER)
				{
					// getJSONArray throws when "data" is missing, which leaves the list empty.
					JSONArray arr = json.getJSONArray("data");
					for(int i = 0; i < arr.length(); i++)
					{
						JSONObject obj = arr.optJSONObject(i);
						FrameRes res = obj != null ? ReadResItem(obj, type) : null;
						// Downloaded entries are dropped unless HasIntact accepts their thumb;
						// server entries skip that check.
						if(res != null && (type != BaseRes.TYPE_LOCAL_PATH || HasIntact(res.m_thumb)))
						{
							out.add(res);
						}
					}
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
		return out;
	}

	protected static FrameRes ReadResItem(JSONObject obj, int type)
	{
		FrameRes res = new FrameRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		// Items with no id are dropped.
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		// Long.parseLong takes hex with the top bit set: "ff000000" gives 4278190080, cast to int
		// -16777216. Bad hex throws, and ReadResArr's catch stops reading.
		res.m_bkColor = (int)Long.parseLong(obj.optString("bk_color", "ffffffff"), 16);
		// Each index here must match the assignments below, with 0 as the thumb.
		String[] keys = {"thumb", "f1_1", "f4_3", "f3_4", "f16_9", "f9_16", "bk", "top", "middle", "bottom"};
		String[] values = new String[keys.length];
		for(int i = 0; i < keys.length; i++)
		{
			values[i] = obj.optString(keys[i], null);
		}
		// Server items fill only the url_ fields, leaving the picture fields null; device items
		// fill the picture fields.
		if(type == BaseRes.TYPE_NETWORK_URL)
		{
			res.url_thumb = values[0];
			res.url_f1_1 = values[1];
			res.url_f4_3 = values[2];
			res.url_f3_4 = values[3];
			res.url_f16_9 = values[4];
			res.url_f9_16 = values[5];
			res.url_f_bk = values[6];
			res.url_f_top = values[7];
			res.url_f_middle = values[8];
			res.url_f_bottom = values[9];
		}
		else
		{
			res.m_thumb = values[0];
			res.f1_1 = values[1];
			res.f4_3 = values[2];
			res.f3_4 = values[3];
			res.f16_9 = values[4];
			res.f9_16 = values[5];
			res.f_bk = values[6];
			res.f_top = values[7];
			res.f_middle = values[8];
			res.f_bottom = values[9];
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<FrameRes> arr)
	{
		try
		{
			JSONArray jsonArr = new JSONArray();
			if(arr != null)
			{
				for(FrameRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
					// toHexString drops leading zeros (0x00ff0000 gives "ff0000"), which
					// ReadResItem parses back to the same value.
					obj.put("bk_color", Integer.toHexString(res.m_bkColor));
					// This order must match keys on the next line index for index.
					Object[] values = {res.m_thumb, res.f1_1, res.f4_3, res.f3_4, res.f16_9, res.f9_16, res.f_bk, res.f_top, res.f_middle, res.f_bottom};
					String[] keys = {"thumb", "f1_1", "f4_3", "f3_4", "f16_9", "f9_16", "bk", "top", "middle", "bottom"};
					for(int i = 0; i < keys.length; i++)
					{
						// Null and non-String pictures are not written.
						if(values[i] instanceof String)
						{
							obj.put(keys[i], values[i]);
						}
					}
					jsonArr.put(obj);
				}
			}
			JSONObject json = new JSONObject();
			json.put("ver", NEW_JSON_VER);
			json.put("data", jsonArr);
			ThemeResMgr.SaveFile(SDCARD_PATH, json.toString().getBytes("UTF-8"));
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	public static void WriteOrderArr(ArrayList<Integer> order)
	{
		WriteOrderArr(ORDER_PATH, NEW_JSON_VER, order);
	}

	/**
	 * Writes an order list as {"ver":ver,"order":[ids]}; the managers share it.
	 */
	public static void WriteOrderArr(String path, int ver, ArrayList<Integer> order)
	{
		ResUtils.saveOrder(path, ver, order);
	}

	public static ArrayList<Integer> ReadOrderArr()
	{
		ArrayList<Integer> out = new ArrayList<Integer>();
		byte[] data = ReadFile(ORDER_PATH);
		if(data != null)
		{
			try
			{
				// There is no "ver" check here; a bad entry stops the loop and keeps the ids
				// before it.
				JSONArray arr = new JSONObject(new String(data, "UTF-8")).getJSONArray("order");
				for(int i = 0; i < arr.length(); i++)
				{
					out.add(arr.getInt(i));
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
		return out;
	}

	public static void InitLocalData()
	{
		m_sdcardArr = ReadSDCardResArr();
		order_arr.clear();
		order_arr.addAll(ReadOrderArr());
		// The order is written back only when RebuildOrder returns true.
		if(RebuildOrder(m_localArr, m_sdcardArr, order_arr))
		{
			WriteOrderArr(order_arr);
		}
	}

	/**
	 * A listed frame that is already downloaded stands as that frame.
	 */
	public static void InitCloudData(android.content.Context context)
	{
		ArrayList<FrameRes> arr = ReadCloudResArr();
		if(arr.size() > 0)
		{
			for(int i = 0; i < arr.size(); i++)
			{
				FrameRes have = GetItem(m_sdcardArr, arr.get(i).m_id);
				if(have != null)
				{
					// The downloaded object with device paths takes the place of the address-only
					// entry.
					arr.set(i, have);
				}
			}
			// This is computed before m_downloadArr is replaced, so it compares against the
			// previous list.
			m_hasNewRes = m_downloadArr != null && arr.size() > m_downloadArr.size();
			m_downloadArr = arr;
		}
	}

	/**
	 * The frames (downloaded, else the server's, and the app's) with these ids, in their order.
	 */
	public ArrayList<FrameRes> getResArr(int[] ids, boolean useMemoryCache)
	{
		// Searched in the order app, downloaded, server; useMemoryCache is not used.
		ArrayList<FrameRes> all = new ArrayList<FrameRes>();
		all.addAll(m_localArr);
		if(m_sdcardArr != null)
		{
			all.addAll(m_sdcardArr);
		}
		if(m_downloadArr != null)
		{
			all.addAll(m_downloadArr);
		}
		return GetItems(all, ids);
	}

	public ArrayList<FrameRes> getResArr(int[] ids)
	{
		return getResArr(ids, false);
	}

	/**
	 * Frames just downloaded come new.
	 */
	public synchronized void markDownloaded(int... ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				// Ids already present are not added twice.
				if(!new_flag_arr.contains(id))
				{
					new_flag_arr.add(id);
				}
			}
		}
	}

	public void notifyChanged(Context context, int... ids)
	{
		// ids are ignored and every flag is saved.
		saveFlags(context, null);
	}

	/**
	 * The themes (ThemeResMgr) with frames downloaded (m_sdcardArr), each with those frames.
	 */
	public ArrayList<ThemeGroup> getGroupList()
	{
		ArrayList<ThemeGroup> out = new ArrayList<ThemeGroup>();
		ArrayList<ThemeRes> themes = ThemeResMgr.GetAllThemeResArr();
		if(themes != null && m_sdcardArr != null)
		{
			for(ThemeRes theme : themes)
			{
				// Only downloaded frames count, and themes matching none are left out.
				ArrayList<FrameRes> frames = theme.m_frameIDArr != null ? GetItems(m_sdcardArr, theme.m_frameIDArr) : null;
				if(frames != null && !frames.isEmpty())
				{
					ThemeGroup group = new ThemeGroup();
					group.theme = theme;
					group.resources = new ArrayList<BaseRes>(frames);
					out.add(group);
				}
			}
		}
		return out;
	}

	/**
	 * Deletes the theme's downloaded frames (ResourceMgr.DeleteFrameRes).
	 */
	public void delete(Context context, ThemeGroup group)
	{
		if(group != null && group.theme != null && group.theme.m_frameIDArr != null)
		{
			// The theme is wrapped in a GroupRes because DeleteFrameRes takes one.
			GroupRes res = new GroupRes();
			res.m_themeRes = group.theme;
			ResourceMgr.DeleteFrameRes(context, res);
		}
	}
}
