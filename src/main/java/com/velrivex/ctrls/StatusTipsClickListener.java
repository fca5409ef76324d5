/*
 * Click handler for StatusTips that calls onRetry only while the tips' loading flag is true and a
 * retry listener is set; any other click does nothing.
 */
package com.velrivex.ctrls;

import android.view.View;

class StatusTipsClickListener implements View.OnClickListener {
    final StatusTips tips;

    StatusTipsClickListener(StatusTips tips) {
        this.tips = tips;
    }

    @Override
    public void onClick(View view) {
        if (this.tips.loading && this.tips.retryListener != null) {
            this.tips.retryListener.onRetry();
        }
    }
}
