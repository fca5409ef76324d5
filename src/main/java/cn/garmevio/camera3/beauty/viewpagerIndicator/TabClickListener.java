/*
 * Switches the pager to a tapped tab and reports the move to the indicator's select listener.
 */
package cn.garmevio.camera3.beauty.viewpagerIndicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        TabPageIndicator.TabViewEx tabViewEx = (TabPageIndicator.TabViewEx) v;
        // The current page is read before setCurrentItem so the listener gets both the new and the
        // old index; tapping the current tab reports them as equal.
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = tabViewEx.getTabIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (indicator.selectListener != null) {
            indicator.selectListener.onTabClick(newSelected, oldSelected);
        }
    }
}
