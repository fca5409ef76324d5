/*
 * Gives focus to the keyword page's search field; SearchAnimationListener posts it after the enter
 * animation.
 */
package com.velrivex.common.gaode;

class RequestFocusRunnable implements Runnable {
    final SearchAnimationListener listener;

    RequestFocusRunnable(SearchAnimationListener animationListener) {
        super();
        this.listener = animationListener;
    }

    @Override
    public void run() {
        listener.page.searchEdit.requestFocus();
    }
}
