/*
 * Translates player events into TemplateVideoView updates: progress goes to the progress view and
 * callback, loading visibility is mirrored, and end, unsupported-media and error events reach the
 * optional callback. The first size change lays out the texture view and its container for the
 * view's size. View flags gate this: playing and prepared suppress progress, loop suppresses it
 * and is set on error, and ready lets the resize run once.
 */
package cn.garmevio.miniVideo.widget;

import android.view.View;
import android.widget.FrameLayout;

import cn.garmevio.video.VideoPlayer;

import com.google.android.exoplayer2.ExoPlaybackException;

import my.zaldeZo.R;

class TemplateVideoPlayerListener implements VideoPlayer.PlayerListener {
    final TemplateVideoView templateView;

    TemplateVideoPlayerListener(TemplateVideoView templateView) {
        this.templateView = templateView;
    }

    @Override
    public void onPlayStart() {
        if (templateView.callback != null) {
            templateView.callback.onPlayStart();
        }
    }

    @Override
    public void onProgress(long duration, long current) {
        // Progress is ignored while a seek drag is in progress, since
        // TemplateVideoProgressListener sets playing during it, while prepared is set, or when
        // duration is not positive, which also avoids dividing by zero; for example current 3000
        // of duration 12000 gives 25 percent.
        if (!templateView.playing && !templateView.prepared && duration > 0) {
            // loop is set by onError, so after an error progress stops updating.
            if (!templateView.loop) {
                if (templateView.progressView != null) {
                    templateView.progressView.setDuration(duration);
                    templateView.progressView.setProgress(current * 1F / duration * 100);
                }
                if (templateView.callback != null) {
                    templateView.callback.onProgressWithDuration(duration, current);
                }
            }
        }
    }

    @Override
    public void onPlayEnd() {
        templateView.setLoadingVisibility(View.GONE);
        if (templateView.callback != null) {
            templateView.callback.onPlayEnd();
        }
    }

    @Override
    public void onUnsupportedMedia() {
        templateView.setLoadingVisibility(View.GONE);
        if (templateView.callback != null) {
            // Unsupported media is reported through onError with a null exception and a localized
            // message in place of a file.
            templateView.callback.onError(null, templateView.getContext().getString(R.string.video_play_error));
        }
    }

    @Override
    public void onLoadingVisibility(int visibility) {
        templateView.setLoadingVisibility(visibility);
    }

    @Override
    public void onRenderedFirstFrame() {
        if (templateView.progressView != null && templateView.progressView.getVisibility() != View.VISIBLE) {
            templateView.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        // ready is cleared before any work, so only the first size change adjusts the layout, even
        // when the fullScreen16x9 case returns early below.
        if (templateView.ready) {
            templateView.ready = false;
            if (templateView.adaptation) {
                // An unmeasured view keeps the previous screenWidth and screenHeight.
                if (templateView.getWidth() != 0 && templateView.getHeight() != 0) {
                    templateView.screenWidth = templateView.getWidth();
                    templateView.screenHeight = templateView.getHeight();
                }
                if (templateView.aspectLayout != null && templateView.textureView != null) {
                    // rate is height over width, taken from the parameters, not from stored
                    // fields.
                    float rate = height * 1.0f / width;
                    // Tall branch: the container fills screenHeight and adds sideMargin to the
                    // width, the texture loses playIconBottomMargin from the height; for example
                    // screenHeight 1600, rate 2.0, sideMargin 40 and playIconBottomMargin 100 give
                    // a container of 840x1600 and a texture of 800x1500. With fullScreen16x9 set
                    // the layout is left unchanged.
                    if (rate >= 1.7f) {
                        if(templateView.fullScreen16x9) {
                            return;
                        }
                        // paused is set only on this branch, so only tall videos turn on the
                        // progress view's translated circle drawing below.
                        templateView.paused = true;
                        templateView.videoHeight = templateView.screenHeight;
                        templateView.videoWidth = (int) (templateView.videoHeight / rate) + templateView.sideMargin;
                        templateView.showProgress = (int) (templateView.videoHeight / rate);
                        templateView.viewHeight = templateView.videoHeight - templateView.playIconBottomMargin;  //预留底部空间
                    } else {
                        // Wide branch: for example screenWidth 1080, rate 0.5625 and
                        // playIconBottomMargin 100 give a texture of 1080x607 and a container of
                        // 1080x707, leaving the margin below the video.
                        templateView.completed = true;
                        templateView.videoWidth = templateView.screenWidth;
                        templateView.videoHeight = (int) (templateView.videoWidth * rate) + templateView.playIconBottomMargin;
                        templateView.viewHeight = (int) (templateView.videoWidth * rate);
                        templateView.showProgress = templateView.videoWidth;
                    }

                    // Both views are cast to FrameLayout params, so their parent must be a
                    // FrameLayout; the params are changed in place and applied by the
                    // requestLayout call.
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) (templateView.textureView.getLayoutParams());
                    param.width = templateView.showProgress;
                    param.height = templateView.viewHeight;

                    FrameLayout.LayoutParams playParam = (FrameLayout.LayoutParams) (templateView.aspectLayout.getLayoutParams());
                    playParam.width = templateView.videoWidth;
                    playParam.height = templateView.videoHeight;

                    if (templateView.paused) {
                        templateView.progressView.setIsTransXToDrawCircle(true);
                    }
                    templateView.aspectLayout.requestLayout();
                }
            }
        }
    }

    @Override
    public void onError(ExoPlaybackException error, String file) {
        // An error sets loop, which stops onProgress from updating, and sets playState to 1;
        // loading is hidden before the callback is told.
        templateView.loop = true;
        templateView.playState = 1;
        templateView.setLoadingVisibility(View.GONE);
        if (templateView.callback != null) {
            templateView.callback.onError(error, file);
        }
    }
}
