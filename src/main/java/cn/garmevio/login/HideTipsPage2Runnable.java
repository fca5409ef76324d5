/*
 * Hides the tips page and detaches it from its parent layout. When the page holds no parent
 * reference, nothing happens.
 */
package cn.garmevio.login;

import android.view.View;

class HideTipsPage2Runnable implements Runnable {

    final TipsPage2ClickListener holder;

    HideTipsPage2Runnable(TipsPage2ClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.page.parent != null) {
            holder.page.setVisibility(View.GONE);
            holder.page.parent.removeView(holder.page);
        }
    }

}
