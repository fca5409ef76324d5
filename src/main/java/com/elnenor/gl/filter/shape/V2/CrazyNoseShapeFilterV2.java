package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's nose shape filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class CrazyNoseShapeFilterV2 extends CrazyShapeBaseFilter
{
    public CrazyNoseShapeFilterV2(Context context)
    {
        super(context);
    }
}
