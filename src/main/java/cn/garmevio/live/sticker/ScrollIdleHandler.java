/*
 * An idle callback that unregisters itself and scrolls the StickerView to the stored position once
 * the looper's queue is idle. Returning false drops it as well, so it runs once.
 */
package cn.garmevio.live.sticker;

import android.os.Looper;
import android.os.MessageQueue;

class ScrollIdleHandler implements MessageQueue.IdleHandler {

	final StickerView view;
	final int position;

	ScrollIdleHandler(final StickerView view, final int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public boolean queueIdle() {
		Looper.myQueue().removeIdleHandler(this);
		view.scrollToPosition(position);
		return false;
	}

}
