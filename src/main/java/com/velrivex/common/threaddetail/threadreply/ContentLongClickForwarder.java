/*
 * Passes a long press on a reply from ThreadPostAdapter rows to the owning ReplyListPage, which
 * opens its more-options dialog with the same four arguments.
 */
package com.velrivex.common.threaddetail.threadreply;

class ContentLongClickForwarder implements ThreadPostAdapter.ContentLongClickListener {
    final ReplyListPage page;

    ContentLongClickForwarder(ReplyListPage replyListPage) {
        this.page = replyListPage;
    }

    @Override
    public void onContentLongClick(String threadId, String replyId, boolean allowDelete, boolean isUser) {
        page.showMoreDialog(threadId, replyId, allowDelete, isUser);
    }
}
