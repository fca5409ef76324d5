/*
 * Forwards the GL view's surface-created event to its listener; GlVideoView posts it to the main
 * looper.
 */
package com.velrivex.common.video;

 class CreatedNotifyRunnable implements Runnable {
     final GlVideoView view;

     CreatedNotifyRunnable(GlVideoView view) {
         this.view = view;
     }

    @Override
    public void run() {
        view.createdListener.onCreated();
    }
}
