/*
 * Wraps a MultiPlayerImpl so that each command from the caller becomes a Message, and the commands
 * run in order on a dedicated play thread. It also layers start and end transitions on top of
 * playback. Once started, a Choreographer frame callback on that thread reports normalized
 * progress. When no volume animation is running, the same callback checks whether the position
 * falls inside the current item's start or end transition window and starts a VolumeController
 * animation for the rest of that window. When an animation finishes or the player reports a
 * transition start, completion goes back to the play thread as message 12, and listeners get
 * onTransitionStarted on the main thread. The flags ended, seeking, pendingSeek and transitioning
 * are shared by the caller, the play thread and the listeners, and they decide which transition
 * may run next.
 */
package com.elnenor.videosupportlibs.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Choreographer;

public class MultiPlayer implements Choreographer.FrameCallback, PlaybackControl, MultiPlayerApi {
    // Thread
    private Handler mainHandler;
    private HandlerThread playThread;
    private PlayHandler playHandler;

    // Playback
    private MultiPlayerImpl player;
    private Choreographer choreographer;
    private VolumeController volumeController;

    // Transition
    private int currentTransition = 0;
    /**
     * doFrame re-posts itself only while this is true, so clearing it ends the callback chain.
     */
    private boolean frameCallbackPosted = false;
    /**
     * ended blocks the start transition, seeking blocks the end transition and makes the player's
     * onTransitionStarted be ignored, and transitioning marks a seamless end transition whose
     * message 12 must restart frame callbacks.
     */
    private boolean transitioning, seeking, pendingSeek, ended;
    /**
     * Position seen on the last frame that was skipped, or -1 once a transition check has run; a
     * value of 0 makes the next start transition be computed from position 0.
     */
    private long pendingPosition = -1;

    // Listener
    private final ForwardingListener forwardingListener;
    private MultiPlayerApi.TransitionListener transitionListener;
    private MultiPlayerApi.ProgressListener2 progressListener;
    private VolumeController.VolumeListener volumeListener = new VolumeController.VolumeListener() {
        @Override
        public void onProgress(float volume) {
            if (transitionListener != null) transitionListener.onTransition(currentTransition, volume);
        }

        @Override
        public void onFinished(boolean hasCompleted) {
            // The fade ran to its end, so the item is handed over. Setting seeking keeps
            // updateTransitions from starting an end transition and stops onTransitionStarted from
            // dispatching a second time, until onCompleted or onSeekDone clears the flag.
            if (hasCompleted) {
                seeking = true;
                dispatchCompletion(player.getCurrentIndex());
            } else {
                // The fade stopped early; ended keeps updateTransitions from restarting the start
                // transition on the next frame.
                ended = true;
                currentTransition = 0;
                if (transitionListener != null) transitionListener.onTransitionFinished();
            }
        }
    };

    public MultiPlayer(Context context) {
        player = new MultiPlayerImpl(context);
        forwardingListener = new ForwardingListener();
        player.setOnMultiPlayListener(forwardingListener);

        // Message 0 is queued before any command, so init, the Choreographer and the
        // VolumeController are set up on the play thread first. Until that message runs,
        // choreographer and volumeController are null, which is why pause, stop and release check
        // them.
        playThread = new HandlerThread("Play Thread");
        playThread.start();
        playHandler = new PlayHandler(playThread.getLooper());
        playHandler.sendEmptyMessage(0);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setSource(DataSource source) {
        Message.obtain(playHandler, 1, source).sendToTarget();
    }

    @Override
    public void setTracks(AudioTrack... tracks) {
        Message.obtain(playHandler, 2, tracks).sendToTarget();
    }

    @Override
    public void selectTrack(int index) {
        Message.obtain(playHandler, 3, index, 0).sendToTarget();
    }

    @Override
    public void start() {
        Message.obtain(playHandler, 4).sendToTarget();
    }

    @Override
    public void pause() {
        // Frame callbacks and any fade stop at once on the caller's thread, so no new transition
        // begins before the queued pause runs.
        stopFrameCallbacks();
        if (volumeController != null) volumeController.cancel();
        Message.obtain(playHandler, 5).sendToTarget();
    }

    @Override
    public void seekTrackTo(int trackIndex, long timeMs) {
        // timeMs is boxed into obj, and case 6 reads it back as a Long.
        Message.obtain(playHandler, 6, trackIndex, 0, timeMs).sendToTarget();
    }

    @Override
    public void seekTo(long timeMs) {
        // Playback is resumed once the seek is done
        pendingSeek = true;
        Message.obtain(playHandler, 13, timeMs).sendToTarget();
        // A seek to 0 resumes playback right away. pendingSeek is cleared first so that onSeekDone
        // does not call start() a second time.
        if (timeMs == 0) {
            pendingSeek = false;
            start();
        }
    }

    @Override
    public void setRenderMode(int mode) {
        Message.obtain(playHandler, 16, mode, 0).sendToTarget();
    }

    @Override
    public void setTransitions(TransitionInfo start, TransitionInfo end) {
        Pair<TransitionInfo, TransitionInfo> pair = new Pair<>(start, end);
        Message.obtain(playHandler, 17, pair).sendToTarget();
    }

    @Override
    public void playNextTransition() {
        pause();
        // pendingSeek makes the onSeekDone that follows playNext resume playback through start().
        pendingSeek = true;
        Message.obtain(playHandler, 14).sendToTarget();
    }

    @Override
    public void setMuted(boolean muted) {
        Message.obtain(playHandler, 18, muted).sendToTarget();
    }

    @Override
    public void resumeFromSeek() {
        // Cleared so that a later onSeekDone does not also call start().
        pendingSeek = false;
        Message.obtain(playHandler, 15).sendToTarget();
    }

    @Override
    public void stop() {
        // Resets every transition flag so that the next playback begins with no blocked
        // transitions.
        pendingSeek = false;
        ended = false;
        seeking = false;
        stopFrameCallbacks();
        if (volumeController != null) volumeController.cancel();
        Message.obtain(playHandler, 7).sendToTarget();
    }

    @Override
    public void release() {
        pendingSeek = false;
        stopFrameCallbacks();
        if (volumeController != null) volumeController.cancel();
        Message.obtain(playHandler, 8).sendToTarget();
    }

    @Override
    public void setVolume(float volume) {
        Message.obtain(playHandler, 9, volume).sendToTarget();
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        Message.obtain(playHandler, 10, enabled).sendToTarget();
    }

    @Override
    public void setTrackEnabled(int trackIndex, boolean enabled) {
        Message.obtain(playHandler, 11, trackIndex, 0, enabled).sendToTarget();
    }

    @Override
    public void postToPlayThread(Runnable runnable) {
        // The runnable runs on the play thread after every command already queued.
        playHandler.post(runnable);
    }

    @Override
    public void setOnMultiPlayListener(MultiPlayListener listener) {
        forwardingListener.listener = listener;
    }

    public int getCurrentIndex() {
        return player.getCurrentIndex();
    }

    @Override
    public void setOnTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
    }

    @Override
    public void setOnProgressListener(ProgressListener2 listener) {
        this.progressListener = listener;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // An index of -1 skips both progress and transitions, but the callback is still re-posted
        // below.
        if (player.getCurrentIndex() != -1) {
            notifyProgress();

            // updateTransitions is skipped while a fade runs, so an animation already in progress
            // is not restarted on every frame.
            if (!volumeController.isRunning() && !player.isSeeking()) updateTransitions();
        }
        if (frameCallbackPosted) choreographer.postFrameCallback(this);
    }

    private void notifyProgress() {
        long currentPosition = player.getCurrentPosition();
        long duration = player.getDuration();
        // For example, 2500 ms of 10000 ms gives 0.25; the clamp keeps a position past the
        // duration at 1.0.
        if (duration > 0 && currentPosition > 0) {
            float normalizedPosition = (float) currentPosition / duration;
            normalizedPosition = MathUtil.clamp(normalizedPosition, 0.0f, 1.0f);
            if (progressListener != null) {
                progressListener.onProgress(player.getCurrentIndex(), normalizedPosition);
            }
        }
    }

    private void updateTransitions() {
        long currentPosition = player.getCurrentPosition();
        int currentIndex = player.getCurrentIndex();
        // A negative position, or the first item still at 0, is only recorded; the next frame's
        // check then treats the start transition as beginning at 0.
        if (currentPosition < 0 || (currentIndex == 0 && currentPosition == 0)) {
            pendingPosition = currentPosition;
            return;
        }

        boolean transitionNotified = false;
        TransitionInfo startTransition = ended ? null : player.getStartTransition();
        if (startTransition != null && currentPosition < startTransition.getDuration()) {
            if (pendingPosition == 0) currentPosition = 0;
            // Normalize transition position within range [0, 1]
            float progress = 1.0f - (float)currentPosition / startTransition.getDuration();
            transitionNotified = true;
            currentTransition = startTransition.getType();
            volumeController.animate(progress, 0.0f, startTransition.getDuration() - currentPosition);
        } else {
            currentTransition = 0;
        }
        pendingPosition = -1;

        // Only one transition is checked per frame, and the end window is not checked at position
        // 0.
        if (!transitionNotified && currentPosition > 0) {
            TransitionInfo endTransition = seeking ? null : player.getEndTransition();
            long duration = player.getDuration();
            // With a duration of 10000, an end transition of 2000 and a position of 9000,
            // remainingTime is 1000 and progress is 0.5.
            if (endTransition != null && currentPosition < duration && currentPosition >= duration - endTransition.getDuration()) {
                long remainingTime = duration - currentPosition;
                float progress = 1.0f - (float)remainingTime / endTransition.getDuration();
                if (endTransition.isSeamless()) {
                    transitioning = true;
                    // A seamless end transition prepares the next item now; message 12 later
                    // restarts frame callbacks because transitioning is set.
                    player.prepareNext();
                }
                currentTransition = endTransition.getType();
                volumeController.animate(progress, 1.0f, remainingTime);
            } else {
                currentTransition = 0;
            }
        }
    }

    private void applySeekTransition(int index, long position) {
        // The transition state is worked out only when the player is neither seeking nor
        // preparing.
        if (player.isSeeking()) return;
        if (player.isPreparing()) return;
        int prevTransition = currentTransition;
        boolean transitionNotified = false;
        TransitionInfo startTransition = player.getStartTransition();
        // Unlike updateTransitions, this reports the transition's progress at the seek target
        // directly instead of animating it.
        if (startTransition != null && position < startTransition.getDuration()) {
            float progress = 1.0f - (float)position / startTransition.getDuration();
            transitionNotified = true;
            prevTransition = startTransition.getType();
            currentTransition = prevTransition;
            if (transitionListener != null) transitionListener.onTransition(currentTransition, progress);
        } else {
            currentTransition = 0;
        }

        // Can either start transition or end ones at a time
        if (!transitionNotified && position > 0) {
            TransitionInfo endTransition = player.getEndTransition();
            long duration = player.getDuration();
            if (endTransition != null && position >= duration - endTransition.getDuration() && position < duration) {
                long remainingTime = duration - position;
                float progress = 1.0f - (float)remainingTime / endTransition.getDuration();
                if (endTransition.isSeamless()) {
                    transitioning = true;
                }
                prevTransition = endTransition.getType();
                currentTransition = prevTransition;
                if (transitionListener != null) transitionListener.onTransition(currentTransition, progress);
            } else {
                currentTransition = 0;
            }
        }
        // prevTransition equals currentTransition unless a branch reset currentTransition to 0.
        // For example, a previous transition of type 2 followed by a seek to mid-item sends
        // onTransition(0, 0.0f).
        if (prevTransition != currentTransition
                && transitionListener != null) {
            transitionListener.onTransition(currentTransition, 0.0f);
        }
    }

    private void dispatchCompletion(final int index) {
        volumeController.cancel();
        Message.obtain(playHandler, 12, index, 0).sendToTarget();
        // The listener is always notified on the main thread: directly when already on it,
        // otherwise through mainHandler.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (forwardingListener.listener != null) {
                        forwardingListener.listener.onTransitionStarted(index);
                    }
                }
            });
        } else {
            if (forwardingListener.listener != null) {
                forwardingListener.listener.onTransitionStarted(index);
            }
        }
    }

    private void startFrameCallbacks() {
        // The guard stops a second post, which would make doFrame run twice per frame.
        if (frameCallbackPosted) return;
        frameCallbackPosted = true;
        choreographer.postFrameCallback(this);
    }

    private void stopFrameCallbacks() {
        if (choreographer != null) {
            frameCallbackPosted = false;
            choreographer.removeFrameCallback(this);
        }
    }

    private class ForwardingListener implements MultiPlayListener {
        private MultiPlayerApi.MultiPlayListener listener;

        @Override
        public void onCompleted(int index) {
            // Completion of an item clears both blocking flags and restarts frame callbacks for
            // the next item.
            ended = false;
            seeking = false;
            startFrameCallbacks();
            if (listener != null) listener.onCompleted(index);
        }

        @Override
        public void onTransitionStarted(int index) {
            // A transition start from the player counts only when no fade is running and no seek
            // is in progress; otherwise the fade's onFinished does the dispatching.
            if (!seeking) stopFrameCallbacks();
            if (!volumeController.isRunning() && !seeking)
                dispatchCompletion(index);
        }

        @Override
        public void onSeekDone(int index, long position) {
            // The transition is evaluated before seeking is cleared and before playback resumes.
            applySeekTransition(index, position);
            seeking = false;
            // Resume playback requested by seekTo
            if (pendingSeek) {
                pendingSeek = false;
                start();
            }
            if (listener != null) listener.onSeekDone(index, position);
        }
    }

    /**
     * Runs player commands on the play thread
     */
    private class PlayHandler extends Handler {

        private PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each what code matches one public command method, and the messages are handled one
            // at a time in the order they were sent.
            switch (msg.what) {
                case 0:
                    player.init();
                    // Choreographer.getInstance returns the instance for this thread's looper, so
                    // doFrame runs on the play thread.
                    choreographer = Choreographer.getInstance();
                    volumeController = new VolumeController(this, volumeListener);
                    break;
                case 1:
                    DataSource dataSource = (DataSource) msg.obj;
                    player.setSource(dataSource);
                    break;
                case 2:
                    AudioTrack[] tracks = (AudioTrack[]) msg.obj;
                    player.setTracks(tracks);
                    break;
                case 3:
                    player.selectTrack(msg.arg1);
                    break;
                case 4:
                    startFrameCallbacks();
                    player.start();
                    break;
                case 5:
                    player.pause();
                    break;
                case 6:
                    ended = false;
                    player.seekTrackTo(msg.arg1, (Long) msg.obj);
                    break;
                case 7:
                    player.stop();
                    break;
                case 8:
                    // The VolumeController and the player are released before the thread's looper
                    // quits; quitSafely still lets messages that are already due finish.
                    volumeController.release();
                    player.release();
                    playThread.quitSafely();
                    playThread = null;
                    break;
                case 9:
                    player.setVolume((float) msg.obj);
                    break;
                case 10:
                    player.setAudioEnabled((boolean) msg.obj);
                    break;
                case 11:
                    player.setTrackEnabled(msg.arg1, (boolean) msg.obj);
                    break;
                case 12:
                    // handleCompletion decides whether frame callbacks restart for the item that
                    // follows.
                    if (player.handleCompletion(msg.arg1)) {
                        startFrameCallbacks();
                    }
                    // A seamless end transition skipped the usual completion path, so its flags
                    // are reset here and callbacks restart.
                    if (transitioning) {
                        transitioning = false;
                        ended = false;
                        seeking = false;
                        startFrameCallbacks();
                    }
                    break;
                case 13:
                    player.seekTo((long) msg.obj);
                    break;
                case 14:
                    ended = false;
                    player.playNext();
                    break;
                case 15:
                    player.resumeFromSeek();
                    break;
                case 16:
                    player.setRenderMode(msg.arg1);
                    break;
                case 17:
                    Pair<TransitionInfo, TransitionInfo> transitions = (Pair<TransitionInfo, TransitionInfo>) msg.obj;
                    player.setTransitions(transitions.first, transitions.second);
                    break;
                case 18:
                    player.setMuted((Boolean) msg.obj);
                    break;
            }
        }
    }
}
