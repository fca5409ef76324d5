/*
 * Drives load-more for RecyclerViewPager: onScrolled records the last visible position, and when
 * scrolling settles at or past the adapter's last index the pager's end listener is called,
 * provided no load is running and load-more is enabled.
 */
package com.velrivex.ctrls.recyclerviewpager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PagerScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewPager pager;
    PagerScrollListener(RecyclerViewPager pager){
        super();
        this.pager=pager;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Runs on every scroll state change, so the footer returns to its loading look whenever
        // another load is allowed.
        if(!pager.loading && pager.loadMoreEnabled){
            if(pager.footerAdapter!=null){
                pager.footerAdapter.showLoadingFooter();
            }
        }

        if(newState==RecyclerView.SCROLL_STATE_IDLE&&pager.lastVisiblePosition>=pager.getAdapter().getItemCount()-1){
            // 滚动停止时已处于底端，且不在加载过程中、允许加载更多

            if(!pager.loading&&pager.loadMoreEnabled&&pager.endListener!=null){
                // 回调回去
                pager.endListener.onReachEnd();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(pager.orientation== RecyclerView.VERTICAL){
            // The cast requires a LinearLayoutManager; in horizontal orientation
            // lastVisiblePosition keeps whatever value it had.
            pager.lastVisiblePosition=((LinearLayoutManager)pager.layoutManager).findLastVisibleItemPosition();
        }
    }
}
