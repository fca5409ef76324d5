/*
 * Clears the search field of a SearchTopicPage, keeps the keyboard up and resets the pending
 * keyword to empty.
 */
package com.velrivex.common.friendpage;

import android.view.View;

import com.velrivex.utils.CommonUtils;

class ClearTextClickListener implements View.OnClickListener
{
    final SearchTopicPage page;

    ClearTextClickListener(SearchTopicPage page)
    {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        CommonUtils.showSoftInput(page.inputEdit);
        // setText fires any attached text watcher, so this counts as an edit of the search text.
        page.inputEdit.setText("");
        page.pendingKeyword = "";
    }
}
