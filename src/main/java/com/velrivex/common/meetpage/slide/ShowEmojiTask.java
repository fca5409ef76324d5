/*
 * Runs 200 ms after a tap that opened the emoji panel: it tints the button with the default filter
 * and the selected icon, makes the emoji panel visible and shows the bottom container.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

// 显示表情面板
class ShowEmojiTask implements Runnable {

    private final EmojiButtonListener outer;

    ShowEmojiTask(EmojiButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CommonUtils.applyDefaultFilter(outer.fragment.getContext(), outer.fragment.view.emojiButton);
        outer.fragment.view.emojiButton.setImageResource(R.drawable.chat_page_emoji_selected_btn_normal);
        outer.fragment.view.smileyLayout.setVisibility(View.VISIBLE);
        outer.fragment.view.showBottomContainer();
    }
}
