/*
 * Routes clicks from the resend and cancel buttons of CircleProgressBar to its UploadListener,
 * telling the buttons apart by identity.
 */
package com.velrivex.common.circle;

import android.view.View;

class CircleClickListener implements View.OnClickListener {

    final CircleProgressBar progressBar;

    CircleClickListener(CircleProgressBar instance) {
        this.progressBar = instance;
    }

    @Override
    public void onClick(View v) {
        if (v == progressBar.reReleaseButton) {
            // The listener is read at click time, so one set after construction still receives
            // clicks. Null means the click is ignored.
            if (progressBar.uploadListener != null){
                progressBar.uploadListener.onResend();
            }
        } else if (v == progressBar.cancelButton) {
            if (progressBar.uploadListener!=null) {
                progressBar.uploadListener.onCancel();
            }
        }
    }
}
