/*
 * Runs on the looper of the thread that built the ImageLoader and passes each finished LoadTask's
 * bitmap, possibly null, and source to its callback; a task without a callback is dropped.
 */
package cn.garmevio.MaterialMgr2;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final ImageLoader owner;

    CallbackHandler(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageLoader.LoadTask task = (ImageLoader.LoadTask) msg.obj;
        if (task != null) {
            if (task.callback != null) {
                task.callback.onLoaded(task.bitmap, task.source);
            }
        }
    }
}
