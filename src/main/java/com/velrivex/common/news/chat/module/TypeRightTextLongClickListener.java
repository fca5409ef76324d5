/*
 * Long-press handler for a text row's smiley image. It hides the soft keyboard, then shows a
 * bottom menu with a single delete entry at the row, and returns true to consume the long press.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

class TypeRightTextLongClickListener implements View.OnLongClickListener {
    final TypeRightText view;

    TypeRightTextLongClickListener(TypeRightText view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) view.getContext());
        BottomDialog menu = new BottomDialog(view.activity);
        menu.addButton((view.getContext().getString(R.string.community_delete)), true, new TypeRightTextDeleteListener(this, menu));
        menu.show(view);
        return true;
    }
}
