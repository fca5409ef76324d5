package com.velrivex.ctrls.pickerview.listener;

/**
 * Told of the index of the item that a wheel settles on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
