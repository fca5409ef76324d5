/*
 * Posted task that applies position as the y coordinate for the current drag direction, keeps
 * lastX, and then finishes the drag.
 */
package cn.garmevio.home.home4;

class ScrollToXRunnable implements Runnable {
    final ScrollGestureController owner;

    final int position;

    ScrollToXRunnable(ScrollGestureController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.applyScrollPosition(owner.dragDirection, (int) owner.lastX, position);
        owner.finishDrag();
    }
}
