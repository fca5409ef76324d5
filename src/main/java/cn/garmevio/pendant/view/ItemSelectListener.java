/*
 * Handles a click on a category title: when clicks are enabled it moves the pager to the first
 * page of that group and then reports the new and previous group to the panel's group listener.
 */
package cn.garmevio.pendant.view;

import android.view.View;

/**
 * Description:分类标签的点击监听，切换ViewPager到对应分类
 */
class ItemSelectListener implements SelectPanel.ItemSelectCallback {
    final SelectPanel panel;

    ItemSelectListener(SelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (panel.clickEnabled) {
            // Captured before the pager moves, so the listener gets the group that was selected
            // before this click.
            int oldPosition = panel.currentGroup;
            if (panel.currentGroup != position) {
                // Page 0 of the clicked group; setCurrentItem with false jumps there without
                // animating.
                int targetIndex = panel.getPagePosition(position, 0);
                panel.viewPager.setCurrentItem(targetIndex, false);
            }
            if (panel.groupClickListener != null) {
                panel.groupClickListener.onItemClick(v, position, oldPosition);
            }
        }
    }
}
