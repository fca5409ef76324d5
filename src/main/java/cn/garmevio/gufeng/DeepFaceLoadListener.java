/*
 * Reacts to batch load notifications for deep-face resources. When the first loaded item is a
 * DeepFaceRes with m_type 2, it looks up the matching entry in the page's faceDataList by id and
 * marks it fully loaded and selectable. It then refreshes that row in the adapter and, unless the
 * row is already selected, selects it and applies its effect. Single-item load callbacks are
 * ignored, and all state it changes lives on the shared GuFengFacePage.
 */
package cn.garmevio.gufeng;

import cn.garmevio.resource.DeepFaceRes;
import cn.garmevio.resource.FaceResourceUtils;
import cn.garmevio.resource.ResType;
import cn.garmevio.resource.ResourceItem;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.gufeng.bean.FaceData;

class DeepFaceLoadListener implements ResourceManager.ResourceListener {
    final GuFengFacePage page;

    DeepFaceLoadListener(GuFengFacePage page) {
        this.page = page;
    }

    @Override
    public void onResourceLoaded(int type, int index, ResourceItem res) {

    }

    @Override
    public void onResourcesLoaded(int resType, int count, ResourceItem[] resList) {
        if (resType == ResType.DEEP_FACE.GetValue()) {
            // Only element 0 is inspected; any further items in resList are ignored.
            if (resList != null && resList[0] != null && resList[0] instanceof DeepFaceRes) {
                DeepFaceRes res = (DeepFaceRes) resList[0];
                FaceData d0;
                // m_type 2 is the only case handled; any other value leaves the list untouched.
                if(res.m_type == 2) {
                    int index = FaceResourceUtils.findIndexById(
                            this.page.faceDataList,
                            res.m_id);
                    // A negative index means no entry in faceDataList carries this id, so nothing
                    // changes.
                    if(index >= 0) {
                        d0 = this.page.faceDataList.get(index);
                        d0.setLoadProgress(100);
                        d0.setDownloadState(2);
                        // Item type 0 is the value ItemClickListener treats as selectable, so a
                        // later tap applies this row instead of starting a download.
                        d0.setItemType(0);

                        if(this.page.adapter != null) {
                            this.page.adapter.refreshItem(index);
                        }

                        // selectedIndex is updated before updateEffect and applyItem so the page
                        // state matches the item being applied; an already selected row is not
                        // applied again.
                        if (this.page.selectedIndex != index) {
                            this.page.selectedIndex = index;

                            this.page.updateEffect(true);

                            this.page.applyItem(index);
                        }

                    } // end inner
                } // end res.m_type

            }


        }

    }
}
