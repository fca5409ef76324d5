package com.velrivex.ctrls.communityvideoplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where each video was left, by its address, so that it can go on from there
 * (continueFromLastPosition).
 */
public final class SeekPositionCalculator {
    private static final String PREFS = "community_video_positions";

    private SeekPositionCalculator() {
    }

    public static long getPlayPosition(Context context, String url) {
        if (context == null || url == null) {
            return 0;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(url, 0);
    }

    /**
     * A position of 0 (or a finished video) forgets the video.
     */
    public static void savePlayPosition(Context context, String url, long position) {
        if (context == null || url == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (position > 0) {
            editor.putLong(url, position);
        } else {
            editor.remove(url);
        }
        editor.apply();
    }
}
