/*
 * Turns audio player events into PreviewState changes: it moves the shared clock, sets the status
 * and notifies the state listener. Position updates drive the clock during playback. The pause and
 * duration events retry a replay that was deferred, and they set the status first so that replay's
 * own check passes. It reads and writes PreviewState's package-private fields directly.
 */
package com.elnenor.videotemplatelibs.rhythm.player.impl;

import android.opengl.GLSurfaceView;

import com.elnenor.videotemplatelibs.rhythm.Status;
import com.elnenor.videotemplatelibs.rhythm.player.AudioPlayer;

class AudioPlayerCallback implements AudioPlayer.PlayerCallback {
    final PreviewState preview;

    AudioPlayerCallback(PreviewState pv) {
        this.preview = pv;
    }

    @Override
    public void onStart() {
        // Clears any pending restart, since the clock is restarted from 0 just below rather than
        // from seekPosition.
        if (preview.restartPending) {
            preview.restartPending = false;
        }
        if (preview.clock != null) {
            preview.clock.restartFrom(0L);
            preview.clock.signalNotify(true);
        }
    }

    @Override
    public void onPositionChanged(long pos) {
        // The unlocked check avoids taking the lock on every update once the status is start; the
        // check is repeated under the lock before writing.
        if (preview.status != Status.start) {
            synchronized (preview.statusLock) {
                if (preview.status != Status.start) {
                    preview.setStatus(Status.start);
                }
            }
        }
        // The first update after replay restarts the clock at seekPosition, before the offset is
        // set to the reported position.
        if (preview.restartPending) {
            preview.restartPending = false;
            if (preview.clock != null) {
                preview.clock.restartFrom(preview.seekPosition);
            }
        }
        if (preview.clock != null) {
            preview.clock.setOffset(pos);
            preview.clock.signalNotify(true);
        }
        // The listener hears onStart on every position update, not once per playback.
        if (preview.stateListener != null) {
            preview.stateListener.onStart();
        }
    }

    @Override
    public void onStop() {
        // Only sets end; the clock, renderer and listeners are left alone, unlike in onDuration.
        preview.setStatus(Status.end);
    }

    @Override
    public void onDuration(long duration) {
        // The clock is moved to the full duration, and the renderer stays active so it can keep
        // drawing the last frame.
        if (preview.clock != null) {
            preview.clock.setOffset(duration);
            preview.clock.accumulatePause();
        }
        if (preview.frameRenderer != null) {
            preview.frameRenderer.setActive(true);
        }
        // Status end is set before the replay check, so replay sees end and runs rather than
        // deferring again.
        preview.setStatus(Status.end);
        // Outside adjusting mode the listener hears onStop; in adjusting mode it does not, and
        // only a pending replay is carried out.
        if (!preview.adjusting) {
            if (preview.stateListener != null) {
                preview.stateListener.onStop();
            }
            return;
        }
        if (preview.pendingReplay) {
            preview.replay();
        }
    }

    @Override
    public void onPause() {
        if (preview.clock != null) {
            preview.clock.signalNotify(false);
            // Pairs with the accumulatePause calls in onResume and onDuration.
            preview.clock.markPauseStart();
        }
        // Set to pause before replay is called below, for the same reason as in onDuration.
        preview.setStatus(Status.pause);
        if (preview.frameRenderer != null) {
            preview.frameRenderer.pause();
        }
        if (preview.surfaceView != null) {
            // The surface keeps redrawing continuously while the audio is paused.
            preview.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        if (!preview.adjusting) {
            if (preview.stateListener != null) {
                preview.stateListener.onPause();
            }
            return;
        }
        if (preview.pendingReplay) {
            preview.replay();
        }
    }

    @Override
    public void onResume(long pos) {
        if (preview.clock != null) {
            preview.clock.setOffset(pos);
            preview.clock.accumulatePause();
            preview.clock.signalNotify(true);
        }
        if (preview.stateListener != null) {
            preview.stateListener.onResume();
        }
    }
}
