/*
 * Tapping a received image asks the chat activity to load that message's media with both flags
 * true; it does nothing before a message is bound.
 */
package com.velrivex.common.news.chat.module;

import android.view.View;

class LeftImageClickListener implements View.OnClickListener {
    final TypeLeftImage image;

    LeftImageClickListener(TypeLeftImage image) {
        this.image = image;
    }

    public void onClick(View v) {
        if (this.image.message != null) {
            this.image.chatActivity.loadMessageMedia(true, this.image.message,true);
        }
    }
}
