/*
 * Applies the page's current camera mode with the true flag and records a statistics event for
 * modes 1, 2, 4 and 8; any other mode records none.
 */
package cn.garmevio.camera3;

import cn.garmevio.statistics.StatTracker;
import my.zaldeZo.R;

class FlashTipRunnable implements Runnable {
    final CameraPageV4 page;

    FlashTipRunnable(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void run() {
        CameraPageV4.applyCameraMode(page, page.cameraMode, true);
        switch (page.cameraMode) {
            case 1:
                StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到表情包);
                break;
            case 2:
                StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到高清拍照);
                break;
            case 4:
                StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到萌妆照);
                break;
            case 8:
                StatTracker.trackResId(page.getContext(), R.integer.拍照_切换到视频);
                break;
        }
        // The layout is updated last, after the mode has been applied and tracked.
        page.cameraLayout.updateMode(page.cameraMode);
    }
}
