/*
 * After a seek completes on the video seek bar, asks the view to schedule hiding its controls;
 * percent is ignored.
 */
package com.velrivex.ctrls.autoplayview;

/**
 * 控制栏----seek条事件监听
 *
 */
class ControlSeekListener implements VideoSeekBar.OnSeekListener {
    final BaseAutoPlayVideoView view;

    ControlSeekListener(BaseAutoPlayVideoView v) {
        view = v;
    }

    @Override
    public void onSeekCompleted(int percent) {
        view.scheduleHide();
    }
}
