package com.bigkoo.pickerview.listener;

/**
 * Stand-in for the Android-PickerView library's dismiss callback (that version is not served
 * here); o is the picker that closed.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
