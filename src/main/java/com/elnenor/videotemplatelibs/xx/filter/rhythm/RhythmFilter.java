/*
 * Draws a texture straight to the screen after clearing it to opaque black. The image is rotated
 * and fitted inside the filter's drawing area according to the view size. It uses the default
 * shaders and its own texture coordinates, with neither a render target nor a task queue.
 */
package com.elnenor.videotemplatelibs.xx.filter.rhythm;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

public class RhythmFilter extends ImageFilter
{
    private float rotation;

    public RhythmFilter(Context context)
    {
        super(context);
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
    }

    @Override
    public void draw(int texture)
    {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        super.draw(texture);
    }

    /**
     * The frustum's y extent is plus or minus height/width of the drawing size, so the visible
     * area keeps its aspect. Rotations in [90,180) or [270,360) swap the content's axes before
     * fitting. Example: a drawing size of 1080x1920 (ratio 1.778) with a view of 1920x1080
     * (viewRatio 0.5625) gives scale min(1, 3.16) = 1 at rotation 0, and min(1.778, 1.778) = 1.778
     * at rotation 90.
     */
    @Override
    protected void applyMatrix(boolean useRenderTarget)
    {
        if (!isReady(useRenderTarget))
        {
            return;
        }
        GLES20.glViewport(0, 0, useRenderTarget ? getTargetHeight() : getWidth(),
                useRenderTarget ? getTargetWidth() : getHeight());
        MatrixStack matrix = getMatrix();
        matrix.setLookAt(0, 0, 3, 0, 0, 0, 0, 1, 0);
        int width = getWidth();
        int height = getHeight();
        float ratio = (float) height / width;
        matrix.setFrustum(-1, 1, -ratio, ratio, 3, 5);

        float degree = Math.abs(-rotation) % 360f;
        boolean is90 = (degree >= 90f && degree < 180f) || degree >= 270f;
        float viewHeight = getViewHeight();
        float viewWidth = getViewWidth();
        float viewRatio = viewHeight / viewWidth;
        float w = 1f, h = viewRatio;
        if (is90)
        {
            w = viewRatio;
            h = 1f;
        }
        float scale = Math.min(1 / w, ratio / h);
        matrix.push();
        matrix.scale(scale, scale, 1);
        matrix.rotate(-rotation, 0, 0, 1);
        // Stretches the unit quad on y to the view's height over width.
        matrix.scale(1, viewRatio, 1);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    @Override
    protected boolean usesRenderTarget()
    {
        return false;
    }

    @Override
    protected void loadBuffers()
    {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    /**
     * With no queue, addTask must not be called and runTasks returns at once.
     */
    @Override
    protected boolean usesTaskQueue()
    {
        return false;
    }
}
