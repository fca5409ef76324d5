package com.elnenor.gl.filter.color;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;

/**
 * Stand-in for the GL filter library's colour filter (the renderer and its shaders are not
 * rebuilt): it keeps the colour filter resource, its dark corners, its alpha (0..100) and the frame's ratio and
 * orientations, and draws its input unchanged.
 */
public class DynamicColorFilter extends DefaultFilter
{
    private IColorFilterRes filterData;
    private int filterAlpha = 100;
    private boolean dark;
    private boolean needInitAllBeforeDraw;
    private float ratio;
    private int orientation, flipOrientation;

    public DynamicColorFilter(Context context)
    {
        super(context);
    }

    public void setNeedInitAllBeforeDraw(boolean need)
    {
        needInitAllBeforeDraw = need;
    }

    public void setFilterData(IColorFilterRes filterData)
    {
        this.filterData = filterData;
    }

    public void setFilterData(IColorFilterRes filterData, boolean dark)
    {
        this.filterData = filterData;
        this.dark = dark;
    }

    public void setFilterAlpha(int alpha)
    {
        filterAlpha = alpha;
    }

    public void setRatioAndOrientation(float ratio, int orientation, int flipOrientation)
    {
        this.ratio = ratio;
        this.orientation = orientation;
        this.flipOrientation = flipOrientation;
    }
}
