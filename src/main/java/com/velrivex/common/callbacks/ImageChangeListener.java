package com.velrivex.common.callbacks;

/** Told the paths of the images chosen now. */
public interface ImageChangeListener {
    void onImageChanged(String[] paths);
}
