/*
 * Routes clicks on the toggle button, cancel button and link view, and ignores all of them unless
 * the page is ready and unlocked.
 */
package cn.garmevio.filter4;

import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapUtils;

class FilterClickListener implements View.OnClickListener {
    final FilterPage page;

    FilterClickListener(FilterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (page.ready && !page.locked) {
            if (view == page.toggleButton) {
                // Flips the toggle and passes the new value to the toggle mode, the panel state
                // and the button, clearing the button's new mark; the stat event id depends on the
                // new value.
                page.toggled = !page.toggled;
                page.setToggleMode(page.toggled);
                page.setPanelState(page.toggled);
                page.toggleButton.setNewStatus(false);
                page.toggleButton.setBtnStatus(true, page.toggled);
                MyBeautyStat.onEvent(page.toggled ? 2131823362 : 2131823361);
            } else if (view == page.cancelButton) {
                // Cancel only closes an open panel; with the panel closed the click does nothing.
                if (page.panelOpen) {
                    page.togglePanel(false);
                }
            } else if (view == page.linkView) {
                // The link opens only for modes 247 to 250 inclusive, and linkShown is cleared
                // before it opens.
                if (page.mode >= 247 && page.mode <= 250) {
                    page.linkShown = false;
                    BitmapUtils.openUrl(page.getContext(),
                            "http://redirect.example/cav/?url=http://www.brand.example/landing-pages/campaign.html");
                }
            }
        }
    }
}
