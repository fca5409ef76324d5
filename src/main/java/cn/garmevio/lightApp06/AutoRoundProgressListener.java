/*
 * Hides the round progress bar on BeautyVideoPageV3 when it finishes and, if a share was left
 * pending, clears that flag and runs the share once.
 */
package cn.garmevio.lightApp06;

import cn.garmevio.video.view.AutoRoundProgressView;

class AutoRoundProgressListener implements AutoRoundProgressView.ProgressListener {
    final BeautyVideoPageV3 page;

    AutoRoundProgressListener(BeautyVideoPageV3 holder) {
        this.page = holder;
    }

    @Override
    public void onFinish() {
        page.hideProgress();
        if (page.pendingShare) {
            page.pendingShare = false;
            page.handlePendingShare();
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
