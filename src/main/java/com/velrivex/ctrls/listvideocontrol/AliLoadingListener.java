/*
 * Reacts to buffering. When loading starts, progress updates stop and notifyCompletion then
 * notifyPlayStart are called. When loading ends, notifyStop and notifyPlay are called and progress
 * reporting restarts.
 */
package com.velrivex.ctrls.listvideocontrol;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

class AliLoadingListener implements IAliyunVodPlayer.OnLoadingListener {
    final ListVideoViewAli owner;
    AliLoadingListener(ListVideoViewAli owner) { this.owner = owner; }
    @Override public void onLoadEnd() {
        this.owner.notifyStop();
        this.owner.notifyPlay();
        // A 0 ms delay runs the progress task at once.
        this.owner.scheduleProgress(0L);
    }
    @Override public void onLoadStart() {
        this.owner.stopProgressUpdates();
        this.owner.notifyCompletion();
        this.owner.notifyPlayStart();
    }
    @Override public void onLoadProgress(int percent) { }
}
