/*
 * Opens the share popup for the viewed user's profile from the TA page's bottom menu.
 */
package com.velrivex.common.minepage;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

/**
 * TA页 - 分享点击
 */
class ShareClickListener implements View.OnClickListener {
    private final TaActivity activity;
    private final BottomDialog dialog;

    ShareClickListener(TaActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The menu is already closed, so with mineInfo null the click only dismisses it.
        if (activity.mineInfo == null) {
            return;
        }

        com.velrivex.common.share.SharePopup shareWindow = new com.velrivex.common.share.SharePopup(activity.context);
        // The popup gets both the profile and the current works list.
        shareWindow.setShareInfo(activity.mineInfo, activity.opusList);
        shareWindow.setContentVisibility(true, true);
        shareWindow.show(activity.getContentView());
        // hideShareMore is called after show.
        shareWindow.hideShareMore();
    }
}
