/*
 * Runs when the delete dialog is confirmed. It passes the view's currentIndex, read at that moment
 * rather than when delete was tapped, to the OnDeleteListener.
 */
package com.velrivex.common.browser;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.listener.onDelete(listener.view.currentIndex);
    }
}
