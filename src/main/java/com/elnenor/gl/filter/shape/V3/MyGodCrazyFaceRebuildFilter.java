package com.elnenor.gl.filter.shape.V3;

import android.content.Context;

import com.elnenor.gl.filter.shape.V2.CrazyShapeBaseFilter;

/**
 * Stand-in for the GL filter library's face rebuild filter (the last shape pass): a face shape filter that draws its
 * input unchanged (the renderer and its shaders are not rebuilt).
 */
public class MyGodCrazyFaceRebuildFilter extends CrazyShapeBaseFilter
{
    public MyGodCrazyFaceRebuildFilter(Context context)
    {
        super(context);
    }
}
