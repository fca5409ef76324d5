/*
 * Shows a short tip, "unable to get video info", on the owner seek bar's context when
 * FrameExtractTask cannot read the video info.
 */
package com.velrivex.common.video.widget;

import com.velrivex.utils.DialogUtils;

class ToastErrorRunnable implements Runnable {
    final FrameExtractTask task;

    ToastErrorRunnable(FrameExtractTask t) {
        task = t;
    }

    @Override
    public void run() {
        DialogUtils.showShortTips(task.owner.getContext(), "无法获取视频信息");
    }
}
