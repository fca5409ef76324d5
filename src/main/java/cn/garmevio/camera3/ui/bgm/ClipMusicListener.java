/*
 * Relays clip-view events to CameraMusicView. A settled scroll position is scaled by 1000 (5
 * becomes 5000) and passed to the listener's onMusicVolume, and a fold change shows the clip view
 * only when it is unfolded.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.video.view.ClipMusicView;

/**
 * 裁切配乐监听
 */
class ClipMusicListener implements ClipMusicView.Callback2 {

    final CameraMusicView musicView;

    ClipMusicListener(CameraMusicView musicView) {
        this.musicView = musicView;
    }

    @Override
    public void onScrollSettled(int newStartPos) {
        int backupPos = newStartPos * 1000;
        if (musicView.listener != null) {
            //更新视频音乐
            musicView.listener.onMusicVolume(backupPos);
        }
    }

    @Override
    public void onScrolling(int newStartPos) {}

    @Override
    public void onFoldChanged(boolean folded) {
        musicView.showClipMusicView(!folded);
    }
}
