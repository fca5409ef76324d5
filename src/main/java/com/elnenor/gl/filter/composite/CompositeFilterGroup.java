package com.elnenor.gl.filter.composite;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's blend group (the renderer is not rebuilt): the colour
 * filter draws with it; it holds no blend filter, so no id makes one.
 */
public class CompositeFilterGroup extends AbsFilterGroup
{
    public CompositeFilterGroup(Context context)
    {
        super(context);
    }

    @Override
    protected boolean isValidId(int id)
    {
        return false;
    }

    @Override
    protected DefaultFilter initFilterById(int id)
    {
        return null;
    }
}
