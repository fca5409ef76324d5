/*
 * Shared click listener for the top bar that matches the clicked view. The credit cell triggers
 * onCreditClick, and the avatar icon or the title triggers onLoginClick, each only when a callback
 * is set.
 */
package cn.garmevio.featuremenu.widget;

import android.view.View;

class TopBarClickHandler implements View.OnClickListener {
    private final MenuTopBar topBar;

    TopBarClickHandler(MenuTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {
        if (v == topBar.creditCell) {
            if (topBar.callback != null) {
                topBar.callback.onCreditClick();
            }
        } else if (v == topBar.iconView || v == topBar.titleView) {
            if (topBar.callback != null) {
                topBar.callback.onLoginClick();
            }
        }
    }
}
