/*
 * Horizontal layout manager for the thumbnail strip that reports horizontal scrolling as
 * impossible, so the row of frames stays fixed under the dragged slider.
 */
package com.velrivex.common.video.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NoScrollLayoutManager extends LinearLayoutManager {
    final VideoFirstFrameSeekBar owner;

    NoScrollLayoutManager(VideoFirstFrameSeekBar v, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        owner = v;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
