package com.elnenor.gl.filter.sticker;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's split screen filter (the renderer is not rebuilt): it keeps
 * the frame's ratio and top offset that a split sticker is laid out in, and draws its input.
 */
public class SplitScreenFilter extends DefaultFilter
{
    private float ratio;
    private int ratioXoY;

    public SplitScreenFilter(Context context)
    {
        super(context);
    }

    public void setRatio(float ratio, int ratioXoY)
    {
        this.ratio = ratio;
        this.ratioXoY = ratioXoY;
    }
}
