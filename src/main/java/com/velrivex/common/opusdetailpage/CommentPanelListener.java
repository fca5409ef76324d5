package com.velrivex.common.opusdetailpage;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.KeyboardCallback;

class CommentPanelListener implements KeyboardCallback {
    final OpusDetailActivity activity;

    CommentPanelListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int h) {
        // hideKeyboard runs even when the keyboard shows. The height is still stored for the input
        // bar.
        activity.hideKeyboard();
        activity.bottomInput.setKeyboardHeight(h);
    }

    @Override
    public void onKeyboardHide() {
        // The reply target is reset only when neither the emoji panel nor the keyboard is marked
        // as shown.
        if (!activity.emojiPanelShown && !activity.keyboardShown) {
            activity.pendingComment = null;
            activity.replyToArticle = true;
            activity.bottomInput.setInputViewHint(
                    activity.getString(R.string.opus_detail_default_input_hint), false);
        }
        activity.hideKeyboard();
    }
}
