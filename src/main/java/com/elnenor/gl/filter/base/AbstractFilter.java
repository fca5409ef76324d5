package com.elnenor.gl.filter.base;

import android.content.Context;

/**
 * Stand-in for the GL filter library's filter base (the renderer is not rebuilt): the state that
 * a renderer's chain reads and sets on each filter - enabled, blend, the view size and render
 * scale, the framebuffer it draws through and the groups it draws with. Drawing is the subclass's.
 */
public abstract class AbstractFilter implements IFilter
{
    protected Context mContext;
    protected int mWidth;
    protected int mHeight;
    protected float mRenderScale = 1f;
    protected GLFramebuffer mGLFramebuffer;
    protected boolean mFilterEnable = true;
    protected boolean mNeedBlend;
    protected boolean mDrawType;

    public AbstractFilter(Context context)
    {
        mContext = context;
    }

    public void setFilterEnable(boolean enable)
    {
        mFilterEnable = enable;
    }

    public boolean isFilterEnable()
    {
        return mFilterEnable;
    }

    public boolean isNeedBlend()
    {
        return mNeedBlend;
    }

    /**
     * What the filter draws: true with its extra layer (a display filter's watermark), false the
     * plain input.
     */
    public void setDrawType(boolean drawType)
    {
        mDrawType = drawType;
    }

    public void setFramebuffer(GLFramebuffer framebuffer)
    {
        mGLFramebuffer = framebuffer;
    }

    /**
     * The groups whose filters this filter draws with; a plain filter has none.
     */
    public void setFilterGroups(IFilterGroup... filterGroups)
    {
    }

    public void setRenderScale(float renderScale)
    {
        mRenderScale = renderScale;
    }

    public void setViewSize(int width, int height)
    {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void releaseProgram()
    {
    }

    /** A plain filter has one texture, its input: nothing to load. */
    @Override
    public void loadNextTexture(boolean force)
    {
    }

    /** Back to no resources of its own: a plain filter keeps only its size and state. */
    public void resetFilterData()
    {
        mGLFramebuffer = null;
    }
}
