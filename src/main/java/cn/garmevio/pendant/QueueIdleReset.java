/*
 * Clears the page's updatingPanel the first time the queue goes idle. Returning false removes the
 * handler, so it runs once.
 */
package cn.garmevio.pendant;

import android.os.MessageQueue;

class QueueIdleReset implements MessageQueue.IdleHandler {
	@Override
	public boolean queueIdle() {
		this.owner.page.updatingPanel = false;
		return false;
	}

	QueueIdleReset(PendantResourceListener owner) {
		this.owner = owner;
	}

	final PendantResourceListener owner;
}
