/*
 * Reports three separate closing outcomes to the implementer: cancel, confirm and plain dismiss.
 */
package com.velrivex.common.callbacks;

public interface DismissCallback {
    void onCancel();
    void onConfirm();
    void onDismiss();
}
