/*
 * Posted by the update-check thread to its handler; it saves the fetched update text in
 * preferences under app_update_info, using the thread's context.
 */
package cn.garmevio.home.home4;

import cn.garmevio.flags.PreferenceUtils;

class SaveUpdateInfoRunnable implements Runnable {
	final UpdateCheckThread thread;
	final String info;
	SaveUpdateInfoRunnable(UpdateCheckThread thread, String info) {
		this.thread = thread;
		this.info = info;
	}
	
	@Override
	public void run() {
		PreferenceUtils.putString(thread.context, (Object)"app_update_info", info);
	}
}
