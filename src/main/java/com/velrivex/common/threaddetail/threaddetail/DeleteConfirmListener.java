/*
 * Confirm action of the delete dialog: it reads the detail view through its DeleteClickListener
 * owner and asks the presenter to delete the view's current thread id.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

/** Confirms deletion of the thread. */
class DeleteConfirmListener implements View.OnClickListener {

    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.view.presenter.deleteThread(owner.view.threadId);
    }
}
