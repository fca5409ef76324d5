/*
 * Sends messages whose what is 1024 to ColorFilterToast.onHandlerMessage. It returns false, so the
 * Handler's own handleMessage still runs.
 */
package cn.garmevio.camera3.ui;

import android.os.Handler;
import android.os.Message;

class ColorFilterToastCallback implements Handler.Callback {
    final ColorFilterToast toast;

    ColorFilterToastCallback(ColorFilterToast toast) {
        this.toast = toast;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1024) {
            toast.onHandlerMessage();
        }
        return false;
    }
}
