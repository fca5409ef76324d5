/*
 * When run, reports record event 1 with a null argument for the page held by the given
 * PatchMsgListener.
 */
package cn.garmevio.camera3;

class DelayedShowRunnable implements Runnable {
    final CameraPageV4.PatchMsgListener handler;

    DelayedShowRunnable(CameraPageV4.PatchMsgListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        CameraPageV4.onRecordEvent(handler.page, 1, null);
    }
}
