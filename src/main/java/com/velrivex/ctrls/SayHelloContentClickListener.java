/*
 * Handles the cancel and confirm buttons of CustomSayHelloDialog's content view. The matching
 * listener runs first, then the dialog is dismissed if the view is cancelable. Clicks from any
 * other view do nothing.
 */
package com.velrivex.ctrls;

import android.view.View;

class SayHelloContentClickListener implements View.OnClickListener {
    final CustomSayHelloDialog.ContentView contentView;

    SayHelloContentClickListener(CustomSayHelloDialog.ContentView cv) {
        this.contentView = cv;
    }

    @Override
    public void onClick(View v) {
        if (v == contentView.cancelButton) {
            if (contentView.cancelListener != null) {
                // The listener receives the content view, not the button that was clicked.
                contentView.cancelListener.onClick(contentView);
            }
            if (contentView.cancelable) {
                contentView.owner.dismiss();
            }
        } else if (v == contentView.confirmButton) {
            if (contentView.confirmListener != null) {
                contentView.confirmListener.onClick(contentView);
            }
            if (contentView.cancelable) {
                contentView.owner.dismiss();
            }
        }
    }
}
