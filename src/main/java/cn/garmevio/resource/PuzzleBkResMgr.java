package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The collage's backgrounds: the downloaded ones (their list kept in PUZZLE_BK_PATH) and the ones
 * that the materials server lists at CLOUD_URL. The app has none of its own. List form:
 * {"ver":1,"data":[{"id":..,"name":..,"tj_id":..,"thumb":..,"res":..,"bk_color":"#rrggbb"}]}; a
 * background without "res" is its colour alone.
 */
public class PuzzleBkResMgr extends BaseResMgr
{
	public static final String NEW_DOWNLOAD_FLAG = "puzzle_bk";
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.PUZZLE_BK_PATH + "/puzzle_bk.xxxx";
	public static String CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_puzzle_bk.json";

	public static ArrayList<PuzzleBkRes> m_localArr = new ArrayList<PuzzleBkRes>();
	public static ArrayList<PuzzleBkRes> m_sdcardArr = new ArrayList<PuzzleBkRes>();
	public static ArrayList<PuzzleBkRes> m_downloadArr;
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();

	protected static ArrayList<PuzzleBkRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<PuzzleBkRes> out = new ArrayList<PuzzleBkRes>();
		JSONArray arr = ReadListData(data, NEW_JSON_VER);
		for(int i = 0; arr != null && i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			PuzzleBkRes res = obj != null ? ReadResItem(obj, type) : null;
			if(res != null && (type != BaseRes.TYPE_LOCAL_PATH || HasIntact(res.m_thumb)))
			{
				out.add(res);
			}
		}
		return out;
	}

	/**
	 * type TYPE_NETWORK_URL fills the url_ fields, TYPE_LOCAL_PATH the paths.
	 */
	protected static PuzzleBkRes ReadResItem(JSONObject obj, int type)
	{
		PuzzleBkRes res = new PuzzleBkRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		String color = obj.optString("bk_color", "");
		if(color.length() > 0)
		{
			res.m_bkColor = 0xff000000 | (int)Long.parseLong(color.replace("#", ""), 16);
		}
		if(type == BaseRes.TYPE_NETWORK_URL)
		{
			res.url_thumb = obj.optString("thumb", null);
			res.url_res = obj.optString("res", null);
		}
		else
		{
			res.m_thumb = obj.optString("thumb", null);
			res.m_res = obj.optString("res", null);
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<PuzzleBkRes> arr)
	{
		try
		{
			JSONArray data = new JSONArray();
			if(arr != null)
			{
				for(PuzzleBkRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
					if(res.m_bkColor != 0)
					{
						obj.put("bk_color", "#" + Integer.toHexString(res.m_bkColor & 0x00ffffff));
					}
					if(res.m_thumb instanceof String)
					{
						obj.put("thumb", res.m_thumb);
					}
					if(res.m_res instanceof String)
					{
						obj.put("res", res.m_res);
					}
					data.put(obj);
				}
			}
			WriteListData(SDCARD_PATH, NEW_JSON_VER, data);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	public static void InitLocalData()
	{
		m_sdcardArr = ReadResArr(ReadFile(SDCARD_PATH), BaseRes.TYPE_LOCAL_PATH);
	}

	/**
	 * A listed one that is already downloaded stands as that one. The server's list replaces the
	 * last one only when it reads.
	 */
	public static void InitCloudData(Context context)
	{
		HttpRequester.HttpResult result = new HttpRequester().get(CLOUD_URL);
		if(result != null && result.statusCode == 200)
		{
			ArrayList<PuzzleBkRes> arr = ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
			if(arr.size() > 0)
			{
				for(int i = 0; i < arr.size(); i++)
				{
					PuzzleBkRes have = GetItem(m_sdcardArr, arr.get(i).m_id);
					if(have != null)
					{
						have.url_thumb = arr.get(i).url_thumb;
						have.url_res = arr.get(i).url_res;
						arr.set(i, have);
					}
				}
				m_downloadArr = arr;
			}
		}
	}

	/**
	 * Lookup order is local, then downloaded, then the server's list; the first match wins.
	 */
	public static PuzzleBkRes GetPuzzleBk(int id)
	{
		PuzzleBkRes out = GetItem(m_localArr, id);
		if(out == null)
		{
			out = GetItem(m_sdcardArr, id);
		}
		if(out == null && m_downloadArr != null)
		{
			out = GetItem(m_downloadArr, id);
		}
		return out;
	}

	/**
	 * The server's backgrounds that are on the device neither as the app's nor as downloaded
	 * ones; null while the server's list has not been read.
	 */
	public static ArrayList<PuzzleBkRes> GetPuzzleBkNoDownloadResArr()
	{
		if(m_downloadArr == null)
		{
			return null;
		}
		ArrayList<PuzzleBkRes> out = new ArrayList<PuzzleBkRes>();
		for(PuzzleBkRes res : m_downloadArr)
		{
			if(HasItem(m_localArr, res.m_id) < 0 && HasItem(m_sdcardArr, res.m_id) < 0)
			{
				out.add(res);
			}
		}
		return out;
	}

	public static ArrayList<PuzzleBkRes> GetPuzzleBkDownloadResArr()
	{
		ArrayList<PuzzleBkRes> out = new ArrayList<PuzzleBkRes>();
		if(m_sdcardArr != null)
		{
			out.addAll(m_sdcardArr);
		}
		return out;
	}

	/**
	 * Takes the background off the downloaded ones; it is one to download again.
	 */
	public static PuzzleBkRes DeletePuzzleBkRes(Context context, int id)
	{
		PuzzleBkRes out = DeleteItem(m_sdcardArr, id);
		ResourceMgr.DeleteNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
		WriteSDCardResArr(m_sdcardArr);
		if(out != null && out.m_type == BaseRes.TYPE_LOCAL_PATH)
		{
			out.m_type = BaseRes.TYPE_NETWORK_URL;
		}
		return out;
	}

	public static void AddPuzzleBkNewFlag(Context context, int id)
	{
		ResourceMgr.AddNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
	}
}
