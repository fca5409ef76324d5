/*
 * Drives normal preview playback and an adjusting mode, coordinating the audio player, a pausable
 * clock, a GL surface and a frame renderer. prepare loads the music and images and hands the
 * preloader a one-party barrier whose action sets the status to prepare. startRender then starts
 * the renderer and audio, and AudioPlayerCallback moves the status through start, pause and end.
 * playFrom enters adjusting mode by freezing the clock, switching to the beat rhythm state and
 * pausing audio; each later call only moves the frozen time. replay leaves adjusting mode once
 * audio has paused or ended, seeking to seekPosition. Status is written only through setStatus,
 * under statusLock.
 */
package com.elnenor.videotemplatelibs.rhythm.player.impl;

import android.opengl.GLSurfaceView;

import com.elnenor.videotemplatelibs.rhythm.ImagePreloader;
import com.elnenor.videotemplatelibs.rhythm.PausableClock;
import com.elnenor.videotemplatelibs.rhythm.Status;
import com.elnenor.videotemplatelibs.rhythm.player.AudioPlayer;
import com.elnenor.videotemplatelibs.rhythm.player.base.PlayerState;
import com.elnenor.videotemplatelibs.rhythm.renderer.FrameRenderer;
import com.elnenor.videotemplatelibs.rhythm.renderer.api.RhythmState;
import com.elnenor.videotemplatelibs.rhythm.renderer.impl.BeatRhythmState;
import com.elnenor.videotemplatelibs.rhythm.renderer.impl.SceneRhythmState;
import com.elnenor.videotemplatelibs.template.bean.MusicRhythmData;

import java.util.concurrent.CyclicBarrier;

public class PreviewState extends PlayerState {
    /**
     * Set by pause and cleared by resume, so repeated calls to either do nothing.
     */
    private boolean suspended;
    GLSurfaceView surfaceView;
    FrameRenderer frameRenderer;
    private AudioPlayer audioPlayer;
    /**
     * Shared with both rhythm states by setClock; AudioPlayerCallback moves it from audio
     * positions.
     */
    PausableClock clock;
    private MusicRhythmData musicData;
    private ImagePreloader imagePreloader;

    /**
     * Guards every write to status made through setStatus; pauseAudio and startRender read a
     * snapshot under it.
     */
    final Object statusLock = new Object();
    /**
     * Volatile, so the unlocked reads in replay, getStatus and the callback's first check see the
     * latest write.
     */
    volatile Status status;

    private SceneRhythmState sceneState;
    private BeatRhythmState beatState;
    /**
     * The frame provider given to the renderer: sceneState in normal playback and beatState while
     * adjusting.
     */
    private RhythmState rhythmState;
    /**
     * A CyclicBarrier with one party runs its action as soon as a single thread awaits it, so one
     * await by whoever holds it triggers PrepareRunnable.
     */
    private CyclicBarrier prepareBarrier = new CyclicBarrier(1, new PrepareRunnable(this));
    /**
     * Works the same way for replay and triggers CompleteRunnable.
     */
    private CyclicBarrier replayBarrier = new CyclicBarrier(1, new CompleteRunnable(this));

    /**
     * True from playFrom's first call until replay runs; it gates replay and decides which
     * listener calls AudioPlayerCallback makes.
     */
    volatile boolean adjusting;
    /**
     * The last time given to playFrom; replay seeks the clock and audio there, and the next
     * position update restarts the clock from it.
     */
    long seekPosition;
    OnCompleteListener completeListener;
    OnStateListener stateListener;
    /**
     * Set when replay is asked for while audio still plays; onPause and onDuration call replay
     * again.
     */
    volatile boolean pendingReplay;
    /**
     * Set by replay; the next position update restarts the clock from seekPosition and clears it,
     * and onStart also clears it.
     */
    volatile boolean restartPending;

    private AudioPlayer.PlayerCallback playerCallback = new AudioPlayerCallback(this);

    /**
     * Starts in idle, with the scene state as the provider.
     */
    public PreviewState() {
        setStatus(Status.idle);
        sceneState = new SceneRhythmState();
        beatState = new BeatRhythmState();
        rhythmState = sceneState;
    }

    /**
     * Drops the listeners, surface, preloader, audio player, rhythm states and data, so the
     * null-checked calls skip them afterwards.
     */
    public void release() {
        stateListener = null;
        completeListener = null;
        surfaceView = null;
        imagePreloader = null;
        audioPlayer = null;
        sceneState = null;
        beatState = null;
        rhythmState = null;
        musicData = null;
    }

    /**
     * The status is left unchanged here; the renderer goes inactive and the surface redraws only
     * on request.
     */
    public void stop() {
        if (frameRenderer != null) {
            frameRenderer.setActive(false);
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    /**
     * The renderer is paused only when an audio player is also set.
     */
    public void pause() {
        if (!suspended) {
            if (surfaceView != null) {
                surfaceView.onPause();
            }
            if (audioPlayer != null) {
                if (frameRenderer != null) {
                    frameRenderer.pause();
                }
                audioPlayer.pause();
            }
            suspended = true;
        }
    }

    /**
     * Only the surface resumes; the audio and renderer are not restarted here.
     */
    public void resume() {
        if (suspended) {
            if (surfaceView != null) {
                surfaceView.onResume();
            }
            suspended = false;
        }
    }

    @Override
    public void fadeOut() {
        if (frameRenderer != null) {
            frameRenderer.setAlpha(0f);
        }
    }

    @Override
    public int getCurrentIndex() {
        if (frameRenderer != null) {
            return frameRenderer.getCurrentImageIndex();
        }
        return super.getCurrentIndex();
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public RhythmState getRhythmState() {
        return rhythmState;
    }

    @Override
    public void pauseAudio() {
        Status S;
        synchronized (statusLock) {
            S = status;
        }
        // Audio is paused only while the status is start.
        if (S != Status.start) return;
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void startRender() {
        Status S;
        synchronized (statusLock) {
            S = status;
        }
        // Does nothing while playing or ended; after an end, nothing starts until the status
        // changes, for example to prepare when PrepareRunnable runs.
        if (S == Status.start || S == Status.end) return;

        if (frameRenderer != null) {
            // The renderer gets the current provider before it starts, so a start while adjusting
            // uses beatState.
            frameRenderer.setFrameProvider(rhythmState);
            frameRenderer.start();
        }
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        if (audioPlayer != null) {
            audioPlayer.play();
        }
    }

    /**
     * musicData must be set first, since it is read whenever an audio player or preloader is
     * present.
     */
    public void prepare() {
        // The barrier is reset so the next await can trip it again.
        prepareBarrier.reset();
        if (clock != null) {
            clock.reset();
        }
        if (audioPlayer != null) {
            audioPlayer.prepare(musicData.templateData.music);
        }
        if (frameRenderer != null) {
            frameRenderer.setMusicData(musicData);
        }
        if (sceneState != null) {
            sceneState.setSceneIndex(0, false);
        }
        if (imagePreloader != null) {
            // Images load from image 0 across the template's scene count, and the prepare barrier
            // goes along with them.
            imagePreloader.setImages(musicData.images, 0, musicData.templateData.sceneList.size(), true, prepareBarrier);
        }
    }

    @Override
    public void replay() {
        // Has no effect outside adjusting mode.
        if (!adjusting) return;
        // If playFrom's audio pause has not yet been reported, the replay is deferred;
        // AudioPlayerCallback calls replay again after setting pause or end.
        if ((status != Status.pause) && (status != Status.end)) {
            pendingReplay = true;
            return;
        }
        pendingReplay = false;
        adjusting = false;
        rhythmState = sceneState;
        // The next audio position update will restart the clock from seekPosition.
        restartPending = true;
        replayBarrier.reset();
        int sceneIndex = 0;
        if (clock != null) {
            clock.reset();
            // The clock is restarted at the seek position and unfrozen, so time runs again from
            // there.
            clock.setOffset(seekPosition);
            clock.setFrozen(false);
        }
        if (frameRenderer != null) {
            frameRenderer.pause();
            // The renderer finds the scene image index for the seek position, and sceneState is
            // set one below that index.
            sceneIndex = frameRenderer.findSceneImageIndex((int) seekPosition);
            if (sceneState != null) {
                sceneState.setSceneIndex(sceneIndex - 1, false);
            }
            frameRenderer.setFrameProvider(sceneState);
        }
        if (audioPlayer != null) {
            audioPlayer.seek((int) seekPosition);
        }
        if (imagePreloader != null) {
            // Images load from that scene index; when the barrier trips, CompleteRunnable notifies
            // the completion listener.
            imagePreloader.setImages(musicData.images, sceneIndex, musicData.templateData.sceneList.size(), true, replayBarrier);
        }
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setFrameRenderer(FrameRenderer frameRenderer) {
        this.frameRenderer = frameRenderer;
    }

    /**
     * audioPlayer must not be null, because the callback is registered on it at once.
     */
    public void setAudioPlayer(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
        this.audioPlayer.setListener(playerCallback);
    }

    public void setMusicData(MusicRhythmData musicData) {
        this.musicData = musicData;
    }

    /**
     * Both rhythm states read the same clock.
     */
    public void setClock(PausableClock clock) {
        this.clock = clock;
        sceneState.setTimeSource(clock);
        beatState.setTimeSource(clock);
    }

    public void setImagePreloader(ImagePreloader imagePreloader) {
        this.imagePreloader = imagePreloader;
        this.sceneState.setProvider(this.imagePreloader);
        this.beatState.setProvider(this.imagePreloader);
    }

    @Override
    public void setAlpha(float alpha) {
        if (frameRenderer != null) {
            frameRenderer.setAlpha(alpha);
        }
    }

    /**
     * For example, playFrom(1000) and then playFrom(2500): the first call enters adjusting mode,
     * and the second only sets seekPosition to 2500 and pins the clock there.
     */
    @Override
    public void playFrom(long time) {
        if (!adjusting) {
            adjusting = true;
            rhythmState = beatState;
            int sceneIndex;
            // The position is read before the reset, so the beat state starts at the scene playing.
            int pos = clock != null ? (int) clock.getElapsed() : 0;
            if (clock != null) {
                clock.reset();
                // The clock stays frozen; every call below pins it with setFrozenTime.
                clock.setFrozen(true);
            }
            if (frameRenderer != null) {
                if (beatState != null) {
                    sceneIndex = frameRenderer.findSceneImageIndex(pos);
                    beatState.setSceneIndex(sceneIndex, false);
                }
                frameRenderer.setFrameProvider(beatState);
            }
            if (audioPlayer != null) {
                // Its reported pause sets the status to pause, which replay waits for.
                audioPlayer.pause();
            }
            if (frameRenderer != null) {
                frameRenderer.start();
            }
            if (surfaceView != null) {
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }
        }
        // Stored on every call, in adjusting mode or not; replay later seeks to it.
        seekPosition = time;
        if (clock != null) {
            clock.setFrozenTime(time);
        }
        if (surfaceView != null) {
            // Requests a redraw so the frame at the new time is shown.
            surfaceView.requestRender();
        }
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setStateListener(OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Every status write goes through here under statusLock.
     */
    void setStatus(Status S) {
        synchronized (statusLock) {
            this.status = S;
        }
    }

    /**
     * PrepareRunnable calls onPrepare, and AudioPlayerCallback makes the other calls.
     */
    public interface OnStateListener {
        void onPrepare();

        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * CompleteRunnable calls this after replay's images trip the replay barrier.
     */
    public interface OnCompleteListener {
        void onComplete();
    }
}
