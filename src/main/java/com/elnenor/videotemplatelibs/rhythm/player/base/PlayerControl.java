/*
 * Declares the operations a rhythm player offers its callers, and runs no code itself. Several
 * names (pause, resume, replay, setScaleType) match PlayerState hooks, and an implementation can
 * pass them on to its current state. seekTo takes a long offset, like PreviewState.playFrom, while
 * setScaleType takes an int like PlayerState.setScaleType.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

import com.elnenor.videotemplatelibs.rhythm.player.PluginPlayerViewV2;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;
import com.elnenor.videotemplatelibs.template.bean.PictureRatio;

/**
 * The rhythm player's controls as its pages see them (PluginPlayerViewV2): the play states, the
 * picture adjusting, the frame view and the listeners.
 */
public interface PlayerControl {
    long getAudioCurrentTime();

    int getCurrentImageIndex();

    void startPlayback();

    void pause();

    void resume();

    void replay();

    void play();

    void endPlayback();

    void stopPlayback();

    void setFrameSizeType(PictureRatio ratio);

    void setOnAdjustGestureScaleListener(PluginPlayerViewV2.OnAdjustGestureScaleListener listener);

    void setOnSeekListener(PluginPlayerViewV2.OnSeekListener listener);

    void setPlayerStatusListener(PluginPlayerViewV2.PlayerStatusListener listener);

    void setScaleType(int scaleType);

    void setSweptAngle(float angle);

    void setProgressRatio(float ratio);

    void pauseAll();

    void releaseFrameView();

    void initPlayStates();

    void suspend();

    void restore();

    void hideFrameView();

    void enterAdjustMode(int index);

    void setRhythmData(MusicRhythmData data);

    void seekTo(long offset);

    void setGestureScale(float scale);

    void releaseAll();
}
