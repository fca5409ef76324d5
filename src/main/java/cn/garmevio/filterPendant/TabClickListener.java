/*
 * Switches between the gray glass and color glass tabs and folds or unfolds the glass list.
 * Tapping the tab that is already selected toggles listExpanded. Tapping the other tab selects it,
 * collapses the list if it was open, and swaps which glass layout is visible. The switch button
 * re-sends a tap on the current tab, so it toggles the list.
 */
package cn.garmevio.filterPendant;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class TabClickListener implements View.OnClickListener {
    final FilterPendantPage page;

    TabClickListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // All taps are ignored while uiEnabled is false.
        if (page.uiEnabled) {
            if (v == page.switchBtn) {
                if (page.grayTabSelected) {

                    // The tap goes through page.tabClickListener rather than this instance, so
                    // whichever listener the page holds handles it.
                    page.tabClickListener.onClick(page.grayGlassBtn);
                } else {
                    page.tabClickListener.onClick(page.colorGlassBtn);
                }
            } else {
                if (v == page.grayGlassBtn) {
                    page.grayGlassBtn.setNewStatus(false);
                    if (page.grayTabSelected) {
                        // Each button gets the negation of its own isFold, and the selected flag
                        // stays on the gray tab.
                        page.listExpanded = !page.listExpanded;
                        page.grayGlassBtn.setBtnStatus(true, !page.grayGlassBtn.isFold());
                        page.colorGlassBtn.setBtnStatus(false, !page.colorGlassBtn.isFold());
                        page.setListExpanded(page.listExpanded);
                        page.animateListExpanded(page.listExpanded);
                    } else {
                        page.grayTabSelected = true;
                        page.grayGlassBtn.setBtnStatus(true, false);
                        page.colorGlassBtn.setBtnStatus(false, false);
                        // The old state is kept so that the collapse animation runs only if the
                        // list was actually open.
                        boolean orgShowGlass = page.listExpanded;
                        page.listExpanded = false;
                        if (orgShowGlass) {
                            page.setListExpanded(page.listExpanded);
                            page.animateListExpanded(page.listExpanded);
                        }
                        // INVISIBLE rather than GONE keeps the hidden layout's space in the
                        // parent.
                        page.grayGlassLayout.setVisibility(View.VISIBLE);
                        page.colorGlassLayout.setVisibility(View.INVISIBLE);
                        // Records the switch to the gray tab with both statistics trackers.
                        MyBeautyStat.trackClick(2131823357);
                        StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_贴纸);
                    }
                } else if (v == page.colorGlassBtn) {
                    page.colorGlassBtn.setNewStatus(false);
                    if (!page.grayTabSelected) {
                        // This mirrors the gray branch: toggle the list while keeping the color
                        // tab selected.
                        page.listExpanded = !page.listExpanded;
                        page.grayGlassBtn.setBtnStatus(false, !page.grayGlassBtn.isFold());
                        page.colorGlassBtn.setBtnStatus(true, !page.colorGlassBtn.isFold());
                        page.setListExpanded(page.listExpanded);
                        page.animateListExpanded(page.listExpanded);
                    } else {
                        page.grayTabSelected = false;
                        page.grayGlassBtn.setBtnStatus(false, false);
                        page.colorGlassBtn.setBtnStatus(true, false);
                        // As in the gray branch, collapse only if the list was open before the
                        // switch.
                        boolean orgShowGlass = page.listExpanded;
                        page.listExpanded = false;
                        if (orgShowGlass) {
                            page.setListExpanded(page.listExpanded);
                            page.animateListExpanded(page.listExpanded);
                        }
                        page.colorGlassLayout.setVisibility(View.VISIBLE);
                        page.grayGlassLayout.setVisibility(View.INVISIBLE);
                        MyBeautyStat.trackClick(2131823353);
                        StatTracker.trackResId(page.getContext(), R.integer.修图_素材美化_毛玻璃_形状);
                    }
                }
            }
        }
    }
}
