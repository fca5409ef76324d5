/*
 * A Runnable that copies the player's current position into the seek bar, the external bar and the
 * time label. It then posts the seek bar's progressUpdater again 10 ms later on the seek bar's
 * handler.
 */
package com.velrivex.ctrls.autoplayview;

import android.media.MediaPlayer;
import android.util.Log;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

/**
 * 更新控制进度条
 *
 */
class ProgressUpdater implements Runnable {
    final VideoSeekBar videoSeekBar;

    ProgressUpdater(VideoSeekBar v) {
        videoSeekBar = v;
    }

    @Override
    public void run() {
        try {
            // Only Aliyun and MediaPlayer players are read; with any other player, the previous
            // position is shown again.
            if (videoSeekBar.player instanceof AliyunVodPlayer) {
                videoSeekBar.position = (int) ((AliyunVodPlayer) videoSeekBar.player).getCurrentPosition();
            } else if (videoSeekBar.player instanceof MediaPlayer) {
                videoSeekBar.position = ((MediaPlayer) videoSeekBar.player).getCurrentPosition();
            }
            Log.d("啊啊啊", "run: 当前时间" + videoSeekBar.position);

            videoSeekBar.seekBar.setProgress(videoSeekBar.position);
            videoSeekBar.externalBar.setProgress(videoSeekBar.position);
            videoSeekBar.positionView.setText(videoSeekBar.formatTime(videoSeekBar.position));
            videoSeekBar.handler.postDelayed(videoSeekBar.progressUpdater, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
