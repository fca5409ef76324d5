package com.elnenor.gl.filter;

import android.content.Context;
import android.os.SystemClock;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's round corner filter (the renderer is not rebuilt): it keeps
 * the cut (the frame's ratio and the corner's radius) and the corner animation's run, and draws
 * its input unchanged.
 */
public class GifRoundCornerFilter extends DefaultFilter
{
    private int ratioXoY;
    private float radius;
    private long animStart = -1;
    private long animDuration;
    private float animTarget;

    public GifRoundCornerFilter(Context context)
    {
        super(context);
    }

    public void setUpCut(int ratioXoY, float radius)
    {
        this.ratioXoY = ratioXoY;
        this.radius = radius;
    }

    /**
     * Starts (or with start false, stops) the corners' animation towards the target radius, for
     * the given time (a negative one: 300 ms). Returns whether it runs.
     */
    public boolean starAnim(boolean start, long duration, float target)
    {
        animStart = start ? SystemClock.uptimeMillis() : -1;
        animDuration = duration < 0 ? 300 : duration;
        animTarget = target;
        return start;
    }
}
