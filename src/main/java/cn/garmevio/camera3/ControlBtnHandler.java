/*
 * Handler bound to the given looper that turns message 0 into control event 0 on the layout's
 * listener; other message codes and a null listener are ignored.
 */
package cn.garmevio.camera3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ControlBtnHandler extends Handler {
    final CameraControlBtnLayout layout;

    ControlBtnHandler(CameraControlBtnLayout units, Looper looper) {
        super(looper);
        layout = units;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The listener is read when the message is handled, so a listener cleared after
                // posting gets nothing.
                if (layout.controlListener != null) {
                    layout.controlListener.onControlEvent(0);
                }
                break;
        }
    }
}
