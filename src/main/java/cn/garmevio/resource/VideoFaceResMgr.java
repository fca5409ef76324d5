/*
 * Keeps the face stickers and their user state in statics: the downloaded list, read once from
 * SDCARD_PATH; the server list, set by InitCloudData; an id order kept in ORDER_PATH; and the ids
 * flagged new, kept in preferences. GetVideoFaceResArr merges the server and downloaded lists, and
 * GetBusinessVideoFaceResArr filters that merge. ReadResItem and WriteSDCardResArr read and write
 * the same item form, with the sticker parts under "subs". InitCloudData compares the listed ids
 * with m_oldID as it stands at the time of the call.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The face stickers: the downloaded ones (their list kept in VIDEO_FACE_PATH) and the ones that
 * the materials server lists at CLOUD_URL; which of them are new to the user. List form:
 * {"ver":1,"data":[{"id":..,"name":..,"thumb":..,"bg_color":..,"tj_link":..,"business":false,
 * "subs":[{"tier":..,"type":..,"imgs":[..],"interval":[..],"action":..,"cutimg":..,"scale":..,
 * "offset_x":..,"offset_y":..,"control":..}]}]}.
 */
public class VideoFaceResMgr extends BaseResMgr
{
	public static final int NEW_JSON_VER = 1;
	public static final String NEW_FLAG = "video_face";
	public static final String SDCARD_PATH = DownloadMgr.VIDEO_FACE_PATH + "/video_face.xxxx";
	public static final String ORDER_PATH = DownloadMgr.VIDEO_FACE_PATH + "/order.xxxx";
	public static String CLOUD_URL = "http://img-wifi.assets.example/res/mtmpfile/API/beauty_camera/video_face/android.php";

	/**
	 * Null until the first GetSdcardResArr, then kept; WriteSDCardResArr does not reset it.
	 */
	protected static ArrayList<VideoFaceRes> m_sdcardArr;
	public static ArrayList<VideoFaceRes> m_downloadArr;
	public static final ArrayList<Integer> order_arr = new ArrayList<Integer>();
	/**
	 * Newest first, and changed without a lock.
	 */
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();
	/**
	 * The highest id that the user had seen; a listed id above it makes m_hasNewRes.
	 */
	public static int m_oldID;
	/**
	 * This class only ever sets it to true.
	 */
	public static boolean m_hasNewRes;

	public static synchronized ArrayList<VideoFaceRes> GetSdcardResArr()
	{
		if(m_sdcardArr == null)
		{
			m_sdcardArr = ReadResArr(ReadFile(SDCARD_PATH), BaseRes.TYPE_LOCAL_PATH);
		}
		return m_sdcardArr;
	}

	/**
	 * The server's face stickers with the downloaded ones in their place, then the downloaded ones
	 * that it doesn't list.
	 */
	public static ArrayList<VideoFaceRes> GetVideoFaceResArr()
	{
		// For server [3, 5] and downloaded [5, 7], the result is 3, then the downloaded 5, then 7.
		ArrayList<VideoFaceRes> out = new ArrayList<VideoFaceRes>();
		ArrayList<VideoFaceRes> sdcard = GetSdcardResArr();
		if(m_downloadArr != null)
		{
			for(VideoFaceRes res : m_downloadArr)
			{
				VideoFaceRes have = GetItem(sdcard, res.m_id);
				out.add(have != null ? have : res);
			}
		}
		for(VideoFaceRes res : sdcard)
		{
			if(HasItem(out, res.m_id) < 0)
			{
				out.add(res);
			}
		}
		return out;
	}

	public static ArrayList<VideoFaceRes> GetBusinessVideoFaceResArr()
	{
		ArrayList<VideoFaceRes> out = new ArrayList<VideoFaceRes>();
		for(VideoFaceRes res : GetVideoFaceResArr())
		{
			if(res.isBusiness)
			{
				out.add(res);
			}
		}
		return out;
	}

	/**
	 * Asks the server for its list; a list that reads replaces the last one.
	 */
	public static void InitCloudData(Context context)
	{
		// The request runs on the calling thread. A non-200 status or an unreadable body keeps the
		// previous list.
		HttpRequester.HttpResult result = new HttpRequester().get(CLOUD_URL);
		if(result != null && result.statusCode == 200)
		{
			ArrayList<VideoFaceRes> arr = ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
			if(arr.size() > 0)
			{
				for(VideoFaceRes res : arr)
				{
					// With m_oldID 20, the ids [18, 21] set m_hasNewRes, but [18, 20] do not.
					if(res.m_id > m_oldID)
					{
						m_hasNewRes = true;
					}
				}
				m_downloadArr = arr;
			}
		}
	}

	/**
	 * A downloaded face sticker goes to the front of the order.
	 */
	public static void AddVideoFaceId(int id)
	{
		// The lock covers both the lazy load and the update. The saved order is read only while
		// the list is empty, so the first add loads it; for example, order [4, 9, 2] with id 9
		// becomes [9, 4, 2].
		synchronized(order_arr)
		{
			if(order_arr.isEmpty())
			{
				order_arr.addAll(ReadOrderArr());
			}
			DeleteId(order_arr, id);
			order_arr.add(0, id);
			// The whole order is rewritten after each add.
			FrameResMgr.WriteOrderArr(ORDER_PATH, NEW_JSON_VER, order_arr);
		}
	}

	protected static ArrayList<Integer> ReadOrderArr()
	{
		ArrayList<Integer> out = new ArrayList<Integer>();
		byte[] data = ReadFile(ORDER_PATH);
		if(data != null)
		{
			try
			{
				// Expects {"order":[...]}. A bad entry stops the read and keeps the ids read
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

	public static boolean IsNewVideoFace(int id)
	{
		return HasId(new_flag_arr, id) >= 0;
	}

	public static void AddVideoFaceNewFlag(Context context, int id)
	{
		// No duplicates: an id that is already flagged changes nothing and saves nothing.
		if(HasId(new_flag_arr, id) < 0)
		{
			new_flag_arr.add(0, id);
			SaveNewFlag(context);
		}
	}

	public static void DeleteVideoFaceNewFlag(Context context, int id)
	{
		if(DeleteId(new_flag_arr, id))
		{
			SaveNewFlag(context);
		}
	}

	/**
	 * The new ids, comma joined, under "video_face" of the "resource_new_flag" preferences.
	 */
	protected static void SaveNewFlag(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("resource_new_flag", Context.MODE_PRIVATE);
		// Flags [7, 3] are stored as "7,3", and commit writes them synchronously.
		sp.edit().putString(NEW_FLAG, ThemeResMgr.MakeStr(ResUtils.toIntArray(new_flag_arr), 10)).commit();
	}

	protected static ArrayList<VideoFaceRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<VideoFaceRes> out = new ArrayList<VideoFaceRes>();
		if(data != null)
		{
			try
			{
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				// Unlike in ThemeResMgr, a wrong version or bad data gives an empty list instead
				// of a false result. A missing "ver" counts as this version.
				if(json.optInt("ver", NEW_JSON_VER) == NEW_JSON_VER)
				{
					JSONArray arr = json.getJSONArray("data");
					for(int i = 0; i < arr.length(); i++)
					{
						JSONObject obj = arr.optJSONObject(i);
						VideoFaceRes res = obj != null ? ReadResItem(obj, type) : null;
						if(res != null)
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

	protected static VideoFaceRes ReadResItem(JSONObject obj, int type) throws Throwable
	{
		VideoFaceRes res = new VideoFaceRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		// Hex ARGB as in ThemeResMgr: "ff000000" gives -16777216, and an empty string throws.
		res.mBgColor = (int)Long.parseLong(obj.optString("bg_color", "0"), 16);
		res.m_tjLink = obj.optString("tj_link", null);
		res.isBusiness = obj.optBoolean("business");
		res.mShapeType = obj.optString("shape_type", null);
		String thumb = obj.optString("thumb", null);
		if(type == BaseRes.TYPE_NETWORK_URL)
		{
			res.url_thumb = thumb;
		}
		else
		{
			res.m_thumb = thumb;
		}
		JSONArray subs = obj.optJSONArray("subs");
		if(subs != null)
		{
			// One part per sub. A sub that is not an object makes getJSONObject throw, and
			// ReadResArr catches it, ending the read with the items already added.
			res.m_res = new VideoFaceRes.SubFaceRes[subs.length()];
			for(int i = 0; i < subs.length(); i++)
			{
				JSONObject s = subs.getJSONObject(i);
				VideoFaceRes.SubFaceRes sub = new VideoFaceRes.SubFaceRes();
				sub.m_tier = s.optInt("tier");
				sub.m_subType = s.optInt("type");
				sub.m_action = s.optString("action", null);
				sub.m_cutimg = s.optInt("cutimg");
				// Missing values default to a scale of 1 and to no offset or control.
				sub.m_scale = (float)s.optDouble("scale", 1);
				sub.m_offsetX = (float)s.optDouble("offset_x", 0);
				sub.m_offsetY = (float)s.optDouble("offset_y", 0);
				sub.m_control = (float)s.optDouble("control", 0);
				JSONArray imgs = s.optJSONArray("imgs");
				if(imgs != null)
				{
					String[] paths = new String[imgs.length()];
					for(int j = 0; j < paths.length; j++)
					{
						paths[j] = imgs.getString(j);
					}
					if(type == BaseRes.TYPE_NETWORK_URL)
					{
						sub.url_imgs = paths;
					}
					else
					{
						sub.url_imgs = paths;
						// WriteSDCardResArr writes "imgs" from m_imgs, which only this branch
						// fills here.
						sub.m_imgs = paths.clone();
					}
				}
				JSONArray interval = s.optJSONArray("interval");
				if(interval != null)
				{
					sub.m_interval = new float[interval.length()];
					for(int j = 0; j < interval.length(); j++)
					{
						// A non-number entry throws and ends the whole read in the same way.
						sub.m_interval[j] = (float)interval.getDouble(j);
					}
				}
				res.m_res[i] = sub;
			}
		}
		return res;
	}

	/**
	 * Rewrites the whole file from arr; a null arr writes an empty list.
	 */
	public static void WriteSDCardResArr(ArrayList<VideoFaceRes> arr)
	{
		try
		{
			JSONArray data = new JSONArray();
			if(arr != null)
			{
				for(VideoFaceRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("bg_color", Integer.toHexString(res.mBgColor));
					obj.put("tj_link", res.m_tjLink);
					obj.put("business", res.isBusiness);
					obj.put("shape_type", res.mShapeType);
					// A thumb that is not a String path is left out, so it reads back as null.
					if(res.m_thumb instanceof String)
					{
						obj.put("thumb", res.m_thumb);
					}
					JSONArray subs = new JSONArray();
					if(res.m_res != null)
					{
						for(VideoFaceRes.SubFaceRes sub : res.m_res)
						{
							JSONObject s = new JSONObject();
							s.put("tier", sub.m_tier);
							s.put("type", sub.m_subType);
							s.put("action", sub.m_action);
							s.put("cutimg", sub.m_cutimg);
							s.put("scale", sub.m_scale);
							s.put("offset_x", sub.m_offsetX);
							s.put("offset_y", sub.m_offsetY);
							s.put("control", sub.m_control);
							JSONArray imgs = new JSONArray();
							if(sub.m_imgs != null)
							{
								for(Object img : sub.m_imgs)
								{
									// Image entries that are not String paths are written as "",
									// so the number of images stays the same.
									imgs.put(img instanceof String ? img : "");
								}
							}
							s.put("imgs", imgs);
							JSONArray interval = new JSONArray();
							if(sub.m_interval != null)
							{
								for(float f : sub.m_interval)
								{
									interval.put(f);
								}
							}
							s.put("interval", interval);
							subs.put(s);
						}
					}
					obj.put("subs", subs);
					data.put(obj);
				}
			}
			JSONObject json = new JSONObject();
			json.put("ver", NEW_JSON_VER);
			json.put("data", data);
			// Saved through ThemeResMgr.SaveFile, so a write failure is only printed.
			ThemeResMgr.SaveFile(SDCARD_PATH, json.toString().getBytes("UTF-8"));
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}
}
