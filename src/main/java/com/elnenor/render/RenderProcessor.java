package com.elnenor.render;

/**
 * Per-frame step given the manager, texture id and both matrices.
 */
public interface RenderProcessor {
    boolean process(RenderManager renderManager, float[] texMatrix, int textureId, float[] texKeepMatrix);
    void setSize(int backingWidth, int backingHeight);
    void release();
    void setMode(int previewStatus);
    boolean isReady();
}
