/*
 * Clip bar configuration built on the library default: 20 frames, horizontal padding from
 * scaleBaseWidth(120), the app's default theme color, and times shown in seconds.
 */
package com.velrivex.ctrls.cutvideoview;

import android.content.Context;

import com.elnenor.videosupportlibs.videoclip.configuration.DefaultClipConfiguration;
import com.elnenor.videosupportlibs.videoclip.configuration.TimeDurationFormat;
import com.velrivex.utils.CommonUtils;

public class ClipConfiguration extends DefaultClipConfiguration {
    public ClipConfiguration(Context context) {
        super(context);
        horizontalPadding = CommonUtils.scaleBaseWidth(120);
        frameCount = 20;
        themeColor = CommonUtils.getDefaultColor();
        timeFormat = TimeDurationFormat.SecondsStyle;
    }
}
