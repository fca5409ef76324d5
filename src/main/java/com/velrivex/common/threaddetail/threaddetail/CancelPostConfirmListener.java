/*
 * Does the same cancellation as CancelPostClickListener, but reaches the detail view through the
 * ThreadDetailClickListener that creates it as the confirm action of the back-press dialog.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import com.velrivex.common.threaddetail.PublishManager;

class CancelPostConfirmListener implements View.OnClickListener {

    final ThreadDetailClickListener owner;

    CancelPostConfirmListener(ThreadDetailClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        PublishManager.PublishItem info = owner.view.getCurrentInfo();
        if (info != null) {
            info.uploading = false;
            info.cancelled = true;
            owner.view.setProgressVisi(info);
        }
        // Cleared in every case, so the next back press finishes the activity instead of showing
        // the dialog again.
        owner.view.speaking = false;
    }
}
