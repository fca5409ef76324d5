/*
 * Keeps the comment input bar in step with the soft keyboard. It lifts the bottom container above
 * the keyboard when the keyboard appears, and resets the reply state when it closes.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;
import android.widget.RelativeLayout;

import com.velrivex.common.callbacks.KeyboardCallback;

/**
 * 键盘显示状态回调。
 */
class KeyboardListener implements KeyboardCallback {
    final ArticleCommentFragment fragment;

    KeyboardListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        fragment.view.refreshInputBar();
        fragment.view.bottomContainer.setVisibility(View.VISIBLE);

        // 调整面板的高度，显示在键盘上面
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.view.bottomContainer.getLayoutParams();
        // The margin equals the keyboard height. For a 700-pixel keyboard the container sits 700
        // pixels above the bottom.
        params.bottomMargin = keyboardHeight;
        fragment.view.requestLayout();

        // 编辑框获取焦点
        fragment.view.editText.requestFocus();
    }

    @Override
    public void onKeyboardHidden() {
        // When the emoji panel took over from the keyboard, smileyShown is true and the reply
        // target and text are kept.
        if (!fragment.view.smileyShown) {
            // 手动隐藏键盘，清空评论对象
            fragment.view.replyTo = null;
            fragment.view.setHint();
            // Typed text is copied to the static field that SendCommentClickListener reads when
            // sending.
            fragment.view.staticEditText.setText(fragment.view.editText.getText());
        }
        fragment.view.refreshInputBar();
    }
}
