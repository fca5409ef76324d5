/*
 * Keeps a separate music track and volume fades in step with video playback on a
 * BeautyVideoPageV3. Position changes seek the music to the video position plus page.musicOffset,
 * wrapped to the music's length. Progress updates settle the duration and ramp both volumes near
 * the ends. Errors become dialogs, and onPrepared loads a missing cover on a background thread.
 */
package cn.garmevio.lightApp06;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import cn.garmevio.flags.AppConfig;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.AssetUtils;
import cn.garmevio.video.MediaInfoUtils;
import cn.garmevio.video.VideoView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.FileDataSource;

import java.io.FileNotFoundException;

import my.zaldeZo.R;

class VideoPlayerListener implements VideoView.PlaybackCallback {


    final BeautyVideoPageV3 page;

    VideoPlayerListener(BeautyVideoPageV3 page) {
        this.page = page;
        lastPosition = 0;
    }

    /**
     * Holds the last accepted duration, not a position; it starts at 0.
     */
    long lastPosition;

    @Override
    public void onPlaybackStarted() {
        if (!page.isStopped && !page.isPaused) {
            if (page.videoView != null) {
                page.videoView.onPlayStart();
                page.videoView.refreshFrame();
            }
            if (page.musicPlayer != null) {
                page.musicPlayer.seekTo((int) page.musicOffset);
            }
        }
    }

    @Override
    public void onPlaybackPaused() {
        if (page.musicPlayer != null) {
            page.musicPlayer.pause();
        }
    }

    @Override
    public boolean isPause() {
        return page.isPaused;
    }

    /**
     * The recording plays round again, and the music with it from its offset.
     */
    @Override
    public void onPlaybackEnded() {
        if (page.musicPlayer != null) {
            page.musicPlayer.seekTo((int) page.musicOffset);
        }
    }

    public void onPrepared() {
        if (page.coverBitmap == null || page.beautyCoverBitmap == null) {
            // Either cover being absent starts the load, which runs off the calling thread.
            new Thread(new VideoCoverLoadRunnable(this)).start();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error, String detailMsg) {

        // Source errors never reach the debug dialog. A missing file and a file read error each
        // get the file-lost dialog, with their own dismiss listener, and any other source error is
        // ignored.
        if (error != null && error.type == ExoPlaybackException.TYPE_SOURCE) {
            if (error.getSourceException() instanceof FileNotFoundException) {
                page.showDialog(page.getResources().getString(R.string.file_lost), new VideoDialogDismissListener(this));
            } else if (error.getSourceException() instanceof FileDataSource.FileDataSourceException) {
                page.showDialog(page.getResources().getString(R.string.file_lost), new VideoDialogDismissListenerB(this));
            }
            return;
        }

        // Other errors show only in debug mode, with a button that reports the error to the page
        // as confirmed.
        if (AppConfig.isDebugMode(page.getContext())) {
            String msg = "player error ".concat(detailMsg == null ? "" : detailMsg);
            page.showDialog(msg, new RetryClickListener(this));
        }
    }

    @Override
    public void onPositionChanged(long position) {
        if (!page.isPaused && !page.isStopped) {
            if (page.musicPlayer != null) {
                long duration = page.musicPlayer.getDuration();
                if (duration > 0) {
                    // Example: video at 5000 ms, offset 2000, music 4000 ms long gives 7000 %
                    // 4000, so the music seeks to 3000.
                    int progress = (int) ((position + page.musicOffset) % duration);
                    page.musicPlayer.seekTo(progress);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(long position, long duration) {
        // A duration more than 500 ms from the last accepted one is replaced by
        // page.videoDuration, and a close one is stored on the page. On the first call the
        // reference is 0, so any duration above 500 is replaced.
        if (Math.abs(lastPosition - duration) > 500) {
            duration = page.videoDuration;
        } else {
            page.setVideoDuration(duration);
        }
        lastPosition = duration;

        // fade both volumes in over the first 1500 ms and out over the last 1500 ms
        if (page.fadeVolume) {
            float percent = (position * 1.0f) / duration * 100;
            if (percent >= 0) {
                int prog = (int) (percent * page.videoDuration / 100);
                // Fade-in is linear over 1500 ms: music volume 80 at prog 750 gives
                // 80/100*750/1500 = 0.4.
                if (prog <= 1500) {
                    page.isFading = true;
                    float musicVolume = page.musicVolume / 100.0f * prog;
                    float videoVolume = page.videoVolume / 100.0f * prog;
                    page.setVideoVolume(videoVolume / 1500);
                    page.setMusicVolume(musicVolume / 1500);
                } else if (page.videoDuration - 1500 <= prog) {
                    page.isFading = true;
                    prog = (int) (page.videoDuration - prog);
                    float musicVolume = page.musicVolume / 100.0f * prog;
                    float videoVolume = page.videoVolume / 100.0f * prog;
                    page.setVideoVolume(videoVolume / 1500);
                    page.setMusicVolume(musicVolume / 1500);
                } else if (page.isFading) {
                    page.isFading = false;
                    page.setVideoVolume(page.videoVolume / 100.0f);
                    page.setMusicVolume(page.musicVolume / 100.0f);
                }
            }
        }

    }


    /**
     * For asset videos, prefers a decoded frame, falls back to the asset image, and rotates it by
     * page.videoRotation. Otherwise, or if that failed, it scales the view's current frame to the
     * screen. Returns null if no frame is found.
     */
    Bitmap loadCover(String path) {
        Bitmap bmp = null;
        boolean isAssetVideo = AssetUtils.isAsset(path);
        if (isAssetVideo) {
            try {
                bmp = MediaInfoUtils.decodeOneFrame(path);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (bmp == null) {
                bmp = AssetUtils.decodeBitmap(path, true);
            }
            if (page.videoRotation > 0 && bmp != null && !bmp.isRecycled()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(page.videoRotation);
                Bitmap srcBmp = bmp;
                bmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
                // createBitmap may return the same bitmap, so the source is recycled only when a
                // new one was made.
                if (bmp != srcBmp) {
                    srcBmp.recycle();
                }
            }
        }
        if (bmp == null) {
            if (page.videoView != null) {
                bmp = page.videoView.getBitmap();
                if (bmp != null) {
                    bmp = BitmapScaler.scale(bmp, ScreenUtils.screenWidth, ScreenUtils.screenHeight, -1.0f, 0, Bitmap.Config.ARGB_8888);
                }
            }
        }
        return bmp;
    }


}
