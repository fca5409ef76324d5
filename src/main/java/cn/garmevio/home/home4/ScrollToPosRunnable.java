/*
 * Posted task that applies position as the x coordinate for the current drag direction, keeps
 * lastY, and then finishes the drag.
 */
package cn.garmevio.home.home4;

class ScrollToPosRunnable implements Runnable {
    final ScrollGestureController owner;

    final int position;

    ScrollToPosRunnable(ScrollGestureController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {

        owner.applyScrollPosition(owner.dragDirection, position, (int) owner.lastY);
        owner.finishDrag();
    }
}
