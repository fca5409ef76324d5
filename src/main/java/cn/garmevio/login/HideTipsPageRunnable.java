/*
 * Hides the tips page and removes it from its parent view. The child views and background stay
 * intact, and a page with a null parent reference is left untouched.
 */
package cn.garmevio.login;

import android.view.View;

class HideTipsPageRunnable implements Runnable {

    final TipsPageClickListener tipsPage;

    HideTipsPageRunnable(TipsPageClickListener tipsPage) {
        super();
        this.tipsPage = tipsPage;
    }

    @Override
    public void run() {
        if (this.tipsPage.page.parent != null) {
            this.tipsPage.page.setVisibility(View.GONE);
            this.tipsPage.page.parent.removeView(this.tipsPage.page);
        }
    }

}
