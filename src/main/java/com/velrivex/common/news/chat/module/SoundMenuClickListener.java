/*
 * Tap on a right-side voice bubble. It hides the soft keyboard and opens a bottom menu with resend
 * and delete buttons. Each button listener gets this listener and the menu, so it can close the
 * menu and reach the bubble. The bubble's context must be an Activity for the keyboard call.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

/**
 * 右侧语音内容弹出选项
 */
class SoundMenuClickListener implements View.OnClickListener {
    final TypeRightSound bubble;
    SoundMenuClickListener(TypeRightSound bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) bubble.getContext());
        BottomDialog menu = new BottomDialog(bubble.chatActivity);
        String text = bubble.getContext().getString(R.string.resend);
        menu.addButton(text, false, new TextMenuResendClickListener(this, menu));
        text = bubble.getContext().getString(R.string.community_delete);
        menu.addButton(text, true, new DeleteSoundClickListener(this, menu));
        menu.show(bubble);
    }
}
