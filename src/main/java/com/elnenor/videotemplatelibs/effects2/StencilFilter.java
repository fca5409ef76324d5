/*
 * setPositions supplies the mask and content placements. resizeTarget then runs the source, mask
 * and content passes into one offscreen target, setting exactly one drawing flag around each
 * drawFrame call. applyMatrix, onPrepare and disableVertexArrays read those flags to choose the
 * matrix, stencil state and alpha for the pass. Placements become centre, half-size and rotation
 * fields inside applyMatrix, so they are worked out again on every draw.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.template.utils.MatrixStack;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

import static android.opengl.GLES20.*;

/**
 * Description:
 * 先绘制源纹理，再将蒙版区域写入模板缓冲，最后只在模板缓冲标记的区域内绘制内容纹理。
 */

public class StencilFilter extends ImageFilter {

    private PositionItem maskItem;

    private PositionItem contentItem;

    /**
     * Set by setPositions from non-null items; they decide which passes resizeTarget runs.
     */
    private boolean hasMask;

    private boolean hasContent;

    /**
     * Centre, half-size and rotation of the mask quad in frustum units; applyMatrix derives them
     * from maskItem.
     */
    private float maskX;

    private float maskY;

    private float maskHalfWidth;

    private float maskHalfHeight;

    private float maskRotation;

    private float maskAlpha;

    /**
     * Centre, half-size and rotation of the content quad, derived the same way from contentItem.
     */
    private float contentX;

    private float contentY;

    private float contentHalfWidth;

    private float contentHalfHeight;

    private float contentRotation;

    private float contentAlpha;

    private int alphaLocation;

    private int maskLocation;

    private int frMatrixLocation;

    /**
     * Alpha of the pass in progress, chosen in onPrepare; the source pass sends 1 instead.
     */
    private float currentAlpha;

    /**
     * Pass flags: resizeTarget sets each one only around its matching drawFrame call, so at most
     * one is true.
     */
    private boolean drawingSource;

    private boolean drawingMask;

    private boolean drawingContent;

    /**
     * Value from setOpacity, applied through vFrMatrix during the content pass only.
     */
    private float stencilOpacity;

    public StencilFilter(Context context) {
        super(
                context,
                GlUtils.loadRawText(context, R.raw.stencil_vertex),
                GlUtils.loadRawText(context, R.raw.stencil_fragment)
        );
    }

    /**
     * Zeroes the placements and restores alpha 1, so a null item passed to setPositions leaves
     * nothing behind from the previous item.
     */
    private void resetState() {
        maskX = maskY = maskHalfWidth = maskHalfHeight = maskRotation = 0f;
        contentX = contentY = contentHalfWidth = contentHalfHeight = contentRotation = 0f;
        maskAlpha = contentAlpha = 1f;
        hasMask = hasContent = false;
    }

    @Override
    public void setTargetSize(int w, int h) {
        super.ensureTarget(w, h, true, false, true);
    }

    public void setOpacity(float opacity) {
        stencilOpacity = opacity;
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Rebuilds the placements, then uploads vMatrix for the current pass and vFrMatrix for the
     * content transform.
     */
    @Override
    protected void applyMatrix(boolean offscreen) {
        if (!isReady(offscreen))
            return;

        if (maskItem != null) {
            float[] pots = maskItem.vertexPots;
            if (pots != null && pots.length == 8) {
                int w = offscreen ? getTargetWidth() : getHeight();
                int h = offscreen ? getTargetHeight() : getWidth();
                // Indices 0-1 and 4-5 are read as opposite corners. Example at 720x1280 (aspect
                // 0.5625) with corners (-0.5, 0.8) and (0.5, -0.4): maskX 0, maskY 0.5625*0.2 =
                // 0.1125, half width 0.5, half height 0.5625*0.6 = 0.3375. The y values are scaled
                // by aspect to match the ±aspect frustum bounds used in the mask and content
                // passes.
                float aspect = w / (float) h;
                maskX = (pots[0] + pots[4]) / 2.0f;
                maskY = aspect * (pots[1] + pots[5]) / 2.0f;
                maskHalfWidth = Math.abs(pots[4] - pots[0]) / 2.0f;
                maskHalfHeight = aspect * Math.abs(pots[5] - pots[1]) / 2.0f;
            }
            // Rotation is taken even when vertexPots is missing or has the wrong length; mask
            // alpha is always 1.
            maskRotation = maskItem.rolate;
            maskAlpha = 1.0f;
        }

        if (contentItem != null) {
            float[] pots = contentItem.vertexPots;
            if (pots != null && pots.length == 8) {
                int w = offscreen ? getTargetWidth() : getHeight();
                int h = offscreen ? getTargetHeight() : getWidth();
                float aspect = (float) w / (float) h;
                contentX = (pots[0] + pots[4]) / 2.0f;
                contentY = aspect * (pots[1] + pots[5]) / 2.0f;
                contentHalfWidth = Math.abs(pots[4] - pots[0]) / 2.0f;
                contentHalfHeight = aspect * Math.abs(pots[5] - pots[1]) / 2.0f;
            }
            contentRotation = contentItem.rolate;
            // intAlpha / 255 maps 255 to 1 and 128 to about 0.502.
            contentAlpha = contentItem.intAlpha / 255.0f;
        }

        glViewport(0, 0, offscreen ? getTargetHeight() : getWidth(), offscreen ? getTargetWidth() : getHeight());
        MatrixStack matrix = getMatrix();

        matrix.setLookAt(0, 0, 3, 0, 0, 0f, 0, 1, 0f);
        matrix.push();
        // The source pass uses the ±1 frustum at unit scale, so its quad covers the whole
        // viewport. Mask and content quads are moved to their centre, rotated about the -z axis,
        // then scaled by their half sizes, because the base quad spans ±1.
        if (drawingSource) {
            matrix.setFrustum(-1, 1, -1, 1, 3f, 7f);
            matrix.scale(1, 1, 1);
        } else if (drawingMask) {
            int w = offscreen ? getTargetWidth() : getHeight();
            int h = offscreen ? getTargetHeight() : getWidth();
            float aspect = w / (float) h;
            matrix.setFrustum(-1, 1, -aspect, aspect, 3f, 7f);
            matrix.translate(maskX, maskY, 0);
            matrix.rotate(maskRotation, 0, 0, -1);
            matrix.scale(maskHalfWidth, maskHalfHeight, 1);
        } else if (drawingContent) {
            int w = offscreen ? getTargetWidth() : getHeight();
            int h = offscreen ? getTargetHeight() : getWidth();
            float aspect = w / (float) h;
            matrix.setFrustum(-1, 1, -aspect, aspect, 3f, 7f);
            matrix.translate(contentX, contentY, 0);
            matrix.rotate(contentRotation, 0, 0, -1);
            matrix.scale(contentHalfWidth, contentHalfHeight, 1);
        }
        glUniformMatrix4fv(matrixHandle, 1, false, matrix.getMatrix(), 0);
        matrix.pop();

        // 单独作用于content
        matrix.reset();
        matrix.push();
        matrix.rotate(drawingContent ? stencilOpacity : 0, 0, 0, 1);
        glUniformMatrix4fv(frMatrixLocation, 1, false, matrix.getMatrix(), 0);
        matrix.pop();
    }

    @Override
    protected void onPrepare(boolean offscreen) {
        // Blending is on for every pass; disableVertexArrays turns it off again.
        setBlend(true);

        if (drawingMask) {
            currentAlpha = maskAlpha;
            // Mask pass: the test always passes, and GL_REPLACE writes reference 1 into the
            // stencil wherever a fragment also passes the depth test, marking the mask's area.
            glEnable(GL_STENCIL_TEST);
            glStencilFunc(GL_ALWAYS, 0x1, 0xff);
            glStencilOp(GL_KEEP, GL_KEEP, GL_REPLACE);
        } else if (drawingContent) {
            currentAlpha = contentAlpha;
            // Content pass: it draws only where the stencil equals 1 and leaves the stencil as it
            // is. With no mask pass the test is off, and content draws unclipped.
            if (GLES20.glIsEnabled(GL_STENCIL_TEST)) {
                glStencilFunc(GL_EQUAL, 0x1, 0xff);
                glStencilOp(GL_KEEP, GL_KEEP, GL_KEEP);
            }
        }

        // vMask is 1 only during the mask pass. The source pass always sends alpha 1, and the
        // other passes send their own alpha.
        glUniform1f(maskLocation, drawingMask ? 1f : 0f);
        glUniform1f(alphaLocation, drawingSource ? 1f : currentAlpha);
    }

    @Override
    protected void loadBuffers() {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    @Override
    protected void loadLocations() {
        super.loadLocations();
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "vAlpha");
        maskLocation = GLES20.glGetUniformLocation(getProgram(), "vMask");
        frMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "vFrMatrix");
    }

    @Override
    protected void disableVertexArrays() {
        super.disableVertexArrays();
        setBlend(false);
        // The stencil test ends after the content pass, so later drawing into the target is not
        // clipped. After a frame with a mask and no content, resizeTarget disables it itself.
        if (drawingContent) {
            glDisable(GL_STENCIL_TEST);
        }
    }

    /**
     * Must run before resizeTarget; a null item turns off its pass.
     */
    public void setPositions(PositionItem maskItem, PositionItem contentItem) {
        resetState();

        if (maskItem != null)
            hasMask = true;
        if (contentItem != null)
            hasContent = true;

        this.contentItem = contentItem;
        this.maskItem = maskItem;
    }

    /**
     * Returns the target's texture, or sourceTexture unchanged when the program or target is
     * missing.
     */
    public int resizeTarget(int sourceTexture, int contentTexture) {
        if (GLES20.glIsProgram(getProgram()) && renderTarget != null) {
            // Render to offscreen
            renderTarget.renderNext();

            // Render source
            if (GLES20.glIsTexture(sourceTexture)) {
                // Skipped when sourceTexture is not a texture name.
                drawingSource = true;
                drawFrame(sourceTexture, true);
                drawingSource = false;
            }

            if (hasMask) {
                // Render mask
                drawingMask = true;

                // Colour writes go off so the mask quad only marks the stencil, and the stencil is
                // cleared first so marks from an earlier frame do not carry over.
                renderTarget.clearColor(false, false, false, false, false);
                renderTarget.clearStencil(true, true);

                // No texture is given, since this pass draws the quad only to set the stencil.
                drawFrame(0, true);

                drawingMask = false;
            }

            // Render content
            if (hasContent && GLES20.glIsTexture(contentTexture)) {
                drawingContent = true;

                runTasks(true);
                // Colour writes come back on before the content is drawn through the stencil.
                renderTarget.clearColor(false, true, true, true, true);
                drawFrame(contentTexture, true);
                drawingContent = false;
            } else if (hasMask) {
                // No content pass ran, so colour writes come back on and the stencil test ends here.
                renderTarget.clearColor(false, true, true, true, true);
                glDisable(GL_STENCIL_TEST);
            }

            renderTarget.unbind();

            return renderTarget.getTextureId();
        }
        return sourceTexture;
    }

}
