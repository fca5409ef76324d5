/*
 * Base type for tasks CameraHandler runs against a CameraThread, optionally carrying a result
 * callback for subclasses.
 */
package com.elnenor.cameralib.v2;

import com.elnenor.cameralib.callback.ResultCallback;

public abstract class CameraRunnable {
    protected ResultCallback mResultCallback;

    public CameraRunnable() {
    }

    public CameraRunnable(ResultCallback callback) {
        mResultCallback = callback;
    }

    abstract void run(CameraThread tmCamera);
}
