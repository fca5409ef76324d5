/*
 * Delays onGroupSelected for one group index until the current thread's message queue goes idle,
 * and runs it only once. It removes itself from the queue and returns false, so it is not called
 * again.
 */
package cn.garmevio.live.sticker.local;

import android.os.Looper;
import android.os.MessageQueue;

class StickerPageIdleHandler implements MessageQueue.IdleHandler {
    final StickerMgrPage page;
    final int index;

    StickerPageIdleHandler(final StickerMgrPage page, final int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public boolean queueIdle() {
        Looper.myQueue().removeIdleHandler(this);
        page.onGroupSelected(index);
        return false;
    }
}
