/*
 * Holds the thumbnail size, gap, duration and title for a split view; the constructor initialises
 * ScreenUtils with the context and scales the thumbnail size from 181 by 91.
 */
package com.elnenor.videosupportlibs.videosplit.config;

import android.content.Context;

import cn.garmevio.tianutils.ScreenUtils;

public abstract class SplitConfig {
    public int thumbWidth;
    public int thumbHeight;
    public int gap;
    public long duration = 1000;
    public String title;

    public SplitConfig(Context context) {
        ScreenUtils.init(context);
        thumbWidth = ScreenUtils.scaleSize(181);
        thumbHeight = ScreenUtils.scaleSize(91);
    }
}
