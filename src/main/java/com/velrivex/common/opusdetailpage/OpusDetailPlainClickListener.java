/*
 * Passes a tap to the reload action of the OpusDetailView's click listener, and does nothing if no
 * listener is set.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

class OpusDetailPlainClickListener implements View.OnClickListener {
    final OpusDetailView opusDetailView;

    OpusDetailPlainClickListener(final OpusDetailView opusDetailView) {
        this.opusDetailView = opusDetailView;
    }

    @Override
    public void onClick(View v) {
        if (opusDetailView.detailClickListener != null) {
            opusDetailView.detailClickListener.onReload();
        }
    }
}
