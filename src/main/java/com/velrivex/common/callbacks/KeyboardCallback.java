/*
 * Reports the soft keyboard hiding, or showing along with its height.
 */
package com.velrivex.common.callbacks;

public interface KeyboardCallback {
    void onKeyboardHidden();
    void onKeyboardShown(int height);
}
