/*
 * Each run sends message 2, shrinking the list's footer by one pixel.
 */
package com.velrivex.common.news.chat.module;

class ShowFooterTask implements Runnable {
    final PullToRefreshListView listView;

    ShowFooterTask(PullToRefreshListView item) {
        this.listView = item;
    }

    public void run() {
        this.listView.handler.sendEmptyMessage(2);
    }
}
