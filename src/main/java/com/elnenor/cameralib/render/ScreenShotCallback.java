/*
 * Receives the RGBA pixels read from the drawn GL surface.
 */
package com.elnenor.cameralib.render;

import java.nio.IntBuffer;

public interface ScreenShotCallback {
    void onScreenShot(IntBuffer pixelBuffer, int width, int height);
}
