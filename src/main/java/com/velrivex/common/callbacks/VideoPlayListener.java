/*
 * Adds playback events to the url-keyed loading-animation callbacks: start, pause, stop, progress
 * against a total, and reset.
 */
package com.velrivex.common.callbacks;

public interface VideoPlayListener extends ImageLoadListener {
    void onStart();
    void onPause();
    void onStop();
    void onProgress(long progress, long total);
    void reset();
}
