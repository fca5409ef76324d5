package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's face slimming filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class SuperCrazyShapeFilterV2 extends CrazyShapeBaseFilter
{
    public SuperCrazyShapeFilterV2(Context context)
    {
        super(context);
    }
}
