package cn.garmevio.login;

import android.view.View;

/**
 * Posted later to clear an error tip. Comparing the text keeps an older timer from hiding a newer
 * error.
 */
class ClearErrorRunnable implements Runnable {
    final ShowErrorRunnable outer;
    final String error;

    ClearErrorRunnable(ShowErrorRunnable outer, String error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        // hide the error tip only if it still shows this error
        if (this.outer.owner.callback.page.errorTipView != null && this.outer.owner.callback.page.errorTipView.getVisibility() == View.VISIBLE && this.outer.owner.callback.page.errorTipText.getText().equals(this.error)) {
            // The tip keeps its layout space.
            this.outer.owner.callback.page.errorTipView.setVisibility(View.INVISIBLE);
        }
    }
}
