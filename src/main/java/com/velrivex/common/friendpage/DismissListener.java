/*
 * Closes the search overlay on the activity side: it slides the main content back in and drops the
 * activity's reference to the page.
 */
package com.velrivex.common.friendpage;

import com.velrivex.common.publishpage.CloseListener;

class DismissListener implements CloseListener
{
    final AddTopicActivity activity;

    DismissListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClose(Object object)
    {
        // The argument passed to onClose is ignored.
        activity.slideInContent();
        activity.searchPage = null;
    }
}
