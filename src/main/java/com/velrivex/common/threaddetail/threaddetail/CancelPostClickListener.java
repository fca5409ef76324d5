/*
 * Handles a click that stops a post in progress: the view's current publish item, if any, is
 * marked not uploading and cancelled, and the view redraws its progress from that item.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import com.velrivex.common.threaddetail.PublishManager;

class CancelPostClickListener implements View.OnClickListener {

    final ThreadDetailView view;

    CancelPostClickListener(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onClick(View v) {
        PublishManager.PublishItem info = view.getCurrentInfo();
        if (info != null) {
            info.uploading = false;
            info.cancelled = true;
            view.setProgressVisi(info);
        }
        // Cleared even when there is no item, so ReplyTouchListener stops ignoring touches on the
        // comment bar.
        view.speaking = false;
    }
}
