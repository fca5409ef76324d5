/*
 * Runnable that, on the UI thread, hands the callback's bag list to the activity's
 * showSnackBarFromBag.
 */
package com.elnenor.beautymall.ui.activities.goods;

class AddedToBagRunnable implements Runnable {
    final CartBindPhoneCallback callback;

    AddedToBagRunnable(CartBindPhoneCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showSnackBarFromBag(callback.bagList);
    }
}
