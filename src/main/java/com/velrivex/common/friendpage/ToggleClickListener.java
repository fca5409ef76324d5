/*
 * Flips the activity's allowFinish flag and then finishes the activity.
 */
package com.velrivex.common.friendpage;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{
    final AddTopicActivity activity;

    ToggleClickListener(AddTopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The flag is changed before finish(), so anything finish() reads already sees the new
        // value.
        activity.allowFinish = !activity.allowFinish;
        activity.finish();
    }
}
