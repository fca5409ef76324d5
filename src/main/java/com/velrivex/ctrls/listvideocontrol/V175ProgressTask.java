/*
 * Polls the MediaPlayer every 50 ms and reports its position against the duration held in
 * pendingIndex. With no player, it calls notifyPlayEnd and does not reschedule.
 */
package com.velrivex.ctrls.listvideocontrol;

class V175ProgressTask implements Runnable {
    final ListVideoViewV175 owner;
    V175ProgressTask(ListVideoViewV175 owner) { this.owner = owner; }
    @Override public void run() {
        if (this.owner.mediaPlayer != null) {
            this.owner.scheduleProgressUpdate(50L);
            int pos = this.owner.mediaPlayer.getCurrentPosition();
            this.owner.dispatchProgress(pos, this.owner.pendingIndex);
        } else {
            this.owner.notifyPlayEnd();
        }
    }
}
