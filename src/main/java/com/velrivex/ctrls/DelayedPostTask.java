package com.velrivex.ctrls;

/**
 * 延迟执行 ReloadRunnable 的任务
 */
class DelayedPostTask implements Runnable
{
    final SayHelloController owner;

    DelayedPostTask(SayHelloController owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Fetches the chat state on this thread, then hands it to ReloadRunnable on chatModule 100 ms later.
        owner.chatModule.postDelayed(new ReloadRunnable(this, owner.fetchChatState(owner.targetId)), 100L);
    }
}
