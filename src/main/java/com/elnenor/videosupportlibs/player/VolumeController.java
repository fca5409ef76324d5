/*
 * Animates a volume by rescheduling itself on the handler every STEP_MS. animate records the range
 * and start time and runs the first step. Each run computes the elapsed fraction, reports the
 * interpolated volume, then posts the next step or finishes. The running flag, cleared by cancel,
 * makes any later run return at once.
 */
package com.elnenor.videosupportlibs.player;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Moves a volume (0..1) from one value to another over a time on a handler's thread, reporting
 * each step; at the end it tells whether the volume reached 1 (the clip's end transition ran out).
 */
public class VolumeController implements Runnable {

    private static final long STEP_MS = 16;

    private final Handler handler;
    private final VolumeListener listener;
    private float from;
    private float to;
    private long startTime;
    private long duration;
    private boolean running;

    public VolumeController(Handler handler, VolumeListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void animate(float from, float to, long durationMs) {
        handler.removeCallbacks(this);
        this.from = from;
        this.to = to;
        this.duration = Math.max(durationMs, 0);
        this.startTime = SystemClock.uptimeMillis();
        running = true;
        // The first step runs at once on the caller's thread; later steps run on the handler's
        // thread.
        run();
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Example: going from 0 to 1 over 300 ms, at 120 ms the fraction is 0.4 and the volume
        // 0.4. A zero or negative duration jumps straight to the target.
        float fraction = duration == 0 ? 1f : clamp(elapsed / (float) duration, 0f, 1f);
        listener.onProgress(from + (to - from) * fraction);
        if (fraction >= 1f) {
            running = false;
            // This is true only when the target is at least 1, so a fade out to 0 reports false.
            listener.onFinished(to >= 1f);
        } else {
            handler.postDelayed(this, STEP_MS);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(this);
    }

    public void release() {
        cancel();
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public interface VolumeListener {

        void onProgress(float volume);

        void onFinished(boolean hasCompleted);
    }
}
