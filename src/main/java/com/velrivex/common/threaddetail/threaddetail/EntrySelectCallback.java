/*
 * Receives the result of an entry page picker and forwards the chosen paths to the reply view's
 * addImages, with false as the second argument.
 */
package com.velrivex.common.threaddetail.threaddetail;

import com.velrivex.common.entrypage.ResultListener;

/** Passes selected image paths to the reply view. */
class EntrySelectCallback implements ResultListener {

    final ThreadDetailView view;

    EntrySelectCallback(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void onResult(String[] paths, int classId, String classname, boolean encrypt) {
        // Results with any other class id, and results arriving while no reply view exists yet,
        // are dropped.
        if (classId == 1) {
            if (view.replyView != null) {
                view.replyView.addImages(paths, false);
            }
        }
    }
}
