/*
 * Scrolls the panel's title list to the current group. The group is read when the task runs, not
 * when it is created.
 */
package cn.garmevio.pendant.view;

/**
 * Description:滚动到当前分类的位置
 */
class ScrollToPositionTask implements Runnable {
    final SelectPanel panel;

    ScrollToPositionTask(SelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        this.panel.titleList.scrollToPosition(this.panel.currentGroup);
    }
}
