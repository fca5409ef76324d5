/*
 * Reacts to the slide pager settling on a page. It records the position, allows pull-to-refresh
 * only on the first page, counts a view of that article, recycles the previously bound item view
 * and schedules autoplay with a delay of 100. When the selected position has no SlideItemView, the
 * pager moves on to the next position instead.
 */
package com.velrivex.common.meetpage.slide;

import android.view.View;

import com.velrivex.ctrls.recyclerviewpager.RecyclerViewPager;

/**
 * 页面选择切换监听
 */
class SlidePageChangeListener implements RecyclerViewPager.OnPageChangedListener {
    final SlideFragment fragment;

    SlidePageChangeListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int preIndex, int selectedIndex) {
        fragment.pendingPosition = selectedIndex;
        // Pull-to-refresh is live only at index 0, so a pull on any later page cannot reload the
        // list.
        if (selectedIndex != 0) {
            fragment.slideView.refreshLayout.setRefreshEnabled(false);
        } else {
            fragment.slideView.refreshLayout.setRefreshEnabled(true);
        }
        fragment.currentPosition = selectedIndex;
        fragment.slideView.recyclerView.scrollToPosition(selectedIndex);

        // Positions past the end of the article list are not counted.
        if (selectedIndex < fragment.articles.size()) {
            fragment.countClick(fragment.articles.get(selectedIndex).art_id);
        }

        View view = fragment.slideView.recyclerView.getLayoutManager().findViewByPosition(selectedIndex);

        if (view instanceof SlideItemView) {
            // Only a different view is recycled; selecting the page already bound keeps it as it
            // is.
            if (fragment.currentItemView != null
                    && fragment.currentItemView != view) {
                fragment.currentItemView.recycle();

                fragment.currentItemView = null;
            }

            fragment.scheduleAutoPlay(100);
        } else {
            // For example, landing on index 5 with no item view there scrolls smoothly to 6.
            fragment.slideView.recyclerView.smoothScrollToPosition(fragment.currentPosition + 1);
        }
    }

    @Override
    public void onPageReleased(int preIndex, int index) {
        View view = fragment.slideView.recyclerView.getLayoutManager().findViewByPosition(index);
        // Uses the same recycle rule as onPageSelected, but only for an item view whose index lies
        // inside the article list.
        if (view instanceof SlideItemView && index < fragment.articles.size()) {
            if (fragment.currentItemView != null && fragment.currentItemView != view) {
                fragment.currentItemView.recycle();

                fragment.currentItemView = null;
            }
        }
    }
}
