/*
 * Linear layout manager for the clip thumbnail strip that refuses horizontal scrolling in every
 * case, so user drags never scroll the strip while the selection handles move over it.
 */
package cn.garmevio.miniVideo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class VideoClipLayoutManager extends LinearLayoutManager {
    final VideoClipView clipView;

    VideoClipLayoutManager(VideoClipView clipView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.clipView = clipView;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
