/*
 * Wraps a camera output surface given either as a SurfaceHolder or as a SurfaceTexture, so callers
 * pass one object. Each constructor fills one reference and leaves the other null. Calling
 * setNeedRelease(true) before clearAll decides whether the texture is released or only dropped.
 */
package com.elnenor.cameralib.v2;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

/**
 * 封装相机的Surface，这样大家就不需要直接去用SurfaceHolder 和 SurfaceTexture
 */

public class CameraSurface {

    protected SurfaceHolder mSurfaceHolder;
    protected SurfaceTexture mSurfaceTexture;
    protected boolean mNeedRelease;

    public CameraSurface(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        mNeedRelease = false;
    }

    public CameraSurface(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        mNeedRelease = false;
    }

    public final SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }

    public final SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public void setNeedRelease(boolean needRelease){
        mNeedRelease = needRelease;
    }

    //如果释放mSurfaceTexture，是否会影响外部的正常使用，所以加了标记mNeedRelease
    //mNeedRelease为false时不释放mSurfaceTexture，要不然这个SurfaceTexture没法用了
    public void clearAll() {
        // The holder is only dereferenced here, never released.
        mSurfaceHolder = null;
        if (mSurfaceTexture != null) {
            // A kept texture keeps its owner's frame listener; only a released one loses it.
            if (mNeedRelease) {
                mSurfaceTexture.setOnFrameAvailableListener(null);
                mSurfaceTexture.release();
            }
            // Nulled in both branches, so getSurfaceTexture returns null after clearAll either
            // way.
            mSurfaceTexture = null;
        }
    }

}
