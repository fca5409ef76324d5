package com.elnenor.gl.filter.color;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.data.filter.IColorFilterRes;

/**
 * Stand-in for the GL filter library's colour filter group (the renderer and its shaders are not
 * rebuilt): each colour filter id (0 or more; 0 is no filter) is a filter that draws its input
 * unchanged. The group keeps the filter resource it is given, its alpha (0..100), its render
 * style and the frame's ratio, orientation and top offset.
 */
public class ColorFilterGroup extends AbsFilterGroup
{
    private IColorFilterRes filterRes;
    private int alpha = 100;
    private boolean renderStyle;
    private float ratio;
    private int orientation;
    private int ratioXoY;

    public ColorFilterGroup(Context context)
    {
        super(context);
    }

    @Override
    protected boolean isValidId(int id)
    {
        return id >= 0;
    }

    @Override
    protected DefaultFilter initFilterById(int id)
    {
        return new DefaultFilter(mContext);
    }

    public void setFilterData(IColorFilterRes filterRes)
    {
        this.filterRes = filterRes;
    }

    public IColorFilterRes getFilterData()
    {
        return filterRes;
    }

    public void setFilterResAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void changeColorFilterRenderStyle(boolean style)
    {
        renderStyle = style;
    }

    public void setRatioAndOrientation(float ratio, int orientation, int ratioXoY)
    {
        this.ratio = ratio;
        this.orientation = orientation;
        this.ratioXoY = ratioXoY;
    }
}
