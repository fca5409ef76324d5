/*
 * Opens the topic search overlay with a 300 ms slide-in when the expand control is tapped.
 */
package com.velrivex.common.friendpage;

import android.view.View;

class ExpandClickListener implements View.OnClickListener
{
    final AddTopicActivity activity;

    ExpandClickListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.showSearchPage(300);
    }
}
