/*
 * Reacts to scrolling of the ratio background. While it scrolls, the countdown view follows the
 * background's centre and a one-time render update is queued. When scrolling ends, the page shows
 * a dialog, starts loading, or updates its controls and sends a delayed message.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera.activity.CameraActivity;
import cn.garmevio.camera3.ui.RatioBgViewV2;
import cn.garmevio.tianutils.ScreenUtils;

class RatioBgListener implements RatioBgViewV2.Listener {
    final CameraPageV4 page;

    RatioBgListener(CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onScroll(float ratio) {
        if (page.countDownView != null) {
            float y = page.ratioBgView.getCenterY(ratio);
            // Subtracting half of the 148 dp view height centres the view: if toPx(148) is 444, a
            // centre of 800 gives 578.
            y -= ScreenUtils.toPx(148) / 2f;
            page.countDownView.setTranslationY(y);
        }
        if (page.isMicMuted && page.renderView != null) {
            // The flag is cleared before queuing, so later scroll events queue no further render
            // tasks.
            page.isMicMuted = false;
            page.renderView.queueRenderTask(new RenderBeautyCallback(this));
        }
    }

    @Override
    public void onScrollEnd() {
        if (page.faceDetected) {
            if (page.isNoFaceDetected()) {
                page.showOutdatedDialog();
                page.faceDetected = false;
                // Returning here skips the background flag reset, the back-camera check and the
                // delayed message.
                return;
            }
            if (page.busy2) {
                page.startLoad();
            } else {
                CameraPageV4.updateBottomControl(page, false);
                if (!page.showTailorMadeGuide()) {
                    page.maybeStartCountdown();
                }
            }
            page.faceDetected = false;
            if (page.getContext() instanceof CameraActivity) {
                page.handler.post(new PageUpdateRunnable(this));
            }
        }

        if (page.isBackgrounded) {
            page.isBackgrounded = false;
        }

        if (page.isBackCamera) {
            page.startLoad();
            // The back camera loads and returns without the loading animation or message 100.
            return;
        }
        if (page.getRenderMode() == 0) {
            page.startLoadingAnimation();
        }
        CameraPageV4.sendDelayedMessage(page, 100);
    }

    @Override
    public void onScrollStart() {
        page.forceSave = true;
        if (page.isPreviewSizeChanged) {
            CameraPageV4.onPhotoReady(page, page.pendingPhoto);
        }
    }
}
