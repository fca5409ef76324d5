/*
 * Hands back a selection of strings as one array through a single call.
 */
package com.velrivex.common.callbacks;

public interface StringArrayCallback {
    void onSelected(String[] values);
}
