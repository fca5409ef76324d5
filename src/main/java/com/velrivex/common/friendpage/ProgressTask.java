/*
 * Carries one upload progress update to the fragment's updateProgress when the handler runs it.
 */
package com.velrivex.common.friendpage;

class ProgressTask implements Runnable
{
    /**
     * The fragment is reached through this callback's fragment field.
     */
    final PostOpusCallback callback;
    final long current;
    final long total;

    ProgressTask(PostOpusCallback listener, long current, long total)
    {
        this.callback = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run()
    {
        callback.fragment.updateProgress(current, total);
    }
}
