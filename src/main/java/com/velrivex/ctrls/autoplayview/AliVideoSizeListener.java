/*
 * Handles size reports from the Aliyun player. Once the view's surface exists it shows the
 * controls, and it may switch the host Activity to landscape.
 */
package com.velrivex.ctrls.autoplayview;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

/**
 * 阿里云---在线视频尺寸变化回调，横向视频在模式2下切换为横屏
 */
class AliVideoSizeListener implements IAliyunVodPlayer.OnVideoSizeChangedListener {
    final AutoPlayVideoViewByAli videoView;

    AliVideoSizeListener(AutoPlayVideoViewByAli view) {
        videoView = view;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (videoView.surfaceView != null) {
            videoView.showControls();
        }
        if (videoView.orientation == 2 && width > height) {
            // autoStart acts as a one-time guard, so a later report such as 1920x1080 again does
            // not request landscape a second time.
            if (!videoView.autoStart && videoView.context instanceof Activity) {
                ((Activity) videoView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView.autoStart = true;
            }
        }
    }
}
