package cn.garmevio.miniVideo.widget;

import android.graphics.Bitmap;

import cn.garmevio.k.frame.FrameExtractor;

class ClipTimeLineBitmapRunnable implements Runnable {
    final ClipTimeLineBitmapCallback callback;
    final boolean selected;
    final Bitmap bitmap;
    final FrameExtractor.FrameRequest item;

    ClipTimeLineBitmapRunnable(ClipTimeLineBitmapCallback callback, boolean selected, Bitmap bitmap, FrameExtractor.FrameRequest item) {
        this.callback = callback;
        this.selected = selected;
        this.bitmap = bitmap;
        this.item = item;
    }

    @Override
    public void run() {
        // sizeLocked is updated even when no bitmap arrived.
        callback.timeLineView.sizeLocked = selected;
        // A null bitmap leaves frameItems and the adapter untouched; sourceWidth is the position
        // used in both frameItems and notifyItemChanged, so it must be a valid index into
        // frameItems.
        if (bitmap != null) {
            ((ClipTimeLineView.FrameItem) callback.timeLineView.frameItems.get(item.sourceWidth)).bitmap = bitmap;
            callback.timeLineView.frameAdapter.notifyItemChanged(item.sourceWidth);
        }
    }
}
