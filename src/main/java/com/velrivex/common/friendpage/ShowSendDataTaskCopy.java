/*
 * Shows the post progress bar and gives it the fragment's pendingPost as read when the task runs.
 */
package com.velrivex.common.friendpage;

import android.view.View;

class ShowSendDataTaskCopy implements Runnable
{
    final FriendFragment fragment;

    ShowSendDataTaskCopy(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setSendData(fragment.pendingPost);
    }
}
