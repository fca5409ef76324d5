package com.velrivex.common.callbacks;

/** Told whether a list video's default item icon (its cover mark) shows. */
public interface DefaultItemIconVisibleListener {
    void onVisibleChanged(boolean visible);
}
