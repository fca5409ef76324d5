/*
 * Delete item of a comment's bottom menu: it closes the menu, clears the highlight on the current
 * comment item, and opens a confirmation dialog whose confirm button gets a
 * ReplyCommentClickListener and whose cancel button only dismisses the dialog.
 */
package com.velrivex.common.opusdetailpage;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomAlertDialog;

class DeleteCmtClickListener implements View.OnClickListener {

    final OpusDetailActivity             activity;
    final BottomDialog                   menu;

    DeleteCmtClickListener(OpusDetailActivity activity, BottomDialog menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        // commentItem may be null here, so the highlight is cleared only when an item is set.
        if (activity.commentItem != null) {
            activity.commentAdapter.highlightItem(activity.commentItem, false);
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(activity.getActivityContext(), null);
        dialog.setMessageBold(false);
        dialog.showMessage("", activity.getString(R.string.opus_detail_delete_cmt_tips_text));
        dialog.setConfirmMode(true);
        dialog.setConfirmButton(activity.getString(R.string.btn_text_shi), new ReplyCommentClickListener(this));
        dialog.setCancelButton(activity.getString(R.string.opus_detail_delete_cmt_btn_no), new DismissDialogClickListener(this, dialog));
        dialog.show();
    }
}
