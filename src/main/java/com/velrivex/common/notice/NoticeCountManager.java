package com.velrivex.common.notice;

import android.content.Context;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The unread counts of the community's notices (likes, replies, new fans, system messages, the
 * followed users' new posts ...): the server's counts (startSync, notice/unreadCount), raised by
 * the pushed messages and cleared as the user opens each list; every change is told to the
 * listeners (the navigation bar's badges).
 */
public class NoticeCountManager {
	private static NoticeCountManager sInstance;

	private NoticeCountData mCounts = new NoticeCountData();
	private final List<NoticeCountListener> mListeners = new CopyOnWriteArrayList<>();

	/** Unread chat messages. */
	public int imUnread;

	public static synchronized NoticeCountManager getInstance() {
		if (sInstance == null) {
			sInstance = new NoticeCountManager();
		}
		return sInstance;
	}

	public NoticeCountData getCounts() {
		return mCounts;
	}

	/** The badge of the messages tab: the notices' lists and the chats. */
	public int getTotalUnread() {
		NoticeCountData c = mCounts;
		return c.like_unread + c.reply_unread + c.new_fans_unread + c.system_unread + imUnread;
	}

	/** The badge of the follow tab: new posts of the followed users. */
	public int getBaseUnread() {
		return mCounts.follow_art_unread;
	}

	public void addListener(NoticeCountListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeListener(NoticeCountListener listener) {
		mListeners.remove(listener);
	}

	/** Takes the server's counts, on a thread of its own. */
	public void startSync(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseModel<NoticeCountData> model = ApiClient.getInstance().getDataManager()
							.getUnreadCount(RequestBuilder.build(context, new JSONObject())).execute().body();
					if (model != null && model.getData() != null && model.getData().getStatus() != null
							&& model.getData().getStatus().getCode() == 0 && model.getData().getResult() != null) {
						mCounts = model.getData().getResult();
						notifyChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void refreshImUnread() {
		notifyChanged();
	}

	public void reset() {
		mCounts = new NoticeCountData();
		imUnread = 0;
		notifyChanged();
	}

	public void addSystemUnread() {
		mCounts.system_unread++;
		added();
	}

	public void addReplyUnread() {
		mCounts.reply_unread++;
		added();
	}

	public void addLikeUnread() {
		mCounts.like_unread++;
		added();
	}

	public void addCupid() {
		mCounts.cupid++;
		added();
	}

	public void addShowUnread() {
		mCounts.show_unread++;
		added();
	}

	public void addCircleUnread() {
		mCounts.circle_unread++;
		added();
	}

	public void addVisitorUnread() {
		mCounts.visitor_unread++;
		added();
	}

	public void addCircleNoticeUnread() {
		mCounts.circle_notice_unread++;
		added();
	}

	public void addNewFansUnread() {
		mCounts.new_fans_unread++;
		added();
	}

	public void addFollowArtUnread() {
		mCounts.follow_art_unread++;
		added();
	}

	public void clearSystemUnread() {
		cleared(mCounts.system_unread);
		mCounts.system_unread = 0;
		notifyChanged();
	}

	public void clearLikeUnread() {
		cleared(mCounts.like_unread);
		mCounts.like_unread = 0;
		notifyChanged();
	}

	public void clearReplyUnread() {
		cleared(mCounts.reply_unread);
		mCounts.reply_unread = 0;
		notifyChanged();
	}

	public void clearNewFansUnread() {
		cleared(mCounts.new_fans_unread);
		mCounts.new_fans_unread = 0;
		notifyChanged();
	}

	public void clearFollowArtUnread() {
		cleared(mCounts.follow_art_unread);
		mCounts.follow_art_unread = 0;
		notifyChanged();
	}

	private void added() {
		mCounts.unread++;
		notifyChanged();
	}

	private void cleared(int count) {
		mCounts.unread = Math.max(0, mCounts.unread - count);
	}

	private void notifyChanged() {
		for (NoticeCountListener listener : mListeners) {
			listener.onCountChanged(mCounts, getTotalUnread(), getBaseUnread(), imUnread);
		}
	}

	public interface NoticeCountListener {
		void onCountChanged(NoticeCountData noticeCountData, int originCount, int noteCount, int upDownCount);
	}
}
