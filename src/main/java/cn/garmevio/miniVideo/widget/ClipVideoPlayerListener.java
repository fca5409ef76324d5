/*
 * Bridges player events to ClipVideoView state. Size changes record the video dimensions and, once
 * per pending adjustment, size the texture view and its aspect container to fit the view. Play,
 * completion, buffering and error events toggle the loading indicator, play icon and cover, and
 * completion is forwarded to the optional callback. The start position the player asks for is read
 * from the view.
 */
package cn.garmevio.miniVideo.widget;

import android.widget.RelativeLayout;

import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.video.exomediaplayer.VideoPlayerCallback;

import com.google.android.exoplayer2.ExoPlaybackException;

class ClipVideoPlayerListener implements VideoPlayerCallback {
    final ClipVideoView clipView;

    ClipVideoPlayerListener(ClipVideoView clipView) {
        this.clipView = clipView;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        // pendingEnd and defaultSize hold the video width and height here; the layout math below
        // reads them back from the view rather than from the parameters.
        clipView.pendingEnd = width;
        clipView.defaultSize = height;
        // adjustPending limits the resize to one run: it is cleared before the work, so later size
        // changes only update the stored dimensions.
        if (clipView.adjustPending) {
            clipView.adjustPending = false;
            if (clipView.adaptable) {
                int videoWidth = clipView.pendingEnd;
                int videoHeight = clipView.defaultSize;
                int screenWidth = ScreenUtils.screenWidth;
                // A zero size means the view is not laid out yet; the previous viewWidth and
                // viewHeight are kept in that case.
                if (clipView.getWidth() != 0 && clipView.getHeight() != 0) {
                    clipView.viewWidth = clipView.getWidth();
                    clipView.viewHeight = clipView.getHeight();
                }
                if (clipView.aspectLayout != null && clipView.textureView != null) {
                    // rate is height over width; the texture view and aspect container get sizes
                    // derived from it, with pendingStart holding the texture height.
                    float rate = clipView.defaultSize * 1.0f / clipView.pendingEnd;
                    // Tall videos, rate at least 1.7, fill the view height and derive the width;
                    // for example a 1000x2000 video has rate 2.0, so a 1600-high view gives layout
                    // and texture 800 wide and 1600 high. keepAspect is set only on this branch.
                    if (rate >= 1.7f) {
                        clipView.keepAspect = true;
                        // 以控件高度为基准
                        clipView.layoutHeight = clipView.viewHeight;
                        clipView.layoutWidth = (int) (clipView.layoutHeight / rate);
                        clipView.textureWidth = (int) (clipView.layoutHeight / rate);
                        clipView.pendingStart = clipView.layoutHeight;
                    } else {
                        // Other videos fill the view width and derive the height; for example a
                        // 1920x1080 video has rate 0.5625, so a 1080-wide view gives height 607
                        // after truncation.
                        clipView.layoutWidth = clipView.viewWidth;
                        clipView.layoutHeight = (int) (clipView.layoutWidth * rate);
                        clipView.pendingStart = (int) (clipView.layoutWidth * rate);
                        clipView.textureWidth = clipView.layoutWidth;
                    }
                    // Both views are cast to RelativeLayout params, so they must sit in a
                    // RelativeLayout; the params are changed in place and take effect through the
                    // requestLayout on the container.
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) (clipView.textureView.getLayoutParams());
                    param.width = clipView.textureWidth;
                    param.height = clipView.pendingStart;
                    RelativeLayout.LayoutParams playParam = (RelativeLayout.LayoutParams) (clipView.aspectLayout.getLayoutParams());
                    playParam.width = clipView.layoutWidth;
                    playParam.height = clipView.layoutHeight;
                    clipView.aspectLayout.requestLayout();
                }
            }
        }
    }

    @Override
    public void onPlay() {
        // Setting paused here makes ClipVideoCoverTarget ignore any cover bitmap that arrives
        // after playback starts.
        clipView.ready = true;
        clipView.player.setVolume(1f);
        clipView.paused = true;
        clipView.hideLoading();
        // The cover fade is posted 50 ms later instead of run now, so it happens after resetPlayer
        // below has returned.
        clipView.postDelayed(new ClipVideoPlaybackRunnable(this), 50);
        clipView.resetPlayer();
    }

    @Override
    public void onComplete() {
        clipView.showPlayIcon();
        // The end callback is optional.
        if (clipView.callback != null) {
            clipView.callback.onEnd();
        }
    }

    @Override
    public int getStartPosition() {
        return clipView.startPosition;
    }

    @Override
    public void onError(ExoPlaybackException error) {
        String info;
        // Source, renderer and unexpected failures each get their own message; any other type
        // falls back to a generic one.
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                info = "视频源出错";
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                info = "视频渲染失败";
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                info = "发生未知错误";
                break;
            default:
                info = "无法播放该视频";
                break;
        }
        // The saved position is reset and the loading indicator swapped for the play icon before
        // the dialog appears.
        clipView.resetSavedPosition();
        clipView.hideLoading();
        clipView.showPlayIcon();
        clipView.showErrorDialog(info, new ClipVideoErrorClickListener(this));
    }

    @Override
    public void onBuffering() {
        clipView.showLoading();
    }

    @Override
    public void onFirstFrame() {

    }
}
