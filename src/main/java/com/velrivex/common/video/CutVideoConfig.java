/*
 * Clip-selection settings for the cut screen, replacing the defaults: timeline items scaled from a
 * base width of 120, seconds-style time labels, options off, and a selectable clip length from
 * 2000 ms to 183000 ms.
 */
package com.velrivex.common.video;

import android.content.Context;

import com.elnenor.videosupportlibs.videoclip.configuration.DefaultClipConfiguration;
import com.elnenor.videosupportlibs.videoclip.configuration.TimeDurationFormat;
import com.velrivex.utils.CommonUtils;

public class CutVideoConfig extends DefaultClipConfiguration {
    public CutVideoConfig(Context context) {
        super(context);
        itemHeight = CommonUtils.scaleBaseWidth(120);
        framePadding = 20;
        themeColor = CommonUtils.getDefaultColor();
        timeFormat = TimeDurationFormat.SecondsStyle;
        minTime = 2000L;
        maxTime = 183000L;
        optionEnabled = false;
        maskColor = 0xFFFFFF;
    }
}
