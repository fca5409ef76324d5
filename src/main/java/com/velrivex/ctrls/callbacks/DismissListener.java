/*
 * Single-method callback invoked with no arguments to signal a dismissal.
 */
package com.velrivex.ctrls.callbacks;

public interface DismissListener {
    void onDismiss();
}
