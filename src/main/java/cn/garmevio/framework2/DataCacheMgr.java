/*
 * Keeps a process-wide key/value cache in which each entry carries an expiry second counted from
 * class load. put stores entries and starts a Timer if none is running; the Timer runs
 * purgeExpired every minute. get returns a value only before its expiry and drops stale entries.
 * remove, clear and the purge cancel the Timer once the map is empty. Every method is static
 * synchronized, so the Timer thread's purge and caller threads never touch the map or the timer
 * field at the same time.
 */
package cn.garmevio.framework2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DataCacheMgr
{
	/**
	 * Pairs a stored object with the expiry second computed for it.
	 */
	private static class Data
	{
		public Data(int time, Object obj)
		{
			this.time = time;
			this.obj = obj;
		}

		public int time;
		public Object obj;
	}

	/**
	 * 缓存表
	 */
	private static HashMap<String, Object> cache = new HashMap<>();
	/**
	 * 缓存最大时间（秒）
	 */
	private static final int MAX_TTL = 36000;
	/**
	 * 清理缓存间隔
	 */
	private static final int CLEANUP_INTERVAL = 60000;
	private static Timer timer;
	private static TimerTask cleanupTask;
	private static final long START_SECONDS = System.currentTimeMillis() / 1000L;

	/**
	 * 计算时间戳
	 * @param ttl
	 * 超过最大时间取最大时间
	 * 小于0 取当前
	 * @return
	 */
	private static synchronized int computeExpiry(int ttl)
	{
		// For example, a ttl of 50000 becomes 36000 (ten hours), and a ttl of -5 becomes 0.
		if(ttl > MAX_TTL) ttl = MAX_TTL;
		else if(ttl < 0) ttl = 0;

		// Wall-clock seconds since the class was loaded plus the lifetime. For example, 123 s
		// after loading with a ttl of 60 gives 123 + 60 = 183.
		return ((int)(System.currentTimeMillis() / 1000L - START_SECONDS)) + ttl;
	}

	/**
	 * 清理过期数据
	 */
	private static synchronized void purgeExpired()
	{
		// A ttl of 0 gives the current second on the same clock as the stored expiries.
		int now = computeExpiry(0);

		// Keys are collected first and removed after the loop, because removing from a HashMap
		// while iterating its entrySet throws ConcurrentModificationException.
		ArrayList<String> expirations = new ArrayList<>();
		String expirationKey = null;
		for(Map.Entry<String, Object> entry : cache.entrySet())
		{
			Data temp = (Data)entry.getValue();
			if(temp != null)
			{
				// An entry whose time equals now survives this purge, though get already treats it
				// as expired.
				if(temp.time < now)
				{
					expirationKey = entry.getKey();
					expirations.add(expirationKey);
				}
			}
		}
		for(String temp : expirations)
		{
			cache.remove(temp);
		}

		if(cache.size() <= 0 && timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 保存key时间戳
	 * @param key
	 * @param value
	 * @param ttl
	 */
	public static synchronized void put(String key, Object value, int ttl)
	{
		cache.put(key, new Data(computeExpiry(ttl), value));

		// A cancelled Timer cannot schedule again, so a new Timer and task are built whenever the
		// field has been nulled.
		if(timer == null)
		{
			timer = new Timer();
			// 已调度过的TimerTask不能再次调度，每次新建
			cleanupTask = new TimerTask() {
				@Override
				public void run()
				{
					purgeExpired();
				}
			};
			// The first purge runs one minute after scheduling, then every 60000 ms.
			timer.schedule(cleanupTask, CLEANUP_INTERVAL, CLEANUP_INTERVAL);
		}
	}

	/**
	 * 读缓存，当前时间等于或大于key时间戳 返回null
	 * @param key
	 * @param <T>
	 * @return
	 */
	public static synchronized <T> T get(String key)
	{
		int now = computeExpiry(0);
		Data temp = (Data)cache.get(key);
		if(temp != null)
		{
			// With a stored time of 183, a get at second 182 returns the value, while a get at
			// second 183 returns null and drops the entry.
			if(now < temp.time)
			{
				return (T)temp.obj;
			}
			else
			{
				// Removal here leaves the Timer running; the next purge cancels it if the map is
				// now empty.
				cache.remove(key);
			}
		}
		return null;
	}

	public static synchronized void remove(String key)
	{
		cache.remove(key);

		if(cache.size() <= 0 && timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 清理缓存
	 */
	public static synchronized void clear()
	{
		cache.clear();

		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
