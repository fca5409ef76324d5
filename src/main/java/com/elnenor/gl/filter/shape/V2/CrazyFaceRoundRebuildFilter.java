package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's round face filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class CrazyFaceRoundRebuildFilter extends CrazyShapeBaseFilter
{
    public CrazyFaceRoundRebuildFilter(Context context)
    {
        super(context);
    }
}
