/*
 * Tears down the tips page completely: it hides the page, drops its background, removes all its
 * child views, then detaches it from its parent. A page with no parent reference is skipped.
 */
package cn.garmevio.login;

import android.view.View;

class RemoveTipsPage2Runnable implements Runnable {

    final TipsPage2ClickListener holder;

    RemoveTipsPage2Runnable(TipsPage2ClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        if (this.holder.page.parent != null) {
            this.holder.page.setVisibility(View.GONE);
            this.holder.page.setBackgroundDrawable(null);
            this.holder.page.removeAllViews();
            this.holder.page.parent.removeView(this.holder.page);
        }
    }

}
