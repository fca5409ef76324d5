/*
 * Keeps bufferCount offscreen GL ES 2 targets that are drawn into one after another. allocate
 * makes the GL names and attach sizes every target, and resize runs attach again. renderNext and
 * render both step currentIndex with nextIndex and bind that framebuffer, and getTextureId reports
 * what the last step drew into. release deletes everything and nulls the arrays, which isReady,
 * renderNext, render and resize read as not ready.
 */
package com.elnenor.videotemplatelibs.fbo;

import android.opengl.GLES20;

/**
 * A ring of bufferCount framebuffers, each with its own RGBA texture (useColor) and depth and
 * stencil renderbuffers when asked: renderNext binds and clears the next one to be drawn into,
 * render attaches an outside texture to it instead, getTextureId is the texture last drawn.
 */
class FrameBufferGles20 extends AbstractFboManager {

    /**
     * volatile, so a thread that checks isReady sees the null that release writes. Each array
     * holds one name per framebuffer index, and an array stays null when its attachment is not
     * wanted.
     */
    protected volatile int[] framebuffers;
    private volatile int[] textures;
    private volatile int[] depthBuffers;
    private volatile int[] stencilBuffers;
    /**
     * Texture attached by the last render call, or 0 after renderNext.
     */
    private volatile int outsideTextureId;

    FrameBufferGles20(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {
        super(width, height, bufferCount, useColor, useDepth, useStencil);
    }

    @Override
    protected void allocate(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {
        framebuffers = new int[bufferCount];
        GLES20.glGenFramebuffers(bufferCount, framebuffers, 0);
        if (useColor) {
            textures = new int[bufferCount];
            GLES20.glGenTextures(bufferCount, textures, 0);
        }
        if (useDepth) {
            depthBuffers = new int[bufferCount];
            GLES20.glGenRenderbuffers(bufferCount, depthBuffers, 0);
        }
        if (useStencil) {
            stencilBuffers = new int[bufferCount];
            GLES20.glGenRenderbuffers(bufferCount, stencilBuffers, 0);
        }
        attach(width, height);
    }

    /** depth and stencil storage, one renderbuffer each. */
    protected void storeDepthStencil(int index, int width, int height) {
        if (depthBuffers != null) {
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffers[index]);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffers[index]);
        }
        if (stencilBuffers != null) {
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, stencilBuffers[index]);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, width, height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_RENDERBUFFER, stencilBuffers[index]);
        }
    }

    /**
     * For each framebuffer: bind it, give its texture new uninitialised RGBA storage (null data)
     * at width × height, attach it as colour 0, then let storeDepthStencil use the same binding.
     */
    private void attach(int width, int height) {
        for (int i = 0; i < framebuffers.length; ++i) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            if (textures != null) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                // LINEAR minification matters here. The GL default expects mipmaps, and without
                // them the texture is incomplete and samples as black.
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[i], 0);
            }
            storeDepthStencil(i, width, height);
        }
        unbind();
    }

    @Override
    public void release() {
        // A second call finds every array null and does nothing. After it, isReady is false and
        // renderNext, render and resize return at once.
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (depthBuffers != null) {
            GLES20.glDeleteRenderbuffers(depthBuffers.length, depthBuffers, 0);
            depthBuffers = null;
        }
        if (stencilBuffers != null) {
            GLES20.glDeleteRenderbuffers(stencilBuffers.length, stencilBuffers, 0);
            stencilBuffers = null;
        }
    }

    @Override
    public int getTextureId() {
        // After render(7) this returns 7, until renderNext sets the field back to 0 and
        // textures[currentIndex] is returned. A result of 0 means nothing has been drawn yet or
        // there are no colour textures.
        if (outsideTextureId > 0 && currentIndex >= 0) {
            return outsideTextureId;
        }
        if (textures == null || currentIndex < 0) {
            return 0;
        }
        return textures[currentIndex];
    }

    @Override
    public void resize(int width, int height) {
        // Reads as (same width and height) || released. Otherwise attach re-specifies all storage
        // at the new size, which drops what the targets held.
        if (width == this.width && height == this.height || framebuffers == null) {
            return;
        }
        this.width = width;
        this.height = height;
        attach(width, height);
    }

    @Override
    public boolean isReady() {
        return framebuffers != null;
    }

    @Override
    public boolean renderNext() {
        if (framebuffers == null) {
            return false;
        }
        int index = nextIndex(currentIndex);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
        // The colour texture is attached again because an earlier render may have left an outside
        // texture on this framebuffer. currentIndex moves only once the target is cleared.
        if (textures != null) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[index], 0);
        }
        outsideTextureId = 0;
        GLES20.glViewport(0, 0, width, height);
        clearColor(true, true, true, true, true);
        clearDepth(useDepth, true);
        clearStencil(useStencil, true);
        currentIndex = index;
        return true;
    }

    @Override
    public boolean render(int textureId) {
        // 0 is GL's no-texture name, so 0 and negative ids are refused. The outside texture takes
        // colour 0 without a clear, so drawing adds to its contents, and the viewport is still
        // this manager's own width × height.
        if (framebuffers == null || textureId <= 0) {
            return false;
        }
        int index = nextIndex(currentIndex);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glViewport(0, 0, width, height);
        outsideTextureId = textureId;
        currentIndex = index;
        return true;
    }
}
