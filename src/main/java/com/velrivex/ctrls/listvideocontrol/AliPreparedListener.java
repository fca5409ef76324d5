/*
 * When preparation finishes, the duration is stored in the owner's playPosition, which
 * ProgressTask passes to dispatchProgress as the total.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class AliPreparedListener implements IAliyunVodPlayer.OnPreparedListener {
    final ListVideoViewAli owner;
    AliPreparedListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onPrepared() {
        this.owner.playPosition = this.owner.player.getDuration();
        // Only state 2 starts playback here and moves to state 3; any other state becomes 1
        // without starting.
        if (this.owner.playState == 2) {
            this.owner.player.start();
            this.owner.playState = 3;
        } else {
            this.owner.playState = 1;
        }
    }
}
