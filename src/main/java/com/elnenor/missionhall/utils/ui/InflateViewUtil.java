package com.elnenor.missionhall.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InflateViewUtil {
    /**
     * The layout made into a view with no parent.
     */
    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }
}
