/*
 * Runs a shader that combines each frame with a lookup image and a stored copy of earlier output.
 * Each render call draws twice: first through the superclass with lutEffect on, sampling the input
 * on unit 0, the lookup image on unit 1 and a "last" texture on unit 2; then with lutEffect off,
 * copying that result into lastFrameBuffer for the next frame to read. setIntensity chooses
 * whether the live input or the stored frame serves as the last texture, and clears the stored
 * frame when the intensity changes direction. initFrameBuffers must run first for the stored frame
 * to exist.
 */
package com.elnenor.videotemplatelibs.douyin;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import cn.garmevio.imagecore.Utils;

import com.elnenor.gl.filter.base.GLFramebuffer;
import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class DouyinIllusionFilter extends GpuFilter {

    private int lookupLocation;
    /**
     * One id allocated in onInit; it holds 0 until onPreDraw creates the texture, since
     * glIsTexture(0) is false.
     */
    private int[] lookupTextureIds;
    private Bitmap lookupBitmap;

    private int lastTextureLocation;
    private GLFramebuffer lastFrameBuffer;
    /**
     * Set when the intensity moves downward and reset when it moves back up; each flip clears the
     * stored frame.
     */
    private boolean aboveThreshold;

    /**
     * When true, onPreDraw binds the current input as the last texture instead of the stored
     * frame.
     */
    private boolean inputTextureReady;

    private int inputTextureId;

    private boolean lutEnabled;
    private int lutEffectLocation;

    public DouyinIllusionFilter(Context context) {
        this(context, GlUtils.readRawText(context, R.raw.douyin_illusion_vertex),
                GlUtils.readRawText(context, R.raw.douyin_illusion_fragment));
    }

    @Override
    public void initFrameBuffers(int width, int height) {
        super.initFrameBuffers(width, height);
        // Until this runs lastFrameBuffer is null, and the copy pass in renderToTextureWithBuffers
        // is skipped.
        lastFrameBuffer = new GLFramebuffer(width, height);
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        inputTextureId = textureId;
        lutEnabled = true;
        int newTextureId = super.renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);

        // Copy pass: redraws the first pass's output into lastFrameBuffer so the next frame can
        // sample it as the last texture.
        if (lastFrameBuffer != null && isInitialized) {
            if (textureId != -1) {
                lutEnabled = false;
                glViewport(0, 0, lastFrameBuffer.getWidth(), lastFrameBuffer.getHeight());

                //store the current result as the last frame
                lastFrameBuffer.bindNext(false);

                // This pass sets up the program, both attributes and unit 0 itself, binding the
                // first pass's output as its input.
                glUseProgram(programHandle);

                vertexBuffer.position(0);
                glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, vertexBuffer);
                glEnableVertexAttribArray(positionAttrib);
                textureBuffer.position(0);
                glVertexAttribPointer(textureCoordAttrib, 2, GL_FLOAT, false, 0, textureBuffer);
                glEnableVertexAttribArray(textureCoordAttrib);

                glActiveTexture(GL_TEXTURE0);
                glBindTexture(getTextureTarget(), newTextureId);
                glUniform1i(inputTextureUniform, 0);

                // With lutEnabled false, onPreDraw still binds the lookup texture but sets
                // lutEffect to 0.
                onPreDraw();

                glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
                glDisableVertexAttribArray(positionAttrib);
                glDisableVertexAttribArray(textureCoordAttrib);

                onPostDraw();

                glBindTexture(getTextureTarget(), 0);

                glBindFramebuffer(GL_FRAMEBUFFER, 0);
            }
        }

        return newTextureId;
    }

    public DouyinIllusionFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_ILLUSION;
    }

    @Override
    public void setIntensity(float intensity) {
        // These comparisons use this.intensity from before super.setIntensity runs at the end; a
        // stored 0 makes the live input the last texture.
        if (this.intensity == 0){
            inputTextureReady = true;
        } else if (!aboveThreshold && this.intensity > intensity) {
            aboveThreshold = true;
            //input textures becomes last texture, clear old last texture content
            if (lastFrameBuffer != null) {
                // The clear mask is on only for this bindNext call and switched off afterwards, so
                // later binds in the copy pass do not carry it.
                lastFrameBuffer.setDoClearMask(true);
                lastFrameBuffer.bindNext(true);
                lastFrameBuffer.setDoClearMask(false);
            }

            inputTextureReady = true;
        } else if (aboveThreshold && this.intensity <= intensity) {
            aboveThreshold = false;

            //input textures becomes last texture, clear old last texture content
            if (lastFrameBuffer != null) {
                lastFrameBuffer.setDoClearMask(true);
                lastFrameBuffer.bindNext(true);
                lastFrameBuffer.setDoClearMask(false);
            }

            inputTextureReady = true;
        } else {
            // Movement in the same direction keeps the stored frame as the last texture.
            inputTextureReady = false;
        }

        super.setIntensity(intensity);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        if (lookupTextureIds != null && lookupTextureIds.length >= 1) {
            // The lookup bitmap is decoded at 512x512 and uploaded to unit 1 on the first draw or
            // whenever the id no longer names a texture.
            if (!glIsTexture(lookupTextureIds[0])) {
                glGenTextures(lookupTextureIds.length, lookupTextureIds, 0);
                glActiveTexture(GLES20.GL_TEXTURE1);
                glBindTexture(GL_TEXTURE_2D, lookupTextureIds[0]);

                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_MIN_FILTER, GL_NEAREST);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

                if (lookupBitmap == null || lookupBitmap.isRecycled()) {
                    lookupBitmap = Utils.DecodeFinalImage(context, R.drawable.illusion, 0, -1, 0, 512, 512);
                }
                GLUtils.texImage2D(GL_TEXTURE_2D, 0,
                        lookupBitmap, 0);

                // Only the reference is dropped; recreating the texture decodes the bitmap again.
                lookupBitmap = null;

                glUniform1i(lookupLocation, 1);
            } else {
                glActiveTexture(GLES20.GL_TEXTURE1);
                glBindTexture(GL_TEXTURE_2D, lookupTextureIds[0]);
                glUniform1i(lookupLocation, 1);
            }
        }

        if (lutEnabled) {
            // The stored frame is the fallback; if neither texture is valid, the last-texture
            // sampler is not set.
            if (inputTextureReady && glIsTexture(inputTextureId)) {
                glActiveTexture(GLES20.GL_TEXTURE2);
                glBindTexture(GL_TEXTURE_2D, inputTextureId);
                glUniform1i(lastTextureLocation, 2);
            } else if (lastFrameBuffer != null && glIsTexture(lastFrameBuffer.getCurrentTextureId())) {
                glActiveTexture(GLES20.GL_TEXTURE2);
                glBindTexture(GL_TEXTURE_2D, lastFrameBuffer.getCurrentTextureId());
                glUniform1i(lastTextureLocation, 2);
            }

            glUniform1i(lutEffectLocation, 1);
        } else {
            glUniform1i(lutEffectLocation, 0);
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        lookupTextureIds = new int[1];
        lookupLocation = glGetUniformLocation(programHandle, "inputImageTextureLookup");
        lastTextureLocation = glGetUniformLocation(programHandle, "inputImageTextureLast");
        lutEffectLocation = glGetUniformLocation(programHandle, "lutEffect");
    }
}
