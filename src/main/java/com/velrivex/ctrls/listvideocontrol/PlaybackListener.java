/*
 * Declares two callbacks: one for when playback starts and one for when it completes.
 */
package com.velrivex.ctrls.listvideocontrol;

public interface PlaybackListener
{
    void onStart();

    void onCompleted();
}
