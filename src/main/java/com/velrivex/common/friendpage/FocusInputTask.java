/*
 * Moves input focus to the search page's text field. SearchTopicPage posts it 500 ms after
 * onStart.
 */
package com.velrivex.common.friendpage;

class FocusInputTask implements Runnable
{
    final SearchTopicPage page;

    FocusInputTask(SearchTopicPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.inputEdit.requestFocus();
    }
}
