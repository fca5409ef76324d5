/*
 * Posted task that ends the owner's drag by calling finishDrag when it runs.
 */
package cn.garmevio.home.home4;

class ScrollEndRunnable implements Runnable {
    final ScrollGestureController owner;

    ScrollEndRunnable(ScrollGestureController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.finishDrag();
    }
}
