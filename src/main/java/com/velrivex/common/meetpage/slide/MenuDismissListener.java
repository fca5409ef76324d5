/*
 * Removes the long-pressed comment's highlight when its action menu is dismissed.
 */
package com.velrivex.common.meetpage.slide;

import com.velrivex.ctrls.BottomDialog;

/**
 * 评论子项长按菜单悬浮框消失的回调。
 */
class MenuDismissListener implements BottomDialog.BottomDialogDismissCallback {
    final ArticleCommentFragment fragment;

    MenuDismissListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // This runs on every dismissal, including after the copy, report and delete entries have
        // already dismissed the menu.
        fragment.adapter.highlightItem(fragment.commentListItem, false);
    }

}
