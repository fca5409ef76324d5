/*
 * Composites a foreground over a background through a mask into its own render target. blendMask
 * first draws the background with vDrawBg set to 1, then draws the foreground with vDrawBg set to
 * 0 and the mask on unit 1, both into the same target. It returns the target's texture.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.gl.buffer.BufferUtils;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.xx.filter.basis.GLConstant;
import com.elnenor.videotemplatelibs.xx.filter.basis.ImageFilter;

public class MaskBlendFilter extends ImageFilter{

    /**
     * Set by blendMask and bound to unit 1 for each draw.
     */
    private int maskTexture = -1;
    private int maskLocation, drawBgLocation;
    private boolean drawBg;

    public MaskBlendFilter(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.vertex_image_texture),
                GlUtils.loadRawText(context, R.raw.fragment_shader_rgb_normal_mix));
    }

    @Override
    public void setTargetSize(int width, int height) {
        // A colour attachment only: no depth or stencil.
        super.ensureTarget(width, height, true, false, false);
    }

    @Override
    protected void onPrepare(boolean fromDraw) {
        super.onPrepare(fromDraw);
        // The flag is read on every draw, so blendMask can switch it between its two drawFrame
        // calls.
        GLES20.glUniform1f(drawBgLocation, drawBg ? 1.f: 0.f);
        setBlend(true);
        // Unit 1 leaves unit 0 for the texture being drawn.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        GLES20.glUniform1i(maskLocation, 1);
    }

    @Override
    protected void loadBuffers() {
        vertexBuffer = BufferUtils.createFloatBuffer(GLConstant.VERTEX_SQUARE);
        indexBuffer = BufferUtils.createShortBuffer(GLConstant.VERTEX_INDEX);
        this.texCoordBuffer = BufferUtils.createFloatBuffer(GLConstant.TEXTURE_INDEX_V2);
    }

    @Override
    protected void loadLocations() {
        super.loadLocations();
        maskLocation = GLES20.glGetUniformLocation(getProgram(), "u_texture_color_mask");
        drawBgLocation = GLES20.glGetUniformLocation(getProgram(), "vDrawBg");
    }

    @Override
    protected void disableVertexArrays() {
        super.disableVertexArrays();
        setBlend(false);
        if(GLES20.glIsTexture(maskTexture)) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            // Setting the active unit back to 0 means later binds that do not pick a unit land on
            // unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    /**
     * If there is no render target or any of the three names is not a live texture, the background
     * is returned unchanged.
     */
    public int blendMask(int background, int foreground, int mask) {
        int result = background;
        if (renderTarget != null && GLES20.glIsTexture(background)
                && GLES20.glIsTexture(foreground) && GLES20.glIsTexture(mask)) {
            // render background to target
            renderTarget.renderNext();
            drawBg = true;
            this.drawFrame(background, true);
            drawBg = false;
            maskTexture = mask;
            drawFrame(foreground, true);
            renderTarget.unbind();
            result = renderTarget.getTextureId();
        }
        return result;
    }

    @Override
    protected boolean usesRenderTarget() {
        // blendMask binds the target and unbinds it itself around both draws.
        return false;
    }
}
