/*
 * Runnable posted by DelayedClickListener that shows the TA page's block dialog.
 */
package com.velrivex.common.minepage;

/**
 * TA页 - 延迟执行任务
 */
class DelayedRefreshTask implements Runnable {
    private final DelayedClickListener holder;

    DelayedRefreshTask(DelayedClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.showBlockDialog();
    }
}
