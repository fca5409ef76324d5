package com.elnenor.gl.filter.beauty;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's skin beauty filter of the still pipeline
 * (cn.garmevio.image.FilterChainRenderer; the renderer and its shaders are not rebuilt): it keeps
 * the smoothing and whitening strengths it is given (0..1) and draws its input unchanged.
 */
public class BeautyFilterV3 extends DefaultFilter
{
    private float smoothSkin;
    private float skinWhitening;

    public BeautyFilterV3(Context context)
    {
        super(context);
    }

    public void setBeautyParams(float smoothSkin, float skinWhitening)
    {
        this.smoothSkin = smoothSkin;
        this.skinWhitening = skinWhitening;
    }
}
