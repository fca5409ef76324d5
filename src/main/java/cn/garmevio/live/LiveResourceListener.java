/*
 * Resource-manager listener for the live page. onResourceLoaded does nothing, and
 * onResourcesLoaded acts only for the filter resource type.
 */
package cn.garmevio.live;

import cn.garmevio.camera3.beauty.BeautySelectorView;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

class LiveResourceListener implements ResourceManager.ResourceListener {

    final LivePage page;

    LiveResourceListener(LivePage page) {
        this.page = page;
    }

    @Override
    public void onResourceLoaded(int id, int caller, ResourceItem item) {
    }

    @Override
    public void onResourcesLoaded(int type, int caller_id, ResourceItem[] items) {
        // Compares against ResType.FILTER's value, so other resource types fall through.
        if (type == ResType.FILTER.GetValue()) {
            BeautySelectorView view = page.beautySelectorView;
        }
    }
}
