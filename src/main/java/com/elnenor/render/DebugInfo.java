/*
 * Mutable record of renderer diagnostics, filled field by field by its users and printed through
 * toString.
 */
package com.elnenor.render;

/**
 * 调试信息
 */
public class DebugInfo {
    public String mHardware;
    public String mGlRenderer;
    /**
     * The sizes start at 0 explicitly, which is the same default the other numeric fields get.
     */
    public int mSurfaceWidth = 0;
    public int mSurfaceHeight = 0;
    public int mCameraWidth = 0;
    public int mCameraHeight = 0;
    public int mCpuLevel;
    public int mGpuLevel;
    public float mRenderScale;
    public int mFps;
    public long mDrawTime;
    public long mTrackerTime;

    @Override
    public String toString() {
        // Builds one line with every field in declaration order. The two strings are wrapped in
        // single quotes and print as null when unset.
        return "DebugInfo{" +
                "mHardware='" + mHardware + '\'' +
                ", mGlRenderer='" + mGlRenderer + '\'' +
                ", mSurfaceWidth=" + mSurfaceWidth +
                ", mSurfaceHeight=" + mSurfaceHeight +
                ", mCameraWidth=" + mCameraWidth +
                ", mCameraHeight=" + mCameraHeight +
                ", mCpuLevel=" + mCpuLevel +
                ", mGpuLevel=" + mGpuLevel +
                ", mRenderScale=" + mRenderScale +
                ", mFps=" + mFps +
                ", mDrawTime=" + mDrawTime +
                ", mTrackerTime=" + mTrackerTime +
                '}';
    }
}
