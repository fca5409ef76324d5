/*
 * Handles the tips page's confirm and cancel buttons. Confirm posts a full teardown of the page
 * and calls onConfirm, while cancel posts a hide-and-detach and calls onCancel.
 */
package cn.garmevio.login;

import android.view.View;

class TipsPageClickListener implements View.OnClickListener {

    final TipsPage page;

    TipsPageClickListener(TipsPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (view == this.page.confirmButton) {
            // A zero delay still defers the removal to a later message, so it runs after the
            // callback has returned.
            this.page.postDelayed(new RemoveTipsPageRunnable(this), 0);
            if (this.page.callback != null) {
                // Cancel only hides the page.
                this.page.callback.onConfirm();
            }
        } else if (view == this.page.cancelButton) {
            this.page.postDelayed(new HideTipsPageRunnable(this), 0);
            if (this.page.callback != null) {
                this.page.callback.onCancel();
            }
        }
    }
}
