/*
 * Tap on a right-side text bubble. It hides the soft keyboard, then shows a bottom menu over the
 * bubble with resend and delete buttons. Each button listener receives this listener and the menu,
 * so it can dismiss the menu and reach the bubble's message and activity.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

/**
 * 右侧文字内容弹出选项
 */
class TextMenuClickListener implements View.OnClickListener {
    final TypeRightText bubble;
    TextMenuClickListener(TypeRightText bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) bubble.getContext());
        BottomDialog menu = new BottomDialog(bubble.activity);
        String text = bubble.getContext().getString(R.string.resend);
        menu.addButton(text, false, new ResendTextClickListener(this, menu));
        text = bubble.getContext().getString(R.string.community_delete);
        menu.addButton(text, true, new DeleteTextClickListener(this, menu));
        menu.show(bubble);
    }
}
