/*
 * Refreshes the thumbnail adapter; FrameExtractTask runs it on the UI thread after appending
 * frames.
 */
package com.velrivex.common.video.widget;

class NotifyDataRunnable implements Runnable {
    final FrameExtractTask task;

    NotifyDataRunnable(FrameExtractTask t) {
        task = t;
    }

    @Override
    public void run() {
        task.owner.frameAdapter.notifyDataSetChanged();
    }
}
