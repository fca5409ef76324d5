/*
 * Builds a two-pass Gaussian blur from two GaussianBlurPass instances that share size and blur
 * size. Each pass offsets samples along one axis only. The group passes null shaders to GpuFilter,
 * so it never becomes initialized itself, and all GL work happens in the passes. Every lifecycle
 * and draw call is forwarded to the passes in a fixed order. The first pass must have a
 * framebuffer from initFrameBuffers; otherwise it passes its input through and only the second
 * pass blurs.
 */
package com.elnenor.videotemplatelibs.filter.effect;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.nio.FloatBuffer;


public class GaussianBlurGroup extends GpuFilter {

    /**
     * horizontalPass runs first and gets direction 2, which GaussianBlurPass applies along the
     * height. verticalPass gets direction 1, which is along the width. Both fields are null after
     * destroy.
     */
    private GaussianBlurPass horizontalPass;
    private GaussianBlurPass verticalPass;

    public GaussianBlurGroup(Context context) {
        // Null shaders leave the group's own program unloaded. This is why every draw method is
        // overridden to use the passes.
        super(context,null, null);
        createDefaultPasses();
    }

    public GaussianBlurGroup(Context context,String vertexShader, String fragmentShader) {
        super(context,null, null);
        // Both passes get the same custom shaders. An offset uniform missing from them resolves to
        // -1 and is silently not set.
        createPasses(vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.GAUSSIAN_BLUR;
    }
    
    private void createPasses(String vertexShader, String fragmentShader) {
        horizontalPass = new GaussianBlurPass(context,vertexShader, fragmentShader);
        horizontalPass.setDirection(2);

        verticalPass = new GaussianBlurPass(context,vertexShader, fragmentShader);
        verticalPass.setDirection(1);
    }

    private void createDefaultPasses() {
        horizontalPass = new GaussianBlurPass(context);
        horizontalPass.setDirection(2);

        verticalPass = new GaussianBlurPass(context);
        verticalPass.setDirection(1);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (horizontalPass != null) {
            horizontalPass.setSize(width, height);
        }

        if (verticalPass != null) {
            verticalPass.setSize(width, height);
        }
    }

    @Override
    public void init() {
        // super.init only sets the group's handles to -1, because its shaders are null.
        super.init();
        if (horizontalPass != null) {
            horizontalPass.init();
        }

        if (verticalPass != null) {
            verticalPass.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (horizontalPass != null) {
            horizontalPass.destroy();
            horizontalPass = null;
        }

        if (verticalPass != null) {
            verticalPass.destroy();
            verticalPass = null;
        }
    }

    /**
     * The new value is read in each pass's next onPreDraw.
     */
    public void setBlurSize(float blurSize) {
        if (horizontalPass != null) {
            horizontalPass.setBlurSize(blurSize);
        }

        if (verticalPass != null) {
            verticalPass.setBlurSize(blurSize);
        }
    }

    @Override
    public boolean drawTexture(int textureId) {
        // The first pass renders offscreen, and the second draws into the bound framebuffer. The
        // result is false after destroy, when the passes are null.
        if (textureId == -1)
            return false;

        if (horizontalPass != null) {
            textureId = horizontalPass.renderToTexture(textureId);
        }

        if (verticalPass != null) {
            return verticalPass.drawTexture(textureId);
        }

        return false;
    }

    @Override
    public int renderToTexture(int textureId) {
        if (textureId == -1)
            return textureId;

        if (horizontalPass != null) {
            textureId = horizontalPass.renderToTexture(textureId);
        }

        if (verticalPass != null) {
            textureId = verticalPass.renderToTexture(textureId);
        }

        return textureId;
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (textureId == -1)
            return false;

        if (horizontalPass != null) {
            textureId = horizontalPass.renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        }

        if (verticalPass != null) {
            return verticalPass.drawTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        }

        return false;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (textureId == -1)
            return textureId;

        if (horizontalPass != null) {
            textureId = horizontalPass.renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        }

        if (verticalPass != null) {
            textureId = verticalPass.renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
        }

        return textureId;
    }

    @Override
    public void initFrameBuffers(int width, int height) {
        super.initFrameBuffers(width, height);
        if (horizontalPass != null) {
            horizontalPass.initFrameBuffers(width, height);
        }

        if (verticalPass != null) {
            verticalPass.initFrameBuffers(width, height);
        }
    }

    @Override
    public void releaseFrameBuffers() {
        super.releaseFrameBuffers();
        if (horizontalPass != null) {
            horizontalPass.releaseFrameBuffers();
        }

        if (verticalPass != null) {
            verticalPass.releaseFrameBuffers();
        }
    }
}
