/*
 * Handles the copy entry in the comment menu for the comment saved by the last long press.
 */
package com.velrivex.common.meetpage.slide;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

/**
 * 点击复制时的回调。
 */
class CopyClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;
    final BottomDialog menu;

    CopyClickListener(ArticleCommentFragment fragment, BottomDialog menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A comment whose type is "2" is not copied. Its content is sent again as a new comment
        // with no reply target.
        if ("2".equals(fragment.view.quotedComment.type)) {
            fragment.presenter.sendComment(fragment.artId,
                    fragment.view.quotedComment.content, "", null);
        } else {
            // Empty or null content is not written, so the clipboard keeps its previous text.
            if (!TextUtils.isEmpty(fragment.view.quotedComment.content)) {
                clipboard.setText(fragment.view.quotedComment.content);
            }
        }
        // This message is sent in both branches once the action is done.
        fragment.handler.sendEmptyMessage(10);
    }
}
