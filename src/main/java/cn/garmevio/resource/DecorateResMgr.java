package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The decorations (pendants): the downloaded ones (their list kept in DECORATE_PATH) and the ones that the materials
 * server lists at CLOUD_URL, in the order kept at ORDER_PATH. The app has none of its own. List
 * form: {"ver":1,"data":[{"id":..,"name":..,"thumb":..,"res":..}]}.
 */
public class DecorateResMgr extends BaseResMgr
{
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.DECORATE_PATH + "/decorate.xxxx";
	public static final String ORDER_PATH = DownloadMgr.DECORATE_PATH + "/order.xxxx";
	public static String CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_deco.json";

	public static ArrayList<DecorateRes> m_localArr = new ArrayList<DecorateRes>();
	public static ArrayList<DecorateRes> m_sdcardArr = new ArrayList<DecorateRes>();
	public static ArrayList<DecorateRes> m_downloadArr;
	public static final ArrayList<Integer> order_arr = new ArrayList<Integer>();
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();
	/** The server lists more decorations than it did before (the editor's "new" mark). */
	public static boolean m_hasNewRes;
	public static int m_oldID = BaseRes.NONE_ID;

	protected static ArrayList<DecorateRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<DecorateRes> out = new ArrayList<DecorateRes>();
		JSONArray arr = ReadListData(data, NEW_JSON_VER);
		for(int i = 0; arr != null && i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			DecorateRes res = obj != null ? ReadResItem(obj, type) : null;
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
	protected static DecorateRes ReadResItem(JSONObject obj, int type)
	{
		DecorateRes res = new DecorateRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		boolean net = type == BaseRes.TYPE_NETWORK_URL;
		if(net)
		{
			res.url_thumb = obj.optString("thumb", null);
		}
		else
		{
			res.m_thumb = obj.optString("thumb", null);
		}
		if(net)
		{
			res.url_res = obj.optString("res", null);
		}
		else
		{
			res.m_res = obj.optString("res", null);
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<DecorateRes> arr)
	{
		try
		{
			JSONArray data = new JSONArray();
			if(arr != null)
			{
				for(DecorateRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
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

	public static void WriteOrderArr(ArrayList<Integer> order)
	{
		FrameResMgr.WriteOrderArr(ORDER_PATH, NEW_JSON_VER, order);
	}

	public static void InitLocalData()
	{
		m_sdcardArr = ReadResArr(ReadFile(SDCARD_PATH), BaseRes.TYPE_LOCAL_PATH);
		order_arr.clear();
		order_arr.addAll(ReadOrderData(ReadFile(ORDER_PATH)));
		if(RebuildOrder(m_localArr, m_sdcardArr, order_arr))
		{
			WriteOrderArr(order_arr);
		}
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
			ArrayList<DecorateRes> arr = ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
			if(arr.size() > 0)
			{
				for(int i = 0; i < arr.size(); i++)
				{
					DecorateRes have = GetItem(m_sdcardArr, arr.get(i).m_id);
					if(have != null)
					{
						arr.set(i, have);
					}
				}
				m_hasNewRes = m_downloadArr != null && arr.size() > m_downloadArr.size();
				m_downloadArr = arr;
			}
		}
	}
}
