/*
 * Smoothly scrolls the list to position 2 when the adapter holds more than two items; with two or
 * fewer there is no position 2, so nothing happens.
 */
package com.velrivex.common.opusdetailpage;

class ScrollToCommentRunnable implements Runnable {
    final OpusDetailActivity activity;
    ScrollToCommentRunnable(OpusDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.adapter.getCount() > 2) {
            activity.listView.smoothScrollToPosition(2);
        }
    }
}
