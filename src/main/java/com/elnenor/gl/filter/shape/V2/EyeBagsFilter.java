package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's eye bags filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class EyeBagsFilter extends CrazyShapeBaseFilter
{
    public EyeBagsFilter(Context context)
    {
        super(context);
    }
}
