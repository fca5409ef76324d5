/*
 * Abstract base for material lists held by AsyncResourceCache: subclasses supply paths, URL,
 * versions and item parsing, and the code here turns file or network bytes into a container of
 * items. Kept files use a versioned object with ver and data that is checked against
 * getDataVersion, while downloaded bytes are a bare JSON array. Resolved and merged containers
 * pass through updateCount, which tracks the highest item id to flag new items. A separate order
 * file fills orderList when its version matches getOrderVersion, and loadItems joins own, kept and
 * server lists without repeating an id.
 */
package cn.garmevio.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.garmevio.framework.PocoApplication;
import cn.garmevio.tianutils.BitmapUtils;
import cn.garmevio.tianutils.HttpRequester;
import cn.garmevio.utils.RequestPreprocessor;
import com.elnenor.resourcelibs.AsyncResourceCache;
import com.elnenor.resourcelibs.ResourceKey;

public abstract class ResListCache<ResType extends BaseRes, ResArrType> extends AsyncResourceCache<ResType, ResArrType>
{
	//region 变量
	public int dataVer = 1;
	/**
	 * getOrder runs the onLoadOrder hook once and sets this; loadOrderCache fills orderList
	 * without touching it.
	 */
	protected boolean orderLoaded = false;
	protected final ArrayList<Integer> orderList = new ArrayList<Integer>();
	public int orderVer = 1;
	/**
	 * Highest item id seen, loaded from preferences by loadCount; countChanged turns true when a
	 * larger id arrives while this is non-zero, and saveCount clears it.
	 */
	public int resCount = 0;
	public boolean countChanged = false;
	//endregion

	//region 抽象方法
	protected abstract String getRequestUrl(Context context);

	protected abstract int getDataVersion();

	protected abstract int getOrderVersion();

	protected abstract String getCachePath(Context context);

	protected abstract ResType parseRes(JSONObject jobj, boolean isCache);

	protected abstract String getOrderPath(Context context);

	public abstract ResType getResAt(ResArrType resArr, int pos);
	//endregion

	//region 方法
	public boolean isValid(ResType res)
	{
		return true;
	}

	protected void onLoadOrder(ArrayList<Integer> orderList)
	{
	}

	protected void onMerged(ResArrType oldRes, ResArrType newRes)
	{
	}

	protected String getPrefKey()
	{
		return null;
	}

	public void loadOrderCache(Context context, String orderPath)
	{
		try
		{
			byte[] bs = BitmapUtils.readFile(orderPath);
			if(bs != null)
			{
				// The list is emptied only when the file could be read, so a missing file keeps
				// the old order.
				orderList.clear();
				JSONObject json = new JSONObject(new String(bs));
				if(json != null && json.length() > 0)
				{
					if(json.has("ver"))
					{
						// When the file has ver, orderVer takes it even if the check below then
						// fails, so a mismatch leaves orderList empty with orderVer showing the
						// file's version.
						orderVer = json.getInt("ver");
					}
					if(this.getOrderVersion() == orderVer)
					{
						//排序
						if(json.has("order"))
						{
							JSONArray orderArray = json.getJSONArray("order");
							if(orderArray != null)
							{
								int size = orderArray.length();
								for(int i = 0; i < size; i++)
								{
									orderList.add(orderArray.getInt(i));
								}
							}
						}
					}
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public ArrayList<Integer> getOrder()
	{
		if(!orderLoaded)
		{
			onLoadOrder(orderList);
			orderLoaded = true;
		}
		return orderList;
	}

	@Override
	protected ResArrType readResource(Context context, ResourceKey request, Object resource)
	{
		// Always returns a container, which is empty for input that is no file's bytes (a
		// manager's own kept list, as VideoStickerGroupRepo's), a version mismatch or a parse
		// error. The expected shape is {"ver":n,"data":[...]}. An item is kept only when parseRes
		// is non-null and isValid accepts it.
		ResArrType resArr = this.createEmpty();
		if(resource instanceof byte[])
		{
			try
			{
				JSONObject json = new JSONObject(new String((byte[])resource));
				if(json != null && json.length() > 0)
				{
					if(json.has("ver"))
					{
						// dataVer is overwritten before the check; a file without ver is compared
						// using the last value kept here.
						dataVer = json.getInt("ver");
					}
					if(this.getDataVersion() == dataVer)
					{
						JSONArray dataArray = json.getJSONArray("data");
						if(dataArray != null)
						{
							int size = dataArray.length();
							JSONObject jobj;
							ResType res;
							for(int i = 0; i < size; i++)
							{
								Object obj = dataArray.get(i);
								if(obj instanceof JSONObject)
								{
									jobj = (JSONObject)obj;
									res = this.parseRes(jobj, true);
									if(res != null && isValid(res))
									{
										this.addItem(resArr, res);
									}
								}
							}
						}
					}
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		return resArr;
	}

	@Override
	protected ResArrType buildResource(Context context, ResourceKey request, Object data)
	{
		ResArrType res = null;
		try
		{
			// Unlike readResource, empty or non-byte input returns null, items skip isValid, and
			// parseRes gets isCache false; a parse error after createEmpty returns the items added
			// so far.
			if(data instanceof byte[] && ((byte[])data).length > 0)
			{
				JSONArray array = new JSONArray(new String((byte[])data));
				JSONObject jobj;
				ResType re;
				int size = array.length();
				res = this.createEmpty();
				for(int i = 0; i < size; i++)
				{
					Object temp = array.get(i);
					if(temp instanceof JSONObject)
					{
						jobj = (JSONObject)temp;
						re = this.parseRes(jobj, false);
						if(re != null)
						{
							addItem(res, re);
						}
					}
				}
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return res;
	}

	@Override
	protected Object queryRawCache(Context context, ResourceKey request)
	{
		byte[] result = null;
		try
		{
			// Reads the order path, while loadRaw reads the cache path that saveResource writes.
			result = BitmapUtils.readFile(getOrderPath(context));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object loadRaw(Context context, ResourceKey r)
	{
		byte[] result = null;

		try
		{
			result = BitmapUtils.readFile(getCachePath(context));
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected Object queryRaw(Context context, ResourceKey request)
	{
		byte[] result = null;
		HttpRequester requester = null;
		try
		{
			try
			{
				requester = new RequestPreprocessor(context);
				HttpRequester.HttpResult hr = requester.get(getRequestUrl(context));
				// Only an HTTP 200 with a body counts; any other status or a thrown error yields
				// null, and the requester is disconnected in every case.
				if(hr != null && hr.statusCode == HttpURLConnection.HTTP_OK && hr.body != null)
				{
					result = hr.body;
				}
			}
			catch(Throwable e)
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if(requester != null)
			{
				requester.disconnect();
			}
		}
		return result;
	}

	@Override
	protected void saveResource(Context context, ResourceKey request, Object resource)
	{
		try
		{
			// The resource must be a byte array; any other type fails the cast and the error is
			// only printed.
			BitmapUtils.writeFile(this.getCachePath(context), (byte[])resource);
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void fillOrderList(Context context, int orderVersion, String orders)
	{
		ResUtils.saveOrder(orders, orderVersion, orderList);
	}

	protected void updateCount(ResArrType resArr)
	{
		String key = getPrefKey();
		if(resArr != null && key != null)
		{
			int lastId = 0;
			if(resArr instanceof ArrayList)
			{
				lastId = ResUtils.maxId((ArrayList)resArr);
			}
			else if(resArr instanceof SparseArray)
			{
				lastId = ResUtils.maxIdInSparse((SparseArray)resArr);
			}
			else if(resArr instanceof HashMap)
			{
				lastId = ResUtils.maxIdInMap((HashMap)resArr);
			}

			// Example: resCount 50 and a list whose top id is 57 set countChanged and raise
			// resCount to 57; with resCount 0 the 57 is stored at once and no change is flagged.
			// Containers other than the three handled types give lastId 0.
			if(lastId > resCount && resCount != 0)
			{
				countChanged = true;
			}
			if(resCount == 0)
			{
				ResourceInitializer.saveIntFlag(PocoApplication.create().getContext(), lastId, key);
			}


			if(lastId > resCount)
			{
				resCount = lastId;
			}
		}
	}

	public void saveCount(Context context)
	{
		String key = getPrefKey();
		if(key != null)
		{
			// Writes resCount under the subclass key and clears countChanged; without a key
			// nothing happens.
			ResourceInitializer.saveIntFlag(context, resCount, key);
			countChanged = false;
		}
	}

	public void loadCount(SharedPreferences preferences)
	{
		String key = getPrefKey();
		if(key != null && preferences != null)
		{
			// A key that was never written reads as 0, which makes the next updateCount store the
			// current top id without flagging a change.
			resCount = preferences.getInt(key, 0);
		}
	}

	//数据变化时更新数量
	@Override
	public ResArrType resolve(Context c, ResourceKey r)
	{
		ResArrType before = resolveCache;
		ResArrType ret = super.resolve(c, r);
		synchronized(resolveLock)
		{
			// Compared by reference: counting runs only when super.resolve produced a different
			// container from the one held before the call.
			if(before != ret)
			{
				if(ret != null)
				{
					updateCount(ret);
				}
			}
		}

		return ret;
	}

	@Override
	protected void mergeResults(ResArrType oldRes, ResArrType newRes)
	{
		// onMerged only sees distinct containers, and an empty new list leaves the count alone.
		if(oldRes != newRes)
		{
			this.onMerged(oldRes, newRes);
		}
		if(newRes != null)
		{
			if(getCount(newRes) > 0)
			{
				updateCount(newRes);
			}
		}
	}

	public ResType findRes(int resID, boolean useMemoryCache)
	{
		//先看内存中是否有
		int resId = resID;
		ResType ret = null;
		ResArrType temp = null;

		// Looks in loadNow's list first, then fetch, then get; get is skipped when useMemoryCache
		// is true. Each step uses the application context and a null key, and passes the id to
		// getResAt.
		temp = loadNow(PocoApplication.create().getApplication(), null);
		if(temp != null)
		{
			ret = this.getResAt(temp, resId);
		}
		temp = null;

		//在看缓存中是否有
		if(ret == null)
		{
			temp = fetch(PocoApplication.create().getApplication(), null);
			if(temp != null)
			{
				ret = this.getResAt(temp, resId);
			}
			temp = null;
		}

		//在看本地资源中有没有
		if(!useMemoryCache)
		{
			if(ret == null)
			{
				temp = get(PocoApplication.create().getApplication(), null);
				if(temp != null)
				{
					ret = this.getResAt(temp, resId);
				}
			}
		}


		return ret;
	}

	public ResType findRes(int resID)
	{
		return findRes(resID, false);
	}

	public ResArrType findResList(int[] IDS, boolean useMemoryCache)
	{
		ResArrType results = this.createEmpty();
		if(IDS != null)
		{
			ResType tmp;
			int len = IDS.length;
			int nowId;
			// Ids not found are dropped, so the result can be shorter than IDS; a null IDS gives
			// an empty container.
			for(int i = 0; i < len; i++)
			{
				nowId = IDS[i];
				tmp = findRes(nowId, useMemoryCache);
				if(tmp != null)
				{
					addItem(results, tmp);
				}
			}
		}
		return results;
	}

	/**
	 * The app's own materials; none unless the subclass has them.
	 */
	@Override
	protected ResArrType loadResource(Context context, ResourceKey key)
	{
		return this.createEmpty();
	}

	/**
	 * Empties a list that is let go.
	 */
	@Override
	protected void recycleResource(Context context, ResArrType resArr)
	{
		// Only ArrayList containers are emptied; others are left as they are.
		if(resArr instanceof ArrayList)
		{
			((ArrayList)resArr).clear();
		}
	}

	/**
	 * The kept list (the materials downloaded, at getOrderPath), as the managers change and save
	 * it; see saveList.
	 */
	public ResArrType getOrderList(Context context, ResourceKey key)
	{
		return fetch(context, key);
	}

	/**
	 * The materials as the pages get them: see loadItems.
	 */
	public ResArrType getResList(Context context, ResourceKey key)
	{
		ResArrType list = this.createEmpty();
		loadItems(context, key, true, list);
		return list;
	}

	/**
	 * Fills list with the app's own materials (loadNow), a kept one taking the place of the own
	 * one of its id (mergeLists); with needAddItem the kept ones that checkRes accepts and then
	 * the server's (get) that are not there yet follow.
	 */
	protected void loadItems(Context context, ResourceKey key, boolean needAddItem, ResArrType list)
	{
		if(list == null)
		{
			return;
		}
		ResArrType kept = fetch(context, key);
		copyGroups(list, loadNow(context, key));
		mergeLists(list, kept);
		// Order matters: own items replace the list's contents, the subclass merge runs, then kept
		// items passing checkRes, then server items; an item is added only if its m_id is not in
		// the list yet, and server items are not passed through checkRes.
		if(needAddItem && list instanceof ArrayList)
		{
			ArrayList<ResType> out = (ArrayList<ResType>)list;
			if(kept instanceof ArrayList)
			{
				for(ResType res : (ArrayList<ResType>)kept)
				{
					if(res != null && checkRes(res) && ResUtils.indexOfResId(out, res.m_id) < 0)
					{
						out.add(res);
					}
				}
			}
			ResArrType cloud = get(context, key);
			if(cloud instanceof ArrayList)
			{
				for(ResType res : (ArrayList<ResType>)cloud)
				{
					if(res != null && ResUtils.indexOfResId(out, res.m_id) < 0)
					{
						out.add(res);
					}
				}
			}
		}
	}

	/**
	 * Puts the items of source into target, in place of what target held.
	 */
	protected void copyGroups(ResArrType target, ResArrType source)
	{
		if(target instanceof ArrayList)
		{
			((ArrayList)target).clear();
			if(source instanceof ArrayList)
			{
				((ArrayList)target).addAll((ArrayList)source);
			}
		}
	}

	/**
	 * Joins the kept items into the app's own list; the subclass says how.
	 */
	protected void mergeLists(ResArrType localList, ResArrType cacheList)
	{
	}

	/**
	 * Whether a kept item can be used (its files are there).
	 */
	public boolean checkRes(BaseRes item)
	{
		return true;
	}

	/**
	 * Writes the kept list to getOrderPath; the subclass gives the form.
	 */
	protected void saveList(Context context, ResArrType list)
	{
	}

	public ResArrType findResList(int[] IDS)
	{
		return findResList(IDS, false);
	}
	//endregion

	/**
	 * The materials with these ids, as findResList finds them (the callers' name for it).
	 */
	public ResArrType getResArr(int[] ids, boolean useMemoryCache)
	{
		return findResList(ids, useMemoryCache);
	}

	public ResArrType getResArr(int[] ids)
	{
		return findResList(ids);
	}
}
