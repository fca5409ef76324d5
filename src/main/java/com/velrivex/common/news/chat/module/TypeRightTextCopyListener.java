/*
 * Copy entry of the text balloon's long-press menu: it dismisses the menu, then puts the row's
 * current text on the clipboard. The system service is cast to the legacy android.text
 * ClipboardManager.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class TypeRightTextCopyListener implements View.OnClickListener {
    final TypeRightTextMenuListener outer;
    final BottomDialog menu;

    TypeRightTextCopyListener(TypeRightTextMenuListener outer, BottomDialog menu) {
        this.outer = outer;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        ClipboardManager clip = (ClipboardManager) outer.view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read when the entry is tapped, not when the menu opened.
        clip.setText(outer.view.contentText.getText());
    }
}
