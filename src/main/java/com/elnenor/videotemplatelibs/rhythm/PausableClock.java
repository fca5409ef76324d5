package com.elnenor.videotemplatelibs.rhythm;

import android.os.SystemClock;

/**
 * The preview's clock in milliseconds: the frames follow it and the audio sets it. Running, it
 * counts the time since it was last anchored (restartFrom, setOffset) less the time it stood
 * paused; stopped, it holds the time it had; frozen, it answers the frozen time (a frame shown
 * while the user adjusts). getOffset is the position that the audio last reported.
 */
public class PausableClock {

    private boolean frozen;
    private long frozenTime;
    private long offset;
    private long anchor;
    private long pauseStart = -1;
    private long pausedTotal;
    private long elapsed;
    private boolean running;

    public PausableClock(boolean frozen, long offset) {
        this.frozen = frozen;
        this.offset = offset;
        this.elapsed = offset;
        this.anchor = now() - offset;
    }

    private static long now() {
        return SystemClock.uptimeMillis();
    }

    private long live() {
        long t = now();
        long paused = pausedTotal + (pauseStart >= 0 ? t - pauseStart : 0);
        return t - anchor - paused;
    }

    /** Back to 0, stopped. */
    public synchronized void reset() {
        offset = 0;
        elapsed = 0;
        anchor = now();
        pauseStart = anchor;
        pausedTotal = 0;
        running = false;
    }

    /** Runs on from the given time. */
    public synchronized void restartFrom(long time) {
        anchor = now() - time;
        pauseStart = -1;
        pausedTotal = 0;
        elapsed = time;
        running = true;
    }

    /** The audio's position: the clock is set to it. */
    public synchronized void setOffset(long position) {
        offset = position;
        anchor = now() - position;
        pauseStart = running ? -1 : now();
        pausedTotal = 0;
        elapsed = position;
    }

    public synchronized long getOffset() {
        return offset;
    }

    /** Runs (true) or stops (false) the clock, and wakes the threads that wait on it. */
    public synchronized void signalNotify(boolean run) {
        if (run && !running) {
            accumulatePause();
        }
        running = run;
        notifyAll();
    }

    /** From now on the time stands still, until accumulatePause. */
    public synchronized void markPauseStart() {
        if (pauseStart < 0) {
            elapsed = live();
            pauseStart = now();
        }
    }

    /** Ends a pause: the time it stood is left out from then on. */
    public synchronized void accumulatePause() {
        if (pauseStart >= 0) {
            pausedTotal += now() - pauseStart;
            pauseStart = -1;
        }
    }

    /** Stops the clock where it is. */
    public synchronized void pause() {
        markPauseStart();
        running = false;
    }

    public synchronized void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public synchronized void setFrozenTime(long time) {
        frozenTime = time;
    }

    /** Takes the clock's current time, which getElapsed then answers while it is stopped. */
    public synchronized void update() {
        elapsed = getElapsed();
    }

    public synchronized long getElapsed() {
        if (frozen) {
            return frozenTime;
        }
        return running ? live() : elapsed;
    }
}
