/*
 * Refreshes both glass lists when the resource manager reports a finished batch. Only batches
 * whose first item has m_type 2 and whose type is GLASS are handled. For each list in turn, gray
 * (argument 1) and then color (argument 0), the list is reloaded, any growth in size is passed to
 * the adapter as a new count, and the adapter gets the new list and is redrawn.
 */
package cn.garmevio.filterPendant;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.widget.recycle.RecommendAdapter;

import java.util.ArrayList;

class ResourceUpdateCallback implements ResourceManager.ResourceListener {
    final FilterPendantPage page;

    ResourceUpdateCallback(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onResourceLoaded(int type, int method, ResourceItem item) {

    }

    @Override
    public void onResourcesLoaded(int type, int method, ResourceItem[] items) {
        if (items != null) {
            // The whole batch is judged by its first item alone.
            BaseRes tmp = (BaseRes) items[0];
            if (tmp.m_type == 2) {
                if (type == ResType.GLASS.GetValue()) {
                    ArrayList<RecommendAdapter.ItemInfo> temp = PendantGlassItems.loadGlassItems(page.getContext(), 1);
                    // For example, 8 items before and 11 after gives addNewCount(3). A list that
                    // is the same size or shorter adds none.
                    if (temp.size() > page.grayGlassItems.size()) {
                        page.grayGlassAdapter.addNewCount(temp.size() - page.grayGlassItems.size());
                    }
                    page.grayGlassItems = temp;
                    page.grayGlassAdapter.setItems(page.grayGlassItems);
                    page.grayGlassAdapter.notifyDataSetChanged();

                    temp = PendantGlassItems.loadGlassItems(page.getContext(), 0);
                    if (temp.size() > page.colorGlassItems.size()) {
                        page.colorGlassAdapter.addNewCount(temp.size() - page.colorGlassItems.size());
                    }
                    page.colorGlassItems = temp;
                    page.colorGlassAdapter.setItems(page.colorGlassItems);
                    page.colorGlassAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
