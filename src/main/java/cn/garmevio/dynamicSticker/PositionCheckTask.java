/*
 * Every run reads a looping sound's position and seeks back to the loop start,
 * stickerInfo.priority, once the position passes the loop end, priority + repeatCount. The end is
 * capped at two seconds before the media's end.
 */
package cn.garmevio.dynamicSticker;

import java.util.TimerTask;

/**
 * 检查背景音乐的播放位置, 到达循环终点时跳回起点.
 */
class PositionCheckTask extends TimerTask {

    final StickerSoundManager.LoopingSound owner;

    PositionCheckTask(StickerSoundManager.LoopingSound owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        if (this.owner.player != null && this.owner.player.getMediaPlayer() != null) {
            int priority = this.owner.stickerInfo != null ? owner.stickerInfo.priority : 0;
            int repeat = this.owner.stickerInfo != null ? owner.stickerInfo.repeatCount : 0;
            int current = this.owner.player.getMediaPlayer().getCurrentPosition();
            int duration = this.owner.player.getMediaPlayer().getDuration() - 2000;
            // Example: priority 1000, repeatCount 5000 and length 30000 give a cap of 28000; since
            // 6000 < 28000, reaching 6000 seeks to 1000.
            if (priority + repeat >= duration) {
                if (duration - current <= 0) {
                    this.owner.player.seekTo(priority);
                }
            } else {
                if (priority + repeat <= current) {
                    this.owner.player.seekTo(priority);
                }
            }
        }
    }
}
