/*
 * Base for player states, combining the stop, pause and marker interfaces. Subclasses must supply
 * only startRender and getRhythmState. Every other hook is an empty default, so a state overrides
 * just what it handles and callers can call any hook on any state. getCurrentIndex defaults to -1
 * and getStatus defaults to idle.
 */
package com.elnenor.videotemplatelibs.rhythm.player.base;

import com.elnenor.videotemplatelibs.rhythm.Status;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;

public abstract class PlayerState implements StoppablePlayerState, FramePlayerState, SeekablePlayerState, PausablePlayerState {

    public void prepare() {}

    public void setAlpha(float alpha) {}

    public void playFrom(long time) {}

    public abstract void startRender();

    public void replay() {}

    public abstract RhythmState getRhythmState();

    public void setScaleType(int scaleType) {}

    public void setDegreeDelta(float degree) {}

    public void setProgress(float progress) {}

    public void setGestureTranslation(float x, float y) {}

    public void setGestureScaleFactor(float factor) {}

    public void fadeOut() {}

    public void pauseAudio() {}

    public void startAnimation(){}

    public void startGesture(){}

    public void endAnimation(){}

    public void endGesture(){}

    /**
     * The apply hooks take no arguments; AdjustState looks up the current image's frame itself.
     */
    public void applyGestureScale(){

    }

    public void applyGestureTranslation() {

    }

    /**
     * In AdjustState, notify is passed through to the image rhythm state.
     */
    public void setIndex(int index, boolean notify) {}

    public int getCurrentIndex() {
        // -1 stands for no index; PreviewState returns it when it has no renderer.
        return -1;
    }

    /**
     * The status that the renderer takes when the player switches to this state; idle (redraw
     * the last frame) unless the state plays.
     */
    public Status getStatus() {
        return Status.idle;
    }


}
