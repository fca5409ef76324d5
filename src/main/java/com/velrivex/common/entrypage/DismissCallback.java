/*
 * Callback run when an entry popup has been dismissed, from its PopupWindow dismiss listener.
 */
package com.velrivex.common.entrypage;

public interface DismissCallback {
    void onDismiss();
}
