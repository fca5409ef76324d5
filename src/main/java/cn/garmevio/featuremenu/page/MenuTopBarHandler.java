/*
 * Passes top bar taps on to the page callback. A login-area tap becomes a user click, and a
 * credit-button tap becomes a MYCREDIT feature selection. Both are skipped while the page has no
 * callback.
 */
package cn.garmevio.featuremenu.page;

import cn.garmevio.featuremenu.model.FeatureType;
import cn.garmevio.featuremenu.widget.MenuTopBar;

class MenuTopBarHandler implements MenuTopBar.MenuTopBarCallback {
    private final FeatureMenuPage page;

    MenuTopBarHandler(FeatureMenuPage page) {
        this.page = page;
    }

    @Override
    public void onLoginClick() {
        if (page.callback != null) {
            page.callback.onUserClick();
        }
    }

    @Override
    public void onCreditClick() {
        if (page.callback != null) {
            page.callback.onFeatureSelected(FeatureType.MYCREDIT);
        }
    }
}
