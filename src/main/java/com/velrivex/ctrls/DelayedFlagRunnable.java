/*
 * When run, marks the text view reached through the item listener as having consumed the current
 * click.
 */
package com.velrivex.ctrls;

class DelayedFlagRunnable implements Runnable {
    final ItemSelectListener itemListener;

    DelayedFlagRunnable(ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void run() {
        itemListener.touchListener.view.clickConsumed = true;
    }
}
