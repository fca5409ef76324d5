/*
 * Removes the toast view from the decor view once the delay has passed.
 */
package cn.garmevio.cloudalbumlibs.api;

class ToastHideTask implements Runnable {

    final SuccessToast owner;

    ToastHideTask(SuccessToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.removeView(owner.view);
    }
}
