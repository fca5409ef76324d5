/*
 * Posted so that PublishEntryView's entry animation runs later, on the posting thread's queue.
 */
package com.velrivex.common.entrypage;

class PublishViewRunnable implements Runnable {
    final PublishEntryView view;

    PublishViewRunnable(PublishEntryView entryView) {
        view = entryView;
    }

    @Override
    public void run() {
        view.playEntryAnimation();
    }
}
