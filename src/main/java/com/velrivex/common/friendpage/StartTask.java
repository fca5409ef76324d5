/*
 * Posted on upload start by PostOpusCallback; when run it calls the fragment's showPostFailed.
 */
package com.velrivex.common.friendpage;

class StartTask implements Runnable
{
    final PostOpusCallback callback;

    StartTask(PostOpusCallback listener)
    {
        this.callback = listener;
    }

    @Override
    public void run()
    {
        callback.fragment.showPostFailed();
    }
}
