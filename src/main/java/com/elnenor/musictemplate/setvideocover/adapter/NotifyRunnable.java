/*
 * Runnable that tells the loader's adapter its whole data set changed, so every frame thumbnail is
 * rebound.
 */
package com.elnenor.musictemplate.setvideocover.adapter;

class NotifyRunnable implements Runnable {
    final VideoFrameLoader loader;

    NotifyRunnable(VideoFrameLoader videoFrameLoader) {
        this.loader = videoFrameLoader;
    }

    public void run() {
        this.loader.adapter.notifyDataSetChanged();
    }
}
