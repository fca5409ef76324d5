package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's smiling eyes filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class CrazyEyeSmileFilter extends CrazyShapeBaseFilter
{
    public CrazyEyeSmileFilter(Context context)
    {
        super(context);
    }
}
