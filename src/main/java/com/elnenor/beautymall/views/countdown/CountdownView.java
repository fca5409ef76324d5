/*
 * A TextView counting down from a given time, redrawn every 10 ms by an Android CountDownTimer.
 * The text format comes from an optional CountdownConfig; without one it shows total hours,
 * minutes and seconds. An interval listener hears about every set number of milliseconds and an
 * end listener hears when time runs out. start replaces any running timer, and stop leaves the
 * last text in place.
 */
package com.elnenor.beautymall.views.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import android.widget.TextView;

/**
 * 倒计时：按 CountdownConfig 显示天、时、分、秒，到点回调 OnCountdownEndListener，
 * 每隔设定的间隔回调 OnCountdownIntervalListener。
 */
public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }

    private CountDownTimer timer;
    private CountdownConfig config;
    /**
     * Last value passed to show, so it reads 0 after the end and keeps its value after stop.
     */
    private long remainTime;
    private long interval;
    /**
     * Remaining time at the last interval callback; the next gap is measured from it.
     */
    private long lastInterval;
    private OnCountdownEndListener endListener;
    private OnCountdownIntervalListener intervalListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Redraws the current remaining time in the new format at once.
     */
    public void applyConfig(CountdownConfig config) {
        this.config = config;
        show(remainTime);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        intervalListener = listener;
    }

    public long getRemainTime() {
        return remainTime;
    }

    /**
     * 从 millis 毫秒开始倒数
     */
    public void start(long millis) {
        // Any running timer is cancelled first; a zero or negative start then leaves the view idle
        // with its old text.
        stop();
        if (millis <= 0) return;
        lastInterval = millis;
        timer = new CountDownTimer(millis, 10) {
            @Override
            public void onTick(long left) {
                show(left);
                // Ticks are not exact, so callbacks drift: starting at 5000 with interval 1000,
                // the first fires at the first tick at or below 4000, say 3995, and the next at or
                // below 2995.
                if (intervalListener != null && interval > 0 && lastInterval - left >= interval) {
                    lastInterval = left;
                    intervalListener.onInterval(CountdownView.this, left);
                }
            }

            @Override
            public void onFinish() {
                // The last tick may stop above zero, so 0 is shown before the end listener runs;
                // no interval callback comes at the end.
                show(0);
                if (endListener != null) endListener.onEnd(CountdownView.this);
            }
        };
        // Shows the start value at once, before the first tick.
        show(millis);
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showZero() {
        show(0);
    }

    /**
     * A missing flag falls back to def: hours, minutes and seconds default to shown, days to
     * hidden.
     */
    private boolean flag(Boolean value, boolean def) {
        return value == null ? def : value;
    }

    private void show(long millis) {
        remainTime = millis;
        long seconds = millis / 1000;
        // For 90061000 ms, 90061 s gives 1 day, 1 hour, 1 minute and 1 second: 1天01:01:01 with
        // days and the default unit, or 25:01:01 without.
        long day = seconds / 86400;
        long hour = seconds % 86400 / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        // Either day flag turns the day part on; otherwise days are folded into the hours.
        boolean showDay = config != null && (flag(config.getShowDay(), false) || flag(config.getShowDays(), false));
        StringBuilder sb = new StringBuilder();
        if (showDay) {
            sb.append(day).append(config.getDayUnit() != null ? config.getDayUnit() : "天");
        } else {
            hour += day * 24;
        }
        if (config == null || flag(config.getShowHours(), true)) sb.append(String.format("%02d", hour));
        // A colon is added only when text already precedes, so with hours hidden the text starts
        // at the minutes.
        if (config == null || flag(config.getShowMinutes(), true)) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02d", minute));
        if (config == null || flag(config.getShowSeconds(), true)) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02d", second));
        setText(sb.toString());
    }
}
