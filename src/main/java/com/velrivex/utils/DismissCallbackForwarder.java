/*
 * Adapts the platform dialog dismiss event to the app's DismissCallback, which receives no
 * arguments.
 */
package com.velrivex.utils;

import android.content.DialogInterface;

import com.velrivex.common.callbacks.DismissCallback;

/**
 * 转发dismiss
 */
final  class DismissCallbackForwarder implements DialogInterface.OnDismissListener {
    final DismissCallback callback;

    DismissCallbackForwarder(DismissCallback callback)
    {
        this.callback = callback;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A null callback is allowed; the dismiss is then simply dropped.
        if(callback != null)
        {
            callback.onDismiss();
        }
    }
}
