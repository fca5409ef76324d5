package com.elnenor.gl.filter.camera;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's camera input group (the renderer and its shaders are not
 * rebuilt): the filter that takes the camera's frame (by id: 0 the back camera's, 3 the front
 * one's) draws its input unchanged. The group keeps the camera's size, its latest YUV frame and
 * the smoothing it is given; it applies no beauty itself.
 */
public class CameraFilterGroup extends AbsFilterGroup
{
    private int cameraWidth, cameraHeight;
    private byte[] frameData;
    private boolean beautyEnable;
    private float smoothSkin;

    public CameraFilterGroup(Context context)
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

    public void setCameraSize(int width, int height)
    {
        cameraWidth = width;
        cameraHeight = height;
    }

    public void updatePreviewFrame(byte[] data, int width, int height)
    {
        frameData = data;
        setCameraSize(width, height);
    }

    /** The filter draws from the camera's YUV frame: once it has one. */
    public boolean isYuvFilter()
    {
        return frameData != null;
    }

    /** The group's filter can take the camera's frames once their size is known. */
    public boolean canSwitchToYuvFilter()
    {
        return cameraWidth > 0 && cameraHeight > 0;
    }

    public boolean hasBeauty()
    {
        return false;
    }

    public void setBeautyEnable(boolean enable)
    {
        beautyEnable = enable;
    }

    public void setBeautyParams(float smoothSkin)
    {
        this.smoothSkin = smoothSkin;
    }
}
