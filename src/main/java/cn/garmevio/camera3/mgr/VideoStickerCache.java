/*
 * Loads parsed video sticker data on a worker looper and keeps the last five parsed resources.
 * Each what 1 message carries a load task. The handler copies asset-bundled files into the save
 * directory, parses the sticker there, and posts the same task back to the callback handler unless
 * it was cancelled. The static cache evicts the oldest entry and clears its parsed data.
 */
package cn.garmevio.camera3.mgr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.garmevio.dynamicSticker.StickerSoundList;
import cn.garmevio.dynamicSticker.parser.StickerParser;
import cn.garmevio.resource.VideoStickerRes;
import cn.garmevio.utils.AssetUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * video sticker cache manager
 */
public class VideoStickerCache
{
	/**
	 * Holds at most five resources in insertion order, and index 0 is evicted first.
	 */
	private static ArrayList<VideoStickerRes> cache;


	public static class VideoStickerLoadHandler extends Handler
	{
		/**
		 * These fields are volatile, so values set by setCancelled or release from another thread
		 * are seen by handleMessage.
		 */
		private volatile boolean cancelled = false;
		private volatile boolean busy = false;
		private volatile Context context;
		private volatile Handler callback;

		public VideoStickerLoadHandler(Looper looper, Context context, Handler callback)
		{
			super(looper);
			this.context = context;
			this.callback = callback;
		}

		/**
		 * Queued loads are dropped. A load already running still finishes but posts nothing,
		 * because the callback is null.
		 */
		public void release()
		{
			this.removeMessages(1);
			context = null;
			callback = null;
		}

		public boolean isBusy()
		{
			return busy;
		}

		@Override
		public void handleMessage(Message msg)
		{
			if (msg != null && msg.what == 1)
			{
				Object obj = msg.obj;
				if (obj != null)
				{
					VideoStickerLoadTask task = (VideoStickerLoadTask) obj;
					msg.obj = null;
					VideoStickerRes res = task.res;
					Context ctx = context;
					if (res != null)
					{
						busy = true;
						// getSaveDir creates the directory if it is missing.
						String dir = getSaveDir(res);
						//复制assets中的素材到保存目录
						if (isAssetPath(res.m_res_path) && ctx != null)
						{
							AssetUtils.copyAssetFile(ctx, getRelativePath(res), getResourcePath(res), true);
						}
						res.mStickerRes = StickerParser.parse(dir, res.m_res_name, false);
						// The sound list is tagged with the sticker id so sounds can be matched to
						// this sticker.
						if(res.mStickerRes != null && res.mStickerRes.getSoundRes() != null)
						{
							((StickerSoundList)res.mStickerRes.getSoundRes()).stickerId = res.m_id;
						}
						busy = false;
						Handler cb = callback;
						// One setCancelled(true) skips exactly one result, because the flag is
						// reset after each load.
						if (!cancelled && cb != null)
						{
							cb.obtainMessage(1, task).sendToTarget();
						}
						cancelled = false;
					}
				}
			}
		}

		public void setCancelled(boolean cancelled)
		{
			this.cancelled = cancelled;
		}

		public static class VideoStickerLoadTask
		{
			public VideoStickerRes res;
			public int retryCount;
			public boolean unzipped;
			public boolean downloading;
			public boolean failed;
			public boolean visible;
			public boolean selected;
			public boolean pending;
		}
	}

	/**
	 * Builds the asset path "stickers/<res name>".
	 */
	static String getRelativePath(VideoStickerRes res)
	{
		String path = null;
		if (res != null)
		{
			path = "stickers" + File.separator + res.m_res_name;
		}
		return path;
	}

	/**
	 * Builds "<save parent>/<id>" and creates the directory if needed.
	 */
	static String getSaveDir(VideoStickerRes res)
	{
		String saveDir = null;
		if (res != null)
		{
			saveDir = res.GetSaveParentPath() + File.separator + res.m_id;
			File file = new File(saveDir);
			if (!file.exists())
			{
				file.mkdirs();
			}
		}
		return saveDir;
	}

	/**
	 * Builds the file path "<save dir>/<res name>", which also creates the directory.
	 */
	static String getResourcePath(VideoStickerRes res)
	{
		if (res != null)
		{
			String dir = getSaveDir(res);
			if (dir != null)
			{
				return dir + File.separator + res.m_res_name;
			}
		}
		return null;
	}

	public synchronized static void addToCache(VideoStickerRes res)
	{
		if (cache == null)
		{
			cache = new ArrayList<VideoStickerRes>();
		}
		// When a sixth entry is added, index 0 is removed and its parsed data is cleared before
		// the new one is appended.
		if (cache.size() >= 5)
		{
			VideoStickerRes r = cache.remove(0);
			if (r != null)
			{
				r.mStickerRes = null;
			}
		}
		cache.add(res);
	}


	static boolean isAssetPath(String path)
	{
		if (!TextUtils.isEmpty(path))
		{
			return path.startsWith("file:///android_asset");
		}
		return false;
	}

	/**
	 * Parsed data is cleared on every entry, not only the list.
	 */
	public synchronized static void clearCache()
	{
		if (cache != null)
		{
			for (VideoStickerRes r : cache)
			{
				if (r != null)
				{
					r.mStickerRes = null;
				}
			}
			cache.clear();
		}
	}
}
