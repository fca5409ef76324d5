/*
 * Reacts to events from the pendant view. Selecting a pendant shows the panel, and shows the row
 * only for a type-0 pendant; selecting none hides both. A blank tap closes whichever glass color
 * layout is open. Removing a glass resets the matching tab (p 0 is color glass, p 1 is gray
 * glass), clearing its selection and button icon. It then updates the panel and row for the id
 * passed in, and closes that tab's color layout.
 */
package cn.garmevio.filterPendant;

import android.view.View;

import cn.garmevio.view.material.FilterPendantViewEx;

class FilterPendantViewListener implements FilterPendantViewEx.OnPendantListener {
    final FilterPendantPage page;

    FilterPendantViewListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onPendantSelected(int index) {
        // A negative index means no pendant is selected.
        page.selectedPendantIndex = index;
        if (page.selectedPendantIndex >= 0) {
            // getPendant may return null. A null pendant is treated like a pendant whose type is
            // not 0, so the row is hidden.
            FilterPendantViewEx.PendantInfo item = page.pendantView.getPendant(page.selectedPendantIndex);
            page.showPanelView();
            if (item != null && item.type == 0) {
                page.showRowView();
            } else {
                page.hideRowView();
            }
        } else {
            // Each view is hidden only if it exists, since either may be null here.
            if (page.panelView != null) {
                page.hidePanelView();
            }
            if (page.rowView != null) {
                page.hideRowView();
            }
        }
    }

    @Override
    public void onBlankClick() {
        // Acts only while a color layout is visible. With a pendant selected, the panel is shown
        // again and the color layout is checked first. With none selected, the gray layout is
        // checked first. In both cases one layout at most is closed, and colorLayoutShown is
        // cleared.
        if ((page.grayGlassColorLayout != null && page.grayGlassColorLayout.getVisibility() == View.VISIBLE) || (page.colorGlassColorLayout != null && page.colorGlassColorLayout.getVisibility() == View.VISIBLE)) {
            if (page.selectedPendantIndex >= 0) {
                page.showPanelView();
                if (page.colorGlassColorLayout != null && page.colorGlassColorLayout.getVisibility() == View.VISIBLE) {
                    page.showColorLayout(page.colorGlassColorLayout, false);
                } else if (page.grayGlassColorLayout != null && page.grayGlassColorLayout.getVisibility() == View.VISIBLE) {
                    page.showColorLayout(page.grayGlassColorLayout, false);
                }
                page.colorLayoutShown = false;
            } else {
                if (page.grayGlassColorLayout != null && page.grayGlassColorLayout.getVisibility() == View.VISIBLE) {
                    page.showColorLayout(page.grayGlassColorLayout, false);
                } else if (page.colorGlassColorLayout != null && page.colorGlassColorLayout.getVisibility() == View.VISIBLE) {
                    page.showColorLayout(page.colorGlassColorLayout, false);
                }
                page.colorLayoutShown = false;
            }
        }
    }

    @Override
    public void onGlassRemoved(int p, int id) {
        switch (p) {
            case 0:
                //底部还原
                page.selectedColorGlassId = 0;
                page.colorGlassAdapter.clearSelection();
                page.colorGlassBtn.setCircleIcon(null);

                // The id argument becomes the new selected pendant index. A negative value hides
                // both the panel and the row.
                page.selectedPendantIndex = id;
                if (page.selectedPendantIndex >= 0) {
                    FilterPendantViewEx.PendantInfo item = page.pendantView.getPendant(page.selectedPendantIndex);
                    page.showPanelView();
                    if (item != null && item.type == 0) {
                        page.showRowView();
                    } else {
                        page.hideRowView();
                    }
                } else {
                    page.hidePanelView();
                    page.hideRowView();
                }

                // selectedColorGlassId was just set to 0, so this hides the panel, even with a
                // pendant selected, whenever no gray glass is selected either.
                if (page.selectedGrayGlassId <= 0 && page.selectedColorGlassId <= 0) {
                    page.hidePanelView();
                }

                // The bottom bar is shown and the color layout hidden at once. The animated close
                // runs only if colorLayoutShown was set, and the flag is then cleared.
                if (page.colorGlassColorLayout != null) {
                    page.bottomLayout.setVisibility(View.VISIBLE);
                    page.colorGlassColorLayout.setVisibility(View.GONE);
                    if (page.colorLayoutShown) {
                        page.showColorLayout(page.colorGlassColorLayout, false);
                        page.colorLayoutShown = false;
                    }
                }
                break;
            case 1:
                //底部还原
                page.selectedGrayGlassId = 0;
                page.grayGlassAdapter.clearSelection();
                page.grayGlassBtn.setCircleIcon(null);

                // This mirrors the color case, applied to the gray glass tab.
                page.selectedPendantIndex = id;
                if (page.selectedPendantIndex >= 0) {
                    FilterPendantViewEx.PendantInfo item = page.pendantView.getPendant(page.selectedPendantIndex);
                    page.showPanelView();
                    if (item != null && item.type == 0) {
                        page.showRowView();
                    } else {
                        page.hideRowView();
                    }
                } else {
                    page.hidePanelView();
                    page.hideRowView();
                }

                // The gray glass was just reset, so the panel hides whenever no color glass is
                // selected either.
                if (page.selectedGrayGlassId <= 0 && page.selectedColorGlassId <= 0) {
                    page.hidePanelView();
                }

                // The bottom bar is shown and the gray layout hidden at once. The animated close
                // runs only if colorLayoutShown was set.
                if (page.grayGlassColorLayout != null) {
                    page.bottomLayout.setVisibility(View.VISIBLE);
                    page.grayGlassColorLayout.setVisibility(View.GONE);
                    if (page.colorLayoutShown) {
                        page.showColorLayout(page.grayGlassColorLayout, false);
                        page.colorLayoutShown = false;
                    }
                }
                break;
        }
    }
}
