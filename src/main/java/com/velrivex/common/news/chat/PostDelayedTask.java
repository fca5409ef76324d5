/*
 * Holds a key and value for user info and, when run, schedules ApplyStateTask on the activity's
 * handler 100 milliseconds later.
 */
package com.velrivex.common.news.chat;

class PostDelayedTask implements Runnable {

	final ChatActivity activity;
	final String key;
	final String value;

	PostDelayedTask(ChatActivity activity, String key, String value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		activity.mHandler.postDelayedSafe(new ApplyStateTask(this), 100L);
	}
}
