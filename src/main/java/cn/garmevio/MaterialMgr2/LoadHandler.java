/*
 * Runs on the loader's background thread: for each posted key it takes the matching pending task
 * and decodes it through the task's callback. It caches a non-null result and forwards any task it
 * found to CallbackHandler, even when decoding failed or there was no callback.
 */
package cn.garmevio.MaterialMgr2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadHandler extends Handler {
    final ImageLoader owner;

    LoadHandler(ImageLoader owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        String key = (String) msg.obj;
        ImageLoader.LoadTask task = owner.takePending(key);
        if (task != null) {
            Bitmap bitmap = null;
            if (task.callback != null) {
                bitmap = task.callback.decode(task.source);
            }
            if (bitmap != null) {
                owner.putCache(key, bitmap);
                task.bitmap = bitmap;
            }
            Message message = owner.callbackHandler.obtainMessage();
            message.obj = task;
            owner.callbackHandler.sendMessage(message);
        }
    }
}
