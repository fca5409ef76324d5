/*
 * Sends messages whose what is 1024 to MsgToast.onHandlerMessage. It returns false, so the
 * Handler's own handleMessage also runs afterwards.
 */
package cn.garmevio.camera3.ui;

import android.os.Handler;
import android.os.Message;

class MsgToastCallback implements Handler.Callback {
    final MsgToast toast;

    MsgToastCallback(MsgToast toast) {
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
