/*
 * Runs user lookups, group lookups and icon downloads on a shared pool of three worker threads, so
 * the caller returns at once. Each task does its blocking work on a worker, then posts to the main
 * looper, where every listener in the static list is told the result. User and group lookups
 * notify only when the server call reports success, while icon results are always passed on with
 * whatever path the download returned.
 */
package com.velrivex.common.chatpage;

import android.os.Handler;
import android.os.Looper;

import com.velrivex.common.photopicker.DownloadHelper;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatUserInfo;
import com.garnefen.circle.Constant;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserInfoLoader
{
	/**
	 * Shared by all tasks; add skips a listener already present and remove ignores one that isn't
	 * there.
	 */
	private static ArrayList<NetAccessListener> mNetAccessListenerList = new ArrayList<NetAccessListener>();
	/**
	 * At most three loads run at once, and further submissions wait in the pool's queue.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);

	// 设置回调
	public static void addNetAccessListener(NetAccessListener listener)
	{
		if (mNetAccessListenerList != null && !mNetAccessListenerList.contains(listener))
		{
			mNetAccessListenerList.add(listener);
		}
	}

	// 移除回调
	public static void removeNetAccessListener(NetAccessListener listener)
	{
		if (mNetAccessListenerList != null && mNetAccessListenerList.contains(listener))
		{
			mNetAccessListenerList.remove(listener);
		}
	}

	// 获取用户信息
	public static void getUserInfo(ChatUserInfo userobj)
	{
		executorService.submit(new InfoLoader(userobj));
	}
	
	// 获取群组信息
	public static void getGroupInfo(ChatUserInfo userobj)
	{
		executorService.submit(new GroupInfoLoader(userobj));
	}
	
	public static void getGetLocalIcon(ChatUserInfo userobj)
	{
		executorService.submit(new IconLoader(userobj));
	}
	
	private static class IconLoader implements Runnable
	{
		ChatUserInfo user;
		public IconLoader(ChatUserInfo info)
		{
			this.user = info;
		}
		@Override
		public void run()
		{
			// The icon is downloaded into the user-icon folder on external storage, and the
			// resulting path is handed on unchanged.
			final DownloadHelper helper = new DownloadHelper(Utils.getSdcardPath()+Constant.PATH_USERICON);
			final String filepath=helper.downloadImageToCache(user.head);
			// Listeners are always called on the main thread, not on the pool thread that did the
			// download.
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mNetAccessListenerList != null && mNetAccessListenerList.size() > 0 )
					{
						for (NetAccessListener listener : mNetAccessListenerList)
						{
							// The first argument is the user's userId and the second is the local
							// file path from the download.
							listener.onGetLocalIcon(user.userId,filepath);
						}
					}
				}
			});
		}
	}
	private static class GroupInfoLoader implements Runnable
	{
		ChatUserInfo user;
		public GroupInfoLoader(ChatUserInfo info)
		{
			this.user = info;
		}
		@Override
		public void run()
		{
			// Group data comes back through the same onGetUserInfo callback as user data, with the
			// ChatUserInfo passed in to the loader.
			final boolean success = UserDBTools.getGroupInfoFormServer(this.user);
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mNetAccessListenerList != null && mNetAccessListenerList.size() > 0 && success)
					{
						for (NetAccessListener listener : mNetAccessListenerList)
						{
							
							listener.onGetUserInfo(user);
						}
					}
				}
			});
		}
	}

	private static class InfoLoader implements Runnable
	{
		ChatUserInfo user;

		public InfoLoader(ChatUserInfo info)
		{
			this.user = info;
		}

		@Override
		public void run()
		{
			// When the lookup fails no listener is called, so callers get no failure notice.
			final boolean success = UserDBTools.getUserInfoFormServer(this.user);
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mNetAccessListenerList != null && mNetAccessListenerList.size() > 0 && success)
					{
						for (NetAccessListener listener : mNetAccessListenerList)
						{
							
							listener.onGetUserInfo(user);
						}
					}
				}
			});
		}
	}

	/**
	 * 数据返回接口
	 */
	public interface NetAccessListener
	{
		public void onGetUserInfo(ChatUserInfo user);
		public void onGetLocalIcon(String mobid,String iconPath);
	}
}
