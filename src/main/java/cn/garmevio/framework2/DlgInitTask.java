/*
 * Stores the activity's site key in DlgFactory.MPN, then posts a LaunchDelayTask on a new Handler
 * to run 10 ms later; this needs a thread with a Looper.
 */
package cn.garmevio.framework2;

import android.os.Handler;

import cn.garmevio.dlg.DlgFactory;

class DlgInitTask implements Runnable
{
	final BaseFrameworkActivity activity;

	DlgInitTask(BaseFrameworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DlgFactory.MPN = activity.getSiteKey(activity);
		new Handler().postDelayed(new LaunchDelayTask(this), 10);
	}
}
