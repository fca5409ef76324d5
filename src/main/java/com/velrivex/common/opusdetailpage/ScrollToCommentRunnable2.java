package com.velrivex.common.opusdetailpage;

/** Scrolls the list to position + 2 if the adapter has that many items. */
class ScrollToCommentRunnable2 implements Runnable {
    final OpusDetailActivity activity;
    final int position;

    ScrollToCommentRunnable2(OpusDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // position + 2 must be a valid index. For example, position 3 scrolls to 5 only if count
        // is at least 6.
        if (activity.adapter.getCount() > position + 2) {
            activity.listView.smoothScrollToPosition(position + 2);
        }
    }
}
