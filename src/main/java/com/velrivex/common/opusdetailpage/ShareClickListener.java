/*
 * Opens sharing for the article shown in an OpusDetailView, passing its share_info_web to the
 * view's click listener.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final OpusDetailView opusDetailView;

    ShareClickListener(final OpusDetailView opusDetailView) {
        this.opusDetailView = opusDetailView;
    }

    @Override
    public void onClick(View v) {
        // Before the article has been set, there is nothing to share and the tap is ignored.
        if (opusDetailView.articleInfo == null) {
            return;
        }
        if (opusDetailView.detailClickListener != null) {
            opusDetailView.detailClickListener.showShare(opusDetailView.articleInfo.share_info_web);
        }
    }
}
