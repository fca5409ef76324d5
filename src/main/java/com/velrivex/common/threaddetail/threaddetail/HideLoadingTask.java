/*
 * Resets the detail view's progress bar and hides it; if the view is no longer attached, it does
 * nothing.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

class HideLoadingTask implements Runnable {
    final ThreadDetailView view;

    HideLoadingTask(ThreadDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!view.attached) {
            return;
        }
        view.progressView.reset();
        view.progressView.setVisibility(View.GONE);
    }
}
