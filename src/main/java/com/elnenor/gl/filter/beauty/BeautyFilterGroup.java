package com.elnenor.gl.filter.beauty;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's skin beauty group (the renderer and its shaders are not
 * rebuilt): each beauty id (0 or more) is a filter that draws its input unchanged; the group keeps
 * the smoothing and whitening strengths it is given (0..100).
 */
public class BeautyFilterGroup extends AbsFilterGroup
{
    private float smoothSkin;
    private float skinWhitening;

    public BeautyFilterGroup(Context context)
    {
        super(context);
    }

    @Override
    protected boolean isValidId(int id)
    {
        return id >= 0;
    }

    @Override
    protected DefaultFilter initFilterById(int id)
    {
        return new DefaultFilter(mContext);
    }

    public void setBeautyParams(float smoothSkin, float skinWhitening)
    {
        this.smoothSkin = smoothSkin;
        this.skinWhitening = skinWhitening;
    }

    private int cameraWidth, cameraHeight;

    /** The camera frame's size, which the face points are given in. */
    public void setCameraSize(int width, int height)
    {
        cameraWidth = width;
        cameraHeight = height;
    }
}
