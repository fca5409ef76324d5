/*
 * Receives frame results from FrameExtractor, possibly off the UI thread, and posts each one to
 * the timeline view's queue as a ClipTimeLineBitmapRunnable, so timeline state is changed only on
 * that view's thread.
 */
package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;

import cn.garmevio.k.frame.FrameExtractor;

class ClipTimeLineBitmapCallback implements FrameExtractor.FrameCallback {
    final ClipTimeLineView timeLineView;

    ClipTimeLineBitmapCallback(ClipTimeLineView timeLineView) {
        this.timeLineView = timeLineView;
    }

    @Override
    public void onFrameResult(FrameExtractor.FrameRequest item, Bitmap result, boolean selected) {
        timeLineView.timelineView.post(new ClipTimeLineBitmapRunnable(this, selected, result, item));
    }
}
