/*
 * When run, makes the task's outer page apply its current state again through applyState.
 */
package cn.garmevio.beauty;

class PageLoadRunnable implements Runnable {

    final BeautyPage.BitmapTask owner;

    PageLoadRunnable(BeautyPage.BitmapTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.applyState(owner.outer.currentState);
    }
}
