package cn.garmevio.resource;

import android.content.Context;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.framework.EventCenter;
import cn.garmevio.tianutils.HttpRequester;

import com.elnenor.resourcelibs.DataFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base of the material managers: the list helpers they share, on lists of BaseRes found by
 * m_id and on lists of ids; and, for a manager of one list, the steps of the resourcelibs
 * BaseResMgr done on files: the kept list at GetSdcardPath, the server's at GetCloudUrl, kept at
 * GetCloudCachePath, each {"ver":..,"data":[..]} or an array of items that ReadResItem reads.
 * The list helpers work on ArrayList lists; a manager of another kind of list overrides them.
 */
public class BaseResMgr<T extends BaseRes, ArrT> extends com.elnenor.resourcelibs.BaseResMgr<T, ArrT>
{
	protected String GetSdcardPath(Context context)
	{
		return null;
	}

	protected String GetCloudCachePath(Context context)
	{
		return null;
	}

	protected String GetCloudUrl(Context context)
	{
		return null;
	}

	/**
	 * The version of the kept list that this manager reads and writes.
	 */
	protected int GetNewJsonVer()
	{
		return 1;
	}

	protected int GetNewOrderJsonVer()
	{
		return 1;
	}

	/**
	 * The EventCenter event that tells the pages of a new server list, 0 for none.
	 */
	protected int GetCloudEventId()
	{
		return 0;
	}

	/**
	 * One item of a list; only_one_target is true for the kept list, false for the server's.
	 */
	protected T ReadResItem(JSONObject json, boolean only_one_target)
	{
		return null;
	}

	/**
	 * Whether a kept item is whole enough to use.
	 */
	protected boolean CheckIntact(T item)
	{
		return item != null;
	}

	public T GetItem(ArrT arr, int pos)
	{
		return arr instanceof List ? ((List<T>)arr).get(pos) : null;
	}

	@Override
	public int GetResArrSize(ArrT arr)
	{
		return arr instanceof List ? ((List<?>)arr).size() : 0;
	}

	@Override
	public ArrT MakeResArrObj()
	{
		return (ArrT)new ArrayList<T>();
	}

	@Override
	public boolean ResArrAddItem(ArrT arr, T item)
	{
		return arr instanceof List && item != null && ((List<T>)arr).add(item);
	}

	@Override
	protected ArrT sync_raw_GetLocalRes(Context context, DataFilter filter)
	{
		return null;
	}

	@Override
	protected Object sync_raw_ReadSdcardData(Context context, DataFilter filter)
	{
		return ReadFile(GetSdcardPath(context));
	}

	@Override
	protected ArrT sync_DecodeSdcardRes(Context context, DataFilter filter, Object data)
	{
		return DecodeResArr(data, true);
	}

	/**
	 * A manager that keeps a list writes it here.
	 */
	@Override
	protected void sync_raw_SaveSdcardRes(Context context, ArrT arr)
	{
	}

	@Override
	protected Object sync_raw_ReadCloudData(Context context, DataFilter filter)
	{
		String url = GetCloudUrl(context);
		if(url != null)
		{
			HttpRequester.HttpResult result = new HttpRequester().get(url);
			if(result != null && result.statusCode == 200)
			{
				return result.body;
			}
		}
		return null;
	}

	@Override
	protected Object sync_raw_ReadCloudCacheData(Context context, DataFilter filter)
	{
		return ReadFile(GetCloudCachePath(context));
	}

	@Override
	protected void sync_raw_WriteCloudData(Context context, DataFilter filter, Object data)
	{
		String path = GetCloudCachePath(context);
		if(path != null && data instanceof byte[])
		{
			FileOutputStream out = null;
			try
			{
				new File(path).getParentFile().mkdirs();
				out = new FileOutputStream(path);
				out.write((byte[])data);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
			finally
			{
				if(out != null)
				{
					try
					{
						out.close();
					}
					catch(Throwable t)
					{
					}
				}
			}
		}
	}

	@Override
	protected ArrT sync_DecodeCloudRes(Context context, DataFilter filter, Object data)
	{
		return DecodeResArr(data, false);
	}

	@Override
	protected void sync_last_GetCloudRes(Context context, DataFilter filter, boolean cloud, ArrT arr)
	{
		if(cloud && arr != null && GetCloudEventId() != 0)
		{
			EventCenter.sendEvent(GetCloudEventId(), arr);
		}
	}

	/**
	 * The items of a list; a kept list of another version gives none.
	 */
	protected ArrT DecodeResArr(Object data, boolean sdcard)
	{
		ArrT out = null;
		if(data instanceof byte[])
		{
			try
			{
				String str = new String((byte[])data, "UTF-8").trim();
				JSONArray arr;
				if(str.startsWith("["))
				{
					arr = new JSONArray(str);
				}
				else
				{
					JSONObject json = new JSONObject(str);
					if(sdcard && json.optInt("ver", GetNewJsonVer()) != GetNewJsonVer())
					{
						return MakeResArrObj();
					}
					arr = json.getJSONArray("data");
				}
				out = MakeResArrObj();
				for(int i = 0; i < arr.length(); i++)
				{
					JSONObject obj = arr.optJSONObject(i);
					T item = obj != null ? ReadResItem(obj, sdcard) : null;
					if(item != null && (!sdcard || CheckIntact(item)))
					{
						ResArrAddItem(out, item);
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

	/**
	 * The first item with this id, or null.
	 */
	public static <E extends BaseRes> E GetItem(ArrayList<E> arr, int id)
	{
		int index = HasItem(arr, id);
		return index >= 0 ? arr.get(index) : null;
	}

	/**
	 * The items with these ids, in the order of ids; an id with no item is skipped.
	 */
	public static <E extends BaseRes> ArrayList<E> GetItems(ArrayList<E> arr, int[] ids)
	{
		ArrayList<E> out = new ArrayList<E>();
		if(ids != null)
		{
			for(int id : ids)
			{
				E item = GetItem(arr, id);
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		return out;
	}

	/**
	 * The index of the first item with this id, or -1.
	 */
	public static <E extends BaseRes> int HasItem(ArrayList<E> arr, int id)
	{
		if(arr != null)
		{
			int len = arr.size();
			for(int i = 0; i < len; i++)
			{
				E item = arr.get(i);
				if(item != null && item.m_id == id)
				{
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Removes the first item with this id and returns it, or null.
	 */
	public static <E extends BaseRes> E DeleteItem(ArrayList<E> arr, int id)
	{
		int index = HasItem(arr, id);
		return index >= 0 ? arr.remove(index) : null;
	}

	/**
	 * Removes the items with these ids and returns them.
	 */
	public static <E extends BaseRes> ArrayList<E> DeleteItems(ArrayList<E> arr, int[] ids)
	{
		ArrayList<E> out = new ArrayList<E>();
		if(ids != null)
		{
			for(int id : ids)
			{
				E item = DeleteItem(arr, id);
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		return out;
	}

	/**
	 * The index of id in arr, or -1.
	 */
	public static int HasId(ArrayList<Integer> arr, int id)
	{
		return arr != null ? arr.indexOf(id) : -1;
	}

	/**
	 * Removes the first copy of id; true when there was one.
	 */
	public static boolean DeleteId(ArrayList<Integer> arr, int id)
	{
		return arr != null && arr.remove((Integer)id);
	}

	public static void DeleteIds(ArrayList<Integer> arr, int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				DeleteId(arr, id);
			}
		}
	}

	/**
	 * The local items, then the sdcard items that are not local; the ids in order come first, in
	 * that order, the rest keep their own order.
	 */
	public static <E extends BaseRes> ArrayList<E> BuildShowArr(ArrayList<E> localArr, ArrayList<E> sdcardArr, ArrayList<Integer> order)
	{
		ArrayList<E> all = new ArrayList<E>();
		if(localArr != null)
		{
			all.addAll(localArr);
		}
		if(sdcardArr != null)
		{
			for(E item : sdcardArr)
			{
				if(item != null && HasItem(all, item.m_id) < 0)
				{
					all.add(item);
				}
			}
		}
		ArrayList<E> out = new ArrayList<E>();
		if(order != null)
		{
			for(Integer id : order)
			{
				E item = id != null ? DeleteItem(all, id) : null;
				if(item != null)
				{
					out.add(item);
				}
			}
		}
		out.addAll(all);
		return out;
	}

	/**
	 * Makes order hold the id of each local and sdcard item once: ids of items no longer there
	 * leave, ids not yet in it are added at the end. True when it changed.
	 */
	public static <E extends BaseRes> boolean RebuildOrder(ArrayList<E> localArr, ArrayList<E> sdcardArr, ArrayList<Integer> order)
	{
		if(order == null)
		{
			return false;
		}
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for(ArrayList<E> arr : new ArrayList[]{localArr, sdcardArr})
		{
			if(arr != null)
			{
				for(E item : arr)
				{
					if(item != null && !ids.contains(item.m_id))
					{
						ids.add(item.m_id);
					}
				}
			}
		}
		ArrayList<Integer> out = new ArrayList<Integer>();
		for(Integer id : order)
		{
			if(ids.contains(id) && !out.contains(id))
			{
				out.add(id);
			}
		}
		for(Integer id : ids)
		{
			if(!out.contains(id))
			{
				out.add(id);
			}
		}
		if(out.equals(order))
		{
			return false;
		}
		order.clear();
		order.addAll(out);
		return true;
	}

	/**
	 * The items of a kept list {"ver":ver,"data":[..]}, null when data is no list of that version.
	 */
	protected static JSONArray ReadListData(byte[] data, int ver)
	{
		if(data != null)
		{
			try
			{
				JSONObject json = new JSONObject(new String(data, "UTF-8"));
				if(json.optInt("ver", ver) == ver)
				{
					return json.getJSONArray("data");
				}
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}
		return null;
	}

	protected static void WriteListData(String path, int ver, JSONArray data) throws Throwable
	{
		JSONObject json = new JSONObject();
		json.put("ver", ver);
		json.put("data", data);
		FileOutputStream out = new FileOutputStream(path);
		try
		{
			out.write(json.toString().getBytes("UTF-8"));
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * The ids of an order file {"ver":..,"order":[ids]}, empty when there is none.
	 */
	protected static ArrayList<Integer> ReadOrderData(byte[] data)
	{
		ArrayList<Integer> out = new ArrayList<Integer>();
		if(data != null)
		{
			try
			{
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

	/**
	 * True when every object is there: a path (String) must name an existing file, any other
	 * object (a resource id) only be non-null.
	 */
	public static boolean HasIntact(Object... objs)
	{
		if(objs == null)
		{
			return false;
		}
		for(Object obj : objs)
		{
			if(obj == null)
			{
				return false;
			}
			if(obj instanceof String && !new File((String)obj).exists())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The whole file, or null when it can't be read.
	 */
	public static byte[] ReadFile(String path)
	{
		byte[] out = null;
		if(path != null)
		{
			File file = new File(path);
			if(file.isFile())
			{
				FileInputStream in = null;
				try
				{
					in = new FileInputStream(file);
					out = new byte[(int)file.length()];
					int off = 0;
					while(off < out.length)
					{
						int n = in.read(out, off, out.length - off);
						if(n < 0)
						{
							break;
						}
						off += n;
					}
				}
				catch(Throwable t)
				{
					t.printStackTrace();
					out = null;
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
			}
		}
		return out;
	}

	/**
	 * Ids of the materials unlocked (by a share, credits or the market) since the start.
	 */
	protected final ArrayList<Integer> m_unlockIds = new ArrayList<Integer>();

	public synchronized void addUnlockIds(int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				if(HasId(m_unlockIds, id) < 0)
				{
					m_unlockIds.add(id);
				}
			}
		}
	}

	/**
	 * Keeps the unlocks for the next start, under the flag that the unlock checks read
	 * ("theme_unlock_id_" + id).
	 */
	public void saveUnlockIds(Context context, int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				PreferenceUtils.setFlag(context, "theme_unlock_id_" + id);
			}
		}
	}
}
