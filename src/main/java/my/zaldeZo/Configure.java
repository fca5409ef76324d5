/*
 * Keeps all settings in static state behind the class lock and mirrors them to one
 * SharedPreferences file, each kind under its own key prefix. A context must first reach
 * readConfig or saveConfig; until then prefs() is null and every write stays in memory only.
 * ConfigInfo fields are matched to stored keys by reflection, so a field's name is its key.
 * Account setters change only the in-memory ConfigInfo, which reaches the file on the next
 * saveConfig.
 */
package my.zaldeZo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's settings: one ConfigInfo, the help flags (shown once, until cleared), a map of named
 * values and the debug switch, kept in the SharedPreferences file "configure". readConfig loads
 * them at start; saveConfig writes the ConfigInfo, the flags and values are written as they
 * change once a context is known. The downloaded decorates (and the ids of the deleted ones) are
 * kept there too, written by saveDecorates.
 */
public class Configure
{
	public static final String PREFS_NAME = "configure";
	/**
	 * Key prefixes: the field nFlashMode is stored as "info.nFlashMode", a help flag "x" as
	 * "help.x" and a named value "k" as "map.k".
	 */
	private static final String KEY_INFO = "info.";
	private static final String KEY_HELP = "help.";
	private static final String KEY_MAP = "map.";
	private static final String KEY_DEBUG = "debug_mode";
	private static final String KEY_LIQUE_SHOUDONG = "lique_shoudong";
	private static final String KEY_DECORATES = "decorates";
	private static final String KEY_DELETED_DECORATES = "deleted_decorates";

	/**
	 * The context kept by keepContext. While it is null, prefs() returns null and every write
	 * stays in memory.
	 */
	private static Context s_context;
	/**
	 * Null until readConfig runs; getConfigInfo loads it on first use.
	 */
	private static ConfigInfo s_info;
	/** Help flags cleared so far (false) or set again (true). A flag never touched is set. */
	private static final Map<String, Boolean> s_helpFlags = new HashMap<String, Boolean>();
	private static final Map<String, String> s_mapValues = new HashMap<String, String>();
	private static boolean s_debugMode;
	/**
	 * The decorates in stored order. getDecorates sorts a new list, never this one.
	 */
	private static final ArrayList<DecorateInfo> s_decorates = new ArrayList<DecorateInfo>();
	/**
	 * Every id passed to delDecorate, whether or not it was found. addDecorate takes an id back
	 * out.
	 */
	private static final Set<Integer> s_deletedDecorates = new HashSet<Integer>();
	private static final ArrayList<FrameInfo> s_frames = new ArrayList<FrameInfo>();

	private static SharedPreferences prefs()
	{
		return s_context != null ? s_context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
	}

	private static void keepContext(Context context)
	{
		// A null context keeps the one already held, so readConfig(null) from getConfigInfo reuses
		// the last context. The application context is kept, falling back to the given one, so the
		// static field does not hold on to an activity.
		if(context != null)
		{
			Context app = context.getApplicationContext();
			s_context = app != null ? app : context;
		}
	}

	/**
	 * Loads the settings saved by an earlier run (defaults for what was never saved).
	 */
	public static synchronized void readConfig(Context context)
	{
		keepContext(context);
		SharedPreferences sp = prefs();
		ConfigInfo info = new ConfigInfo();
		// Flags and values are emptied even when no file is reachable, so without a context every
		// help flag reads as set again.
		s_helpFlags.clear();
		s_mapValues.clear();
		if(sp != null)
		{
			Map<String, ?> all = sp.getAll();
			for(Field f : ConfigInfo.class.getFields())
			{
				// A missing key leaves the ConfigInfo default in place.
				Object v = all.get(KEY_INFO + f.getName());
				if(v == null || Modifier.isStatic(f.getModifiers()))
				{
					continue;
				}
				try
				{
					Class<?> t = f.getType();
					// A stored value is taken only when its type matches the field. For example,
					// an int stored for a field now declared boolean keeps the default instead of
					// throwing.
					if((t == boolean.class && v instanceof Boolean) || (t == int.class && v instanceof Integer) || (t == String.class && v instanceof String))
					{
						f.set(info, v);
					}
				}
				catch(IllegalAccessException e)
				{
					e.printStackTrace();
				}
			}
			// A single pass over all keys sorts help flags and named values by prefix and cuts the
			// prefix off, so "map.k" becomes the key "k".
			for(Map.Entry<String, ?> e : all.entrySet())
			{
				if(e.getKey().startsWith(KEY_HELP) && e.getValue() instanceof Boolean)
				{
					s_helpFlags.put(e.getKey().substring(KEY_HELP.length()), (Boolean)e.getValue());
				}
				else if(e.getKey().startsWith(KEY_MAP) && e.getValue() instanceof String)
				{
					s_mapValues.put(e.getKey().substring(KEY_MAP.length()), (String)e.getValue());
				}
			}
			// Read only when the file is reachable; otherwise the debug switch and the decorates
			// keep their in-memory state.
			s_debugMode = sp.getBoolean(KEY_DEBUG, false);
			readDecorates(sp);
		}
		// Replaces any ConfigInfo given earlier to setConfigInfo, so unsaved changes to the old
		// one are lost.
		s_info = info;
	}

	/**
	 * Writes the ConfigInfo (with the flags and values) to the settings file.
	 */
	public static synchronized void saveConfig(Context context)
	{
		keepContext(context);
		SharedPreferences sp = prefs();
		// With no context known from this call or an earlier one, nothing is written.
		if(sp == null)
		{
			return;
		}
		ConfigInfo info = getConfigInfo();
		SharedPreferences.Editor ed = sp.edit();
		for(Field f : ConfigInfo.class.getFields())
		{
			if(Modifier.isStatic(f.getModifiers()))
			{
				continue;
			}
			String key = KEY_INFO + f.getName();
			try
			{
				Object v = f.get(info);
				// Only boolean, int and String values are written, matching what readConfig reads
				// back. Fields of any other type are skipped.
				if(v instanceof Boolean)
				{
					ed.putBoolean(key, (Boolean)v);
				}
				else if(v instanceof Integer)
				{
					ed.putInt(key, (Integer)v);
				}
				else if(v instanceof String)
				{
					ed.putString(key, (String)v);
				}
				else if(v == null)
				{
					// A null field removes its key, so clearing an account and then saving erases
					// it from the file instead of leaving the old value.
					ed.remove(key);
				}
			}
			catch(IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		for(Map.Entry<String, Boolean> e : s_helpFlags.entrySet())
		{
			ed.putBoolean(KEY_HELP + e.getKey(), e.getValue());
		}
		// Values removed through setMapValue are no longer in the map, so they are not written
		// back here.
		for(Map.Entry<String, String> e : s_mapValues.entrySet())
		{
			ed.putString(KEY_MAP + e.getKey(), e.getValue());
		}
		ed.putBoolean(KEY_DEBUG, s_debugMode);
		// commit writes synchronously, so the settings are on disk when saveConfig returns, unlike
		// the apply calls of the single-value writers.
		ed.commit();
	}

	/**
	 * The settings in use. Before readConfig has run they are read through the context that
	 * saveConfig was last given, or are the defaults when there is none.
	 */
	public static synchronized ConfigInfo getConfigInfo()
	{
		if(s_info == null)
		{
			readConfig(null);
		}
		return s_info;
	}

	/**
	 * copy: a copy that the caller may change without touching the settings; else the settings
	 * themselves.
	 */
	public static synchronized ConfigInfo getConfigInfo(boolean copy)
	{
		ConfigInfo info = getConfigInfo();
		if(!copy)
		{
			return info;
		}
		// A new ConfigInfo is filled field by field. Strings are shared with the settings but
		// cannot change, so edits to the copy stay in the copy.
		ConfigInfo out = new ConfigInfo();
		for(Field f : ConfigInfo.class.getFields())
		{
			try
			{
				if(!Modifier.isStatic(f.getModifiers()))
				{
					f.set(out, f.get(info));
				}
			}
			catch(IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return out;
	}

	public static synchronized void setConfigInfo(ConfigInfo info)
	{
		// A null is ignored. The new object is not saved until saveConfig, and a later readConfig
		// replaces it.
		if(info != null)
		{
			s_info = info;
		}
	}

	/**
	 * The output size (longest side) of a saved photo: the HD size where the memory allows it.
	 */
	public static int getPhotoSize(boolean hd)
	{
		// Example: a 96 MB heap limit gives 1024, even with hd, because 2048 needs at least 128
		// MB. Below 64 MB the answer is 800 whatever hd is.
		long mem = Runtime.getRuntime().maxMemory();
		int size = mem >= 64L * 1024 * 1024 ? 1024 : 800;
		if(hd && mem >= 128L * 1024 * 1024)
		{
			size = 2048;
		}
		return size;
	}

	public static String getSavePath()
	{
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File dir = new File(dcim, "Camera");
		// Creates DCIM/Camera and any missing parents when it is absent; the path is returned
		// either way.
		if(!dir.exists())
		{
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	// Help flags: a help is shown until its flag is cleared

	public static synchronized boolean queryHelpFlag(String flag)
	{
		Boolean v = s_helpFlags.get(flag);
		// A flag with no entry counts as set, so its help shows until clearHelpFlag is called.
		// Once readConfig loads a stored false, the help stays hidden across runs.
		return v == null || v;
	}

	public static synchronized void clearHelpFlag(String flag)
	{
		putHelpFlag(flag, false);
	}

	public static synchronized void setHelpFlag(String flag)
	{
		putHelpFlag(flag, true);
	}

	private static void putHelpFlag(String flag, boolean on)
	{
		// A null flag is ignored, so the map never gets a null key that saveConfig would write as
		// "help.null".
		if(flag == null)
		{
			return;
		}
		s_helpFlags.put(flag, on);
		SharedPreferences sp = prefs();
		if(sp != null)
		{
			// apply writes in the background. Without a context, the flag lives only in memory
			// until a later saveConfig writes it.
			sp.edit().putBoolean(KEY_HELP + flag, on).apply();
		}
	}

	// Named values

	public static synchronized String getMapValue(String key)
	{
		return s_mapValues.get(key);
	}

	public static synchronized void setMapValue(String key, String value)
	{
		if(key == null)
		{
			return;
		}
		SharedPreferences sp = prefs();
		// A null value deletes the key from both memory and file, so getMapValue then returns
		// null, as for a key never set.
		if(value == null)
		{
			s_mapValues.remove(key);
			if(sp != null)
			{
				sp.edit().remove(KEY_MAP + key).apply();
			}
		}
		else
		{
			s_mapValues.put(key, value);
			if(sp != null)
			{
				sp.edit().putString(KEY_MAP + key, value).apply();
			}
		}
	}

	public static synchronized void setLiqueShouDong(boolean on)
	{
		// Stored as the string "true" or "false" under "lique_shoudong", which appears in the file
		// as "map.lique_shoudong".
		setMapValue(KEY_LIQUE_SHOUDONG, Boolean.toString(on));
	}

	public static synchronized boolean getDebugMode()
	{
		return s_debugMode;
	}

	public static synchronized void setDebugMode(boolean on)
	{
		// Memory changes at once. The file changes only when a context is known; otherwise it
		// waits for the next saveConfig.
		s_debugMode = on;
		SharedPreferences sp = prefs();
		if(sp != null)
		{
			sp.edit().putBoolean(KEY_DEBUG, on).apply();
		}
	}

	// POCO account

	public static String getLoginUid()
	{
		// The account getters and setters here and in the groups below act only on the in-memory
		// ConfigInfo. saveConfig must run for a change to survive a restart.
		return getConfigInfo().strPocoAccount;
	}

	public static void setLoginUid(String uid)
	{
		getConfigInfo().strPocoAccount = uid;
	}

	public static String getLoginPsw()
	{
		return getConfigInfo().strPocoPassword;
	}

	public static void setLoginPsw(String psw)
	{
		getConfigInfo().strPocoPassword = psw;
	}

	public static void setPocoUserName(String name)
	{
		getConfigInfo().strPocoUserName = name;
	}

	public static void setPocoUserNick(String nick)
	{
		getConfigInfo().strPocoUserNick = nick;
	}

	// Sina weibo

	public static String getSinaId()
	{
		return getConfigInfo().strSinaUserId;
	}

	public static void setSinaId(String id)
	{
		getConfigInfo().strSinaUserId = id;
	}

	public static String getSinaToken()
	{
		return getConfigInfo().strSinaAccessToken;
	}

	public static void setSinaToken(String token)
	{
		getConfigInfo().strSinaAccessToken = token;
	}

	public static void setSinaTokenSecret(String secret)
	{
		getConfigInfo().strSinaAccessTokenSecret = secret;
	}

	public static void setSinaRefreshToken(String token)
	{
		getConfigInfo().strSinaRefreshToken = token;
	}

	public static void setSinaExpiresIn(String expiresIn)
	{
		getConfigInfo().strSinaExpiresIn = expiresIn;
	}

	public static void setSinaSaveTime(String saveTime)
	{
		getConfigInfo().strSinaSaveTime = saveTime;
	}

	public static void setSinaUserName(String name)
	{
		getConfigInfo().strSinaWeiboUserName = name;
	}

	public static void setSinaWeiboUserNick(String nick)
	{
		getConfigInfo().strSinaWeiboUserNick = nick;
	}

	public static void setSinaSwitch(boolean on)
	{
		getConfigInfo().boolSinaWeiboSwitch = on;
	}

	public static void clearSinaConfigure()
	{
		// Nulls every field of this account and turns its switch off. On the next saveConfig, the
		// keys of the null fields are removed from the file.
		ConfigInfo info = getConfigInfo();
		info.strSinaUserId = null;
		info.strSinaAccessToken = null;
		info.strSinaAccessTokenSecret = null;
		info.strSinaRefreshToken = null;
		info.strSinaExpiresIn = null;
		info.strSinaSaveTime = null;
		info.strSinaWeiboUserName = null;
		info.strSinaWeiboUserNick = null;
		info.boolSinaWeiboSwitch = false;
	}

	// Tencent weibo

	public static String getQQToken()
	{
		return getConfigInfo().strQQAccessToken;
	}

	public static void setQQToken(String token)
	{
		getConfigInfo().strQQAccessToken = token;
	}

	public static String getQQTokenSecret()
	{
		return getConfigInfo().strQQAccessTokenSecret;
	}

	public static void setQQTokenSecret(String secret)
	{
		getConfigInfo().strQQAccessTokenSecret = secret;
	}

	public static String getQQUserName()
	{
		return getConfigInfo().strQQUserName;
	}

	public static void setQQUserName(String name)
	{
		getConfigInfo().strQQUserName = name;
	}

	public static void setQQSwitch(boolean on)
	{
		getConfigInfo().boolQQWeiboSwitch = on;
	}

	public static void clearQQConfigure()
	{
		// Clears this account's three strings and its switch, just as clearSinaConfigure does for
		// its fields.
		ConfigInfo info = getConfigInfo();
		info.strQQAccessToken = null;
		info.strQQAccessTokenSecret = null;
		info.strQQUserName = null;
		info.boolQQWeiboSwitch = false;
	}

	// Qzone

	public static String getQzoneAccessToken()
	{
		return getConfigInfo().strQzoneAccessToken;
	}

	public static void setQzoneAccessToken(String token)
	{
		getConfigInfo().strQzoneAccessToken = token;
	}

	public static String getQzoneOpenId()
	{
		return getConfigInfo().strQzoneOpenId;
	}

	public static void setQzoneOpenId(String openId)
	{
		getConfigInfo().strQzoneOpenId = openId;
	}

	public static void setQzoneExpiresIn(String expiresIn)
	{
		getConfigInfo().strQzoneExpiresIn = expiresIn;
	}

	public static void setQzoneSaveTime(String saveTime)
	{
		getConfigInfo().strQzoneSaveTime = saveTime;
	}

	public static void setQzoneNickName(String nick)
	{
		getConfigInfo().strQzoneNickName = nick;
	}

	public static void setQzoneSwitch(boolean on)
	{
		getConfigInfo().boolQzoneSwitch = on;
	}

	public static void clearQzoneConfigure()
	{
		// Clears this account's five strings and its switch, just as clearSinaConfigure does for
		// its fields.
		ConfigInfo info = getConfigInfo();
		info.strQzoneAccessToken = null;
		info.strQzoneExpiresIn = null;
		info.strQzoneOpenId = null;
		info.strQzoneSaveTime = null;
		info.strQzoneNickName = null;
		info.boolQzoneSwitch = false;
	}

	// Decorates

	private static void readDecorates(SharedPreferences sp)
	{
		// Both collections are emptied first, so reading again never doubles the entries.
		s_decorates.clear();
		s_deletedDecorates.clear();
		try
		{
			// A missing key reads as "[]", which gives no decorates.
			JSONArray arr = new JSONArray(sp.getString(KEY_DECORATES, "[]"));
			for(int i = 0; i < arr.length(); i++)
			{
				JSONObject o = arr.getJSONObject(i);
				DecorateInfo d = new DecorateInfo();
				// getInt throws when "id" is missing or not a number. The catch then ends the
				// load, keeping the decorates read before it and skipping all deleted ids.
				d.id = o.getInt("id");
				d.restype = o.optInt("restype");
				d.type = o.optInt("type");
				d.classify = o.optInt("classify");
				d.order = o.optInt("order");
				d.size = o.optInt("size");
				d.tongjiId = o.optInt("tongjiId");
				d.name = o.optString("name", null);
				d.tags = o.optString("tags", null);
				d.thumb = o.opt("thumb");
				d.image = o.opt("image");
				// transparent defaults to 100 when absent. The other numbers default to 0 and the
				// strings to null.
				d.transparent = o.optInt("transparent", 100);
				d.classifyName = o.optString("classifyName", null);
				d.subType = o.optInt("subType");
				s_decorates.add(d);
			}
			JSONArray del = new JSONArray(sp.getString(KEY_DELETED_DECORATES, "[]"));
			for(int i = 0; i < del.length(); i++)
			{
				s_deletedDecorates.add(del.getInt(i));
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the decorates and the ids of the deleted ones. A thumb or image that is no path or
	 * number (a bitmap) is not kept.
	 */
	public static synchronized void saveDecorates()
	{
		SharedPreferences sp = prefs();
		if(sp == null)
		{
			return;
		}
		JSONArray arr = new JSONArray();
		try
		{
			// A JSONException ends the loop, and the decorates put so far are still written below.
			for(DecorateInfo d : s_decorates)
			{
				JSONObject o = new JSONObject();
				o.put("id", d.id);
				o.put("restype", d.restype);
				o.put("type", d.type);
				o.put("classify", d.classify);
				o.put("order", d.order);
				o.put("size", d.size);
				o.put("tongjiId", d.tongjiId);
				o.putOpt("name", d.name);
				o.putOpt("tags", d.tags);
				// Only string or integer thumbs and images are kept. Any other object is left out
				// of the record and reads back as null.
				if(d.thumb instanceof String || d.thumb instanceof Integer)
				{
					o.put("thumb", d.thumb);
				}
				if(d.image instanceof String || d.image instanceof Integer)
				{
					o.put("image", d.image);
				}
				o.put("transparent", d.transparent);
				o.putOpt("classifyName", d.classifyName);
				o.put("subType", d.subType);
				arr.put(o);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		JSONArray del = new JSONArray();
		for(Integer id : s_deletedDecorates)
		{
			del.put(id);
		}
		// Both arrays go out in one commit, so the file never holds a new decorate list next to an
		// old deleted list.
		sp.edit().putString(KEY_DECORATES, arr.toString()).putString(KEY_DELETED_DECORATES, del.toString()).commit();
	}

	private static boolean inFilter(int classify, int[] filter)
	{
		// A null filter lets everything through; an empty array lets nothing through. Example:
		// with filter {2, 5}, classify 5 passes and 3 fails.
		if(filter == null)
		{
			return true;
		}
		for(int f : filter)
		{
			if(f == classify)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The decorates of the groups (classify) in filter, all of them when filter is null, in their
	 * order.
	 */
	public static synchronized DecorateInfo[] getDecorates(int[] filter)
	{
		ArrayList<DecorateInfo> out = new ArrayList<DecorateInfo>();
		for(DecorateInfo d : s_decorates)
		{
			if(inFilter(d.classify, filter))
			{
				out.add(d);
			}
		}
		// Collections.sort is stable, so decorates with equal order keep their stored order.
		// Orders 3, 1, 3 give 1 first, then the two 3s as stored.
		sortResources(out);
		return out.toArray(new DecorateInfo[out.size()]);
	}

	/**
	 * The older frames of the kinds (res.style) in filter, all of them when filter is null.
	 */
	public static synchronized FrameInfo[] getFrames(int[] filter)
	{
		ArrayList<FrameInfo> out = new ArrayList<FrameInfo>();
		for(FrameInfo f : s_frames)
		{
			// Frames are matched on res.style, while decorates are matched on classify.
			if(inFilter(f.res.style, filter))
			{
				out.add(f);
			}
		}
		return out.toArray(new FrameInfo[out.size()]);
	}

	/**
	 * Counts the frames that getFrames gives for the filter and whose isAvailable is true.
	 */
	public static synchronized int getAvaliableFrameCount(int[] filter)
	{
		int out = 0;
		for(FrameInfo f : getFrames(filter))
		{
			if(f.isAvailable()) out++;
		}
		return out;
	}

	public static synchronized DecorateInfo getDecorate(int id)
	{
		for(DecorateInfo d : s_decorates)
		{
			if(d.id == id)
			{
				return d;
			}
		}
		return null;
	}

	public static synchronized void addDecorate(DecorateInfo info)
	{
		// A decorate whose id is already stored is ignored, so the first one stays. Adding an id
		// also takes it off the deleted list.
		if(info != null && getDecorate(info.id) == null)
		{
			s_decorates.add(info);
			s_deletedDecorates.remove(info.id);
		}
	}

	/**
	 * Puts info in the place of the decorate with its id.
	 */
	public static synchronized void setDecorateInfo(DecorateInfo info)
	{
		for(int i = 0; i < s_decorates.size(); i++)
		{
			// info must not be null. An id with no stored decorate changes nothing. The stored
			// position is kept, and with it the order among equal order values.
			if(s_decorates.get(i).id == info.id)
			{
				s_decorates.set(i, info);
				return;
			}
		}
	}

	public static synchronized void delDecorate(int id)
	{
		DecorateInfo d = getDecorate(id);
		if(d != null)
		{
			s_decorates.remove(d);
		}
		// The id is recorded even when no decorate had it, so isDecorateDeleted reports true for
		// it until addDecorate adds it back.
		s_deletedDecorates.add(id);
	}

	public static synchronized boolean isDecorateDeleted(int id)
	{
		return s_deletedDecorates.contains(id);
	}

	/**
	 * Drops the decorates whose files are not there.
	 */
	public static synchronized void clearInvalidDecorates()
	{
		// Walks from the end, so each removal shifts only entries that were already checked.
		for(int i = s_decorates.size() - 1; i >= 0; i--)
		{
			if(!s_decorates.get(i).isAvailable())
			{
				s_decorates.remove(i);
			}
		}
	}

	public static void sortResources(ArrayList<DecorateInfo> list)
	{
		Collections.sort(list, new Comparator<DecorateInfo>()
		{
			@Override
			public int compare(DecorateInfo a, DecorateInfo b)
			{
				// Compares instead of subtracting, so order values near the int limits cannot
				// overflow into the wrong sign.
				return a.order < b.order ? -1 : (a.order == b.order ? 0 : 1);
			}
		});
	}

	/**
	 * The group of one type (DecorateGroup.GROUP_*): its decorates and how many can be used.
	 */
	public static synchronized DecorateGroup getDecorateGroup(int type)
	{
		DecorateGroup group = new DecorateGroup();
		// id, type and classify all take type. The decorates are those whose classify equals type,
		// sorted by order. available counts those whose isAvailable is true.
		group.id = type;
		group.type = type;
		group.classify = type;
		for(DecorateInfo d : getDecorates(new int[]{type}))
		{
			group.decorates.add(d);
			if(d.isAvailable())
			{
				group.available++;
			}
		}
		return group;
	}

	public static synchronized DecorateGroup[] getDecorateGroups()
	{
		// GROUP_CHUNCAI groups in order, where groups[i] has type GROUP_DEFAULT + i.
		DecorateGroup[] groups = new DecorateGroup[DecorateGroup.GROUP_CHUNCAI];
		for(int i = 0; i < groups.length; i++)
		{
			groups[i] = getDecorateGroup(DecorateGroup.GROUP_DEFAULT + i);
		}
		return groups;
	}

	/**
	 * The makeup sets: none are kept yet, so none are given.
	 */
	public static GroupedCosmetics[] getGroupedCosmetics()
	{
		// An empty array rather than null, so callers can loop over it without a null check.
		return new GroupedCosmetics[0];
	}
}
