package com.elnenor.gl.filter.makeup;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;

/**
 * Stand-in for the GL filter library's makeup pass (the renderer is not rebuilt): it keeps the
 * makeup data it is given and draws its input unchanged.
 */
public class MakeUpWrapFilter extends DefaultFilter
{
    private IBeautyMakeUpsData makeUpsData;

    public MakeUpWrapFilter(Context context)
    {
        super(context);
    }

    public void setMakeUpsData(IBeautyMakeUpsData makeUpsData)
    {
        this.makeUpsData = makeUpsData;
    }
}
