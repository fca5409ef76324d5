package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

/**
 * Stand-in for the GL filter library's face shadow (contour) filter: a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class FaceShadowFilter extends CrazyShapeBaseFilter
{
    public FaceShadowFilter(Context context)
    {
        super(context);
    }
}
