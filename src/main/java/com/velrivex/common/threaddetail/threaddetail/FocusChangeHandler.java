/*
 * Closes the emoji panel when the comment input gains focus: it clears the flag, hides the layout
 * and restores the normal icon. Losing focus changes nothing.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.view.View;

import cn.garmevio.communitylib.R;

class FocusChangeHandler implements View.OnFocusChangeListener {
    final ThreadDetailInfoReply reply;

    FocusChangeHandler(ThreadDetailInfoReply reply) {
        this.reply = reply;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            reply.emojiVisible = false;
            reply.emojiLayout.setVisibility(View.GONE);
            reply.emojiButton.clearColorFilter();
            reply.emojiButton.setImageResource(R.drawable.framework_emoji_icon_normal);
        }
    }
}
