/*
 * Fully dismisses the tips page. It hides the page, clears its background, detaches it from the
 * parent, then empties its children. This runs only while the page holds a parent reference.
 */
package cn.garmevio.login;

import android.view.View;

class RemoveTipsPageRunnable implements Runnable {

    final TipsPageClickListener tipsPage;

    RemoveTipsPageRunnable(TipsPageClickListener tipsPage) {
        super();
        this.tipsPage = tipsPage;
    }

    @Override
    public void run() {
        if (this.tipsPage.page.parent != null) {
            this.tipsPage.page.setVisibility(View.GONE);
            this.tipsPage.page.setBackgroundDrawable(null);
            this.tipsPage.page.parent.removeView(this.tipsPage.page);
            this.tipsPage.page.removeAllViews();
        }
    }

}
