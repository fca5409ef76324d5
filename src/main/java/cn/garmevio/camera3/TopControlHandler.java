/*
 * Handles the top control's messages on the given looper. Message 0 resets its UI observer to
 * state 0 when one exists, the same as DurationLayoutHandler does, and other codes are ignored.
 */
package cn.garmevio.camera3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TopControlHandler extends Handler {
    final CameraTopControlV3 topControl;

    TopControlHandler(final CameraTopControlV3 topControl, final Looper looper) {
        super(looper);
        this.topControl = topControl;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 0) {
            if (topControl.uiObserver != null) {
                topControl.uiObserver.setState(0);
            }
        }
    }
}
