/*
 * Turns a grid cell click into a resource click on the owning page view, giving it the group
 * index, a position counted across all pages of that group, and the clicked item.
 */
package cn.garmevio.pendant.view;

import android.view.View;
import android.widget.AdapterView;

import cn.garmevio.pendant.PendantPage;
import cn.garmevio.resource.DecorateRes;

/**
 * Description:网格素材的点击监听
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    final PageView pageView;

    GridItemClickListener(PageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pageView.resClickListener != null) {
            // Global position: page size 10, pageIndex 2 and position 3 give 23.
            int pos = pageView.pageIndex * PendantPage.PAGE_SIZE + position;
            // The item is read with the page-local position, while the callback receives the
            // global one.
            DecorateRes item = pageView.items.get(position);
            pageView.resClickListener.onResClick(pageView.groupIndex, pos, item);
        }
    }
}
