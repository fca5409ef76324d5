/*
 * Recomputes the last visible position of a LoadMoreRecyclerView and starts a load when the list's
 * final item is visible. It writes lastVisiblePosition and loading on the view, and shows the
 * adapter's loading footer before calling onLoadMore.
 */
package com.velrivex.ctrls;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class LoadMoreScrollCheckTask implements Runnable
{
    final LoadMoreRecyclerView view;
    LoadMoreScrollCheckTask(LoadMoreRecyclerView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // 1: linear, 2: grid, 3: staggered grid
        switch (view.layoutManagerType)
        {
            case 1:
                // Linear lists count only completely visible items here, while the grid case also
                // accepts partly visible ones.
                view.lastVisiblePosition = ((LinearLayoutManager)view.layoutManager).findLastCompletelyVisibleItemPosition();
                break;

            case 2:
                view.lastVisiblePosition = ((GridLayoutManager)view.layoutManager).findLastVisibleItemPosition();
                break;

            case 3:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)view.layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                // Staggered grids take the largest last position across spans. For example, spans
                // ending at 7 and 9 give 9.
                int lastPosition = lastPositions[0];
                for (int position : lastPositions)
                {
                    lastPosition = Math.max(lastPosition, position);
                }
                view.lastVisiblePosition = lastPosition;
                break;
        }

        // Loads only when the last item is visible, no load is running and hasMore is set. With 20
        // items the last visible position must be 19.
        if (view.getAdapter() != null && view.lastVisiblePosition + 1 == view.getAdapter().getItemCount() && !view.loading && view.hasMore)
        {
            if (view.loadMoreListener != null)
            {
                // loading is set before the callback so later runs cannot start a second load.
                // Nothing here clears it.
                view.loading = true;
                view.mAdapter.showLoadingFooter();
                if (view.loadMoreListener != null)
                {
                    view.loadMoreListener.onLoadMore();
                }
            }

        }
    }
}
