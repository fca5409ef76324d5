/*
 * Applies a shader read from raw resources that combines the input with a 256x256 noise image,
 * driven by a time uniform and the output size. Both draw paths are overridden to feed only the
 * position attribute before drawing a four-vertex strip, either to the bound framebuffer or into
 * the filter's first framebuffer. onInit fetches uniform locations and allocates the noise id,
 * setIntensity scales the time value, and onPreDraw uploads time and size and creates the noise
 * texture on first use.
 */
package com.elnenor.videotemplatelibs.douyin;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import cn.garmevio.imagecore.Utils;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class DouyinXSignalFilter extends GpuFilter {

    private int noiseTextureIds[];
    private int inputTexture2Location;

    private Bitmap noiseBitmap;

    private int imageWidthLocation;

    private int imageHeightLocation;

    private int timeLocation;

    public DouyinXSignalFilter(Context context) {
        this(context, GlUtils.readRawText(context, R.raw.douyin_xsignal_vertex),
                GlUtils.readRawText(context, R.raw.douyin_xsignal_fragment));
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Returns false without drawing when the filter is not initialized or there is no input
        // (-1).
        if (!isInitialized || textureId == -1) {
            return false;
        }
        // Draws into whatever framebuffer is bound, at the output size; textureBuffer is not read,
        // only position is enabled.
        glViewport(0, 0, outputWidth, outputHeight);
        glUseProgram(programHandle);
        // Queued tasks run after the program is bound and before the draw.
        runPendingTasks();
        vertexBuffer.position(0);
        glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, vertexBuffer);
        glEnableVertexAttribArray(positionAttrib);

        glActiveTexture(GLES20.GL_TEXTURE0);
        glBindTexture(getTextureTarget(), textureId);
        glUniform1i(inputTextureUniform, 0);

        onPreDraw();

        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisableVertexAttribArray(positionAttrib);
        onPostDraw();

        glBindTexture(getTextureTarget(), 0);
        return true;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Without framebuffers, initialization or a valid input, the input id comes back
        // unchanged, so the frame passes through.
        if (frameBuffers == null || !isInitialized || textureId == -1) {
            return textureId;
        }
        glViewport(0, 0, bufferWidth, bufferHeight);
        glBindFramebuffer(GL_FRAMEBUFFER, frameBuffers[0]);
        glUseProgram(programHandle);
        runPendingTasks();
        vertexBuffer.position(0);
        glVertexAttribPointer(positionAttrib, 2, GL_FLOAT, false, 0, vertexBuffer);
        glEnableVertexAttribArray(positionAttrib);

        glActiveTexture(GLES20.GL_TEXTURE0);
        glBindTexture(getTextureTarget(), textureId);
        glUniform1i(inputTextureUniform, 0);

        onPreDraw();

        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisableVertexAttribArray(positionAttrib);
        onPostDraw();

        glBindTexture(getTextureTarget(), 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        // The caller gets the texture behind frameBuffers[0], which the next render call
        // overwrites.
        return frameBufferTextures[0];
    }


    public DouyinXSignalFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_X_SIGNAL;
    }

    @Override
    public void setIntensity(float intensity) {
        // The stored value is one thousandth of the input, so 2500 is uploaded as uTime 2.5.
        super.setIntensity(intensity / 1000);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        glUniform1f(timeLocation, this.intensity);

        // Width and height are sent as integer uniforms from the output size, even when rendering
        // into the buffer sized bufferWidth by bufferHeight.
        glUniform1i(imageWidthLocation, outputWidth);
        glUniform1i(imageHeightLocation, outputHeight);

        if (noiseTextureIds != null && noiseTextureIds.length >= 1) {
            // A fresh id of 0 is never a texture, so the first draw generates it, sets nearest
            // minification, linear magnification and edge clamping, and uploads the decoded noise
            // bitmap on unit 1; later draws only rebind it.
            if (!glIsTexture(noiseTextureIds[0])) {
                glGenTextures(noiseTextureIds.length, noiseTextureIds, 0);
                glActiveTexture(GLES20.GL_TEXTURE1);
                glBindTexture(GL_TEXTURE_2D, noiseTextureIds[0]);

                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_MIN_FILTER, GL_NEAREST);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_MAG_FILTER, GL_LINEAR);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
                glTexParameterf(GL_TEXTURE_2D,
                        GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

                if (noiseBitmap == null || noiseBitmap.isRecycled()) {
                    noiseBitmap = Utils.DecodeFinalImage(context, R.drawable.xsignal, 0, -1, 0, 256, 256);
                }
                GLUtils.texImage2D(GL_TEXTURE_2D, 0,
                        noiseBitmap, 0);

                // Only the reference is dropped; recreating the texture decodes the bitmap again.
                noiseBitmap = null;

                glUniform1i(inputTexture2Location, 1);
            } else {
                glActiveTexture(GLES20.GL_TEXTURE1);
                glBindTexture(GL_TEXTURE_2D, noiseTextureIds[0]);
                glUniform1i(inputTexture2Location, 1);
            }
        }
    }

    @Override
    protected void onInit() {
        super.onInit();
        noiseTextureIds = new int[1];
        timeLocation = glGetUniformLocation(programHandle, "uTime");
        imageWidthLocation = glGetUniformLocation(programHandle, "imageWidth");
        imageHeightLocation = glGetUniformLocation(programHandle, "imageHeight");
        inputTexture2Location = glGetUniformLocation(programHandle, "inputImageTexture2");
    }
}
