/*
 * Receives the image picker result and adds the returned paths to the reply page only when the
 * result code is 1.
 */
package com.velrivex.common.threaddetail.threadreply;

import com.velrivex.common.entrypage.ResultListener;

class ImageSelectListener
    implements ResultListener
{
    public void onResult(String as[], int i, String s, boolean flag)
    {
        if (i == 1)
            page.addImages(as, false);
    }
    ImageSelectListener(ReplyListPage page1)
    {
        page = page1;
    }
    final ReplyListPage page;
}
