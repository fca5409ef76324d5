/*
 * Signals with one no-argument call that a video cache step has completed.
 */
package com.velrivex.common.callbacks;

public interface VideoCacheStateListener {
    void onComplete();
}
