package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's chin mask filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class CrazyChinMaskShapeFilterV2 extends CrazyShapeBaseFilter
{
    public CrazyChinMaskShapeFilterV2(Context context)
    {
        super(context);
    }
}
