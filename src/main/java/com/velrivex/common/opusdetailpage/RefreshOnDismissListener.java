/*
 * Dismiss callback for a bottom menu that removes the highlight from the activity's current
 * comment item once the menu closes.
 */
package com.velrivex.common.opusdetailpage;

import com.velrivex.ctrls.BottomDialog;

class RefreshOnDismissListener implements BottomDialog.BottomDialogDismissCallback {

    final OpusDetailActivity activity;

    RefreshOnDismissListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.commentAdapter.highlightItem(activity.commentItem, false);
    }
}
