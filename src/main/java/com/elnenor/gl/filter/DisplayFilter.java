package com.elnenor.gl.filter;

import android.content.Context;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.data.watermark.IWaterMarkRes;

/**
 * Stand-in for the GL filter library's screen filter (the renderer is not rebuilt): it keeps the
 * watermark it is to show (the resource, whether it is on, and its place for a video: the frame's
 * aspect ratio, offset and scale offset) and draws its input; the watermark itself is not drawn.
 */
public class DisplayFilter extends DefaultFilter
{
    private IWaterMarkRes waterMarkRes;
    private boolean waterMarkEnable;
    private float aspectRatio, offset, scaleOffset;
    private int waterMarkOrientation;
    private boolean faceRectEnable;
    private int recordMirror, recordMirrorAxis;

    public DisplayFilter(Context context)
    {
        super(context);
    }

    public void setWaterMarkRes(IWaterMarkRes waterMarkRes)
    {
        this.waterMarkRes = waterMarkRes;
    }

    public void setWaterMarkEnable(boolean enable)
    {
        waterMarkEnable = enable;
    }

    public void setWaterMarkOrientation(int orientation)
    {
        waterMarkOrientation = orientation;
    }

    /** Whether the faces' boxes are drawn over the frame. */
    public void setFaceRectEnable(boolean enable)
    {
        faceRectEnable = enable;
    }

    /** How a recorded frame is mirrored (0 none), and about which axis (-1 none). */
    public void setRecordMirror(int mirror, int axis)
    {
        recordMirror = mirror;
        recordMirrorAxis = axis;
    }

    public void setVideoWaterMarkOffset(float aspectRatio, float offset, float scaleOffset)
    {
        this.aspectRatio = aspectRatio;
        this.offset = offset;
        this.scaleOffset = scaleOffset;
    }
}
