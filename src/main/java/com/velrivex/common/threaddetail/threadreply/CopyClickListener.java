/*
 * Click handler for a copy option in a BottomDialog: it closes the dialog, then puts the given
 * text on the system clipboard through the page's context.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class CopyClickListener implements View.OnClickListener {

    final ReplyListPage page;
    final BottomDialog dialog;
    final String text;

    CopyClickListener(ReplyListPage replyListPage, BottomDialog bottomDialog, String s) {
        this.page = replyListPage;
        this.dialog = bottomDialog;
        this.text = s;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it closes even when the text is null or empty and
        // nothing is copied.
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager)page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (!TextUtils.isEmpty(text)) {
            clipboard.setText(text);
        }
    }
}
