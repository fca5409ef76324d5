/*
 * Runnable that gives the search page's input field focus; ForegroundListener posts it with a
 * delay.
 */
package com.velrivex.common.friendpage;

class RequestFocusTask implements Runnable {
    final ForegroundListener outer;

    RequestFocusTask(ForegroundListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.inputEdit.requestFocus();
    }
}
