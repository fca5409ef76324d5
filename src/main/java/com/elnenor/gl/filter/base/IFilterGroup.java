package com.elnenor.gl.filter.base;

/**
 * Stand-in for the GL filter library's filter group (the renderer is not rebuilt): a set of
 * filters that a filter draws with (AbstractFilter.setFilterGroups), sized with the view.
 */
public interface IFilterGroup
{
    void setRenderScale(float renderScale);

    void setViewSize(int width, int height);

    void release(boolean totally);
}
