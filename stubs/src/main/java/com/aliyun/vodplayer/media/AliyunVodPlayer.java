/*
 * Wraps one android.media.MediaPlayer made with the object; the Context argument is not used. The
 * player's callbacks set the state field and pass events to whichever listeners the setters
 * registered. prepareAsync resets the player, applies the stored looping and mute settings again,
 * then sets the source, so those settings carry over to each new source. start, pause and replay
 * catch MediaPlayer's IllegalStateException and change the state field only when the call
 * succeeds, while stop sets Stopped either way.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Aliyun VOD player (the SDK is not served), over android.media.MediaPlayer:
 * prepareAsync plays a local file or URL, with looping, mute, seeking and the SDK's listeners
 * (first frame and buffering from MediaPlayer's info events). The SDK's playing cache and native
 * log are not rebuilt.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final MediaPlayer player = new MediaPlayer();
    private PlayerState state = PlayerState.Idle;
    private boolean circlePlay;
    private boolean mute;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameListener;
    private OnErrorListener errorListener;
    private OnCompletionListener completionListener;
    private OnLoadingListener loadingListener;
    private OnInfoListener infoListener;
    private OnVideoSizeChangedListener sizeListener;

    public AliyunVodPlayer(Context context) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PlayerState.Prepared;
                applyScalingMode();
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (circlePlay) {
                    return;
                }
                state = PlayerState.Completion;
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = PlayerState.Error;
                if (errorListener != null) {
                    errorListener.onError(what, extra, "MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && firstFrameListener != null) {
                    firstFrameListener.onFirstFrameStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && loadingListener != null) {
                    loadingListener.onLoadStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && loadingListener != null) {
                    loadingListener.onLoadEnd();
                }
                if (infoListener != null) {
                    // The SDK's codes: 3 first frame, 101 loading starts, 102 loading ends.
                    int code = what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? 101
                            : what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? 102 : what;
                    infoListener.onInfo(code, extra);
                }
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (loadingListener != null) {
                    loadingListener.onLoadProgress(percent);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (sizeListener != null) {
                    sizeListener.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    /** The SDK's native log: nothing to switch on here. */
    public void enableNativeLog() {
    }

    /** The SDK's playing cache is not rebuilt: the source is played from where it is. */
    public void setPlayingCache(boolean enable, String dir, int maxDuration, long maxSize) {
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
        player.setLooping(circlePlay);
    }

    public void setMuteMode(boolean mute) {
        this.mute = mute;
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
        applyScalingMode();
    }

    private void applyScalingMode() {
        try {
            player.setVideoScalingMode(scalingMode == VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (RuntimeException ignored) {
            // Only allowed once a source is set; applied again when it is prepared.
        }
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** The surface's size changed: MediaPlayer follows its surface by itself. */
    public void surfaceChanged() {
    }

    /** Starts loading the source; the prepared listener is told when it can start. */
    public void prepareAsync(AliyunLocalSource source) {
        try {
            player.reset();
            player.setLooping(circlePlay);
            setMuteMode(mute);
            player.setDataSource(source.getSource());
            state = PlayerState.Idle;
            player.prepareAsync();
        } catch (Exception e) {
            state = PlayerState.Error;
            if (errorListener != null) {
                errorListener.onError(-1, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    public void start() {
        try {
            player.start();
            state = PlayerState.Started;
        } catch (IllegalStateException ignored) {
        }
    }

    public void resume() {
        start();
    }

    public void replay() {
        try {
            player.seekTo(0);
            player.start();
            state = PlayerState.Replay;
        } catch (IllegalStateException ignored) {
        }
    }

    public void pause() {
        try {
            player.pause();
            state = PlayerState.Paused;
        } catch (IllegalStateException ignored) {
        }
    }

    public void stop() {
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        state = PlayerState.Stopped;
    }

    public void reset() {
        player.reset();
        state = PlayerState.Idle;
    }

    public void release() {
        player.release();
        state = PlayerState.Released;
    }

    public void seekTo(int positionMs) {
        try {
            player.seekTo(positionMs);
        } catch (IllegalStateException ignored) {
        }
    }

    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public long getDuration() {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getCurrentPosition() {
        try {
            return player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }
}
