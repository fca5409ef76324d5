package com.velrivex.common.chatlist;

import android.os.Handler;
import android.os.Looper;

import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.serverapi.PageDataInfo;
import com.velrivex.common.serverapi.ServiceUtils;
import com.taltabex.mqtt.MQTTChatMsgDb;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The red spots of the community's message tab: the server's notice counts (likes, replies,
 * system notices, circle notices ...) as the chat server's notices raise them, and the chats'
 * unread messages. Each change is told to the listeners with the kind that changed.
 */
public class NotificationDataUtils
{
	public enum Type
	{
		/** The chats' unread messages. */
		TYPE_IM,
		TYPE_SYSTEM,
		TYPE_CIRCLE_NOTIC,
		TYPE_CUPIC,
		TYPE_PREMISSION,
		/** The other notices: likes, replies, shows, circles, visitors, fans. */
		TYPE_NOTIC
	}

	public interface OnNotificationUpdateListener
	{
		/** The counts, the count of that kind and the count of the whole tab. */
		void onNotificationUpdate(PageDataInfo.NoticCountData data, int newCount, int allCount, Type type);
	}

	private static NotificationDataUtils sInstance;

	private final ArrayList<OnNotificationUpdateListener> mListeners = new ArrayList<>();
	private PageDataInfo.NoticCountData mNoticCount = new PageDataInfo.NoticCountData();
	private int mImUnread;
	/** The chat list was seen since the last new chat message: the tab shows no chat count. */
	private boolean mSimpleReaded;

	public static synchronized NotificationDataUtils getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new NotificationDataUtils();
		}
		return sInstance;
	}

	public synchronized void addNotificationUpdateListener(OnNotificationUpdateListener l)
	{
		if(l != null && !mListeners.contains(l))
		{
			mListeners.add(l);
		}
	}

	public synchronized void removeNotificationUpdateListener(OnNotificationUpdateListener l)
	{
		mListeners.remove(l);
	}

	public synchronized PageDataInfo.NoticCountData getNoticCountLocal()
	{
		return mNoticCount;
	}

	/** The kept counts, asked from the server first when fromServer (blocks). */
	public PageDataInfo.NoticCountData getNoticCount(boolean fromServer)
	{
		if(fromServer)
		{
			PageDataInfo.NoticCountData counts = ServiceUtils.getNoticCountService(new JSONObject());
			if(counts != null)
			{
				synchronized(this)
				{
					mNoticCount = counts;
				}
			}
		}
		return getNoticCountLocal();
	}

	/** Asks the server for the counts on a thread of its own and tells the listeners. */
	public void startGetUnreadNoticCount()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				getNoticCount(true);
				notifyUpdate(Type.TYPE_NOTIC, getNoticUnread());
			}
		}).start();
	}

	public synchronized int getNoticUnread()
	{
		return mNoticCount.unread;
	}

	/** The count on the message tab's icon: the notices and, unless the list was seen, the chats. */
	public synchronized int getChatIconUnreadCount()
	{
		return mNoticCount.unread + (mSimpleReaded ? 0 : mImUnread);
	}

	public void setSimpleReaded(boolean readed)
	{
		synchronized(this)
		{
			mSimpleReaded = readed;
		}
	}

	public void setImUnread(int unread)
	{
		synchronized(this)
		{
			if(unread > mImUnread)
			{
				mSimpleReaded = false;
			}
			mImUnread = unread;
		}
		notifyUpdate(Type.TYPE_IM, unread);
	}

	/** Counts the chats' unread messages again from the chat store. */
	public void updateImUnread()
	{
		int unread = 0;
		MQTTChatMsgDb.ChatListInfo[] chats = ComunityMQTTChat.getInstance().getChatListNoHello();
		if(chats != null)
		{
			for(MQTTChatMsgDb.ChatListInfo chat : chats)
			{
				if(chat.unreadMsgCount > 0)
				{
					unread += chat.unreadMsgCount;
				}
			}
		}
		setImUnread(unread);
	}

	/** Forgets every count (at logout). */
	public void clearUnread()
	{
		synchronized(this)
		{
			mNoticCount = new PageDataInfo.NoticCountData();
			mImUnread = 0;
			mSimpleReaded = false;
		}
		notifyUpdate(Type.TYPE_IM, 0);
	}

	public void setSystemNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.system_new = true;
			n = ++mNoticCount.system_unread;
			mNoticCount.unread++;
		}
		notifyUpdate(Type.TYPE_SYSTEM, n);
	}

	public void setCircleNoticeNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.circle_notic_new = true;
			n = ++mNoticCount.circle_notice_unread;
			mNoticCount.unread++;
		}
		notifyUpdate(Type.TYPE_CIRCLE_NOTIC, n);
	}

	public void setCupidNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.cupid_new = true;
			n = ++mNoticCount.cupid;
		}
		notifyUpdate(Type.TYPE_CUPIC, n);
	}

	public void setLikeNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.like_new = true;
			n = ++mNoticCount.like_unread;
			mNoticCount.unread++;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	public void setReplyNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.reply_new = true;
			n = ++mNoticCount.reply_unread;
			mNoticCount.unread++;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	public void setShowNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.show_new = true;
			n = ++mNoticCount.show_unread;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	public void setCircleNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.circle_new = true;
			n = ++mNoticCount.circle_unread;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	public void setVisitorNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.visitor_new = true;
			n = ++mNoticCount.visitor_unread;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	public void setFansNew()
	{
		int n;
		synchronized(this)
		{
			mNoticCount.fans_new = true;
			n = ++mNoticCount.fans_unread;
		}
		notifyUpdate(Type.TYPE_NOTIC, n);
	}

	/** Tells the listeners, which update their pages' views, on the main thread. */
	private void notifyUpdate(final Type type, final int newCount)
	{
		if(Looper.myLooper() != Looper.getMainLooper())
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					notifyUpdate(type, newCount);
				}
			});
			return;
		}
		PageDataInfo.NoticCountData counts;
		ArrayList<OnNotificationUpdateListener> listeners;
		int all;
		synchronized(this)
		{
			counts = mNoticCount;
			listeners = new ArrayList<>(mListeners);
			all = getChatIconUnreadCount();
		}
		for(OnNotificationUpdateListener l : listeners)
		{
			l.onNotificationUpdate(counts, newCount, all, type);
		}
	}
}
