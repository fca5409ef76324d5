/*
 * A delayed task that smoothly scrolls the comment list near a tapped comment.
 */
package com.velrivex.common.meetpage.slide;

/**
 * 定位到指定 item 的任务。
 */
class ScrollToPositionTask implements Runnable {
    final CommentItemClickListener owner;
    final int position;

    ScrollToPositionTask(CommentItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // 定位到指定位置
        owner.fragment.view.listView.smoothScrollToPosition(position + 2);
    }
}
