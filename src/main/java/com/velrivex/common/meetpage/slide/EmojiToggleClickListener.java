/*
 * Opens the emoji panel above the input for a logged-in user and marks the emoji button as
 * selected.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleLoginFacade;

/**
 * 触发 Emoji 表情面板。
 */
class EmojiToggleClickListener implements View.OnClickListener {
    final ArticleCommentFragment fragment;

    EmojiToggleClickListener(ArticleCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CircleLoginFacade.checkLoginById(fragment.getContext(), R.integer.秀详情_点击发送评论)) {
            return;
        }
        // smileyShown is set so that KeyboardListener.onKeyboardHidden keeps the reply target and
        // typed text when the keyboard gives way to the panel.
        fragment.view.smileyShown = true;
        fragment.view.bottomContainer.setVisibility(View.VISIBLE);
        // 给按钮着色
        CommonUtils.applyDefaultFilter(fragment.getContext(), fragment.view.emojiButton);
        fragment.view.emojiButton.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
        fragment.view.smileyLayout.setVisibility(View.VISIBLE);
    }
}
