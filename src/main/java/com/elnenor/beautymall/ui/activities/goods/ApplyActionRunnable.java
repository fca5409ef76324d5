/*
 * Runnable that, on the UI thread, passes the callback's stored action code to
 * applySelectedActionAfterGetPhoneInfo.
 */
package com.elnenor.beautymall.ui.activities.goods;

class ApplyActionRunnable implements Runnable {
    final PhoneCheckCallback callback;

    ApplyActionRunnable(PhoneCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.applySelectedActionAfterGetPhoneInfo(callback.action);
    }
}
