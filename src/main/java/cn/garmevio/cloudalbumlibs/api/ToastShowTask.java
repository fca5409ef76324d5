/*
 * Adds the toast view and schedules its removal.
 */
package cn.garmevio.cloudalbumlibs.api;

class ToastShowTask implements Runnable {

    final SuccessToast owner;

    ToastShowTask(SuccessToast owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.parent.addView(owner.view, owner.layoutParams);
        // The delay is posted on the toast view itself, so the timer starts only after addView.
        owner.view.postDelayed(owner.hideRunnable, owner.duration);
    }
}
