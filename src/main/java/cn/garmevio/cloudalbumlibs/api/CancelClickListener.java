/*
 * Forwards taps on the dialog's cancel text to the owner's callback.
 */
package cn.garmevio.cloudalbumlibs.api;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ConfirmDialog owner;

    CancelClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so setting it after show still takes effect, and a
        // null callback makes the tap do nothing.
        if (owner.callback != null) {
            owner.callback.onCancelClicked();
        }
    }
}
