/*
 * Forwards the upload callbacks for a post to the friend fragment. Each callback is wrapped in a
 * task and posted to the fragment's handler, so all UI work runs on that handler's looper in call
 * order.
 */
package com.velrivex.common.friendpage;

import com.velrivex.common.publishpage.PostOpusManagerV2;

/**
 * 发送作品回调*/
class PostOpusCallback implements PostOpusManagerV2.OnPostListener
{
    final FriendFragment fragment;

    PostOpusCallback(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onStart()
    {
        fragment.handler.post(new StartTask(this));
    }

    @Override
    public void onProgress(long progress, long total)
    {
        // progress and total are copied into the task when it is posted, so each queued update
        // shows the values of its own call.
        fragment.handler.post(new ProgressTask(this, progress, total));
    }

    @Override
    public void onSuccess()
    {
        fragment.handler.post(new SuccessTask(this));
    }
}
