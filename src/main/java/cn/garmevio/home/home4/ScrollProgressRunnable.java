/*
 * Posted task that reports value to the owner's listener as a float fraction of bounceLimit; for
 * example, half of bounceLimit gives 0.5.
 */
package cn.garmevio.home.home4;

class ScrollProgressRunnable implements Runnable {
    final ScrollGestureController owner;

    final int value;

    ScrollProgressRunnable(ScrollGestureController owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.listener.setProgress((value * 1.0f) / ScrollGestureController.bounceLimit);

    }
}
