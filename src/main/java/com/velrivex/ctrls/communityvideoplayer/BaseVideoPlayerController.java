package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Timer;

/**
 * The controls over a CommunityVideoPlayerView: told each state change of the player, and ticked
 * every second while the video plays (on the main thread, through ControllerTimerTask).
 */
public abstract class BaseVideoPlayerController extends FrameLayout {
    protected CommunityVideoPlayerView player;
    private Timer timer;

    public BaseVideoPlayerController(Context context) {
        super(context);
    }

    void setPlayer(CommunityVideoPlayerView player) {
        this.player = player;
    }

    protected void startTimer() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new ControllerTimerTask(this), 0, 1000);
    }

    protected void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** state is one of CommunityVideoPlayerView's STATE_* values. */
    public abstract void onPlayStateChanged(int state);

    public abstract void setVoiceMute(boolean mute);

    /** The video's size, once the player knows it; a controller that takes the video's shape overrides it. */
    public void onVideoSizeChanged(int width, int height) {
    }

    protected abstract void onTimerTick();
}
