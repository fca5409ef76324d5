/*
 * Forwards player events to a VideoView, updating its player visibility, progress view and layout,
 * and relaying each event to the view's playback callback when one is set. It reads and writes the
 * view's package-level fields directly (the seeking, stopped and error flags and the size
 * targets), so it shares that state with the view and with the progress listener. Ended, error and
 * failure events hide the player, and a failure also sets hasError, which stops any later progress
 * updates.
 */
package cn.garmevio.video;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;

import cn.garmevio.camera3.cameraUtil;

import my.zaldeZo.R;

class VideoPlayerAdapter implements VideoPlayer.PlayerListener {
    final VideoView view;

    VideoPlayerAdapter(VideoView view) {
        this.view = view;
    }

    @Override
    public void onVisibilityChanged(int v) {
        view.setPlayerVisibility(v);
    }

    @Override
    public void onPlaybackEnded() {
        view.setPlayerVisibility(View.GONE);
        if (view.playbackCallback != null) {
            view.playbackCallback.onEnded();
        }
    }

    @Override
    public void onPlaybackError() {
        view.setPlayerVisibility(View.GONE);
        if (view.playbackCallback != null) {
            view.playbackCallback.onError(null, view.getContext().getString(R.string.video_play_error));
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (view.progressView != null) {
            if (view.progressView.getVisibility() != View.VISIBLE) {
                view.progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // 仅在首次获得视频尺寸时调整布局
        if (view.pendingSizeCheck) {
            view.pendingSizeCheck = false;
            if (view.adaptEnabled && view.frameView != null && view.playerView != null) {
                // Ratio is height over width: a 1080x1920 portrait video gives about 1.78 and
                // takes the wide branch, while 1920x1080 gives 0.5625 and takes the other.
                float ratio = (float) height * 1 / width;
                if (ratio >= 1.7F) {
                    if (view.keepRatio) return;
                    view.isWide = true;
                    // Wide branch derives the width from the current baseHeight, e.g. baseHeight
                    // 1280 and ratio 1.78 give a targetWidth of 719, and the container height then
                    // becomes fullHeight.
                    view.targetWidth = (int) (view.baseHeight / ratio);
                    view.targetHeight = view.baseHeight;
                    view.baseHeight = view.fullHeight;
                } else {
                    view.isNarrow = true;
                    // targetHeight is computed from the old targetWidth before that width is
                    // replaced by fullWidth, e.g. 720 at ratio 0.5625 gives 405, plus extraHeight
                    // for the container.
                    view.baseHeight = (int) (view.targetWidth * ratio) + view.extraHeight;
                    view.targetHeight = (int) (view.targetWidth * ratio);
                    view.targetWidth = view.fullWidth;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.playerView.getLayoutParams();
                params.width = view.targetWidth;
                params.height = view.targetHeight;
                params = (FrameLayout.LayoutParams) view.frameView.getLayoutParams();
                params.width = view.targetWidth;
                // Adds a scaled 32 units of width to the container and tells the progress view to
                // shift its circle drawing so it fits beside the video.
                if (view.isWide) {// 宽画面加宽容器，进度圆圈平移绘制
                    params.width += cn.garmevio.camera3.util.ScreenAdapter.scaleFor720(32);
                    view.progressView.setIsTransXToDrawCircle(true);
                }
                params.height = view.baseHeight;
                view.frameView.requestLayout();
            }
        }
    }

    @Override
    public void onProgress(long duration, long position) {
        // Progress is shown only while not seeking, stopped or errored, and the positive-duration
        // check also avoids dividing by zero; position 7500 of 30000 gives 25 percent.
        if (!view.isSeeking && !view.isStopped && duration > 0 && !view.hasError) {
            if (view.progressView != null) {
                view.progressView.setDuration(duration);
                view.progressView.setProgress(1F * position / duration * 100);
            }
            if (view.playbackCallback != null) {
                view.playbackCallback.onProgress(duration, position);
            }
        }
    }

    @Override
    public void onPlaybackStarted() {
        if (view.playbackCallback != null) {
            view.playbackCallback.onStarted();
        }
    }

    @Override
    public void onPlaybackFailed(ExoPlaybackException error, String errorMsg) {
        view.hasError = true;
        view.playState = 1;
        view.setPlayerVisibility(View.GONE);
        if (view.playbackCallback != null) {
            view.playbackCallback.onError(error, errorMsg);
        }
    }

}
