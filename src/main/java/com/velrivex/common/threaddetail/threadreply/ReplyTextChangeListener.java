/*
 * Recomputes the reply page's send button state on every text change in the input, ignoring the
 * change positions passed in.
 */
package com.velrivex.common.threaddetail.threadreply;

class ReplyTextChangeListener
    implements com.velrivex.common.threaddetail.TextChangeWatcher.TextChangeListener
{
    ReplyTextChangeListener(ReplyListPage page1)
    {
        page = page1;
    }
    public void onTextChanged2(CharSequence charsequence, int i, int j, int k)
    {
        page.updateSendButton();
    }
    final ReplyListPage page;
}
