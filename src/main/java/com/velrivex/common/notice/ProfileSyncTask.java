package com.velrivex.common.notice;

import android.text.TextUtils;

import com.garnefen.circle.UserPrefs;

class ProfileSyncTask implements Runnable
{
	final CustomMessageTask messageTask;
	/**
	 * Create a ProfileSyncTask object.
	 *
	 * @param messageTask
	 */
	ProfileSyncTask(CustomMessageTask messageTask)
	{
		this.messageTask = messageTask;
	}
	@Override
	public void run()
	{
		// Runs on its own thread. An empty icon leaves the stored one untouched.
		if(!TextUtils.isEmpty(messageTask.message.userIcon)) {
			UserPrefs.setUserIcon(messageTask.owner.owner.getContext(), messageTask.message.userIcon);
		}
	}
}
