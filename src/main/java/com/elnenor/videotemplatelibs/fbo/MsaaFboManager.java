/*
 * Multisampled offscreen rendering for OpenGL ES 3.0. Each ring slot pairs a multisample frame
 * buffer (an RGBA8 color renderbuffer plus an optional depth/stencil renderbuffer) with a resolve
 * frame buffer whose color attachment is an ordinary RGBA texture. renderNext moves to the next
 * slot, binds its multisample buffer and clears it so the caller can draw. getTextureId then blits
 * that slot into its resolve buffer and returns the resolve texture, so it must be called after
 * drawing. Attaching an outside texture through render is not supported and throws.
 */
package com.elnenor.videotemplatelibs.fbo;

import android.opengl.GLES30;

/**
 * 使用 Multi Sampling Anti Aliasing(多重采样抗锯齿)
 * OpenGLES3.0 以上可用，先渲染到多重采样的 FBO，然后用 GLES30.glBlitFramebuffer 合并到最终的 FBO
 */
class MsaaFboManager extends AbstractFboManager {
    private volatile int[] msaaFramebuffers; // msaa 缓存.
    private volatile int[] msaaColorBuffers; // msaa 的颜色 buffer.
    private volatile int[] depthStencilBuffers; // msaa 的深度/模板 buffer.
    private volatile int[] resolveTextures; // msaa 的解析 texture
    private volatile int[] resolveFramebuffers; // msaa 的解析 frame buffer
    /**
     * Samples per pixel. It is read from GL_MAX_SAMPLES during allocate and reused by resize so
     * the new storage matches.
     */
    private int sampleCount; // 采样数

    MsaaFboManager(int width, int height, int bufferCount, boolean useDepth, boolean useStencil) {
        // Color is always on, because the resolve step copies only the color buffer.
        super(width, height, bufferCount, true, useDepth, useStencil);
    }

    @Override
    protected void allocate(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {

        // Runs from the base constructor with the count already clamped, so each array here holds
        // bufferCount names.
        msaaFramebuffers = new int[bufferCount];
        GLES30.glGenFramebuffers(bufferCount, msaaFramebuffers, 0);

        // 创建 MSAA Color buffer.
        msaaColorBuffers = new int[bufferCount];
        GLES30.glGenRenderbuffers(bufferCount, msaaColorBuffers, 0);

        // The depth/stencil array exists only when depth or stencil is requested; release and
        // resize both check it for null.
        if (useDepth || useStencil) {
            depthStencilBuffers = new int[bufferCount];
            GLES30.glGenRenderbuffers(bufferCount, depthStencilBuffers, 0);
        }

        resolveFramebuffers = new int[bufferCount];
        GLES30.glGenFramebuffers(bufferCount, resolveFramebuffers, 0);

        resolveTextures = new int[bufferCount];
        GLES30.glGenTextures(bufferCount, resolveTextures, 0);


        int[] sample_count = new int[1];
        // Uses the largest sample count the driver reports, not a fixed value.
        GLES30.glGetIntegerv(GLES30.GL_MAX_SAMPLES, sample_count, 0);
        this.sampleCount = sample_count[0];

        // 创建 Resolve(解析) buffer.
        for (int i = 0; i < bufferCount; ++i) {
            // Resolve side of the slot: a texture of width x height with linear filtering, edge
            // clamping and no initial data, attached as color 0.
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, resolveFramebuffers[i]);
            int texture_id = resolveTextures[i];

            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture_id);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, texture_id, 0);

            // Multisample side of the slot, at the same width and height, so the later blit copies
            // one to one without scaling.
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, msaaFramebuffers[i]);
            int color_buffer_id = msaaColorBuffers[i];
            GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, color_buffer_id);
            GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count[0], GLES30.GL_RGBA8, width, height);
            GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_RENDERBUFFER, color_buffer_id);

            if (useDepth || useStencil) {
                int depth_stencil_id = depthStencilBuffers[i];
                GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, depth_stencil_id);
                // With both flags set, one packed DEPTH24_STENCIL8 renderbuffer is attached at
                // both points. A single flag gets a 16-bit depth format or an 8-bit stencil
                // format.
                if (useDepth && useStencil) {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count[0], GLES30.GL_DEPTH24_STENCIL8, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                } else if (useDepth) {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count[0], GLES30.GL_DEPTH_COMPONENT16, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                } else {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count[0], GLES30.GL_STENCIL_INDEX8, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                }
            }
        }
        // Unbinds everything so later GL code starts from the default frame buffer.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, 0);
    }

    @Override
    public void release() {
        // Deletes each group of GL names whose array exists, using the same count as allocation.
        int bufferCount = this.bufferCount;
        if (resolveFramebuffers != null) {
            GLES30.glDeleteFramebuffers(bufferCount, resolveFramebuffers, 0);
        }
        if (msaaFramebuffers != null) {
            GLES30.glDeleteFramebuffers(bufferCount, msaaFramebuffers, 0);
        }
        if (resolveTextures != null) {
            GLES30.glDeleteTextures(bufferCount, resolveTextures, 0);
        }
        if (msaaColorBuffers != null) {
            GLES30.glDeleteRenderbuffers(bufferCount, msaaColorBuffers, 0);
        }
        if (depthStencilBuffers != null) {
            GLES30.glDeleteRenderbuffers(bufferCount, depthStencilBuffers, 0);
        }
    }

    @Override
    public int getTextureId() {
        // Depends on an earlier renderNext: currentIndex starts at -1 and only prepareSlot sets
        // it.
        if (isAllocated()) {
            int fbo_index = this.currentIndex;
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, resolveFramebuffers[fbo_index]);
            // Clears the resolve target first; the blit then overwrites its color at full size.
            clearColor(true, true, true, true, true);
            clearDepth(true, true);
            clearStencil(true, true);

            // 合并之前的 framebuffer 到 resolve framebuffer 上.
            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, msaaFramebuffers[fbo_index]);
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, resolveFramebuffers[fbo_index]);
            // Resolves the current slot's multisample color into the single-sample texture. Depth
            // and stencil are not copied.
            GLES30.glBlitFramebuffer(0, 0, width, height, 0, 0, width, height, GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_LINEAR);

            // Restores the default read and draw bindings before handing out the texture.
            GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
            GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            return resolveTextures[fbo_index];
        } else {
            return 0;
        }
    }

    @Override
    public boolean isReady() {
        return resolveFramebuffers != null;
    }

    @Override
    public void resize(int width, int height) {
        // Does nothing when the size is unchanged or the constructor has not finished allocating.
        if (width == this.width && height == this.height || !isInitialized()) {
            return;
        }
        this.width = width;
        this.height = height;

        // Keeps the existing frame buffer objects and rebuilds only the storage attached to them.
        int bufferCount = this.bufferCount;
        int sample_count = this.sampleCount;
        boolean useDepth = this.useDepth;
        boolean useStencil = this.useStencil;

        if (resolveTextures != null) {
            // Old texture names are deleted and new ones generated into the same array, because
            // their storage is rebuilt below at the new size.
            GLES30.glDeleteTextures(bufferCount, resolveTextures, 0);
            for (int i = 0; i < bufferCount; ++i) {
                resolveTextures[i] = 0;
            }
            GLES30.glGenTextures(bufferCount, resolveTextures, 0);
        }
        if (msaaColorBuffers != null) {
            GLES30.glDeleteRenderbuffers(bufferCount, msaaColorBuffers, 0);
            for (int i = 0; i < bufferCount; ++i) {
                msaaColorBuffers[i] = 0;
            }
            GLES30.glGenRenderbuffers(bufferCount, msaaColorBuffers, 0);
        }
        if (depthStencilBuffers != null) {
            GLES30.glDeleteRenderbuffers(bufferCount, depthStencilBuffers, 0);
            for (int i = 0; i < bufferCount; ++i) {
                depthStencilBuffers[i] = 0;
            }
            GLES30.glGenRenderbuffers(bufferCount, depthStencilBuffers, 0);
        }

        // Same attachment setup as allocate, using the stored sample count and attachment flags
        // with the new width and height.
        for (int i = 0; i < bufferCount; ++i) {
            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, resolveFramebuffers[i]);
            int texture_id = resolveTextures[i];

            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture_id);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width, height, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
            GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, texture_id, 0);

            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, msaaFramebuffers[i]);
            int color_buffer_id = msaaColorBuffers[i];
            GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, color_buffer_id);
            GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count, GLES30.GL_RGBA8, width, height);
            GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_RENDERBUFFER, color_buffer_id);

            if (useDepth || useStencil) {
                int depth_stencil_id = depthStencilBuffers[i];
                GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, depth_stencil_id);
                if (useDepth && useStencil) {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count, GLES30.GL_DEPTH24_STENCIL8, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                } else if (useDepth) {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count, GLES30.GL_DEPTH_COMPONENT16, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                } else {
                    GLES30.glRenderbufferStorageMultisample(GLES30.GL_RENDERBUFFER, sample_count, GLES30.GL_STENCIL_INDEX8, width, height);
                    GLES30.glFramebufferRenderbuffer(GLES30.GL_FRAMEBUFFER, GLES30.GL_STENCIL_ATTACHMENT, GLES30.GL_RENDERBUFFER, depth_stencil_id);
                }
            }
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, 0);
    }

    @Override
    public boolean renderNext() {
        if (isAllocated()) {
            // With 3 slots, successive calls select slots 0, 1, 2 and then 0 again, each time
            // leaving the chosen multisample buffer bound and cleared.
            return  prepareSlot(currentIndex);
        } else {
            return false;
        }
    }

    @Override
    public boolean render(int textureId) {
        // Always throws. Callers draw into the buffer bound by renderNext instead.
        throw new RuntimeException("当前手机 OpenGL ES 支持版本在 3.0 以上,但 MsaaFboMgr 暂不支持直接挂载纹理作为颜色附着, 如需必要, 请使用 bindNext() 绑定已定义的颜色附着, 并将纹理绘制到fbo");
    }

    private boolean prepareSlot(int fboIndex){
        fboIndex = nextIndex(fboIndex);
        // The buffer stays bound after this method returns, so the caller's next draw lands in it.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, msaaFramebuffers[fboIndex]);
        clearColor(true, true, true, true, true);
        clearDepth(true, true);
        clearStencil(true, true);
        currentIndex = fboIndex;
        return true;
    }

    private boolean isAllocated() {
        // True once the constructor has finished and the multisample frame buffers exist.
        return  isInitialized() && msaaFramebuffers != null && msaaFramebuffers.length > 0;
    }

}
