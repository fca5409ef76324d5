/*
 * Base for managers of offscreen render targets kept as a ring of frame buffers. The constructor
 * clamps the requested size and buffer count, stores the attachment flags, then calls the
 * subclass's allocate before marking itself initialized. Because of this order, allocate runs
 * before any subclass field initializer or constructor body. Subclasses move around the ring with
 * nextIndex and expose the result through getTextureId. The clear helpers set write masks and can
 * also clear the currently bound frame buffer.
 */
package com.elnenor.videotemplatelibs.fbo;

import android.opengl.GLES20;

/**
 * 帧缓存对象 (Frame Buffer Object)
 * 顾名思义，这个类是为了管理 OpenGLES 内的离屏渲染的.
 */
public abstract class AbstractFboManager {
    private boolean initialized;
    protected int width;
    protected int height;
    /**
     * -1 means no slot has been selected yet; nextIndex turns it into 0.
     */
    protected int currentIndex;
    protected int bufferCount;
    protected boolean useColor;
    protected boolean useDepth;
    protected boolean useStencil;

    public AbstractFboManager(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil) {
        // Non-positive sizes fall back to 100x100. The buffer count is held to 1..6: 0 or less
        // becomes 3, and 10 becomes 6.
        if (width <= 0)
            width = 100;
        if (height <= 0)
            height = 100;
        if (bufferCount <= 0)
            bufferCount = 3;
        else if (bufferCount > 6)
            bufferCount = 6;

        this.bufferCount = bufferCount;
        this.width = width;
        this.height = height;
        this.currentIndex = -1;

        this.useColor = useColor;
        this.useDepth = useDepth;
        this.useStencil = useStencil;

        allocate(width, height, bufferCount, useColor, useDepth, useStencil);
        initialized = true;
    }

    public boolean renderNext() {
        return render(0);
    }

    /**
     * Steps around the ring. With bufferCount 3: -1 gives 0, 0 gives 1, and 2 wraps to 0. Any sum
     * below zero is raised to 0 first.
     */
    protected int nextIndex(int cur_index) {
        int ret = cur_index + 1;
        if (ret < 0)
            ret = 0;
        return ret % bufferCount;
    }

    public void clearStencil(boolean doClear, boolean stencilMask) {
        // When stencilMask is true only the lowest stencil bit is writable, otherwise none is.
        // Cleared stencil values are 0.
        GLES20.glStencilMask(stencilMask ? 0x01 : 0);
        if (doClear) {
            GLES20.glClearStencil(0);
            GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    /**
     * 是否已分配资源且正确初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 解绑 framebuffer、纹理与 renderbuffer.
     */
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
    }

    /**
     * 清理颜色通道.
     */
    public void clearColor(boolean doClear, boolean colorMaskRed, boolean colorMaskGreen, boolean colorMaskBlue, boolean colorMaskAlpha) {
        // GL keeps this mask after the call returns, so later draws are also limited by it.
        GLES20.glColorMask(colorMaskRed, colorMaskGreen, colorMaskBlue, colorMaskAlpha);
        if (doClear) {
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /**
     * 清理深度通道.
     */
    public void clearDepth(boolean doClear, boolean depthMask) {
        GLES20.glDepthMask(depthMask);
        if (doClear) {
            // Clears depth to the far value 1.0.
            GLES20.glClearDepthf(1.0f);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        }
    }

    //---------------------- abstract --------------------------

    /**
     * 分配相关资源
     * 允许使用 Color buffer
     * 允许使用 Depth(Render) buffer
     * 允许使用 Stencil(Render) buffer
     */
    protected abstract void allocate(int width, int height, int bufferCount, boolean useColor, boolean useDepth, boolean useStencil);

    /**
     * 释放分配的资源
     */
    public abstract void release();

    /**
     * 获取最终渲染的纹理 id.
     */
    public abstract int getTextureId();

    /**
     * 重设入口纹理储存画面的宽 高.
     * 包括 fbo 内的 Render buffer 以及 Texture 的宽 高.
     */
    public abstract void resize(int width, int height);

    /**
     * 将给定纹理作为颜色附着绘制在帧缓存对象上.
     * 该操作会把对 fbo 的操作覆写到纹理.
     */
    public abstract boolean render(int texture_id);

    /**
     * 是否已就绪
     */
    public abstract boolean isReady();
}
