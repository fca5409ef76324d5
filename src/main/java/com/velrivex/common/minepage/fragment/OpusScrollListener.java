/*
 * Keeps MineOpusFragment.scrollOffset as the running sum of vertical scroll deltas; e.g. scrolling
 * down 30 then up 10 pixels leaves it 20 higher.
 */
package com.velrivex.common.minepage.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class OpusScrollListener extends RecyclerView.OnScrollListener {
    final MineOpusFragment fragment;

    OpusScrollListener(MineOpusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollOffset = fragment.scrollOffset + dy;
    }
}
