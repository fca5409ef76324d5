/*
 * Opens the soft keyboard for the reply page's input field when run.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.utils.CommonUtils;

class ShowInputRunnable
    implements Runnable
{
    public void run()
    {
        CommonUtils.showSoftInput(page.editText);
    }
    ShowInputRunnable(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
