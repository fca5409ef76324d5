/*
 * Runnable that forwards to the GL view's listener onReady, so that listener must be set before it
 * runs.
 */
package com.velrivex.ctrls.cutvideoview;

class ViewRefreshTask implements Runnable {
    final GlVideoView view;

    ViewRefreshTask(GlVideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.listener.onReady();
    }
}
