/*
 * Item callback for the ad page's fast list. While input is enabled, a click on a
 * FastDynamicListV2 item of NORMAL style selects that item by id. Other item types and styles, and
 * press and release events, do nothing.
 */
package cn.garmevio.ad;

import cn.garmevio.tsv.FastDynamicListV2;
import cn.garmevio.tsv.FastItemList;

class ADPageItemListener implements FastItemList.ItemCallback {

    final ADPage page;

    ADPageItemListener(ADPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(FastItemList fastItemList, FastItemList.BaseItemInfo item, int index) {
        if (page.uiEnabled) {
            if (item instanceof FastDynamicListV2.ItemInfo) {
                FastDynamicListV2.ItemInfo info = (FastDynamicListV2.ItemInfo) item;
                switch (info.style) {
                    case NORMAL:
                        page.selectItem(item.id);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onItemDown(FastItemList fastItemList, FastItemList.BaseItemInfo item, int index) {

    }

    @Override
    public void onItemUp(FastItemList fastItemList, FastItemList.BaseItemInfo item, int index) {

    }
}
