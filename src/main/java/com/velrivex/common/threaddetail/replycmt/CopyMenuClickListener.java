/*
 * Copy item of the reply menu: it closes the menu, puts the pressed reply's text on the system
 * clipboard and then clears the row's loading mark.
 */
package com.velrivex.common.threaddetail.replycmt;

import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class CopyMenuClickListener implements View.OnClickListener {
    final ReplayCircleNote note;
    final BottomDialog popup;

    CopyMenuClickListener(ReplayCircleNote note, BottomDialog popup) {
        this.note = note;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        this.popup.dismiss();
        ClipboardManager cm = (ClipboardManager) this.note.getContext().getSystemService("clipboard");
        // toastText holds the content that ReplyClickHandler stored; an empty or null value leaves
        // the clipboard unchanged.
        if (!TextUtils.isEmpty(this.note.toastText)) {
            cm.setText(this.note.toastText);
        }
        // Message 10 makes ReplyHandler clear the loading mark on replyItem, whether or not
        // anything was copied.
        this.note.handler.sendEmptyMessage(10);
    }
}
