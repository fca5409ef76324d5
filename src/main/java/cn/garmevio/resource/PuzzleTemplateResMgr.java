/*
 * Keeps the collage templates in static lists: m_sdcardArr is read from the JSON file at
 * SDCARD_PATH and m_downloadArr from the server's list. Both are parsed by ReadResArr through
 * ReadResItem and written back by WriteSDCardResArr in the same form. InitLocalData should run
 * before InitCloudData, which matches server entries by id against m_sdcardArr. The getters merge
 * the lists, then filter them by kind and by how many pictures a template lays out (Fits).
 */
package cn.garmevio.resource;

import android.content.Context;
import android.graphics.PointF;

import cn.garmevio.tianutils.HttpRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The collage's templates: the downloaded ones (their list kept in PUZZLE_TEMPLATE_PATH) and the
 * ones that the materials server lists at CLOUD_URL. The app has none of its own. The simple
 * templates are plain layouts, the others ("haibao") posters. List form:
 * {"ver":1,"data":[{"id":..,"name":..,"tj_id":..,"simple":false,"thumb":..,"bk":..,"res3_4":..,
 * "bk_color":"#rrggbb","points":[[[[x,y],..],..],..]}]}: "points" holds, for 1, 2 ... pictures,
 * each picture's polygon (null where the template has no layout for that number).
 */
public class PuzzleTemplateResMgr extends BaseResMgr
{
	public static final String NEW_DOWNLOAD_FLAG = "puzzle_template";
	public static final int NEW_JSON_VER = 1;
	public static final String SDCARD_PATH = DownloadMgr.PUZZLE_TEMPLATE_PATH + "/puzzle_template.xxxx";
	public static String CLOUD_URL = "http://img-m.assets.example/res/mtmpfile/API/beauty_camera/beauty_camera_puzzle_template.json";

	public static ArrayList<PuzzleTemplateRes> m_localArr = new ArrayList<PuzzleTemplateRes>();
	public static ArrayList<PuzzleTemplateRes> m_sdcardArr = new ArrayList<PuzzleTemplateRes>();
	public static ArrayList<PuzzleTemplateRes> m_downloadArr;
	public static final ArrayList<Integer> new_flag_arr = new ArrayList<Integer>();

	/**
	 * Gives an empty list, never null, when the data does not read. Items that are not objects or
	 * lack an id are dropped, as are kept entries whose thumb HasIntact rejects.
	 */
	protected static ArrayList<PuzzleTemplateRes> ReadResArr(byte[] data, int type)
	{
		ArrayList<PuzzleTemplateRes> out = new ArrayList<PuzzleTemplateRes>();
		JSONArray arr = ReadListData(data, NEW_JSON_VER);
		for(int i = 0; arr != null && i < arr.length(); i++)
		{
			JSONObject obj = arr.optJSONObject(i);
			PuzzleTemplateRes res = obj != null ? ReadResItem(obj, type) : null;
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
	protected static PuzzleTemplateRes ReadResItem(JSONObject obj, int type)
	{
		PuzzleTemplateRes res = new PuzzleTemplateRes();
		res.m_id = obj.optInt("id", BaseRes.NONE_ID);
		// An item with no id yields null here, which ReadResArr drops.
		if(res.m_id == BaseRes.NONE_ID)
		{
			return null;
		}
		res.m_type = type;
		res.m_name = obj.optString("name", "");
		res.m_tjId = obj.optInt("tj_id");
		res.m_simple = obj.optBoolean("simple", false);
		String color = obj.optString("bk_color", "");
		if(color.length() > 0)
		{
			// The hash is stripped, the rest is read as hex and the alpha is forced opaque:
			// "#ff8800" gives 0xff8800 | 0xff000000 = 0xffff8800.
			res.m_bkColor = 0xff000000 | (int)Long.parseLong(color.replace("#", ""), 16);
		}
		if(type == BaseRes.TYPE_NETWORK_URL)
		{
			res.url_thumb = obj.optString("thumb", null);
			res.url_bk = obj.optString("bk", null);
			res.url_res3_4 = obj.optString("res3_4", null);
		}
		else
		{
			res.m_thumb = obj.optString("thumb", null);
			res.m_bk = obj.optString("bk", null);
			res.m_res3_4 = obj.optString("res3_4", null);
		}
		// Slot n holds the polygons for n + 1 pictures, and a slot that is not an array stays
		// null, so Fits rejects that count. Example:
		// [null,[[[0,0],[0.5,0],[0.5,1],[0,1]],[[0.5,0],[1,0],[1,1],[0.5,1]]]] leaves slot 0 null
		// and puts two four-corner halves in slot 1, so Fits(2) is true and Fits(1) false.
		JSONArray points = obj.optJSONArray("points");
		if(points != null)
		{
			res.m_points = new ArrayList[points.length()];
			for(int n = 0; n < points.length(); n++)
			{
				JSONArray polygons = points.optJSONArray(n);
				if(polygons != null)
				{
					res.m_points[n] = new ArrayList<PointF[]>();
					for(int p = 0; p < polygons.length(); p++)
					{
						JSONArray corners = polygons.optJSONArray(p);
						// A polygon entry that is not an array becomes an empty polygon, so the
						// later polygons keep their positions.
						PointF[] polygon = new PointF[corners != null ? corners.length() : 0];
						for(int c = 0; c < polygon.length; c++)
						{
							JSONArray xy = corners.optJSONArray(c);
							polygon[c] = new PointF((float)xy.optDouble(0), (float)xy.optDouble(1));
						}
						res.m_points[n].add(polygon);
					}
				}
			}
		}
		return res;
	}

	public static void WriteSDCardResArr(ArrayList<PuzzleTemplateRes> arr)
	{
		try
		{
			JSONArray data = new JSONArray();
			if(arr != null)
			{
				for(PuzzleTemplateRes res : arr)
				{
					JSONObject obj = new JSONObject();
					obj.put("id", res.m_id);
					obj.put("name", res.m_name != null ? res.m_name : "");
					obj.put("tj_id", res.m_tjId);
					obj.put("simple", res.m_simple);
					// Zero means no colour and writes no key. Otherwise the low 24 bits go out as
					// hex with leading zeros dropped: 0xff0000ff writes "#ff", which reads back as
					// the same opaque value.
					if(res.m_bkColor != 0)
					{
						obj.put("bk_color", "#" + Integer.toHexString(res.m_bkColor & 0x00ffffff));
					}
					if(res.m_thumb instanceof String)
					{
						obj.put("thumb", res.m_thumb);
					}
					if(res.m_bk instanceof String)
					{
						obj.put("bk", res.m_bk);
					}
					if(res.m_res3_4 instanceof String)
					{
						obj.put("res3_4", res.m_res3_4);
					}
					if(res.m_points != null)
					{
						JSONArray points = new JSONArray();
						for(ArrayList<PointF[]> polygons : res.m_points)
						{
							JSONArray jPolygons = null;
							if(polygons != null)
							{
								jPolygons = new JSONArray();
								for(PointF[] polygon : polygons)
								{
									JSONArray corners = new JSONArray();
									for(PointF pt : polygon)
									{
										corners.put(new JSONArray().put((double)pt.x).put((double)pt.y));
									}
									jPolygons.put(corners);
								}
							}
							// An empty slot is written as JSON null, so each later slot keeps its
							// index and therefore its picture count.
							points.put(jPolygons != null ? jPolygons : JSONObject.NULL);
						}
						obj.put("points", points);
					}
					data.put(obj);
				}
			}
			WriteListData(SDCARD_PATH, NEW_JSON_VER, data);
		}
		catch(Throwable t)
		{
			// Any throwable is printed and swallowed; a failure while building the list means
			// WriteListData is not reached.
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
		// A failed request, a status other than 200 or an empty list leaves m_downloadArr as it
		// was, possibly null.
		if(result != null && result.statusCode == 200)
		{
			ArrayList<PuzzleTemplateRes> arr = ReadResArr(result.body, BaseRes.TYPE_NETWORK_URL);
			if(arr.size() > 0)
			{
				for(int i = 0; i < arr.size(); i++)
				{
					PuzzleTemplateRes have = GetItem(m_sdcardArr, arr.get(i).m_id);
					if(have != null)
					{
						// The downloaded template takes the server's urls and then its slot, so it
						// keeps its local paths and type but carries the server's current urls.
						have.url_thumb = arr.get(i).url_thumb;
						have.url_bk = arr.get(i).url_bk;
						have.url_res3_4 = arr.get(i).url_res3_4;
						arr.set(i, have);
					}
				}
				m_downloadArr = arr;
			}
		}
	}

	/**
	 * The app's, the downloaded and then the server's templates, each once, simple or posters,
	 * that lay out num pictures.
	 */
	protected static ArrayList<PuzzleTemplateRes> GetTemplateArr(int num, boolean simple)
	{
		// The lists merge as the app's, then downloaded, then the server's. The HasItem check
		// keeps only the first template met for each id, so a downloaded template hides the server
		// entry with the same id. m_sdcardArr needs no null check, since it starts empty and
		// ReadResArr never returns null.
		ArrayList<PuzzleTemplateRes> all = new ArrayList<PuzzleTemplateRes>(m_localArr);
		all.addAll(m_sdcardArr);
		if(m_downloadArr != null)
		{
			all.addAll(m_downloadArr);
		}
		ArrayList<PuzzleTemplateRes> out = new ArrayList<PuzzleTemplateRes>();
		for(PuzzleTemplateRes res : all)
		{
			if(res.m_simple == simple && res.Fits(num) && HasItem(out, res.m_id) < 0)
			{
				out.add(res);
			}
		}
		return out;
	}

	public static ArrayList<PuzzleTemplateRes> GetPuzzleSimpleTemplateArr(int num)
	{
		return GetTemplateArr(num, true);
	}

	public static ArrayList<PuzzleTemplateRes> GetPuzzleHaibaoTemplateArr(int num)
	{
		return GetTemplateArr(num, false);
	}

	public static PuzzleTemplateRes GetPuzzleSimpleTemplate(int num, int id)
	{
		// The id is looked up in the filtered list, so a template of the other kind, or one that
		// cannot lay out num pictures, gives null.
		return GetItem(GetPuzzleSimpleTemplateArr(num), id);
	}

	public static PuzzleTemplateRes GetPuzzleHaibaoTemplate(int num, int id)
	{
		return GetItem(GetPuzzleHaibaoTemplateArr(num), id);
	}

	/**
	 * The server's posters that are on the device neither as the app's nor as downloaded ones;
	 * null while the server's list has not been read.
	 */
	public static ArrayList<PuzzleTemplateRes> GetPuzzleHaibaoTemplateNoDownloadArr()
	{
		if(m_downloadArr == null)
		{
			return null;
		}
		ArrayList<PuzzleTemplateRes> out = new ArrayList<PuzzleTemplateRes>();
		for(PuzzleTemplateRes res : m_downloadArr)
		{
			// Simple templates are left out; only posters are offered for download.
			if(!res.m_simple && HasItem(m_localArr, res.m_id) < 0 && HasItem(m_sdcardArr, res.m_id) < 0)
			{
				out.add(res);
			}
		}
		return out;
	}

	public static ArrayList<PuzzleTemplateRes> GetPuzzleHaibaoTemplateDownloadArr()
	{
		ArrayList<PuzzleTemplateRes> out = new ArrayList<PuzzleTemplateRes>();
		for(PuzzleTemplateRes res : m_sdcardArr)
		{
			if(!res.m_simple)
			{
				out.add(res);
			}
		}
		return out;
	}

	/**
	 * Takes the poster off the downloaded ones; it is one to download again.
	 */
	public static PuzzleTemplateRes DeletePuzzleHaibaoRes(Context context, int id)
	{
		// The template is taken off the list, its new flag is cleared and the kept file is
		// rewritten, in that order. Where InitCloudData swapped this same object into
		// m_downloadArr, resetting its type also changes that entry.
		PuzzleTemplateRes out = DeleteItem(m_sdcardArr, id);
		ResourceMgr.DeleteNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
		WriteSDCardResArr(m_sdcardArr);
		if(out != null && out.m_type == BaseRes.TYPE_LOCAL_PATH)
		{
			out.m_type = BaseRes.TYPE_NETWORK_URL;
		}
		return out;
	}

	public static void AddPuzzleHaibaoNewFlag(Context context, int id)
	{
		ResourceMgr.AddNewFlag(context, new_flag_arr, NEW_DOWNLOAD_FLAG, id);
	}
}
