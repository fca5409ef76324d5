/*
 * Runnable that CartBindPhoneCallback posts to the UI thread when no usable phone comes back; it
 * calls LoginUtils.checkBindPhone with the activity.
 */
package com.elnenor.beautymall.ui.activities.goods;

import com.elnenor.beautymall.utils.LoginUtils;

class BindPhoneCheckRunnable implements Runnable {
    final CartBindPhoneCallback callback;

    BindPhoneCheckRunnable(CartBindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LoginUtils.checkBindPhone(callback.activity);
    }
}
