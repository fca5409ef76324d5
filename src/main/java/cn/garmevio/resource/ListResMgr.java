package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;

import cn.garmevio.flags.PreferenceUtils;
import cn.garmevio.resource.protocol.ProtocolConfig;
import cn.garmevio.tianutils.BitmapUtils;

import com.elnenor.resourcelibs.ResourceKey;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shared part of the newer material managers (FilterResManager, Frame2ResMgr, FontResMgr ...):
 * one list of materials of one kind, named by the manager. The app's own list is the asset
 * resource/NAME.json, the kept (downloaded) list is NAME_order.xxxx and the server's last list
 * NAME_cache.xxxx in the materials folder; the server's list is PROTOCOL_ROOT/resource/NAME.json.
 * Lists are JSON arrays of {"id","name","thumb","tjid"}; the kept list is {"ver":1,"data":[...]}.
 * The ids of materials that came new (not yet looked at) are kept in the resource_new_flag
 * preferences under NAME_new_flag.
 */
public abstract class ListResMgr<T extends BaseRes> extends ResListCache<T, ArrayList<T>>
{
	protected final String m_name;
	protected final ArrayList<Integer> m_newFlags = new ArrayList<Integer>();

	/**
	 * The managers that keep their downloaded materials themselves (saveKeptItem), which hear of
	 * the downloads (OnDownloadResComplete).
	 */
	protected static final ArrayList<ListResMgr<?>> s_managers = new ArrayList<ListResMgr<?>>();
	/**
	 * The server's items by id in the form that a downloaded one is kept in: the addresses of
	 * its files replaced by their places on the device (BaseRes.GetLocalPath).
	 */
	protected final HashMap<Integer, JSONObject> m_served = new HashMap<Integer, JSONObject>();

	protected ListResMgr(String name)
	{
		m_name = name;
	}

	/**
	 * keepsDownloads: the server's materials download with their files (BaseRes.url_files) and
	 * this manager keeps them once downloaded (a list whose kept list no one else writes).
	 */
	protected ListResMgr(String name, boolean keepsDownloads)
	{
		this(name);
		if(keepsDownloads)
		{
			synchronized(s_managers)
			{
				s_managers.add(this);
			}
		}
	}

	protected abstract T newRes();

	@Override
	protected String getRequestUrl(Context context)
	{
		String root = ProtocolConfig.getServerUrl(context);
		return root != null ? root + "/resource/" + m_name + ".json" : null;
	}

	@Override
	protected int getDataVersion()
	{
		return 1;
	}

	@Override
	protected int getOrderVersion()
	{
		return 1;
	}

	@Override
	protected String getCachePath(Context context)
	{
		return MaterialConfig.getInstance().rootDir + "/" + m_name + "_cache.xxxx";
	}

	@Override
	protected String getOrderPath(Context context)
	{
		return MaterialConfig.getInstance().rootDir + "/" + m_name + "_order.xxxx";
	}

	@Override
	protected String getPrefKey()
	{
		return m_name + "_count";
	}

	/**
	 * A kept (cache) item has its thumb on the device, a server item at its address.
	 */
	@Override
	protected T parseRes(JSONObject json, boolean isCache)
	{
		int id = json.optInt("id", BaseRes.NONE_ID);
		if(id == BaseRes.NONE_ID)
		{
			return null;
		}
		T res = newRes();
		res.m_id = id;
		res.m_name = json.optString("name", null);
		res.m_tjId = json.optInt("tjid", 0);
		String thumb = json.optString("thumb", null);
		if(isCache)
		{
			res.m_thumb = thumb;
			res.m_type = BaseRes.TYPE_LOCAL_PATH;
		}
		else
		{
			res.url_thumb = thumb;
			res.m_type = BaseRes.TYPE_NETWORK_URL;
			boolean keeps;
			synchronized(s_managers)
			{
				keeps = s_managers.contains(this);
			}
			if(keeps)
			{
				try
				{
					ArrayList<String> files = new ArrayList<String>();
					JSONObject kept = (JSONObject)keptForm(new JSONObject(json.toString()), res, files);
					files.remove(thumb);
					res.url_files = files.toArray(new String[0]);
					synchronized(m_served)
					{
						m_served.put(id, kept);
					}
				}
				catch(Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	/**
	 * The value with each address in it (a string starting with http) replaced by the place of
	 * its file on the device; the addresses go to files.
	 */
	static Object keptForm(Object value, BaseRes res, ArrayList<String> files) throws org.json.JSONException
	{
		if(value instanceof String && ((String)value).startsWith("http"))
		{
			files.add((String)value);
			return res.GetLocalPath((String)value);
		}
		if(value instanceof JSONObject)
		{
			JSONObject obj = (JSONObject)value;
			for(java.util.Iterator<String> it = obj.keys(); it.hasNext(); )
			{
				String key = it.next();
				obj.put(key, keptForm(obj.get(key), res, files));
			}
		}
		else if(value instanceof JSONArray)
		{
			JSONArray arr = (JSONArray)value;
			for(int i = 0; i < arr.length(); i++)
			{
				arr.put(i, keptForm(arr.get(i), res, files));
			}
		}
		return value;
	}

	/**
	 * A material of the server downloaded: the manager whose list served it keeps it (saveList).
	 */
	public static void OnDownloadResComplete(BaseRes res)
	{
		ArrayList<ListResMgr<?>> managers;
		synchronized(s_managers)
		{
			managers = new ArrayList<ListResMgr<?>>(s_managers);
		}
		for(ListResMgr<?> mgr : managers)
		{
			mgr.keep(res);
		}
	}

	protected void keep(BaseRes res)
	{
		JSONObject kept;
		synchronized(m_served)
		{
			kept = m_served.get(res.m_id);
		}
		if(kept != null && newRes().getClass() == res.getClass())
		{
			saveKeptItem(null, kept);
		}
	}

	/**
	 * Adds the item (in its kept form) to the kept list at getOrderPath, in place of one of its
	 * id, and has the list read again.
	 */
	protected synchronized void saveKeptItem(Context context, JSONObject item)
	{
		try
		{
			JSONArray data = new JSONArray();
			byte[] bytes = BitmapUtils.readFile(getOrderPath(context));
			JSONArray old = bytes != null ? new JSONObject(new String(bytes, "UTF-8")).optJSONArray("data") : null;
			for(int i = 0; old != null && i < old.length(); i++)
			{
				if(old.getJSONObject(i).optInt("id") != item.optInt("id"))
				{
					data.put(old.get(i));
				}
			}
			data.put(item);
			JSONObject json = new JSONObject();
			json.put("ver", getOrderVersion());
			json.put("data", data);
			BitmapUtils.writeFile(getOrderPath(context), json.toString().getBytes("UTF-8"));
			synchronized(fetchLock2)
			{
				fetchCache = null;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Takes the items of these ids out of the kept list at getOrderPath.
	 */
	protected synchronized void removeKeptItems(Context context, int[] ids)
	{
		try
		{
			byte[] bytes = BitmapUtils.readFile(getOrderPath(context));
			JSONArray old = bytes != null ? new JSONObject(new String(bytes, "UTF-8")).optJSONArray("data") : null;
			if(old == null)
			{
				return;
			}
			JSONArray data = new JSONArray();
			for(int i = 0; i < old.length(); i++)
			{
				int oldId = old.getJSONObject(i).optInt("id");
				boolean drop = false;
				for(int id : ids)
				{
					drop |= id == oldId;
				}
				if(!drop)
				{
					data.put(old.get(i));
				}
			}
			JSONObject json = new JSONObject();
			json.put("ver", getOrderVersion());
			json.put("data", data);
			BitmapUtils.writeFile(getOrderPath(context), json.toString().getBytes("UTF-8"));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public T getResAt(ArrayList<T> arr, int id)
	{
		return ResUtils.getById(arr, id);
	}

	@Override
	public ArrayList<T> createEmpty()
	{
		return new ArrayList<T>();
	}

	@Override
	public boolean addItem(ArrayList<T> arr, T res)
	{
		return arr.add(res);
	}

	@Override
	public int getCount(ArrayList<T> arr)
	{
		return arr != null ? arr.size() : 0;
	}

	/**
	 * The app's own list, from its assets; empty when the app has none.
	 */
	@Override
	protected ArrayList<T> loadResource(Context context, ResourceKey key)
	{
		ArrayList<T> out = createEmpty();
		InputStream in = null;
		try
		{
			in = context.getAssets().open("resource/" + m_name + ".json");
			JSONArray arr = new JSONArray(new String(BitmapUtils.readBytes(in), "UTF-8"));
			for(int i = 0; i < arr.length(); i++)
			{
				T res = parseRes(arr.getJSONObject(i), true);
				if(res != null)
				{
					res.m_type = BaseRes.TYPE_LOCAL_RES;
					out.add(res);
				}
			}
		}
		catch(java.io.FileNotFoundException e)
		{
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(Throwable e)
				{
				}
			}
		}
		return out;
	}

	@Override
	protected int getMessageId()
	{
		return 0;
	}

	protected String getFlagKey()
	{
		return m_name + "_new_flag";
	}

	public synchronized void saveFlags(Context context, SharedPreferences pref)
	{
		ResourceInitializer.saveIdList(context, m_newFlags, getFlagKey());
	}

	/**
	 * Reads the new flags and the count of the list kept at the last start.
	 */
	public synchronized void restoreFlags(SharedPreferences pref)
	{
		m_newFlags.clear();
		String ids = pref.getString(getFlagKey(), null);
		if(ids != null && ids.length() > 0)
		{
			for(String id : ids.split(","))
			{
				try
				{
					m_newFlags.add(Integer.parseInt(id));
				}
				catch(NumberFormatException e)
				{
				}
			}
		}
		loadCount(pref);
	}

	public synchronized boolean hasNewFlag(Context context, int id)
	{
		return ResUtils.indexOfId(m_newFlags, id) >= 0;
	}

	public synchronized void clearNewFlag(Context context, int id)
	{
		ResourceInitializer.saveFlagIfPresent(context, m_newFlags, getFlagKey(), id);
	}

	/**
	 * Materials just downloaded come new: their ids join the new flags.
	 */
	public synchronized void markDownloaded(int... ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				if(ResUtils.indexOfId(m_newFlags, id) < 0)
				{
					m_newFlags.add(id);
				}
			}
		}
	}

	/**
	 * Keeps the new flags of the downloaded materials for the lists and the next start.
	 */
	public synchronized void notifyChanged(Context context, int... ids)
	{
		saveFlags(context, null);
	}

	/**
	 * Ids of the materials unlocked (by a share, credits or the market) since the start.
	 */
	protected final ArrayList<Integer> m_unlockIds = new ArrayList<Integer>();

	public synchronized void addUnlockId(int id)
	{
		if(ResUtils.indexOfId(m_unlockIds, id) < 0)
		{
			m_unlockIds.add(id);
		}
	}

	public synchronized void addUnlockIds(int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				addUnlockId(id);
			}
		}
	}

	/**
	 * Keeps the unlock for the next start, under the flag that the unlock checks read
	 * ("theme_unlock_id_" + id).
	 */
	public void saveUnlockId(Context context, int id)
	{
		PreferenceUtils.setFlag(context, "theme_unlock_id_" + id);
	}

	public void saveUnlockIds(Context context, int[] ids)
	{
		if(ids != null)
		{
			for(int id : ids)
			{
				saveUnlockId(context, id);
			}
		}
	}

	/**
	 * The themes (ThemeResMgr) with materials of this list downloaded, each with those materials
	 * (the theme's ids, of any kind, that this list holds downloaded).
	 */
	public ArrayList<ThemeGroup> getGroupList()
	{
		return getGroupList(false);
	}

	/**
	 * withOwn: the app's own materials of the themes count too (the pages' lists, which show all
	 * that is on the device).
	 */
	public ArrayList<ThemeGroup> getGroupList(boolean withOwn)
	{
		ArrayList<ThemeGroup> out = new ArrayList<ThemeGroup>();
		ArrayList<ThemeRes> themes = ThemeResMgr.GetAllThemeResArr();
		if(themes != null)
		{
			for(ThemeRes theme : themes)
			{
				ArrayList<BaseRes> downloaded = new ArrayList<BaseRes>();
				for(int id : themeIds(theme))
				{
					T res = findRes(id, true);
					if(res != null && (res.m_type == BaseRes.TYPE_LOCAL_PATH || withOwn && res.m_type == BaseRes.TYPE_LOCAL_RES))
					{
						downloaded.add(res);
					}
				}
				if(!downloaded.isEmpty())
				{
					ThemeGroup group = new ThemeGroup();
					group.theme = theme;
					group.resources = downloaded;
					out.add(group);
				}
			}
		}
		return out;
	}

	public ArrayList<ThemeGroup> getGroupList(Context context)
	{
		return getGroupList();
	}

	/**
	 * Deletes the theme's downloaded materials of this list: each goes back to a material to
	 * download and loses its new flag (as FilterResManager.deleteTheme does for filters).
	 */
	public void delete(Context context, ThemeGroup group)
	{
		if(group == null || group.theme == null)
		{
			return;
		}
		int[] ids = themeIds(group.theme);
		removeKeptItems(context, ids);
		for(int id : ids)
		{
			T res = findRes(id, true);
			if(res != null && res.m_type == BaseRes.TYPE_LOCAL_PATH)
			{
				res.m_type = BaseRes.TYPE_NETWORK_URL;
			}
			synchronized(this)
			{
				m_newFlags.remove(Integer.valueOf(id));
			}
		}
		notifyChanged(context, ids);
	}

	/**
	 * Deletes these downloaded materials (of whichever list holds them: the app's own, the kept
	 * one, the server's): each goes back to a material to download and loses its new flag.
	 */
	public void deleteRes(Context context, int[] ids)
	{
		for(int id : ids)
		{
			T res = findRes(id);
			if(res != null && res.m_type == BaseRes.TYPE_LOCAL_PATH)
			{
				res.m_type = BaseRes.TYPE_NETWORK_URL;
			}
			synchronized(this)
			{
				m_newFlags.remove(Integer.valueOf(id));
			}
		}
		notifyChanged(context, ids);
	}

	/**
	 * The ids of every kind that the theme holds.
	 */
	static int[] themeIds(ThemeRes theme)
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for(int[] arr : new int[][]{theme.m_frameIDArr, theme.m_sFrameIDArr, theme.m_decorateIDArr, theme.m_makeupIDArr,
				theme.m_filterIDArr, theme.m_brushIDArr, theme.m_glassIDArr, theme.m_mosaicIDArr})
		{
			if(arr != null)
			{
				for(int id : arr)
				{
					ids.add(id);
				}
			}
		}
		int[] out = new int[ids.size()];
		for(int i = 0; i < out.length; i++)
		{
			out[i] = ids.get(i);
		}
		return out;
	}
}
