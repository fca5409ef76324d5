package com.velrivex.common.threaddetail.replycmt;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

class EditTouchListener implements View.OnTouchListener {
    final ReplayCircleNote note;

    EditTouchListener(ReplayCircleNote note) {
        this.note = note;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard((Activity) this.note.getContext());
        // While the panel shows, the touch closes it and is consumed, so it
        // never reaches the EditText. Otherwise the EditText handles it.
        if (this.note.emojiContainer.getVisibility() == View.VISIBLE) {
            this.note.emojiPanelOpen = false;
            this.note.emojiButton.clearColorFilter();
            this.note.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
            this.note.emojiContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
