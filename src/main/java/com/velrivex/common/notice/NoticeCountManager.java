package com.velrivex.common.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltabex.mqtt.MQTTChatMsgDb;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.news.NoticeCountData;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The unread counts of the community's news (likes, replies, new fans, system notices ...) and of
 * its chats: the server's counts (startSync), raised as notices come in and cleared as their pages
 * are opened. Each change is told to the listeners (the navigation bar's badges) on the main
 * thread.
 */
public class NoticeCountManager {

    public interface NoticeCountListener {
        /** The counts, then the chats' unread, the followed users' new articles and the matches. */
        void onCountChanged(NoticeCountData noticeCountData, int originCount, int noteCount, int upDownCount);
    }

    private static NoticeCountManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<NoticeCountListener> mListeners = new ArrayList<>();
    private NoticeCountData mCounts = new NoticeCountData();
    /** Unread chat messages (the chat list without the greetings). */
    public int imUnread;

    public static synchronized NoticeCountManager getInstance() {
        if (sInstance == null) {
            sInstance = new NoticeCountManager();
        }
        return sInstance;
    }

    public synchronized void addListener(NoticeCountListener l) {
        if (l != null && !mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public synchronized void removeListener(NoticeCountListener l) {
        mListeners.remove(l);
    }

    public synchronized NoticeCountData getCounts() {
        return mCounts;
    }

    /** The news and the chats together: the badge of the messages tab. */
    public synchronized int getTotalUnread() {
        return mCounts.unread + imUnread;
    }

    /** The new articles of the followed users: the badge of the follow tab. */
    public synchronized int getBaseUnread() {
        return mCounts.follow_art_unread;
    }

    /** Asks the server for the counts (off the main thread) and takes them. */
    public void startSync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseModel<NoticeCountData> model = ApiClient.getInstance().getDataManager()
                            .getUnreadCount(RequestBuilder.encodeParams(context, new JSONObject())).execute().body();
                    if (model != null && model.getData() != null && model.getData().getStatus() != null
                            && model.getData().getStatus().getCode() == 0 && model.getData().getResult() != null) {
                        synchronized (NoticeCountManager.this) {
                            mCounts = model.getData().getResult();
                        }
                        notifyChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Counts the chats' unread messages again from the chat store. */
    public void refreshImUnread() {
        int unread = 0;
        MQTTChatMsgDb.ChatListInfo[] chats = ComunityMQTTChat.getInstance().getChatListNoHello();
        if (chats != null) {
            for (MQTTChatMsgDb.ChatListInfo chat : chats) {
                if (chat.unreadMsgCount > 0) {
                    unread += chat.unreadMsgCount;
                }
            }
        }
        synchronized (this) {
            imUnread = unread;
        }
        notifyChanged();
    }

    /** Forgets every count (at logout). */
    public void reset() {
        synchronized (this) {
            mCounts = new NoticeCountData();
            imUnread = 0;
        }
        notifyChanged();
    }

    public void addSystemUnread() {
        synchronized (this) {
            mCounts.system_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addReplyUnread() {
        synchronized (this) {
            mCounts.reply_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addLikeUnread() {
        synchronized (this) {
            mCounts.like_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addCupid() {
        synchronized (this) {
            mCounts.cupid++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addShowUnread() {
        synchronized (this) {
            mCounts.show_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addCircleUnread() {
        synchronized (this) {
            mCounts.circle_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addVisitorUnread() {
        synchronized (this) {
            mCounts.visitor_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addCircleNoticeUnread() {
        synchronized (this) {
            mCounts.circle_notice_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    public void addNewFansUnread() {
        synchronized (this) {
            mCounts.new_fans_unread++;
            mCounts.unread++;
        }
        notifyChanged();
    }

    /** Not a news count: it goes to the follow tab only. */
    public void addFollowArtUnread() {
        synchronized (this) {
            mCounts.follow_art_unread++;
        }
        notifyChanged();
    }

    public void clearSystemUnread() {
        synchronized (this) {
            mCounts.unread = Math.max(0, mCounts.unread - mCounts.system_unread);
            mCounts.system_unread = 0;
        }
        notifyChanged();
    }

    public void clearReplyUnread() {
        synchronized (this) {
            mCounts.unread = Math.max(0, mCounts.unread - mCounts.reply_unread);
            mCounts.reply_unread = 0;
        }
        notifyChanged();
    }

    public void clearLikeUnread() {
        synchronized (this) {
            mCounts.unread = Math.max(0, mCounts.unread - mCounts.like_unread);
            mCounts.like_unread = 0;
        }
        notifyChanged();
    }

    public void clearNewFansUnread() {
        synchronized (this) {
            mCounts.unread = Math.max(0, mCounts.unread - mCounts.new_fans_unread);
            mCounts.new_fans_unread = 0;
        }
        notifyChanged();
    }

    public void clearFollowArtUnread() {
        synchronized (this) {
            mCounts.follow_art_unread = 0;
        }
        notifyChanged();
    }

    private void notifyChanged() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                NoticeCountData counts;
                ArrayList<NoticeCountListener> listeners;
                synchronized (NoticeCountManager.this) {
                    counts = mCounts;
                    listeners = new ArrayList<>(mListeners);
                }
                for (NoticeCountListener l : listeners) {
                    l.onCountChanged(counts, imUnread, counts.follow_art_unread, counts.cupid);
                }
            }
        });
    }
}
