/*
 * On click, passes the icon's userId to the open listener's onTextSend, and skips this when the id
 * is null or empty or no listener is set.
 */
package com.velrivex.common.news.chat.module;

import android.text.TextUtils;
import android.view.View;

class IconViewClickListener implements View.OnClickListener {
    final IconView view;

    IconViewClickListener(IconView userIconView) {
        view = userIconView;
    }

    public void onClick(View v) {
        if (!TextUtils.isEmpty(view.userId) && view.openListener != null) {
            view.openListener.onTextSend(view.userId);
        }
    }
}
