/*
 * A Runnable that hides the view's controls when run, usable as a delayed hide task.
 */
package com.velrivex.ctrls.autoplayview;

/**
 * 控制栏自动隐藏
 *
 */
class ControlsHideTask implements Runnable {
    final BaseAutoPlayVideoView view;

    ControlsHideTask(BaseAutoPlayVideoView v) {
        view = v;
    }

    @Override
    public void run() {
        view.hideControls();
    }
}
