/*
 * Keeps a view pager in step with a list. A click on item n jumps the activity's pager to page n
 * without a smooth scroll. A missing pager is ignored, and presses and long presses do nothing.
 */
package com.elnenor.videotemplatelibs.template.edit;

import cn.garmevio.recycleview.AbsAdapter;

class PagerSyncListener implements AbsAdapter.ItemListener {
    final AbsTemplateEditActivity activity;
    PagerSyncListener(AbsTemplateEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AbsAdapter.ItemData itemData, int position) {
        if(activity.viewPager!=null) {
            activity.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onItemPressed(AbsAdapter.ItemData itemData, int position) {

    }

    @Override
    public void onItemLongPress(AbsAdapter.ItemData itemData, int position) {

    }
}
