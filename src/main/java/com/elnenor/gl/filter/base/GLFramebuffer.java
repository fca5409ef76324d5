package com.elnenor.gl.filter.base;

import android.opengl.GLES20;

/**
 * Stand-in for the GL filter library's framebuffer set (the renderer is not rebuilt): count
 * framebuffers of width x height, each with its own texture, drawn in turn (ping-pong).
 * bindNext binds the next one as the draw target. getPreviousTextureId gives what the next draw
 * reads: right after bindNext the texture of the buffer bound before (the latest output; 0 when
 * none was bound since the last reset), and once that has been asked for, the bound buffer's own
 * texture (the draw into it is then the latest output). GL objects are made on the current GL
 * context when the set is made.
 */
public class GLFramebuffer
{
    private final int count;
    private final int width;
    private final int height;
    private final int[] bufferIds;
    private final int[] textureIds;
    private final float[] clearColor = new float[]{0f, 0f, 0f, 0f};
    private int current = -1;
    private int boundTimes;
    private boolean inputTaken = true;
    private boolean hasBind;
    private boolean doClearMask;

    public GLFramebuffer(int width, int height)
    {
        this(1, width, height);
    }

    public GLFramebuffer(int count, int width, int height)
    {
        this(count, width, height, GLES20.GL_RGBA);
    }

    public GLFramebuffer(int count, int width, int height, int format)
    {
        this.count = Math.max(1, count);
        this.width = width;
        this.height = height;
        bufferIds = new int[this.count];
        textureIds = new int[this.count];
        GLES20.glGenFramebuffers(this.count, bufferIds, 0);
        GLES20.glGenTextures(this.count, textureIds, 0);
        for (int i = 0; i < this.count; i++)
        {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bufferIds[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setClearColor(float r, float g, float b, float a)
    {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    /**
     * With the mask set, reset clears every buffer.
     */
    public void setDoClearMask(boolean doClearMask)
    {
        this.doClearMask = doClearMask;
    }

    public void setHasBind(boolean hasBind)
    {
        this.hasBind = hasBind;
    }

    /**
     * Starts a new pass: no buffer is bound and none holds an output yet.
     */
    public void reset()
    {
        current = -1;
        boundTimes = 0;
        inputTaken = true;
        hasBind = false;
        if (doClearMask)
        {
            for (int i = 0; i < count; i++)
            {
                bindBuffer(i, true);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Binds the next buffer as the draw target, cleared when clear is set.
     */
    public boolean bindNext(boolean clear)
    {
        current = (current + 1) % count;
        boundTimes++;
        inputTaken = false;
        bindBuffer(current, clear);
        return true;
    }

    /**
     * Binds the current buffer again (the first one before any bindNext).
     */
    public boolean bind(boolean clear)
    {
        if (current < 0)
        {
            return bindNext(clear);
        }
        bindBuffer(current, clear);
        return true;
    }

    public boolean rebind(boolean clear)
    {
        return bind(clear);
    }

    private void bindBuffer(int index, boolean clear)
    {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, bufferIds[index]);
        GLES20.glViewport(0, 0, width, height);
        if (clear)
        {
            GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        }
        hasBind = true;
    }

    public int getCurrentBufferId()
    {
        return current < 0 ? 0 : bufferIds[current];
    }

    public int getCurrentTextureId()
    {
        return current < 0 ? 0 : textureIds[current];
    }

    public int getTextureId()
    {
        return textureIds[Math.max(current, 0)];
    }

    public int getPreviousTextureId()
    {
        if (inputTaken)
        {
            return getCurrentTextureId();
        }
        inputTaken = true;
        return getPreviousTextureIdByIndex(1);
    }

    /**
     * The texture of the buffer bound index binds before the current one; 0 when there is none.
     */
    public int getPreviousTextureIdByIndex(int index)
    {
        if (current < 0 || index >= boundTimes || index >= count)
        {
            return 0;
        }
        return textureIds[((current - index) % count + count) % count];
    }

    public void destroy()
    {
        GLES20.glDeleteFramebuffers(count, bufferIds, 0);
        GLES20.glDeleteTextures(count, textureIds, 0);
        current = -1;
        boundTimes = 0;
        hasBind = false;
    }
}
