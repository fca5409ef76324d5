/*
 * Handles the gray glass color picker. The chosen entry's second value becomes grayGlassColor,
 * which is applied together with the current color glass color, and the chosen position is marked
 * selected. Back works only while uiEnabled is true: it clears colorLayoutShown, shows the bottom
 * bar and closes whichever color layout is visible.
 */
package cn.garmevio.filterPendant;

import android.view.View;

class MainColorListener implements ColorChangeLayoutV2.Callback {
    final FilterPendantPage page;

    MainColorListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onColorSelected(int p, Object obj) {
        PendantTriple item = (PendantTriple) obj;
        page.grayGlassColor = item.second;
        page.pendantView.setGlassColor(page.colorGlassColor, page.grayGlassColor);
        if (page.grayGlassColorLayout != null) {
            page.grayGlassColorLayout.setSelectedPosition(p);
        }
    }

    @Override
    public void onBack() {
        if (page.uiEnabled) {
            page.colorLayoutShown = false;
            page.bottomLayout.setVisibility(View.VISIBLE);
            if (page.grayGlassColorLayout != null && page.grayGlassColorLayout.getVisibility() == View.VISIBLE) {
                page.showColorLayout(page.grayGlassColorLayout, false);
            }
            if (page.colorGlassColorLayout != null && page.colorGlassColorLayout.getVisibility() == View.VISIBLE) {
                page.showColorLayout(page.colorGlassColorLayout, false);
            }
        }
    }
}
