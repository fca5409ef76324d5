/*
 * Delivers a single true-or-false outcome to the caller through one method.
 */
package com.velrivex.common.callbacks;

public interface BooleanCallback {
    void onResult(boolean result);
}
