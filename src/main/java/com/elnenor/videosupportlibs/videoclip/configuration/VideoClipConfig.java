package com.elnenor.videosupportlibs.videoclip.configuration;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Sizes, colours and times of the clip strip (VideoClipView and its VideoSelectView). Sizes are
 * pixels, times milliseconds. VideoClipView writes the video's total time, the frame width and
 * the shortest handle gap back into it.
 */
public class VideoClipConfig {
    // frames
    public int threadCount = 3;
    public int frameCount = 10;
    public int itemWidth;
    public int itemHeight = 100;
    public long frameDuration;

    // layout of the strip
    public int horizontalPadding;
    public int spacing;
    public int bottomMargin;
    public int labelOffset;
    public boolean showTime = true;
    public boolean showLimitTip = true;

    // handles and range
    public int handleWidth = 30;
    public int borderWidth = 4;
    public int barWidth = 3;
    public int barHeight = 30;
    public int touchSlop = 20;
    public float minDistance;
    public int progressWidth;
    public int barColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    public int limitBorderColor = Color.RED;
    public int selectColor = 0x33ffffff;
    /** -1: the range keeps its colour while it is dragged. */
    public int selectPressedColor = -1;
    public int maskColor = 0x7f000000;
    public int textColor = Color.WHITE;
    public Typeface typeface = Typeface.DEFAULT;
    public TimeDurationFormat timeFormat = TimeDurationFormat.InterPhotoStyle;

    // times
    public long totalTime;
    public long selectedTime;
    public long minTime;
    public long maxTime = Long.MAX_VALUE;

    // written by VideoClipView
    public float leftOffset;
    public int selectWidth;

    // the cut page's own options
    public int framePadding;
    public int themeColor;
    public boolean optionEnabled = true;
}
