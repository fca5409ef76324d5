/*
 * Long-press handler for a text row's balloon. It hides the soft keyboard, then shows a bottom
 * menu with copy and delete entries. Each entry receives the menu so it can dismiss it before
 * acting, and returning true consumes the long press.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class TypeRightTextMenuListener implements View.OnLongClickListener {
    final TypeRightText view;

    TypeRightTextMenuListener(TypeRightText view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) view.getContext());
        BottomDialog menu = new BottomDialog(view.activity);
        menu.addButton((view.getContext().getString(R.string.copy)), false, new TypeRightTextCopyListener(this, menu));
        menu.addButton((view.getContext().getString(R.string.community_delete)), true, new TypeRightTextDeleteClickListener(this, menu));
        menu.show(view);
        return true;
    }
}
