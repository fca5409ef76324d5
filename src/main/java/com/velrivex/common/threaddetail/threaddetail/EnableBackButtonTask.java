/*
 * Only sets the view's unusedFlag to true; ThreadDetailClickListener ignores clicks on gifPlayView
 * until it is set.
 */
package com.velrivex.common.threaddetail.threaddetail;

class EnableBackButtonTask implements Runnable {

    final ThreadDetailView view;

    EnableBackButtonTask(ThreadDetailView detailView) {
        view = detailView;
    }

    @Override
    public void run() {
        view.unusedFlag = true;
    }
}
