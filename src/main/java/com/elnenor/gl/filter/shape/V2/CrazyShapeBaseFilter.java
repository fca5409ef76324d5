package com.elnenor.gl.filter.shape.V2;

import android.content.Context;

import com.elnenor.face.FaceData;
import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.data.makeup.IBeautyMakeUpsData;
import com.elnenor.gl.filter.data.shape.IShapeData;

/**
 * Stand-in for the GL filter library's face shape filter base (the renderer and its shaders are
 * not rebuilt): it keeps the face it is to draw (a face given from outside, or the points of each
 * face of the frame) and the shape data, and draws its input unchanged. It draws no makeup pass:
 * setMakeUpsData answers false, so the beautify chain skips it.
 */
public class CrazyShapeBaseFilter extends DefaultFilter
{
    protected FaceData mFace;
    protected boolean mUseOtherFaceData;
    protected IShapeData mShapeData;
    protected int mFaceSize;
    protected float[][] mFacesPoint;

    public CrazyShapeBaseFilter(Context context)
    {
        super(context);
    }

    /**
     * With use set, the next draw takes the face given by setFaceData instead of the frame's faces.
     */
    public void setUseOtherFaceData(boolean use)
    {
        mUseOtherFaceData = use;
    }

    public void setFaceData(FaceData face)
    {
        mFace = face;
    }

    public boolean setShapeData(IShapeData data)
    {
        mShapeData = data;
        return data != null;
    }

    public boolean setMakeUpsData(int id, IBeautyMakeUpsData makeUpsData)
    {
        return false;
    }

    public void setFacesPoint(int faceSize, float[][] facesPoint)
    {
        mFaceSize = faceSize;
        mFacesPoint = facesPoint;
    }
}
