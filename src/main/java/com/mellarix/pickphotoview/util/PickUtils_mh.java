/*
 * A process-wide singleton that holds the application context and uses it for display metrics and
 * to place the file the camera cell's picture is written to.
 */
package com.mellarix.pickphotoview.util;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;

import java.io.File;

/**
 * The picker's screen sizes and the file that the camera cell's picture is written to.
 */
public class PickUtils_mh {
    private static PickUtils_mh instance;
    private final Context context;

    private PickUtils_mh(Context context) {
        this.context = context;
    }

    public static synchronized PickUtils_mh getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used, and only its application context, so the
            // singleton does not keep an activity alive.
            instance = new PickUtils_mh(context.getApplicationContext());
        }
        return instance;
    }

    public int getWidthPixels() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 1.5 gives 15.0,
        // so 15; at density 1.33 it gives 13.3, then 13.8, so 13.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public File getPhotoFile() {
        // Uses the internal cache when there is no external cache. The name is fixed, so each
        // camera picture overwrites the last.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, "pick_photo.jpg");
    }

    public Uri getUri(File file) {
        return Uri.fromFile(file);
    }
}
