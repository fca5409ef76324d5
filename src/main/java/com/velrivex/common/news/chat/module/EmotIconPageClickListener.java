/*
 * Forwards a click on the emoticon page to its send listener, but only while the page's sendable
 * flag is set and a listener exists.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

class EmotIconPageClickListener implements View.OnClickListener {
    final EmotIconPage page;

    EmotIconPageClickListener(EmotIconPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.sendable) {
            if (page.sendListener != null) page.sendListener.onSend();
        }
    }
}
