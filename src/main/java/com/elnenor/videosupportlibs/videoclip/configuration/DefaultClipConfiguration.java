/*
 * Sets fixed defaults for every VideoClipConfig field it touches: pixel sizes go through
 * ScreenUtils.scaleSize after ScreenUtils.init, colours are ARGB ints, and thumbnails are split
 * into 10 frames loaded on 5 threads.
 */
package com.elnenor.videosupportlibs.videoclip.configuration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import cn.garmevio.tianutils.ScreenUtils;

public class DefaultClipConfiguration extends VideoClipConfig {
    public DefaultClipConfiguration(Context context) {
        ScreenUtils.init(context);
        threadCount = 5;
        frameCount = 10;
        horizontalPadding = ScreenUtils.scaleSize(72);
        spacing = ScreenUtils.scaleSize(10);
        bottomMargin = ScreenUtils.scaleSize(10);
        itemHeight = ScreenUtils.scaleSize(181);
        labelOffset = ScreenUtils.scaleSize(28);
        handleWidth = ScreenUtils.scaleSize(37);
        borderWidth = ScreenUtils.scaleSize(5);
        minDistance = ScreenUtils.scaleSize(30);
        selectColor = Color.WHITE;
        borderColor = 0xffffc433;
        limitBorderColor = 0xfffc171c;
        maskColor = 0x7f000000;
        textColor = Color.WHITE;
        typeface = Typeface.DEFAULT_BOLD;
        // VideoClipView turns this into leftOffset, the pixel width of the shortest selection,
        // computed as totalWidth / (totalTime / frameDuration).
        frameDuration = 1000;
        timeFormat = TimeDurationFormat.InterPhotoStyle;
    }
}
