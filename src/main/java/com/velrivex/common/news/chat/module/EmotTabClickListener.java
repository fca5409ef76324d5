/*
 * Switches the emoticon panel between its emoji, gif and extra tabs. The chosen tab gets the grey
 * background 0xffeaeaea and the other two get white. Clicks on any other view change nothing.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

class EmotTabClickListener implements View.OnClickListener {
    final EmotIconPage page;

    EmotTabClickListener(EmotIconPage emotIconPage) {
        page = emotIconPage;
    }

    public void onClick(View v) {
        if(v == page.chooseEmojiButton) {
            // Emoji tab: shows the emoji page and hides the gif page.
            page.emojiPage.setVisibility(View.VISIBLE);
            page.chooseEmojiButton.setBackgroundColor(0xffeaeaea);
            page.gifPage.setVisibility(View.GONE);
            page.chooseGifButton.setBackgroundColor(0xffffffff);
            page.extraButton.setBackgroundColor(0xffffffff);
        }
        else if(v == page.chooseGifButton) {
            page.emojiPage.setVisibility(View.GONE);
            page.chooseEmojiButton.setBackgroundColor(0xffffffff);
            // Gif tab: shows the gif page and hides the emoji page.
            page.gifPage.setVisibility(View.VISIBLE);
            page.chooseGifButton.setBackgroundColor(0xffeaeaea);
            page.extraButton.setBackgroundColor(0xffffffff);
        }
        else if(v == page.extraButton) {
            // The extra tab hides both the emoji and gif pages; this listener shows no page for
            // it.
            page.emojiPage.setVisibility(View.GONE);
            page.chooseEmojiButton.setBackgroundColor(0xffffffff);
            page.gifPage.setVisibility(View.GONE);
            page.chooseGifButton.setBackgroundColor(0xffffffff);
            page.extraButton.setBackgroundColor(0xffeaeaea);
        }
    }
}
