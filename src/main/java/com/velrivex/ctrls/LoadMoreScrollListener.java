/*
 * Scroll listener for LoadMoreRecyclerView. onScrolled keeps lastVisiblePosition current, and
 * onScrollStateChanged uses it to start a load near the end of the list. Starting a load sets
 * loading, shows the adapter's loading footer and calls onLoadMore, the same steps as
 * LoadMoreScrollCheckTask but with an earlier trigger for longer lists.
 */
package com.velrivex.ctrls;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener
{
    final LoadMoreRecyclerView view;
    LoadMoreScrollListener(LoadMoreRecyclerView view)
    {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // For lists longer than 10 items the trigger moves two items earlier. With 20 items count
        // is 18, so the load starts once position 17 is visible. With 8 items, position 7 must be
        // visible.
        int count = view.getAdapter().getItemCount() > 10 ? view.getAdapter().getItemCount() - 2 : view.getAdapter().getItemCount();
        // Runs on every scroll state change, using the position saved by the latest onScrolled.
        if (view.getAdapter() != null && view.lastVisiblePosition >= count - 1 && !view.loading && view.hasMore)
        {
            // loading is set before the callback so later state changes cannot start another load
            // until something clears it.
            if (view.mAdapter != null && !view.loading)
            {
                view.loading = true;
                view.mAdapter.showLoadingFooter();
                if (view.loadMoreListener != null)
                {
                    view.loadMoreListener.onLoadMore();
                }
            }

        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);

        // 1: linear, 2: grid, 3: staggered grid
        switch (view.layoutManagerType)
        {
            case 1:
                // Unlike the check task, linear lists here also count partly visible items.
                view.lastVisiblePosition = ((LinearLayoutManager)view.layoutManager).findLastVisibleItemPosition();
                break;

            case 2:
                view.lastVisiblePosition = ((GridLayoutManager)view.layoutManager).findLastVisibleItemPosition();
                break;

            case 3:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)view.layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                // For staggered grids, the largest of the spans' last completely visible positions
                // is used.
                int lastPosition = lastPositions[0];
                for (int position : lastPositions)
                {
                    lastPosition = Math.max(lastPosition, position);
                }
                view.lastVisiblePosition = lastPosition;
                break;
        }
    }
}
