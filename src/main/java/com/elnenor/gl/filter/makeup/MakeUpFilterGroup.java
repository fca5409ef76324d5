package com.elnenor.gl.filter.makeup;

import android.content.Context;

import com.elnenor.gl.filter.base.AbsFilterGroup;
import com.elnenor.gl.filter.base.DefaultFilter;

/**
 * Stand-in for the GL filter library's makeup group (the renderer is not rebuilt): id 7 is the
 * mouth (lip and teeth) filter, MouthTeethFilter; it knows no other id.
 */
public class MakeUpFilterGroup extends AbsFilterGroup
{
    public MakeUpFilterGroup(Context context)
    {
        super(context);
    }

    @Override
    protected boolean isValidId(int id)
    {
        return id == 7;
    }

    @Override
    protected DefaultFilter initFilterById(int id)
    {
        return id == 7 ? new MouthTeethFilter(mContext) : null;
    }

    private int cameraWidth, cameraHeight;

    /** The camera frame's size, which the face points are given in. */
    public void setCameraSize(int width, int height)
    {
        cameraWidth = width;
        cameraHeight = height;
    }
}
