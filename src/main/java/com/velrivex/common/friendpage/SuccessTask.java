/*
 * Posted when an upload succeeds; runs the fragment's showPostSuccess on the handler's looper.
 */
package com.velrivex.common.friendpage;

class SuccessTask implements Runnable
{
    final PostOpusCallback callback;

    SuccessTask(PostOpusCallback listener)
    {
        this.callback = listener;
    }

    @Override
    public void run()
    {
        callback.fragment.showPostSuccess();
    }
}
