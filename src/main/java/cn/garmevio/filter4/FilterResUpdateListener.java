/*
 * Rebuilds the filter list when a batch of filter resources finishes loading, and moves the
 * adapter's selection by the number of added items so it stays on the same entry. The index map,
 * the page's list and the adapter all receive the rebuilt list.
 */
package cn.garmevio.filter4;

import cn.garmevio.filter4.recycle.FilterAdapter;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

import java.util.ArrayList;

class FilterResUpdateListener implements ResourceManager.ResourceListener {
    final FilterPage page;

    FilterResUpdateListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onResourceLoaded(int resType, int requestId, ResourceItem resourceItem) {
    }

    @Override
    public void onResourcesLoaded(int resType, int requestId, ResourceItem[] resources) {
        // Acts only on batches whose first resource has type 2 for the filter resource type, and
        // only once the adapter exists; single-resource loads are ignored.
        if (resources != null && ((BaseRes) resources[0]).m_type == 2 && resType == ResType.FILTER.GetValue()
                && page.filterAdapter != null) {
            ArrayList<FilterAdapter.ItemInfo> items = FilterListBuilder.buildFilterItems(page.getContext(), false);
            // The selection is shifted forward by the growth; going from 20 to 22 items moves a
            // selected position 5 to 7.
            if (page.filterItems != null && items.size() > page.filterItems.size()) {
                int sp = page.filterAdapter.getSelectedPosition();
                page.filterAdapter.shiftPositions(items.size() - page.filterItems.size());
                int np = page.filterAdapter.getSelectedPosition();
                if (np < items.size() && np >= 0) {
                    FilterAdapter.ItemInfo nsi = items.get(np);
                    // If the shifted position lands on a recommendation item or on one whose first
                    // child id is -15, shifting by sp - np puts the selection back where it was.
                    if (nsi != null
                            && (nsi instanceof FilterAdapter.RecommendInfo || nsi.childIds[0] == -15)) {
                        page.filterAdapter.shiftPositions(sp - np);
                    }
                }
            }
            // The index map and the adapter get the new list before the full refresh.
            page.recommendAdapter.buildIndexMap(items);
            page.filterItems = items;
            page.filterAdapter.setItems(page.filterItems);
            page.filterAdapter.notifyDataSetChanged();
        }
    }
}
