/*
 * Keeps the panel's category state in step with the pager. Each selected page is turned into a
 * group and index pair; within the same group only the index changes, while a new group moves the
 * title highlight, clears that group's new flag, resets the indicator and records the choice. Then
 * the title list scrolls to the group and the panel's current group and index are stored.
 */
package cn.garmevio.pendant.view;

import androidx.viewpager.widget.ViewPager;

import cn.garmevio.resource.DecorateMgr;

/**
 * Description:页码改变监听，主要是页码对应位置的查找与切换
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
    final SelectPanel panel;

    PageChangeListener(SelectPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int realPosition)
    {
        panel.onContentScrolled();
        //根据页码查找跳转位置
        int[] groupAndIndex = panel.findGroupAndIndex(realPosition);
        if (panel.currentGroup == groupAndIndex[0]) {
            //同分类，直接选中子分类
            panel.selectIndex(groupAndIndex[1]);
        } else {
            //防止数据错误而崩溃
            if (panel.currentGroup >= panel.titleStates.size() || groupAndIndex[0] >= panel.titleStates.size()) {
                return;
            }
            // The indicator's page count comes from the size of the new group's item list.
            panel.updateIndicator(SelectPanel.getPageCount(panel.groups.get(groupAndIndex[0]).m_group.size()), groupAndIndex[1]);
            // The old highlight is cleared using currentGroup, which still holds the previous
            // group because it is only updated at the end of this method.
            panel.titleStates.get(panel.currentGroup).selected = false;
            panel.titleStates.get(groupAndIndex[0]).selected = true;
            panel.titleStates.get(groupAndIndex[0]).isNew = false;
            // Both rows are refreshed, so the old row loses its highlight and the new one shows
            // it.
            panel.titleAdapter.notifyItemChanged(panel.currentGroup);
            panel.titleAdapter.notifyItemChanged(groupAndIndex[0]);
            //记录
            DecorateMgr.getInstance().recordGroupSelected(panel.getContext(), panel.groups.get(groupAndIndex[0]).m_id);
        }
        //自动滚动到对应的位置
        panel.scrollToGroup(groupAndIndex[0]);
        // These fields are assigned last; moving them earlier would make the steps above read the
        // new group as the old one.
        panel.currentGroup = groupAndIndex[0];
        panel.currentIndex = groupAndIndex[1];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
