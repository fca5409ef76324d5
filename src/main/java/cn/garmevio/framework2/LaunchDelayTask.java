/*
 * Runs after DlgInitTask's 10 ms delay and passes that task's activity to NativeIoHelper.init.
 */
package cn.garmevio.framework2;

import com.elnenor.nativeio.NativeIoHelper;

class LaunchDelayTask implements Runnable
{
	final DlgInitTask task;

	LaunchDelayTask(DlgInitTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		NativeIoHelper.init(task.activity);
	}
}
