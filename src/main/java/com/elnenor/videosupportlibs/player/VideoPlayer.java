/*
 * Declares what a caller can do with one video player: prepare a path on a Surface, then play,
 * pause, seek, stop, reset and release it, and set looping, volume and speed. PlayListener reports
 * start, finish and completed seeks.
 */
package com.elnenor.videosupportlibs.player;

import android.view.Surface;

/**
 * One video played on a surface (MediaPlayerWrapper): prepared, played, paused, sought.
 */
public interface VideoPlayer {

    void setOnPlayListener(PlayListener listener);

    void prepare(String path, Surface surface);

    boolean isSamePath(String path);

    void play();

    void markReady();

    void restart();

    void pause();

    boolean isPaused();

    /**
     * The position is given in milliseconds.
     */
    void seekTo(long posMs);

    void stop();

    boolean isIdle();

    void reset();

    void release();

    long getDuration();

    long getCurrentPosition();

    void setLooping(boolean looping);

    boolean isLooping();

    void setVolume(float volume);

    float getVolume();

    void setSpeed(float speed);

    float getSpeed();

    interface PlayListener {

        void onStart();

        void onFinish();

        void onSeekComplete(VideoPlayer player);
    }
}
