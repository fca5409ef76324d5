/*
 * Sizes the local video surface from the reported video dimensions, centers it in its parent and
 * then shows the controls. In orientation mode 2, a video wider than it is tall also switches the
 * Activity to landscape, once, guarded by autoStart.
 */
package com.velrivex.ctrls.autoplayview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.velrivex.utils.CommonUtils;

/**
 * 本地视频----尺寸根据加载的内容，确定播放器的大小
 *
 */
class LocalVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final AutoPlayVideoViewByLocal localView;

    LocalVideoSizeListener(AutoPlayVideoViewByLocal view) {
        localView = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (localView.surfaceView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) localView.surfaceView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            int videoViewWidth = CommonUtils.getLongSide();
            // This is the width the surface needs, keeping the aspect ratio, when its height is
            // the long screen side. For example, long side 1920 and video 720x1280 give
            // 1920*720/1280 = 1080.
            float w_h = videoViewWidth * width * 1.0f / height;
            // If that width fits the short side, the height takes the long side. Otherwise the
            // width takes the short side and the height is scaled; for example, short side 1080
            // and video 1280x720 give 1080*720/1280 = 607.
            if (w_h <= CommonUtils.getShortSide()) {
                layoutParams.height = videoViewWidth;
                layoutParams.width = (int) w_h;
            } else {
                layoutParams.height = (int) (CommonUtils.getShortSide() * height * 1.0f / width);
                layoutParams.width = CommonUtils.getShortSide();
            }

            localView.surfaceView.setLayoutParams(layoutParams);
            localView.showControls();
        }
        // Only the first such report requests landscape, because autoStart is set right after.
        if (localView.orientation == 2 && width > height) {
            if (!localView.autoStart && localView.context instanceof Activity) {
                ((Activity) localView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                localView.autoStart = true;
            }
        }
    }
}
