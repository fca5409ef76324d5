/*
 * Handles the color glass color picker, with the same back handling as the gray picker. The chosen
 * entry's second value becomes colorGlassColor, which is applied together with the current gray
 * color, and the chosen position is marked selected.
 */
package cn.garmevio.filterPendant;

import android.view.View;

class SubColorListener implements ColorChangeLayoutV2.Callback {
    final FilterPendantPage page;

    SubColorListener(FilterPendantPage page) {
        this.page = page;
    }

    @Override
    public void onColorSelected(int p, Object obj) {
        PendantTriple item = (PendantTriple) obj;
        page.colorGlassColor = item.second;
        // A second value of -1 falls back to colorGlassDefaultColor, the m_color stored when the
        // color glass was chosen, so that entry restores the glass's own color.
        if (page.colorGlassColor == -1) {
            page.colorGlassColor = page.colorGlassDefaultColor;
        }
        page.pendantView.setGlassColor(page.colorGlassColor, page.grayGlassColor);
        if (page.colorGlassColorLayout != null) {
            page.colorGlassColorLayout.setSelectedPosition(p);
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
