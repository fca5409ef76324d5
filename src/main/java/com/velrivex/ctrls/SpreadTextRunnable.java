/*
 * Runnable whose only effect is to set the SpreadTextView's clickConsumed flag back to false when
 * it runs.
 */
package com.velrivex.ctrls;

class SpreadTextRunnable implements Runnable {
    final SpreadTextView spreadTextView;

    SpreadTextRunnable(SpreadTextView spreadTextView) {
        this.spreadTextView = spreadTextView;
    }

    @Override
    public void run() {
        this.spreadTextView.clickConsumed = false;
    }
}
