/*
 * Reacts to the soft keyboard showing or hiding on the opus detail screen by hiding the activity's
 * keyboard and driving the bottom input bar.
 */
package com.velrivex.common.opusdetailpage;

import cn.garmevio.communitylib.R;

import com.velrivex.common.callbacks.KeyboardCallback;

class CommentPanelListener implements KeyboardCallback {
    final OpusDetailActivity activity;

    CommentPanelListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int h) {
        activity.hideKeyboard();
        // The keyboard height from the callback is handed on to showInput.
        activity.bottomInput.showInput(h);
    }

    @Override
    public void onKeyboardHidden() {
        // The reply target is reset only when the smiley panel is not marked as shown.
        if (!activity.smileyShowing) {
            // Clearing pendingComment and setting replyFocused points the input back at the
            // article itself, with the default hint.
            activity.pendingComment = null;
            activity.replyFocused = true;
            activity.bottomInput.setInputViewHint(
                    activity.getString(R.string.opus_detail_default_input_hint), false);
        }
        activity.hideKeyboard();
    }
}
