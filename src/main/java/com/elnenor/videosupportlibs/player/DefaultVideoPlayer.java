/*
 * Adapts VideoPlayer2 calls to a MediaPlayerWrapper, forwarding each method to one VideoPlayer
 * call: setDataSource goes to prepare and start goes to play.
 */
package com.elnenor.videosupportlibs.player;

import android.content.Context;
import android.view.Surface;

/**
 * The video view's player on MediaPlayerWrapper: a start before the file is prepared plays once
 * it is.
 */
public class DefaultVideoPlayer implements VideoPlayer2 {

    private final Context context;
    private VideoPlayer player;

    public DefaultVideoPlayer(Context context) {
        this.context = context;
    }

    /**
     * init must come first. It creates the wrapper once, and until then the player field is null,
     * so every other call throws NullPointerException.
     */
    @Override
    public void init() {
        if (player == null) {
            player = new MediaPlayerWrapper(context);
        }
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void setDataSource(String path, Surface surface) {
        player.prepare(path, surface);
    }

    @Override
    public void start() {
        player.play();
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }
}
