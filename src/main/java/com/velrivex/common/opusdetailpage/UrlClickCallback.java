/*
 * Opens the first extra as a URL through LinkRouter and then reports exposure on the owner; a
 * first extra that is empty does nothing.
 */
package com.velrivex.common.opusdetailpage;

import android.text.TextUtils;
import android.view.View;

import com.velrivex.common.callbacks.ClickCallback;
import com.velrivex.utils.LinkRouter;

class UrlClickCallback implements ClickCallback {
    final OpusDetailView owner;

    UrlClickCallback(OpusDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v, Object... extras) {
        // extras must hold at least one non-null element, since extras[0] is read directly.
        if (!TextUtils.isEmpty(extras[0].toString())) {
            LinkRouter.getInstance().openUrl(owner.getContext(), extras[0].toString());
            owner.reportExposure();
        }
    }
}
