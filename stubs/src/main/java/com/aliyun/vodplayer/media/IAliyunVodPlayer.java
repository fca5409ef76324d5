package com.aliyun.vodplayer.media;

/**
 * Stand-in for the Aliyun VOD player's interface (the SDK is not served): the states, scaling
 * modes and listeners that the app's video views use. AliyunVodPlayer implements it over
 * android.media.MediaPlayer.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completion, Replay, Error, Released
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String message);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int progress);
    }

    interface OnInfoListener {
        void onInfo(int type, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    PlayerState getPlayerState();

    void pause();

    void seekTo(int positionMs);

    long getCurrentPosition();
}
