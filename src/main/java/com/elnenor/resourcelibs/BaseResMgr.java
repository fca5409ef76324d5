package com.elnenor.resourcelibs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A list of materials from three places: the app's own (local), the ones kept on the device
 * (sdcard) and the server's (cloud, whose last answer is kept as a cache). The subclass reads and
 * writes the raw data of each place and decodes it; this class puts the steps together.
 */
public abstract class BaseResMgr<ResType, ResArrType>
{
	protected final Object m_sdcardLock = new Object();
	protected final Object m_cloudLock = new Object();
	protected boolean m_refreshing;

	public abstract int GetResArrSize(ResArrType arr);

	public abstract ResArrType MakeResArrObj();

	public abstract boolean ResArrAddItem(ResArrType arr, ResType item);

	protected abstract ResArrType sync_raw_GetLocalRes(Context context, DataFilter filter);

	protected abstract Object sync_raw_ReadSdcardData(Context context, DataFilter filter);

	protected abstract ResArrType sync_DecodeSdcardRes(Context context, DataFilter filter, Object data);

	protected abstract void sync_raw_SaveSdcardRes(Context context, ResArrType arr);

	protected abstract Object sync_raw_ReadCloudData(Context context, DataFilter filter);

	protected abstract Object sync_raw_ReadCloudCacheData(Context context, DataFilter filter);

	protected abstract void sync_raw_WriteCloudData(Context context, DataFilter filter, Object data);

	protected abstract ResArrType sync_DecodeCloudRes(Context context, DataFilter filter, Object data);

	public ResArrType sync_GetLocalRes(Context context, DataFilter filter)
	{
		return sync_raw_GetLocalRes(context, filter);
	}

	/**
	 * The kept list, null when there is none.
	 */
	public ResArrType sync_GetSdcardRes(Context context, DataFilter filter)
	{
		synchronized(m_sdcardLock)
		{
			Object data = sync_raw_ReadSdcardData(context, filter);
			return data != null ? sync_DecodeSdcardRes(context, filter, data) : null;
		}
	}

	public void sync_SaveSdcardRes(Context context, ResArrType arr)
	{
		synchronized(m_sdcardLock)
		{
			sync_raw_SaveSdcardRes(context, arr);
		}
	}

	/**
	 * The server's list as last kept, null when there is none.
	 */
	public ResArrType sync_GetCloudCacheRes(Context context, DataFilter filter)
	{
		synchronized(m_cloudLock)
		{
			Object data = sync_raw_ReadCloudCacheData(context, filter);
			return data != null ? sync_DecodeCloudRes(context, filter, data) : null;
		}
	}

	/**
	 * Asks the server; a list that decodes and isn't empty is kept as the cache. Null when the
	 * server can't be had.
	 */
	public ResArrType sync_GetCloudRes(Context context, DataFilter filter)
	{
		Object data = sync_raw_ReadCloudData(context, filter);
		ResArrType arr = null;
		if(data != null)
		{
			arr = sync_DecodeCloudRes(context, filter, data);
			if(arr != null && GetResArrSize(arr) > 0)
			{
				synchronized(m_cloudLock)
				{
					sync_raw_WriteCloudData(context, filter, data);
				}
			}
		}
		sync_last_GetCloudRes(context, filter, data != null, arr);
		return arr;
	}

	/**
	 * The kept server list now, and a new one asked for on a thread of its own; when it comes,
	 * sync_ui_CloudResChange gets both on the main thread. One request at a time.
	 */
	public ResArrType sync_ar_GetCloudCacheRes(final Context context, final DataFilter filter)
	{
		final ResArrType cache = sync_GetCloudCacheRes(context, filter);
		synchronized(this)
		{
			if(m_refreshing)
			{
				return cache;
			}
			m_refreshing = true;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final ResArrType arr = sync_GetCloudRes(context, filter);
					if(arr != null)
					{
						new Handler(Looper.getMainLooper()).post(new Runnable()
						{
							@Override
							public void run()
							{
								sync_ui_CloudResChange(cache, arr);
							}
						});
					}
				}
				finally
				{
					synchronized(BaseResMgr.this)
					{
						m_refreshing = false;
					}
				}
			}
		}, "BaseResMgr").start();
		return cache;
	}

	/**
	 * Called after each request to the server: cloud is false when it couldn't be had, arr is
	 * what it gave.
	 */
	protected void sync_last_GetCloudRes(Context context, DataFilter filter, boolean cloud, ResArrType arr)
	{
	}

	/**
	 * Called on the main thread when a new server list came in.
	 */
	protected void sync_ui_CloudResChange(ResArrType oriArr, ResArrType newArr)
	{
	}
}
