/*
 * Watches global resource loads for filter resources. When the loaded id matches none of the page
 * items, it attaches the batch to the page's last filter item and reports it through the page's
 * resCallback.
 */
package cn.garmevio.MaterialMgr2;

import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class ThemeResLoadListener implements ResourceManager.ResourceListener {
    final ThemeIntroPage page;

    ThemeResLoadListener(ThemeIntroPage themeIntroPage) {
        this.page = themeIntroPage;
    }

    @Override
    public void onResourcesLoaded(int type, int resId, ResourceItem[] resourceItemArr) {
        if (type == ResType.FILTER.GetValue() && this.page.items != null) {
            int size = this.page.items.size();
            DownloadItem downloadItem = null;
            DownloadItem downloadItem2 = null;
            // downloadItem2 is reassigned on every filter item, but it is only used when no resId
            // matched. In that case the loop has run to the end, so it holds the last filter item.
            for (int index = 0; index < size; index++) {
                if (this.page.items.get(index).type.GetValue() == type) {
                    downloadItem2 = this.page.items.get(index);
                }
                if (this.page.items.get(index).resId == resId) {
                    downloadItem = this.page.items.get(index);
                    break;
                }
            }
            // resources of an unknown id are handed to the last filter item
            if (downloadItem == null && this.page.resCallback != null && downloadItem2 != null) {
                // Example: with items [FILTER 10, GLASS 20, FILTER 30], a load for id 42 rebinds
                // the third item to 42. Later download events for 42 then find that item.
                downloadItem2.resId = resId;
                this.page.resCallback.onBatchSuccess(resId, resourceItemArr);
            }
        }
    }

    @Override
    public void onResourceLoaded(int type, int resId, ResourceItem resourceItem) {
    }
}
