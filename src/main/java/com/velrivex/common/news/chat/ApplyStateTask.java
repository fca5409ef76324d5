/*
 * Runs after the delay set by PostDelayedTask, registering the read-state and progress listeners
 * around loading user info for the task's key and value.
 */
package com.velrivex.common.news.chat;

import com.velrivex.common.news.chat.module.MessageChecker;
import com.velrivex.common.news.chat.module.MessageLoader;

class ApplyStateTask implements Runnable {

	final PostDelayedTask task;

	ApplyStateTask(PostDelayedTask w) {
		task = w;
	}

	@Override
	public void run() {
		MessageChecker.addListener(task.activity.readStateListener);
		task.activity.loadUserInfo(task.key, task.value);
		MessageLoader.setProgressListener(task.activity.chatUpdateListener);
	}
}
