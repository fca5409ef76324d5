/*
 * The constructor lets the parent build separate depth or stencil buffers only when just one is
 * wanted. It then puts the real flags back, so renderNext still clears both, and builds the
 * combined buffers itself. storeDepthStencil is overridden so that a later resize reallocates them
 * too, and release deletes them after the parent's buffers.
 */
package com.elnenor.videotemplatelibs.fbo;

import android.opengl.GLES30;

/**
 * The framebuffer ring of GL ES 3: depth and stencil share one DEPTH24_STENCIL8 renderbuffer
 * when both are asked for.
 */
class FrameBufferGles30 extends FrameBufferGles20 {

    private int[] depthStencilBuffers;

    FrameBufferGles30(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {
        // Both flags true gives the parent false and false, so it makes no separate buffers. Depth
        // alone gives it a plain 16-bit depth buffer.
        super(width, height, bufferCount, useColor, useDepth && !useStencil, useStencil && !useDepth);
        this.useDepth = useDepth;
        this.useStencil = useStencil;
        if (useDepth && useStencil) {
            depthStencilBuffers = new int[this.bufferCount];
            GLES30.glGenRenderbuffers(this.bufferCount, depthStencilBuffers, 0);
            // The combined buffers exist only after the parent constructor returns, so each
            // framebuffer is bound again here to attach them.
            storeAll(this.width, this.height);
        }
    }

    private void storeAll(int width, int height) {
        for (int i = 0; i < depthStencilBuffers.length; ++i) {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffers[i]);
            storeDepthStencil(i, width, height);
        }
        unbind();
    }

    @Override
    protected void storeDepthStencil(int index, int width, int height) {
        super.storeDepthStencil(index, width, height);
        if (depthStencilBuffers == null) {
            return;
        }
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, depthStencilBuffers[index]);
        GLES30.glRenderbufferStorage(GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH24_STENCIL8, width, height);
        GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, depthStencilBuffers[index]);
    }

    @Override
    public void release() {
        super.release();
        if (depthStencilBuffers != null) {
            GLES30.glDeleteRenderbuffers(depthStencilBuffers.length, depthStencilBuffers, 0);
            depthStencilBuffers = null;
        }
    }
}
