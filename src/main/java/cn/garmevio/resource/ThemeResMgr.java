/*
 * Keeps three static theme lists and chooses among them. InitLocalData reads the asset list, the
 * downloaded list and the cached server list; InitCloudData fetches the server list and publishes
 * it only when it has items. Both pass the server list through BuildNetArr, which can swap in only
 * themes already read into m_localArr and m_sdcardArr, so InitLocalData comes first.
 * GetAllThemeResArr then serves the server list or, when there is none, the other two sorted by
 * id. WriteSDCardResArr writes the same JSON form that ReadResArr parses.
 */
package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.tianutils.HttpRequester;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The themes: the app's own (assets resource/theme.json), the downloaded ones (their list kept in
 * THEME_PATH) and the ones that the materials server lists at CLOUD_URL. All three lists read the
 * same item form: {"ver":1,"data":[{"id":..,"name":..,"thumb":..,"pic":..,"frame":"1,2",...}]}.
 */
public class ThemeResMgr extends BaseResMgr
{
	/**
	 * A list whose "ver" differs is rejected, and a list without "ver" counts as this version.
	 */
	public static final int NEW_JSON_VER = 1;

	public static final String LOCAL_PATH = "resource/theme.json";
	public static final String SDCARD_PATH = DownloadMgr.THEME_PATH + "/theme.xxxx";
	public static final String CLOUD_CACHE_PATH = DownloadMgr.THEME_PATH + "/cache.xxxx";
	public static String CLOUD_URL = "http://img-wifi.assets.example/res/mtmpfile/API/beauty_camera/theme/android.php";

	/**
	 * Shared statics with no locking. m_downloadArr is null when no cache file could be read.
	 */
	public static ArrayList<ThemeRes> m_localArr;
	public static ArrayList<ThemeRes> m_sdcardArr;
	public static ArrayList<ThemeRes> m_downloadArr;

	/**
	 * The theme ids of the pages' ad themes; none is set until a theme list names them.
	 */
	public static int s_ad59 = BaseRes.NONE_ID;
	public static int s_ad60 = BaseRes.NONE_ID;
	public static int s_ad61 = BaseRes.NONE_ID;

	public static ArrayList<ThemeRes> ReadLocalResArr(Context context)
	{
		ArrayList<ThemeRes> out = new ArrayList<ThemeRes>();
		InputStream in = null;
		try
		{
			in = context.getAssets().open(LOCAL_PATH);
			byte[] buf = new byte[4096];
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			int n;
			while((n = in.read(buf)) > 0)
			{
				bytes.write(buf, 0, n);
			}
			// Any failure, including a missing asset, is printed and leaves the list empty or
			// holding only the items read before the failure.
			ReadResArr(out, bytes.toByteArray(), BaseRes.TYPE_LOCAL_RES);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(Throwable t)
				{
				}
			}
		}
		return out;
	}

	public static ArrayList<ThemeRes> ReadSDCardResArr()
	{
		ArrayList<ThemeRes> out = new ArrayList<ThemeRes>();
		ReadResArr(out, ReadFile(SDCARD_PATH), BaseRes.TYPE_LOCAL_PATH);
		return out;
	}

	/**
	 * The list the server last gave, null when there is none.
	 */
	public static ArrayList<ThemeRes> ReadCloudCacheResArr()
	{
		// No file gives null, but a file that fails to parse gives an empty list;
		// GetAllThemeResArr treats both alike.
		byte[] data = ReadFile(CLOUD_CACHE_PATH);
		if(data == null)
		{
			return null;
		}
		ArrayList<ThemeRes> out = new ArrayList<ThemeRes>();
		ReadResArr(out, data, BaseRes.TYPE_NETWORK_URL);
		return out;
	}

	/**
	 * The list at CLOUD_URL; its body is kept as the cache. Empty when the server can't be had.
	 */
	public static ArrayList<ThemeRes> ReadCloudResArr(Context context)
	{
		ArrayList<ThemeRes> out = new ArrayList<ThemeRes>();
		try
		{
			HttpRequester.HttpResult result = new HttpRequester().get(CLOUD_URL);
			if(result != null && result.statusCode == 200 && result.body != null)
			{
				// The body is cached only after it parses as a list of this version, so a bad
				// response leaves the old cache. A list with no items still parses and is cached.
				if(ReadResArr(out, result.body, BaseRes.TYPE_NETWORK_URL))
				{
					SaveFile(CLOUD_CACHE_PATH, result.body);
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return out;
	}

	/**
	 * Adds the items of a list to out; false when the data is no list of this version.
	 */
	protected static boolean ReadResArr(ArrayList<ThemeRes> out, byte[] data, int type)
	{
		if(data == null)
		{
			return false;
		}
		try
		{
			// A missing "data" array, or a bad hex colour in any item, throws and ends the read
			// with false; items added before it stay in out.
			JSONObject json = new JSONObject(new String(data, "UTF-8"));
			if(json.optInt("ver", NEW_JSON_VER) != NEW_JSON_VER)
			{
				return false;
			}
			JSONArray arr = json.getJSONArray("data");
			for(int i = 0; i < arr.length(); i++)
			{
				JSONObject obj = arr.optJSONObject(i);
				ThemeRes item = obj != null ? ReadResItem(obj, type) : null;
				// Only downloaded themes (TYPE_LOCAL_PATH) must pass HasIntact on their thumb and
				// picture; asset and server items are kept as read.
				if(item != null && (type != BaseRes.TYPE_LOCAL_PATH || HasIntact(item.m_thumb, item.m_pic)))
				{
					out.add(item);
				}
			}
			return true;
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * type TYPE_NETWORK_URL fills the url_ fields; the others fill the local fields, with asset or
	 * file paths.
	 */
	protected static ThemeRes ReadResItem(JSONObject obj, int type)
	{
		ThemeRes res = new ThemeRes();
		// A missing id takes NONE_ID, so the item is dropped.
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		res.m_tjLink = obj.optString("tj_link", null);
		res.m_detail = obj.optString("detail", null);
		res.m_isHide = obj.optBoolean("hide");
		// Colours are hex ARGB parsed as a long and then cast: "ff000000" gives 4278190080, which
		// becomes the int -16777216. An empty string throws.
		res.m_makeupColor = (int)Long.parseLong(obj.optString("makeup_color", "0"), 16);
		res.m_filter_mask_color = (int)Long.parseLong(obj.optString("filter_mask_color", "0"), 16);
		res.m_filterName = obj.optString("filter_name", null);
		res.m_filterDetail = obj.optString("filter_detail", null);
		// Id lists are decimal: for example "3,12" gives [3, 12].
		res.m_frameIDArr = ParseIds(obj.optString("frame", null), 10);
		res.m_sFrameIDArr = ParseIds(obj.optString("sframe", null), 10);
		res.m_decorateIDArr = ParseIds(obj.optString("decorate", null), 10);
		res.m_makeupIDArr = ParseIds(obj.optString("makeup", null), 10);
		res.m_filterIDArr = ParseIds(obj.optString("filter", null), 10);
		res.m_brushIDArr = ParseIds(obj.optString("brush", null), 10);
		res.m_glassIDArr = ParseIds(obj.optString("glass", null), 10);
		res.m_mosaicIDArr = ParseIds(obj.optString("mosaic", null), 10);
		String thumb = obj.optString("thumb", null);
		String pic = obj.optString("pic", null);
		String decorateThumb = obj.optString("decorate_thumb", null);
		String makeupThumb = obj.optString("makeup_thumb", null);
		// Server items keep their images in the url_ fields and leave the m_ fields null; all
		// other items fill the m_ fields.
		if(type == BaseRes.TYPE_NETWORK_URL)
		{
			res.url_thumb = thumb;
			res.url_pic = pic;
			res.url_decorateThumb = decorateThumb;
			res.url_makeupThumb = makeupThumb;
		}
		else
		{
			res.m_thumb = thumb;
			res.m_pic = pic;
			res.m_decorateThumb = decorateThumb;
			res.m_makeupThumb = makeupThumb;
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<ThemeRes> arr)
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put("ver", NEW_JSON_VER);
			JSONArray jsonArr = new JSONArray();
			if(arr != null)
			{
				for(ThemeRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
					// org.json removes a key that is put with null, and reading it back with
					// optString(..., null) restores null, so these fields round-trip.
					obj.put("tj_link", res.m_tjLink);
					obj.put("detail", res.m_detail);
					obj.put("hide", res.m_isHide);
					// toHexString of -16777216 is "ff000000", which ReadResItem parses back to the
					// same int.
					obj.put("makeup_color", Integer.toHexString(res.m_makeupColor));
					obj.put("filter_mask_color", Integer.toHexString(res.m_filter_mask_color));
					obj.put("filter_name", res.m_filterName);
					obj.put("filter_detail", res.m_filterDetail);
					// A null id array is written as "", which ParseIds reads back as null.
					obj.put("frame", MakeStr(res.m_frameIDArr, 10));
					obj.put("sframe", MakeStr(res.m_sFrameIDArr, 10));
					obj.put("decorate", MakeStr(res.m_decorateIDArr, 10));
					obj.put("makeup", MakeStr(res.m_makeupIDArr, 10));
					obj.put("filter", MakeStr(res.m_filterIDArr, 10));
					obj.put("brush", MakeStr(res.m_brushIDArr, 10));
					obj.put("glass", MakeStr(res.m_glassIDArr, 10));
					obj.put("mosaic", MakeStr(res.m_mosaicIDArr, 10));
					// Only String paths are written. Any other object becomes "" for thumb and
					// pic, and the other two thumbs are left out.
					obj.put("thumb", res.m_thumb instanceof String ? res.m_thumb : "");
					obj.put("pic", res.m_pic instanceof String ? res.m_pic : "");
					if(res.m_decorateThumb instanceof String)
					{
						obj.put("decorate_thumb", res.m_decorateThumb);
					}
					if(res.m_makeupThumb instanceof String)
					{
						obj.put("makeup_thumb", res.m_makeupThumb);
					}
					jsonArr.put(obj);
				}
			}
			json.put("data", jsonArr);
			SaveFile(SDCARD_PATH, json.toString().getBytes("UTF-8"));
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Overwrites the file. A failure is only printed, so callers cannot tell that it happened.
	 */
	protected static void SaveFile(String path, byte[] data)
	{
		FileOutputStream os = null;
		try
		{
			os = new FileOutputStream(path);
			os.write(data);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		finally
		{
			if(os != null)
			{
				try
				{
					os.close();
				}
				catch(Throwable t)
				{
				}
			}
		}
	}

	/**
	 * "1,2,3" in the given radix; null for an empty string, a piece that is no number is skipped.
	 */
	public static int[] ParseIds(String str, int radix)
	{
		if(str == null || str.length() == 0)
		{
			return null;
		}
		// split drops trailing empty pieces, and empty pieces elsewhere fail to parse. So "1,
		// x,,3," gives [1, 3], and "," gives an empty array rather than null.
		String[] arr = str.split(",");
		int[] ids = new int[arr.length];
		int count = 0;
		for(String s : arr)
		{
			try
			{
				// Parsed as a long and then cast, so a value beyond the int range wraps instead of
				// failing.
				ids[count] = (int)Long.parseLong(s.trim(), radix);
				count++;
			}
			catch(NumberFormatException e)
			{
			}
		}
		int[] out = new int[count];
		System.arraycopy(ids, 0, out, 0, count);
		return out;
	}

	public static String Make16Str(int[] ids)
	{
		// Hex form: for example [10, 255] gives "a,ff".
		return MakeStr(ids, 16);
	}

	/**
	 * A null or empty array gives "".
	 */
	protected static String MakeStr(int[] ids, int radix)
	{
		StringBuilder out = new StringBuilder();
		if(ids != null)
		{
			for(int i = 0; i < ids.length; i++)
			{
				if(i > 0)
				{
					out.append(',');
				}
				out.append(Integer.toString(ids[i], radix));
			}
		}
		return out.toString();
	}

	/**
	 * Orders the themes by id, the newest (highest) first.
	 */
	public static void SelectSort(ArrayList<ThemeRes> arr)
	{
		if(arr != null)
		{
			int len = arr.size();
			// The strict > keeps the first of equal ids as the maximum. For ids [3, 9, 5] the
			// passes give [9, 3, 5] and then [9, 5, 3].
			for(int i = 0; i < len - 1; i++)
			{
				int max = i;
				for(int j = i + 1; j < len; j++)
				{
					if(arr.get(j).m_id > arr.get(max).m_id)
					{
						max = j;
					}
				}
				if(max != i)
				{
					// Swaps in one step: set(max, ...) returns the element that was at max, and
					// that element goes to i.
					arr.set(i, arr.set(max, arr.get(i)));
				}
			}
		}
	}

	public static void InitLocalData(Context context)
	{
		m_localArr = ReadLocalResArr(context);
		m_sdcardArr = ReadSDCardResArr();
		m_downloadArr = ReadCloudCacheResArr();
		// Runs after both local reads, so the cached server list can point at themes already
		// present.
		BuildNetArr(m_downloadArr);
	}

	public static void InitCloudData(Context context)
	{
		ArrayList<ThemeRes> arr = ReadCloudResArr(context);
		// An empty result, from a failed request or an empty list, keeps the previous
		// m_downloadArr.
		if(arr.size() > 0)
		{
			BuildNetArr(arr);
			// Assigned only after the substitution is finished.
			m_downloadArr = arr;
		}
	}

	/**
	 * A listed theme that is already downloaded or in the app stands as that theme, so the pages
	 * see it as there.
	 */
	protected static void BuildNetArr(ArrayList<ThemeRes> arr)
	{
		if(arr != null)
		{
			for(int i = 0; i < arr.size(); i++)
			{
				// An app theme wins over a downloaded one with the same id.
				ThemeRes have = GetItem(m_localArr, arr.get(i).m_id);
				if(have == null)
				{
					have = GetItem(m_sdcardArr, arr.get(i).m_id);
				}
				if(have != null)
				{
					arr.set(i, have);
				}
			}
		}
	}

	/**
	 * The server's list when there is one, else the app's and the downloaded themes.
	 */
	public static ArrayList<ThemeRes> GetAllThemeResArr()
	{
		ArrayList<ThemeRes> out;
		if(m_downloadArr == null || m_downloadArr.size() == 0)
		{
			out = new ArrayList<ThemeRes>();
			if(m_localArr != null)
			{
				out.addAll(m_localArr);
			}
			if(m_sdcardArr != null)
			{
				out.addAll(m_sdcardArr);
			}
			SelectSort(out);
		}
		else
		{
			// Returns the shared static list itself, not a copy, so a caller's changes reach
			// m_downloadArr.
			out = m_downloadArr;
		}
		return out;
	}
}
