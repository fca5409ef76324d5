/*
 * Long press on a right-side voice bubble. It hides the soft keyboard, builds a bottom menu whose
 * only button is a delete wired to DeleteOnlyClickListener, and shows it over the bubble.
 * Returning true consumes the long press. The bubble's context must be an Activity for the cast.
 */
package com.velrivex.common.news.chat.module;

import android.app.Activity;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;

//右侧语音条目长按
class SoundLongClickListener implements View.OnLongClickListener {
    final TypeRightSound bubble;
    SoundLongClickListener(TypeRightSound bubble) {
        this.bubble = bubble;
    }
    @Override
    public boolean onLongClick(View v) {
        CommonUtils.hideSoftKeyboard((Activity) bubble.getContext());
        BottomDialog menu = new BottomDialog(bubble.chatActivity);
        String text;
        text = bubble.getContext().getString(R.string.community_delete);
        menu.addButton(text, true, new DeleteOnlyClickListener(this, menu));
        menu.show(bubble);
        return true;
    }
}
