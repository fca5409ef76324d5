/*
 * Adds filter callbacks: recommendations loaded, filter selected or checked, selected-filter
 * query, selected ids and reset.
 */
package cn.garmevio.camera3.beauty.data2;

import cn.garmevio.resource.FilterRes;
import cn.garmevio.resource.RecommendRes;

import java.util.ArrayList;

public interface FilterListener extends BaseListener
{
    // recommend
    void onRecommendLoaded(ArrayList<RecommendRes> recommends);
    // filter
    void onFilterSelected(FilterRes filterRes, int position);
    void onFilterChecked(FilterRes filterRes, boolean reset);
    FilterRes getSelectedFilter();
    void setSelectedIds(ArrayList<Integer> selectedIds);
    void onReset();
}
