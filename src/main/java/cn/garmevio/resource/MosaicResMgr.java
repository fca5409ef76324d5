/*
 * Keeps the mosaic lists in static fields: m_sdcardArr is read from the JSON file at SDCARD_PATH,
 * order_arr from ORDER_PATH, and m_downloadArr from the server's list. Both lists are parsed by
 * ReadResArr into MosaicRes items through ReadResItem, and WriteSDCardResArr writes one back in
 * the same form. InitLocalData should run before InitCloudData, since the server's entries are
 * matched by id against m_sdcardArr.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mosaics: the downloaded ones (their list kept in MOSAIC_PATH) and the ones that the materials
 * server lists at CLOUD_URL, in the order kept at ORDER_PATH. The app has none of its own. List
 * form: {"ver":1,"data":[{"id":..,"name":..,"thumb":..,"img":..,"icon":..,"paint_type":0,"h_fill":2,"v_fill":2}]}.
 */
public class MosaicResMgr extends BaseResMgr
{
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.MOSAIC_PATH + "/mosaic.xxxx";
	public static final String ORDER_PATH = DownloadMgr.MOSAIC_PATH + "/order.xxxx";
	public static String CLOUD_URL = "http://c.assets.example/mosaic/mosaic.json";

	public static ArrayList<MosaicRes> m_localArr = new ArrayList<MosaicRes>();
	public static ArrayList<MosaicRes> m_sdcardArr = new ArrayList<MosaicRes>();
	public static ArrayList<MosaicRes> m_downloadArr;
	public static final ArrayList<Integer> order_arr = new ArrayList<Integer>();
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();

	/**
	 * When ReadListData gives null the loop stops at once, so the result is then empty, never
	 * null. Items that are not objects or have no id are dropped.
	 */
	protected static ArrayList<MosaicRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<MosaicRes> out = new ArrayList<MosaicRes>();
		JSONArray arr = ReadListData(data, NEW_JSON_VER);
		for(int i = 0; arr != null && i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			MosaicRes res = obj != null ? ReadResItem(obj, type) : null;
			// Entries read from the kept file stay only when HasIntact accepts their thumb; server
			// entries are kept as read.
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
	protected static MosaicRes ReadResItem(JSONObject obj, int type)
	{
		MosaicRes res = new MosaicRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		// An item with no id is skipped by returning null, which ReadResArr drops.
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		boolean net = type == BaseRes.TYPE_NETWORK_URL;
		res.m_paintType = obj.optInt("paint_type", MosaicRes.PAINT_TYPE_FILL);
		res.horizontal_fill = obj.optInt("h_fill", MosaicRes.POS_CENTER);
		res.vertical_fill = obj.optInt("v_fill", MosaicRes.POS_CENTER);
		// Each of thumb, img and icon goes to its url_ field for server entries and to its path
		// field for kept ones, never both.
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
			res.url_img = obj.optString("img", null);
		}
		else
		{
			res.m_img = obj.optString("img", null);
		}
		if(net)
		{
			res.url_icon = obj.optString("icon", null);
		}
		else
		{
			res.m_icon = obj.optString("icon", null);
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<MosaicRes> arr)
	{
		try
		{
			JSONArray data = new JSONArray();
			if(arr != null)
			{
				for(MosaicRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
					obj.put("paint_type", res.m_paintType);
					obj.put("h_fill", res.horizontal_fill);
					obj.put("v_fill", res.vertical_fill);
					// Only string values are written; a null field leaves its key out, so it reads
					// back as null.
					if(res.m_thumb instanceof String)
					{
						obj.put("thumb", res.m_thumb);
					}
					if(res.m_img instanceof String)
					{
						obj.put("img", res.m_img);
					}
					if(res.m_icon instanceof String)
					{
						obj.put("icon", res.m_icon);
					}
					data.put(obj);
				}
			}
			WriteListData(SDCARD_PATH, NEW_JSON_VER, data);
		}
		catch(Throwable t)
		{
			// Any throwable is printed and swallowed; if it comes before WriteListData, the kept
			// file is not rewritten.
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
		// order_arr is final, so it is cleared and refilled in place rather than replaced.
		order_arr.clear();
		order_arr.addAll(ReadOrderData(ReadFile(ORDER_PATH)));
		// The order is written back only when RebuildOrder returns true.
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
		// A failed request or a status other than 200 leaves m_downloadArr as it was, possibly
		// null.
		if(result != null && result.statusCode == 200)
		{
			ArrayList<MosaicRes> arr = ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
			if(arr.size() > 0)
			{
				for(int i = 0; i < arr.size(); i++)
				{
					// The downloaded object itself takes the slot and keeps its local paths and
					// type; no url is copied onto it here.
					MosaicRes have = GetItem(m_sdcardArr, arr.get(i).m_id);
					if(have != null)
					{
						arr.set(i, have);
					}
				}
				m_downloadArr = arr;
			}
		}
	}
}
