/*
 * Handles a tap on a reply by setting the page's pendingRefresh flag and opening the screen
 * registered as "1280113" for the reply's thread.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.bean.circle.ThreadReplyInfo;
import com.velrivex.common.loader.ActivityLoader;

import java.util.HashMap;

class ReplyClickForwarder implements ThreadPostAdapter.ReplyClickListener {
    final ReplyListPage replyListPage;

    ReplyClickForwarder(ReplyListPage replyListPage) {
        this.replyListPage = replyListPage;
    }

    @Override
    public void onReplyClick(ThreadReplyInfo threadReplyInfo) {
        replyListPage.pendingRefresh = true;
        HashMap<String, String> params = new HashMap<String, String>();
        // Only thread_id is passed, so the opened screen is not told which reply was tapped.
        params.put("thread_id", threadReplyInfo.thread_id);
        ActivityLoader.startActivity(replyListPage.getContext(), "1280113", params);
    }
}
