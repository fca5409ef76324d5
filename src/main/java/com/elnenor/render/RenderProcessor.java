package com.elnenor.render;

/**
 * A pass that the render thread runs after each frame while it records (encoder2.VideoEncoder2):
 * it draws the frame again through the manager into its own target.
 */
public interface RenderProcessor {
    boolean draw(RenderManager renderManager, float[] texMatrix, int textureId, float[] texKeepMatrix);
    void onViewportChanged(int backingWidth, int backingHeight);
    void cancelPending();
    /** The GL context's flags (the render thread's mode) that the pass's surfaces are made with. */
    void setTextureId(int flags);
    /** Runs a queued step; true when a stop was pending and is done. */
    boolean checkPendingStop();
}
