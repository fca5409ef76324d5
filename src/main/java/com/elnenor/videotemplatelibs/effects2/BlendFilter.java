/*
 * Base for two-texture blend shaders. Each draw covers the viewport with a quad that samples a
 * main texture on unit 0 and a mask texture on unit 1, plus an opacity uniform; the subclass's
 * fragment shader decides how they combine. loadBuffers and loadLocations prepare the quad
 * geometry and shader handles. drawBlend fixes the per-draw order: program, vertex attributes,
 * textures, matrix, opacity, draw, unbind. resizeTarget wraps drawBlend in the offscreen render
 * target and returns that target's texture.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUBlendFilterType;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.filter.basis.BaseFilter;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import static android.opengl.GLES20.*;

public abstract class BlendFilter extends BaseFilter<GPUBlendFilterType> {

    protected FloatBuffer textureCoordBuffer;
    protected FloatBuffer squareBuffer;
    protected ShortBuffer indexBuffer;

    protected int positionLocation;
    protected int coordinateLocation;
    protected int matrixLocation;
    protected int textureLocation;
    protected int maskTextureLocation;
    protected int maskOpacityLocation;

    /**
     * Sent to mask_opacity on every draw through applyOpacity; it starts at 1 and nothing in this
     * class changes it.
     */
    protected float opacity = 1.0f;

    public BlendFilter(Context context) {
        // The no-shader constructor pairs the shared vertex shader with the default blend fragment
        // shader.
        this(context, GlUtils.loadRawText(context, R.raw.vertex_image_texture),
                GlUtils.loadRawText(context, R.raw.fragment_blend_default));
    }

    public BlendFilter(Context context, String vertexSource, String fragmentSource) {
        super(context, vertexSource, fragmentSource);
    }

    @Override
    public void setTargetSize(int w, int h) {
        super.ensureTarget(w, h, true, false, false);
    }

    /**
     * Offscreen drawing needs a nonzero target size, on-screen drawing a nonzero view size; with a
     * zero size drawToTarget does nothing.
     */
    protected boolean isSizeValid(boolean offscreen) {
        return (offscreen && getTargetWidth() != 0 && getTargetHeight() != 0)
                || (!offscreen && getWidth() != 0 && getHeight() != 0);
    }

    /**
     * Sets the viewport and uploads the view-projection matrix to vMatrix; on an invalid size it
     * returns early, so vMatrix keeps its previous value.
     */
    protected void drawToTarget(boolean offscreen) {
        if (!isSizeValid(offscreen))
            return;

        int width = offscreen ? getTargetHeight() : getWidth();
        int height = offscreen ? getTargetWidth() : getHeight();

        glViewport(0, 0, width, height);
        MatrixStack matrix = getMatrix();

        // 视锥体的前顶点坐标为(-1, 1)
        matrix.setFrustum(-1, 1, -1, 1, 3f, 5f);

        // The eye at z=3 looks at the origin, which matches the near plane of 3, so a quad at z=0
        // with ±1 corners lines up with the ±1 frustum and fills the viewport.
        matrix.setLookAt(0, 0, 3, 0, 0, 0f, 0, 1, 0f);

        // Push and pop keep the upload from leaving changes on the shared matrix stack.
        matrix.push();
        glUniformMatrix4fv(matrixLocation, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    @Override
    protected void loadBuffers() {
        squareBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        textureCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    @Override
    protected void loadLocations() {
        positionLocation = glGetAttribLocation(getProgram(), "vPosition");
        coordinateLocation = glGetAttribLocation(getProgram(), "vCoordinate");
        matrixLocation = glGetUniformLocation(getProgram(), "vMatrix");
        textureLocation = glGetUniformLocation(getProgram(), "vTexture");
        maskTextureLocation = glGetUniformLocation(getProgram(), "maskTexture");
        maskOpacityLocation = glGetUniformLocation(getProgram(), "mask_opacity");
    }

    /**
     * Each sampler uniform must hold the number of the unit its texture is bound to: 0 for the
     * main texture, 1 for the mask.
     */
    protected void bindTextures(int textureId, int maskTextureId) {
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(getTextureTarget(), textureId);
        glUniform1i(textureLocation, 0);

        glActiveTexture(GL_TEXTURE1);
        glBindTexture(getTextureTarget(), maskTextureId);
        glUniform1i(maskTextureLocation, 1);
    }

    /**
     * glBindTexture acts on the active unit, which bindTextures leaves at unit 1, so this clears
     * the mask binding only.
     */
    protected void unbindAttributes() {
        glDisableVertexAttribArray(positionLocation);
        glDisableVertexAttribArray(coordinateLocation);
        glBindTexture(getTextureTarget(), 0);
    }

    protected void bindVertexAttribs() {
        // The Buffer form of glVertexAttribPointer reads from the buffer's current position, so it
        // is rewound first. Each vertex has two floats.
        squareBuffer.position(0);
        glVertexAttribPointer(positionLocation, 2, GL_FLOAT, false, 0, squareBuffer);
        glEnableVertexAttribArray(positionLocation);

        textureCoordBuffer.position(0);
        glVertexAttribPointer(coordinateLocation, 2, GL_FLOAT, false, 0, textureCoordBuffer);
        glEnableVertexAttribArray(coordinateLocation);
    }

    /**
     * Both texture units bind to this target; a subclass overrides it to sample another target.
     */
    protected int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    /**
     * glUseProgram must come first because glUniform calls act on the current program. The matrix
     * and opacity uniforms must be set before glDrawElements, and unbinding comes last.
     */
    protected final void drawBlend(int mainTexure, int maskTexture, boolean offscreen) {
        glUseProgram(getProgram());
        bindVertexAttribs();
        bindTextures(mainTexure, maskTexture);
        drawToTarget(offscreen);
        applyOpacity(offscreen);
        // Six indices draw the quad as two triangles.
        glDrawElements(GL_TRIANGLES, 6, GL_UNSIGNED_SHORT, indexBuffer);
        unbindAttributes();
    }

    protected void applyOpacity(boolean offscreen) {
        glUniform1f(maskOpacityLocation, opacity);
    }

    @Override
    protected boolean usesRenderTarget() {
        return false;
    }

    public int resizeTarget(int width, int height) {
        if (renderTarget != null && GLES20.glIsProgram(getProgram())) {
            // Render to offscreen
            renderTarget.renderNext();
            renderTarget.clearColor(true, true, true, true, true);
            renderTarget.clearDepth(true, true);
            renderTarget.clearStencil(true, true);
            // Runs between renderNext and unbind so the draw lands in the offscreen target.
            // Without a target or a live program, the first argument is returned unchanged.
            drawBlend(width, height, true);
            renderTarget.unbind();
            return renderTarget.getTextureId();
        }
        return width;
    }

}
