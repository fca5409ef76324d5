package com.elnenor.gl.filter.shape;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's face shape effect group (the renderer and its shaders are
 * not rebuilt): each shape effect id (0 or more) is a filter that draws its input unchanged.
 */
public class ShapeFilterGroup extends AbsFilterGroup
{
    public ShapeFilterGroup(Context context)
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
}
