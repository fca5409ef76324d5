/*
 * Reacts to batches of loaded resources. When a filter batch arrives whose first item has m_type
 * 2, the bottom control reloads its filter data. Single-item loads and other resource types are
 * ignored.
 */
package cn.garmevio.camera3;

import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;

/** 资源加载监听器 */
class ResourceLoadListener implements ResourceManager.ResourceListener {
    final CameraPageV4 page;

    ResourceLoadListener(final CameraPageV4 page) {
        this.page = page;
    }

    @Override
    public void onResourceLoaded(final int type, final int id, final ResourceItem res) {
    }

    @Override
    public void onResourcesLoaded(final int type, final int count, final ResourceItem[] res) {
        if (type == ResType.FILTER.GetValue()) {
            if (res != null) {
                // Only the first item of the batch is checked, and its type decides for the whole
                // batch.
                final BaseRes base = (BaseRes) res[0];
                if (base.m_type == 2 &&
                    page.bottomControl != null) {
                    page.bottomControl.updateFilterData();
                }
            }
        }
    }
}
