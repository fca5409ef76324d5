/*
 * Drives a parallax effect on the more-filters list: on each scroll it updates every item's stored
 * offset and pushes the offsets of visible rows to their item views.
 */
package cn.garmevio.filterManage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.filterManage.adapter.FilterMoreAdapter;
import cn.garmevio.tianutils.ScreenUtils;

class FilterMoreScrollListener extends RecyclerView.OnScrollListener
{
    final FilterMorePage page;

    FilterMoreScrollListener(FilterMorePage page){
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
        int start = page.layoutManager.findFirstVisibleItemPosition();
        int end = page.layoutManager.findLastVisibleItemPosition();

        // Rows above the visible range advance by parallaxDistance on every callback, rows below
        // reset, and visible rows get a per-pixel rate. Example: with start 2, row 3 gets
        // parallaxDistance / (2 * px(374)).
        for(int i = 0; i < page.items.size(); i++){
            if(i < start){
                page.items.get(i).scrollBy(FilterMorePage.parallaxDistance);
            }else if(i > end){
                page.items.get(i).resetScroll();
            }else{
                //calculate saved scroll progress
                if(page.items.get(i).getSavedScroll() == 0f){
                    page.items.get(i).setSavedScroll((FilterMorePage.parallaxDistance * 1f) / ((i + 1 - start) * ScreenUtils.px(374)));
                }
            }
        }

        for(int i = start; i <= end; i++){
            View view = page.layoutManager.findViewByPosition(i);
            if(view instanceof FilterMoreAdapter.ItemView){
                FilterMoreAdapter.ItemView item = (FilterMoreAdapter.ItemView) view;
                // Each visible row moves by dy times its rate, and the resulting offset is handed
                // to its view.
                page.items.get(i).scrollBy(dy * page.items.get(i).getSavedScroll());
                item.setDy(page.items.get(i).getScrollOffset());
            }
        }
    }
}
