package com.elnenor.gl.filter.base;

import java.nio.FloatBuffer;

/**
 * Stand-in for the GL filter library's filter interface (the renderer is not rebuilt): one draw of
 * a texture through the filter's program, into whatever framebuffer is bound.
 */
public interface IFilter
{
    void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount,
                int coordsPerVertex, int vertexStride, float[] texMatrix, FloatBuffer texBuffer,
                int textureId, int texStride);

    void releaseProgram();

    /** An animated filter (a sticker's) takes its next frame's texture; with force even if not due. */
    void loadNextTexture(boolean force);
}
