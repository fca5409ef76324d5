/*
 * Abstracts a video player so a view can drive either engine through one API. Event listeners are
 * set with the setOn*Listener methods and receive this IMediaPlayer instead of the engine, and
 * getPlayer exposes the engine itself as a plain Object. Info events use the INFO_* codes below.
 * The control calls start, pause, resume and seekTo are meant to follow a completed prepareAsync.
 */
package com.velrivex.ctrls.communityvideoplayer;

import android.view.Surface;

/**
 * One player behind CommunityVideoPlayerView: the Aliyun player (AliyunMediaPlayer) or Android's
 * own (NativeMediaPlayer). Info codes are the player's own, turned into INFO_*.
 */
public interface IMediaPlayer {

    /** The first frame is shown. */
    int INFO_RENDERING_START = 9527;
    /** Playback waits for data. */
    int INFO_BUFFERING_START = 9528;
    /** Enough data again. */
    int INFO_BUFFERING_END = 9529;

    /**
     * How the video should fill its surface; NativeMediaPlayer accepts the mode but does nothing
     * with it.
     */
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart(IMediaPlayer mp);
    }

    interface OnStoppedListener {
        void onStopped(IMediaPlayer mp);
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setVideoScalingMode(VideoScalingMode mode);

    boolean isLooping();

    /**
     * In milliseconds; NativeMediaPlayer answers 0 when its engine is in a state that refuses the
     * query.
     */
    long getCurrentPosition();

    long getDuration();

    void pause() throws IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void release();

    void reset();

    /**
     * NativeMediaPlayer implements this with the same start call as start.
     */
    void resume() throws IllegalStateException;

    void seekTo(long msec);

    void setDataSource(String url) throws Exception;

    void setLooping(boolean looping);

    void setMuteMode(boolean mute);

    void setSurface(Surface surface);

    void start() throws IllegalStateException;

    /**
     * The wrapped engine (a MediaPlayer for NativeMediaPlayer), so callers must cast it to the
     * type they expect.
     */
    Object getPlayer();
}
