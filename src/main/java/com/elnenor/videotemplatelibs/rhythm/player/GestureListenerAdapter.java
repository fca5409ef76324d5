/*
 * Forwards touch events from the frame-size overlay to whichever PlayerState is current, so the
 * preview and adjust states each decide their own reaction. Events that arrive while no state is
 * set, before initPlayStates or after releaseAll, are dropped.
 */
package com.elnenor.videotemplatelibs.rhythm.player;

import com.elnenor.videotemplatelibs.rhythm.MyFrameSizeView;

class GestureListenerAdapter implements MyFrameSizeView.GestureListener {
    final PluginPlayerViewV2 owner;

    GestureListenerAdapter(PluginPlayerViewV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchDown() {
        if (owner.playerState != null) {
            owner.playerState.startGesture();
        }
    }

    @Override
    public void onTouchUp() {
        if (owner.playerState != null) {
            owner.playerState.endGesture();
        }
    }

    @Override
    public void onPointerChanged() {
        if (owner.playerState != null) {
            owner.playerState.applyGestureScale();
        }
    }

    @Override
    public void onPointerDown() {
        if (owner.playerState != null) {
            owner.playerState.applyGestureTranslation();
        }
    }

    /**
     * The drag deltas and the scale factor below are passed on unchanged; any conversion happens
     * in the state.
     */
    @Override
    public void onDrag(float dx, float dy) {
        if (owner.playerState != null) {
            owner.playerState.setGestureTranslation(dx, dy);
        }
    }

    @Override
    public void onScale(float scale) {
        if (owner.playerState != null) {
            owner.playerState.setGestureScaleFactor(scale);
        }
    }
}
