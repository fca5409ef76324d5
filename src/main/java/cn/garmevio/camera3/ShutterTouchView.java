package cn.garmevio.camera3;

import android.content.Context;

class ShutterTouchView extends ShakeDetector {
    final CameraPageV4 page;

    ShutterTouchView(CameraPageV4 page, Context context) {
        super(context);
        this.page = page;
    }

    @Override
    public void onShake() {
        // Acts only in autofocus state 0 or 1, with the camera open, and in camera mode 2 or 4.
        if ((page.autoFocusState == 0
                || page.autoFocusState == 1)
                && page.camera != null
                && (page.cameraMode == 2
                || page.cameraMode == 4)) {
            page.autoFocusState = 1;
            // Pending 15 and 31 are removed so that a single 31 fires 20 ms later.
            page.handler.removeMessages(15);
            page.handler.removeMessages(31);
            page.handler.sendEmptyMessageDelayed(31, 20);
        }
    }
}
