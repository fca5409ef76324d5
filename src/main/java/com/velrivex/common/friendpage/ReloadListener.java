/*
 * Retries a pending post: it clears the fragment's pendingPost and loading flag, then has it check
 * again.
 */
package com.velrivex.common.friendpage;

import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;

class ReloadListener implements ClickCallback
{
    final FriendFragment fragment;

    ReloadListener(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, Object... args)
    {
        fragment.pendingPost = null;
        // Both are reset before checkPendingPost, so the check is not blocked by the earlier
        // attempt.
        fragment.loading = false;
        fragment.checkPendingPost();
    }
}
