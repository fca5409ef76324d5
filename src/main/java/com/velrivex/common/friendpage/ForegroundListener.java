/*
 * Waits for the app's return to the foreground, then posts RequestFocusTask on SearchTopicPage's
 * handler to focus the input field after 500 ms. Every other event is ignored.
 */
package com.velrivex.common.friendpage;

import com.velrivex.framework.EventId;
import com.velrivex.framework.EventListener;

class ForegroundListener implements EventListener {
    final SearchTopicPage outer;

    ForegroundListener(SearchTopicPage outer) {
        this.outer = outer;
    }

    @Override
    public void onEvent(EventId eventId, Object[] params) {
        if (eventId == EventId.BACK_TO_FRONT) {
            // 回到前台后延迟让输入框获取焦点
            outer.handler.postDelayed(new RequestFocusTask(ForegroundListener.this), 500);
        }
    }

}
