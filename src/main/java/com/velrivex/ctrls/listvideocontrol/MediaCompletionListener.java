/*
 * Forwards MediaPlayer completion to the owner's playStateListener as onPlayComplete when one is
 * set, and logs the event either way.
 */
package com.velrivex.ctrls.listvideocontrol;

import android.media.MediaPlayer;
import android.util.Log;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final ListVideoViewV175 owner;
    MediaCompletionListener(ListVideoViewV175 owner) { this.owner = owner; }
    @Override public void onCompletion(MediaPlayer mp) {
        if (this.owner.playStateListener != null) {
            this.owner.playStateListener.onPlayComplete();
        }
        Log.d("ListVideoViewV175", "onCompletion: ");
    }
}
