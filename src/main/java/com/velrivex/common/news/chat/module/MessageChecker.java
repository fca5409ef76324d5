/*
 * Keeps a static list of listeners and a three-thread pool for profile sync work. checkFileAsync
 * runs ImUserSync.syncUser off the main thread and posts ListenerNotifyTask to the main looper,
 * which notifies listeners only on success. checkAsync runs ImUserSync.syncCircleChat and posts
 * its result the same way.
 */
package com.velrivex.common.news.chat.module;

import android.os.Handler;
import android.os.Looper;

import com.velrivex.common.notice.ImUserSync;
import com.taltabex.chat.model.UserProfile;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageChecker {
	public interface MessageListener {
		public void onMessageChecked(UserProfile message);
	}

	/**
	 * ListenerNotifyTask reads this on the main thread, and the list has no lock, so add and
	 * remove belong on the main thread too.
	 */
	static ArrayList<MessageListener> listeners = new ArrayList<>();

	public static void removeListener(MessageListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public static void addListener(MessageListener listener) {
		// A listener that is already present is not added twice.
		if (listeners != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	private static ExecutorService executor = Executors.newFixedThreadPool(3);

	static class FileExistsTask implements Runnable {
		UserProfile message;
		String path;

		public FileExistsTask(UserProfile message, String path) {
			this.message = message;
			this.path = path;
		}

		@Override
		public void run() {
			boolean ret = ImUserSync.syncUser(message, path);
			// A new Handler on the main looper, so listeners are called on the main thread.
			android.os.Handler handler  = new android.os.Handler(Looper.getMainLooper());
			handler.post(new ListenerNotifyTask(this, ret));
		}
	}

	public static void checkFileAsync(UserProfile message, String path) {
		executor.submit(new FileExistsTask(message, path));
	}

	public static void checkAsync(UserProfile message) {
		executor.submit(new MessageExistsTask(message));
	}

	static class MessageExistsTask implements Runnable {
		UserProfile message;

		public MessageExistsTask(UserProfile message) {
			this.message = message;
		}

		@Override
		public void run() {
			boolean ret = ImUserSync.syncCircleChat(message);
			new android.os.Handler(Looper.getMainLooper()).post(new NotifyChatListenersRunnable(this, ret));
		}
	}

}
