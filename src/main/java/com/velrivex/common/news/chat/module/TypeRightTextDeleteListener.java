/*
 * Delete entry of the smiley image's delete-only menu; reached through
 * TypeRightTextLongClickListener, it dismisses the menu and asks the activity to delete the row's
 * bound message asynchronously.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class TypeRightTextDeleteListener implements View.OnClickListener {
    final TypeRightTextLongClickListener longClickListener;
    final BottomDialog menu;

    TypeRightTextDeleteListener(TypeRightTextLongClickListener longClickListener, BottomDialog menu) {
        this.longClickListener = longClickListener;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        longClickListener.view.activity.deleteMessageAsync(longClickListener.view.item);
    }
}
