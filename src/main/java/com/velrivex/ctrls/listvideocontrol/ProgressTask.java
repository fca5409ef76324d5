/*
 * Polls the Aliyun player's position and forwards it, with the duration held in playPosition, to
 * dispatchProgress. Once the player is gone it ends the loop through notifyCompletion.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

// Reports playback progress and reschedules itself every 100 ms while a player exists.
class ProgressTask implements Runnable {
    final ListVideoViewAli owner;
    ProgressTask(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void run() {
        if (this.owner.player != null) {
            long curPos = this.owner.player.getCurrentPosition();
            IAliyunVodPlayer.PlayerState state = this.owner.player.getPlayerState();
            // Position is read on every tick but dispatched only in the Started state, so paused
            // or buffering playback keeps polling without reporting.
            if (state == IAliyunVodPlayer.PlayerState.Started) {
                this.owner.dispatchProgress(curPos, this.owner.playPosition);
            }
            this.owner.scheduleProgress(100L);
        } else {
            this.owner.notifyCompletion();
        }
    }
}
