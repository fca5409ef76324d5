package com.velrivex.common.circle;

import android.content.Context;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.threaddetail.PublishManager;

import java.util.ArrayList;

/**
 * The replies being sent to threads, as the thread detail page (ThreadDetailInfoPageV175) reads
 * them: each a SpeakInfo made from the item that the publisher (PublishManager, fed by
 * CirclePageModel.speakThread) keeps for it.
 */
public class SpeakThreadManager {
	/** One reply being sent, as it stood when it was read. */
	public static class SpeakInfo {
		public int mThreadId;
		/** 0 while sending, -1 failed, else the server's answer code. */
		public int code;
		public boolean isprogress;
		/** Stopped by the user. */
		public boolean istop;
		public boolean updateSpeakImage;
		/** The progress shown, in percent. */
		public int progressSize;
		public AliyunUploadManager.MultiUploadData imgData;
		public int totalPhotoNum;
		public int finishedPhotoNum;
		final PublishManager.PublishItem item;

		SpeakInfo(PublishManager.PublishItem item) {
			this.item = item;
			mThreadId = item.threadId;
			code = item.status;
			isprogress = !item.finished;
			istop = item.cancelled;
			progressSize = item.displayProgress;
			imgData = item.uploadData;
			totalPhotoNum = item.imageCount;
			// The images count as sent in step with the progress (0 to 100).
			finishedPhotoNum = item.imageCount * Math.max(0, Math.min(100, item.progress)) / 100;
		}
	}

	private static SpeakThreadManager instance;

	private final PublishManager publisher;

	private SpeakThreadManager(Context context) {
		publisher = PublishManager.getInstance(context);
	}

	public static synchronized SpeakThreadManager getInstance(Context context) {
		if (instance == null) {
			instance = new SpeakThreadManager(context);
		}
		return instance;
	}

	/** The replies being sent to a thread, oldest first; null when there are none. */
	public ArrayList<SpeakInfo> getReleaseThreadInfos(int threadId) {
		ArrayList<PublishManager.PublishItem> items = publisher.getItemsByThread(threadId);
		if (items == null) {
			return null;
		}
		ArrayList<SpeakInfo> infos = new ArrayList<>();
		for (PublishManager.PublishItem item : items) {
			infos.add(new SpeakInfo(item));
		}
		return infos;
	}

	/** Drops a reply from the ones being sent (stopped first when the user stopped it). */
	public boolean removeArrayInfo(SpeakInfo info) {
		if (info.istop) {
			info.item.cancelled = true;
		}
		return publisher.removeItem(info.item);
	}
}
