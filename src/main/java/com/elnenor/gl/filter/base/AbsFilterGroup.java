package com.elnenor.gl.filter.base;

import android.content.Context;
import android.util.SparseArray;

/**
 * Stand-in for the GL filter library's filter group base (the renderer is not rebuilt): filters
 * made by id (initFilterById, for the ids isValidId accepts) and kept, one of them the current
 * filter (changeFilterById). Each filter takes the group's view size and render scale.
 */
public abstract class AbsFilterGroup implements IFilterGroup
{
    protected Context mContext;
    private final SparseArray<DefaultFilter> filters = new SparseArray<>();
    private DefaultFilter currentFilter;
    private int currentId = -1;
    private boolean filterChanged;
    private int width;
    private int height;
    private float renderScale = 1f;

    public AbsFilterGroup(Context context)
    {
        mContext = context;
    }

    protected abstract boolean isValidId(int id);

    protected abstract DefaultFilter initFilterById(int id);

    /**
     * Makes (once) and returns the filter of the id, without making it the current one; null for
     * an id that isValidId refuses or that makes no filter.
     */
    public DefaultFilter preInitFilter(int id)
    {
        if (!isValidId(id))
        {
            return null;
        }
        DefaultFilter filter = filters.get(id);
        if (filter == null)
        {
            filter = initFilterById(id);
            if (filter != null)
            {
                filter.setRenderScale(renderScale);
                filter.setViewSize(width, height);
                filters.put(id, filter);
            }
        }
        return filter;
    }

    public void changeFilterById(int id)
    {
        if (id == currentId && currentFilter != null)
        {
            return;
        }
        DefaultFilter filter = preInitFilter(id);
        if (filter != null || isValidId(id))
        {
            currentId = id;
            currentFilter = filter;
            filterChanged = true;
        }
    }

    public DefaultFilter getFilter()
    {
        return currentFilter;
    }

    /**
     * True once after the current filter changed.
     */
    public boolean filterIsChange()
    {
        boolean changed = filterChanged;
        filterChanged = false;
        return changed;
    }

    @Override
    public void setRenderScale(float renderScale)
    {
        this.renderScale = renderScale;
        for (int i = 0; i < filters.size(); i++)
        {
            filters.valueAt(i).setRenderScale(renderScale);
        }
    }

    @Override
    public void setViewSize(int width, int height)
    {
        this.width = width;
        this.height = height;
        for (int i = 0; i < filters.size(); i++)
        {
            filters.valueAt(i).setViewSize(width, height);
        }
    }

    /**
     * Drops the filters; with totally set their GL programs are released too.
     */
    @Override
    public void release(boolean totally)
    {
        if (totally)
        {
            for (int i = 0; i < filters.size(); i++)
            {
                filters.valueAt(i).releaseProgram();
            }
        }
        filters.clear();
        currentFilter = null;
        currentId = -1;
    }
}
