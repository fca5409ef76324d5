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
        // Runs ReloadRunnable on chatModule 100 ms after this task runs.
        owner.chatModule.postDelayed(new ReloadRunnable(this), 100L);
    }
}
