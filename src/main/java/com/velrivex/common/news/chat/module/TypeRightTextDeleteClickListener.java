/*
 * Delete entry of the text balloon's menu: it dismisses the menu, then asks the activity to delete
 * the row's bound message asynchronously, as read at the time of the tap.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

import com.velrivex.ctrls.BottomDialog;

class TypeRightTextDeleteClickListener implements View.OnClickListener {
    final TypeRightTextMenuListener outer;
    final BottomDialog menu;

    TypeRightTextDeleteClickListener(TypeRightTextMenuListener outer, BottomDialog menu) {
        this.outer = outer;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
        outer.view.activity.deleteMessageAsync(outer.view.item);
    }
}
