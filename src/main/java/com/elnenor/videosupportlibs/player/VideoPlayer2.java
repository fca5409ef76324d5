package com.elnenor.videosupportlibs.player;

import android.view.Surface;

/**
 * The player of a video view (CoverVideoView): made once, given a file and a surface, started.
 */
public interface VideoPlayer2 {

    void init();

    void reset();

    void setDataSource(String path, Surface surface);

    void start();

    void setLooping(boolean looping);

    void setVolume(float volume);
}
