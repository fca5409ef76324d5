/*
 * Each run sends message 1, shrinking the list's header by one pixel.
 */
package com.velrivex.common.news.chat.module;

class ShowHeaderTask implements Runnable {
    final PullToRefreshListView listView;

    ShowHeaderTask(PullToRefreshListView item) {
        this.listView = item;
    }

    public void run() {
        this.listView.handler.sendEmptyMessage(1);
    }
}
