/*
 * Tracks app session timing across activities and keeps a small static cache of PageStack entries.
 * Run start, last stop, last run and first run times are cached in fields and persisted with the
 * last version code to the framework2_app SharedPreferences. Most getters lazily reload a field
 * while it is 0. register installs SessionLifecycleCallbacks, which with SessionHandler calls the
 * protected methods and overridable hooks. getInstance creates and reuses a single instance.
 */
package cn.garmevio.framework2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import cn.garmevio.tianutils.BitmapUtils;

/**
 * 会话跟踪器
 * 通过Application注册监听代码可全程跟踪Activity的生命周期状况，针对会话作出简单记录，并提供部分接口
 * 继承类应重新实现getSessionTimeout和onSessionStateChanged方法以指定会话超时时间和会话状态回调
 */
public class SessionTracker
{
	/**
	 * Set by register. The preference methods depend on it; before then their catch blocks absorb
	 * the failure and print it.
	 */
	protected Application application;

	/**
	 * Set on every resume and cleared when that same activity is destroyed.
	 */
	protected Activity currentActivity;

	protected SiteNavigator currentSite;

	protected long lastRunTime;        //最后一次运行时间

	protected long stopRunTime;        //本次程序退出时间

	protected long curRunTime;        //当前运行时间

	/**
	 * Never left below 0; when it is 0, no activity is started.
	 */
	protected int activeCount = 0;        //程序活动打开的节面（打开的个数

	/**
	 * Set to true only by getFirstRunTime, and back to false when the last activity is destroyed.
	 */
	protected boolean firstRun;                //是否为首次运行

	protected Application.ActivityLifecycleCallbacks lifecycleCallbacks;

	/**
	 * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * builds the tracker.
	 */
	protected Handler handler = new SessionHandler(this);

	/**
	 * Pairs a key with a PageStack; putEntry keeps keys unique in recentEntries.
	 */
	public static class Entry
	{
		public String key;
		public PageStack value;

		public Entry(String key, PageStack value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * Static, so shared by all instances; ordered oldest first and capped at 10 entries by
	 * putEntry.
	 */
	protected static ArrayList<Entry> recentEntries = new ArrayList<Entry>();

	protected static SessionTracker instance;

	/**
	 * Instances come from getInstance or from subclasses.
	 */
	protected SessionTracker() {

	}

	public void register(Application application) {
		this.application = application;
		// The callbacks object is made once, but each register call registers it again with the
		// given application.
		if (lifecycleCallbacks == null) {
			lifecycleCallbacks = new SessionLifecycleCallbacks(this);
		}

		this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * 设置当前运行时间
	 *
	 * @param time
	 */
	public synchronized void setCurRunTime(long time) {
		try {
			// The field changes before the write, so it holds the new value even if persisting
			// fails.
			curRunTime = time;
			//存储键为framework2_app的sp
			SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				if (editor != null) {
					editor.putLong("framework2.cur_run_time", curRunTime);
					// commit writes synchronously and blocks until the value is stored.
					editor.commit();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 获取当前运行时间
	 *
	 * @return 当前运行时间
	 */
	public synchronized long getCurRunTime() {
		try {
			// 0 also means not loaded, so a stored 0 is read again on every call.
			if (curRunTime == 0) {
				SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
				if (sp != null) {
					curRunTime = sp.getLong("framework2.cur_run_time", 0);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return curRunTime;
	}

	/**
	 * 获取上一次程序退出时间
	 *
	 * @return 上一次程序退出时间
	 */
	public synchronized long getStopRunTime() {
		try {
			// Only this getter checks application, so before register it returns 0 without an
			// exception.
			if (stopRunTime == 0 && application != null) {
				SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
				if (sp != null) {
					stopRunTime = sp.getLong("framework2.stop_run_time", 0);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return stopRunTime;
	}

	/**
	 * 是否为第一次运行
	 *
	 * @return 是否为第一次运行
	 */
	public boolean isFirstRun() {
		return firstRun;
	}

	/**
	 * 保存当前时间为最后一次退出时间
	 */
	protected synchronized void saveStopRunTime() {
		try {
			// Now becomes the stop time that the next start and onSessionExpired compare against.
			stopRunTime = System.currentTimeMillis();
			SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				if (editor != null) {
					editor.putLong("framework2.stop_run_time", stopRunTime);
					editor.commit();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 保存最后一次运行的版本
	 */
	public synchronized void saveLastVerCode() {
		try {
			SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				if (editor != null) {
					editor.putInt("framework2.last_ver_code", BitmapUtils.getVerCode(application));
					editor.commit();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 获取当前活动的Activity
	 *
	 * @return 当前活动的Activity
	 */
	@Nullable
	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public Application getApplication() {
		return application;
	}

	@Nullable
	public Context getContext() {
		// Stays null before register.
		Context context = null;

		if (application != null) {
			context = application.getApplicationContext();
		}

		return context;
	}

	/**
	 * 获取当前活动的SiteActivity
	 *
	 * @return 当前活动的SiteActivity
	 */
	@Nullable
	public SiteNavigator getCurrentSite() {
		return currentSite;
	}

	/**
	 * The stop time becomes the last run time, subclasses hear false, and the run start is cleared
	 * so the next start stamps a new one.
	 */
	protected void onSessionExpired() {
		setLastRunTime(getStopRunTime());
		onSessionStateChanged(false);
		setCurRunTime(0);
	}

	/**
	 * 可用来手动强制结束会话
	 */
	public void resetSession() {
		// A scheduled expiry is removed first so the session is not expired twice.
		handler.removeMessages(500);
		onSessionExpired();
	}

	/**
	 * 会话状态回调，在会话结束或重新开始时触发
	 * 针对会话的自定义操作应当在该回调中执行
	 *
	 * @param expired true=重新开始；false=结束
	 */
	public void onSessionStateChanged(boolean expired) {

	}

	/**
	 * 会话超时时间，默认为40s
	 *
	 * @return 指定的超时时间
	 */
	public int getSessionTimeout() {
		// 40,000 ms, used both to schedule expiry and to judge an old stop time on the next start.
		return 40 * 1000;
	}

	/**
	 * 在没有已启动的Activity时有Activity被销毁时触发
	 */
	public void onTerminated() {
	}

	/**
	 * 位于前台时触发
	 * 在第一个Activity进入前台时触发
	 */
	public void onForeground() {
	}

	/**
	 * 位于后台时触发
	 * 在所有Activity均进入后台时触发
	 */
	public void onBackground() {
	}

	/**
	 * 获取最后一次运行时间
	 *
	 * @return 最后一次运行时间
	 */
	public synchronized long getLastRunTime() {
		try {
			if (lastRunTime == 0) {
				SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
				if (sp != null) {
					lastRunTime = sp.getLong("framework2.last_run_time", 0);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return lastRunTime;
	}

	/**
	 * 获取第一次运行时间(如果首次运行可以自动初始化)
	 *
	 * @return 第一次运行时间
	 */
	public synchronized long getFirstRunTime() {
		// Stays 0 if the preferences cannot be read. When nothing is stored, this call counts as
		// the first run: firstRun becomes true and the current time is saved and returned. Later
		// calls return the saved time and leave firstRun as it is.
		long firstRunTime = 0;
		try {
			SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
			if (sp != null) {
				firstRunTime = sp.getLong("framework2.first_run_time", 0);
				if (firstRunTime == 0) {
					firstRun = true;
					firstRunTime = System.currentTimeMillis();
					SharedPreferences.Editor editor = sp.edit();
					if (editor != null) {
						editor.putLong("framework2.first_run_time", firstRunTime);
						editor.commit();
					}
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return firstRunTime;
	}

	/**
	 * 通过单例模式确保会话跟踪器实例只存在唯一一个
	 *
	 * @param clz 继承体
	 * @return 跟踪器实例
	 */
	public static synchronized SessionTracker getInstance(Class<? extends SessionTracker> clz) {
		// clz matters only on the first call; later calls return the existing instance whatever
		// class is passed. If newInstance fails, null is returned and the next call tries again.
		if (instance == null) {
			try {
				instance = clz.newInstance();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		return instance;
	}

	/**
	 * 根据key查找Entry的位置
	 *
	 * @param key
	 * @return 若存在则返回该Entry的位置，不存在则返回-1
	 */
	public static synchronized int indexOfEntry(String key) {
		// Linear scan comparing keys with equals; a null key returns -1 without scanning.
		int index = -1;

		if (key != null) {
			int i = 0;
			for (Entry entry : recentEntries) {
				if (entry.key.equals(key)) {
					index = i;
					break;
				}
				i++;
			}
		}

		return index;
	}

	/**
	 * 保存最后一次运行时间
	 *
	 * @param time 最后一次运行时间
	 */
	protected synchronized void setLastRunTime(long time) {
		// A time of 0 is ignored, so expiry with no stored stop time keeps the previous last run
		// time.
		if (time != 0) {
			try {
				lastRunTime = time;
				SharedPreferences sp = application.getSharedPreferences("framework2_app", Context.MODE_PRIVATE);
				if (sp != null) {
					SharedPreferences.Editor editor = sp.edit();
					if (editor != null) {
						editor.putLong("framework2.last_run_time", lastRunTime);
						editor.commit();
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * 移除Entry记录，用于临时保存的PageStack
	 *
	 * @param key
	 * @return 若移除前存在则返回该Entry，不存则返回null
	 */
	public static synchronized Entry removeEntry(String key) {
		Entry entry = null;
		int index = indexOfEntry(key);
		if (index > -1) {
			entry = recentEntries.remove(index);
		}

		return entry;
	}

	/**
	 * 添加/更新Entry记录，用于临时保存的PageStack
	 *
	 * @param key
	 * @param stack
	 */
	public static synchronized void putEntry(String key, PageStack stack) {
		// Removing first moves an existing key to the newest end instead of duplicating it.
		removeEntry(key);
		recentEntries.add(new Entry(key, stack));

		//保持10条记录
		while (recentEntries.size() > 10) {
			// Index 0 holds the oldest entry, so adding an 11th distinct key evicts the first one
			// added.
			recentEntries.remove(0);
		}
	}
}
