package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's round nose filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class CrazyNoseRoundShapeFilterV2 extends CrazyShapeBaseFilter
{
    public CrazyNoseRoundShapeFilterV2(Context context)
    {
        super(context);
    }
}
