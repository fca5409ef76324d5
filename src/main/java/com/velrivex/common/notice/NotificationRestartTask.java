package com.velrivex.common.notice;

import android.content.Intent;

import com.velrivex.common.notification.NotificationService;
import com.velrivex.utils.CommonUtils;

class NotificationRestartTask implements Runnable
{
	final ConnectTask connectTask;
	/**
	 * Create a NotificationRestartTask object.
	 *
	 * @param connectTask
	 */
	NotificationRestartTask(ConnectTask connectTask)
	{
		this.connectTask = connectTask;
	}
	@Override
	public void run()
	{
		// Only while the app is in the foreground; otherwise nothing happens. The service receives
		// start_service=restart.
		if( CommonUtils.isAppInForeground(connectTask.profileOwner.getContext()) ){
			Intent intent = new Intent(connectTask.profileOwner.getContext(), NotificationService.class);
			intent.putExtra("start_service", "restart");
			connectTask.profileOwner.getContext().startService(intent);
		}
	}
}
