package com.elnenor.gl.filter.color;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's round blur (the renderer and its shaders are not rebuilt):
 * it keeps the frame's orientation and draws its input unblurred.
 */
public class CircleBlurFilter extends DefaultFilter
{
    private int orientation;

    public CircleBlurFilter(Context context)
    {
        super(context);
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }
}
