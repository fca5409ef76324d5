/*
 * Forwards the Aliyun player's completion event to the owner's playStateListener as onPlayFinish,
 * and does nothing when no listener is set.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class AliCompletionListener implements IAliyunVodPlayer.OnCompletionListener {
    final ListVideoViewAli owner;
    AliCompletionListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onCompletion() {
        if (this.owner.playStateListener != null) {
            this.owner.playStateListener.onPlayFinish();
        }
    }
}
