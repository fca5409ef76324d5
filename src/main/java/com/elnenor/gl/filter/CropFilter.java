package com.elnenor.gl.filter;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's crop filter (the renderer is not rebuilt): it keeps the
 * border it crops (a fraction of each side) and draws its input uncropped.
 */
public class CropFilter extends DefaultFilter
{
    private final float border;

    public CropFilter(Context context, float border)
    {
        super(context);
        this.border = border;
    }
}
