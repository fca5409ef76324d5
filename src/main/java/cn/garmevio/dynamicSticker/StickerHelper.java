package cn.garmevio.dynamicSticker;

import java.util.LinkedList;

import cn.garmevio.resource.VideoStickerRes;

/** Helpers of the sticker lists. */
public class StickerHelper
{
	/**
	 * The stickers read last (their parsed package in mStickerRes), the newest at the end, at most
	 * the queue's size: a sticker picked again is not read again.
	 */
	public static class Caches
	{
		private final LinkedList<VideoStickerRes> mQueue = new LinkedList<>();
		private int mQueueSize = 1;

		public void setQueueSize(int size)
		{
			mQueueSize = Math.max(1, size);
			trim();
		}

		/** The kept sticker of res's id, or null. */
		public VideoStickerRes getCache(VideoStickerRes res)
		{
			if(res != null)
			{
				for(VideoStickerRes kept : mQueue)
				{
					if(kept.m_id == res.m_id)
					{
						return kept;
					}
				}
			}
			return null;
		}

		/** Keeps res in place of the one of its id, dropping the oldest past the queue's size. */
		public void addCache(VideoStickerRes res)
		{
			if(res == null)
			{
				return;
			}
			removeCache(getCache(res));
			mQueue.addLast(res);
			trim();
		}

		public void removeCache(VideoStickerRes res)
		{
			mQueue.remove(res);
		}

		public void clearAll()
		{
			mQueue.clear();
		}

		private void trim()
		{
			while(mQueue.size() > mQueueSize)
			{
				mQueue.removeFirst();
			}
		}
	}
}
