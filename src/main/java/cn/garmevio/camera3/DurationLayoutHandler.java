/*
 * Runs on the given looper. On message 0 it resets the layout's UI observer to state 0 if an
 * observer exists, and it ignores every other message code.
 */
package cn.garmevio.camera3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DurationLayoutHandler extends Handler {
    final CameraVideoDurationLayout layout;

    DurationLayoutHandler(final CameraVideoDurationLayout layout, final Looper looper) {
        super(looper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == 0) {
            if (layout.uiObserver != null) {
                layout.uiObserver.setState(0);
            }
        }
    }
}
