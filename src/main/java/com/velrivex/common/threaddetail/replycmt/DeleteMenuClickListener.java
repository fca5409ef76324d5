/*
 * Delete item of the reply menu: it closes the menu, clears the row's loading mark and shows a
 * confirm dialog whose positive action is DeleteConfirmListener.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.DialogUtils;

class DeleteMenuClickListener implements View.OnClickListener {
    final ReplayCircleNote note;
    final BottomDialog popup;

    DeleteMenuClickListener(ReplayCircleNote note, BottomDialog popup) {
        this.note = note;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        this.note.replyAdapter.setItemLoading(this.note.replyItem, false);
        // The confirm listener keeps this instance so it can reach note and its pressedReply.
        DialogUtils.showAlertDialog(this.note.getContext(), "", "确定要删除此内容？", new DeleteConfirmListener(this));
    }
}
