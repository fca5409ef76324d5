/*
 * Scrolls the panel's title list to one group once the main message queue becomes idle, so the
 * scroll happens after pending layout work.
 */
package cn.garmevio.pendant.view;

import android.os.MessageQueue;

/**
 * Description:空闲后滚动到指定分类
 */
class IdleSelectTask implements MessageQueue.IdleHandler {
    final SelectPanel panel;
    final int position;

    IdleSelectTask(SelectPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public boolean queueIdle() {
        this.panel.scrollToGroup(position);
        // Returning false removes this handler after it runs once.
        return false;
    }
}
