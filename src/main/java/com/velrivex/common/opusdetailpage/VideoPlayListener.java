/*
 * Playback callbacks for the video in an OpusDetailView. Completion calls showArticle and start
 * calls updateArticle, both with the view's current articleInfo.
 */
package com.velrivex.common.opusdetailpage;

import com.velrivex.ctrls.listvideocontrol.PlaybackListener;

class VideoPlayListener implements PlaybackListener {
    final OpusDetailView opusDetailView;

    VideoPlayListener(final OpusDetailView opusDetailView) {
        this.opusDetailView = opusDetailView;
    }

    @Override
    public void onCompleted() {
        // With no listener set, both callbacks do nothing.
        if (opusDetailView.detailClickListener != null) {
            opusDetailView.detailClickListener.showArticle(opusDetailView.articleInfo);
        }
    }

    @Override
    public void onStart() {
        if (opusDetailView.detailClickListener != null) {
            opusDetailView.detailClickListener.updateArticle(opusDetailView.articleInfo);
        }
    }
}
