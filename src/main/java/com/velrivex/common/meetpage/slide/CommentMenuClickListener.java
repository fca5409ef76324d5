/*
 * Handles the delete entry in the comment menu. It closes the menu, requires login, clears the row
 * highlight and asks for confirmation in an alert dialog. Confirming passes to
 * DeleteConfirmListener, which deletes fragment.view.quotedComment. Cancelling passes to
 * DeleteCancelListener, which only closes the dialog.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.ctrls.CustomAlertDialog;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 删除点击回调。
 */
class CommentMenuClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;
    final BottomDialog menu;

    CommentMenuClickListener(ArticleCommentFragment fragment, BottomDialog menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the login check, so it is gone even when the check fails and
        // the method returns.
        menu.dismiss();
        // 删除之前需要检查登录
        if (!CircleLoginFacade.checkLoginById(fragment.activity, R.string.用户秀_举报)) {
            return;
        }

        // commentListItem is null-checked because it is only set by a long press.
        if (fragment.commentListItem != null) {
            fragment.adapter.highlightItem(fragment.commentListItem, false);
        }

        // 显示删除确认框
        CustomAlertDialog dialog = new CustomAlertDialog(fragment.getContext(), null);
        dialog.setMessageBold(false);
        dialog.showMessage("", fragment.getString(R.string.slide_cmt_delete_tips));
        dialog.setConfirmMode(true);
        dialog.setConfirmButton(fragment.getString(R.string.slide_cmt_delete_yes),
                new DeleteConfirmListener(this));
        dialog.setCancelButton(fragment.getString(R.string.slide_cmt_delete_no),
                new DeleteCancelListener(this, dialog));
        dialog.show();
    }
}
