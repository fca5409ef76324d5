/*
 * Runs the trim job: cuts the view's video between its start and end times, with a callback that
 * times the job and reports its results.
 */
package com.velrivex.common.video;

import cn.garmevio.utils.VideoUtils;

class CutRunnable implements Runnable {
    final CutVideoViewV2 view;

    CutRunnable(CutVideoViewV2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        VideoUtils.cutVideo(view.videoUrl, -1, -1, view.startTime, view.endTime, new  CutTimeCallback(this, startTime));
    }
}
