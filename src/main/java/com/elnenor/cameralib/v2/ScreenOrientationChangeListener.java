/*
 * Receives a screen rotation, its degree value, and separate preview and picture scale factors.
 */
package com.elnenor.cameralib.v2;

/**
 * 旋转屏幕监听
 */

public interface ScreenOrientationChangeListener {
    void onScreenOrientationChanged(int rotation, int rotationDegree,
                                    float previewScale, float pictureScale);
}
