/*
 * Image filter that replaces the base applyMatrix with a fixed perspective camera. It also opts
 * out of the base class's task queue and render target.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;

import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

import static android.opengl.GLES20.*;

/**
 * Description:
 * 使用位于(0, 0, 3)的相机与近平面3、远平面7的视锥体绘制的图片滤镜
 */

public class ProjectionFilter extends ImageFilter {

    public ProjectionFilter(Context context) {
        super(context);
    }

    @Override
    protected void loadBuffers() {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    /**
     * Returns when sizes are not ready. The eye at z=3 looks at the origin with a near plane of 3,
     * so a quad at z=0 lies on the near plane and its ±1 corners meet the viewport edges.
     */
    @Override
    protected void applyMatrix(boolean offscreen) {
        if (!isReady(offscreen))
            return;

        int w = offscreen ? getTargetHeight() : getWidth();
        int h = offscreen ? getTargetWidth() : getHeight();

        glViewport(0, 0, w, h);
        MatrixStack matrix = getMatrix();

        matrix.setLookAt(0, 0, 3, 0, 0, 0f, 0, 1, 0f);
        matrix.setFrustum(-1, 1, -1, 1, 3, 7);
        // Push and pop around the upload keep the shared matrix stack unchanged for later users.
        matrix.push();

        glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    @Override
    protected boolean usesTaskQueue() {
        return false;
    }

    @Override
    protected boolean usesRenderTarget() {
        return false;
    }

}
