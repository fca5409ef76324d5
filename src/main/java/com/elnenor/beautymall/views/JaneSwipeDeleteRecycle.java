/*
 * A swipe-menu RecyclerView that tells a pull-to-refresh container when a downward pull may begin:
 * when the list is empty, or when the first item is fully in view at the top. An upward pull is
 * never allowed. canPullDown reads the layout manager that setLayoutManager stores and casts it to
 * LinearLayoutManager.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.elnenor.beautymall.views.refresh.Pullable;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class JaneSwipeDeleteRecycle extends SwipeMenuRecyclerView implements Pullable
{
    private static final String     TAG = JaneSwipeDeleteRecycle.class.getSimpleName();
    private              LayoutManager mLayoutManager;

    public JaneSwipeDeleteRecycle(Context context)
    {
        this(context, null);
    }

    public JaneSwipeDeleteRecycle(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JaneSwipeDeleteRecycle(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManager(LayoutManager layout)
    {
        super.setLayoutManager(layout);
        mLayoutManager = layout;
    }

    @Override
    public boolean canPullDown()
    {

        // mLayoutManager is only assigned in setLayoutManager, so that must run before any pull
        // check.
        if (mLayoutManager.getItemCount() == 0)
        {
            // 没有item的时候也可以下拉刷新
            return true;
        }

        // 滑到顶部了
        if (((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition() == 0&&getChildAt(0).getTop()>=0)
                return true;
        else
            return false;
    }

    @Override
    public boolean canPullUp()
    {
        // Upward pulls, such as load-more, are never offered.
        return false;
    }
}
