package com.elnenor.gl.filter.shape;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's teeth whitening filter (the renderer is not rebuilt; nothing
 * makes one, renderers only test for it): it keeps the teeth whitening (0..100 as 0..1) and draws
 * its input unchanged.
 */
public class WhitenTeethFilter extends DefaultFilter
{
    private float whitenTeethAlpha;

    public WhitenTeethFilter(Context context)
    {
        super(context);
    }

    public void setWhitenTeethParams(float whitenTeethAlpha)
    {
        this.whitenTeethAlpha = Math.max(0f, Math.min(100f, whitenTeethAlpha)) / 100f;
    }
}
