/*
 * Runnable posted by SelectMusicListener that later hands the chosen item, which may be null, to
 * the music view's listener, skipping the call if no listener is set when it runs.
 */
package cn.garmevio.camera3.ui.bgm;

import cn.garmevio.camera3.model.ResourceItem;

/**
 * 延迟通知选中的音乐
 */
class DelayedMusicSelect implements Runnable {

    final SelectMusicListener host;

    final ResourceItem music;

    DelayedMusicSelect(SelectMusicListener host, ResourceItem music) {
        this.host = host;
        this.music = music;
    }

    @Override
    public void run() {
        if (host.musicView.listener != null) {
            host.musicView.listener.onBgmSelected(music);
        }
    }

}
