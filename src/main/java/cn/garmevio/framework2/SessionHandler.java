/*
 * Message 500, scheduled by SessionLifecycleCallbacks after the last activity stops, expires the
 * tracker's session; other messages are ignored.
 */
package cn.garmevio.framework2;

import android.os.Handler;
import android.os.Message;

class SessionHandler extends Handler
{
	final SessionTracker tracker;
	SessionHandler(SessionTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 500) {
			tracker.onSessionExpired();
		}
	}
}
