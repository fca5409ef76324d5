/*
 * Renders a full-screen quad through the douyin_70s shader pair, either to the current target or
 * into the first inherited frame buffer. setIntensity divides the incoming value by 1000.
 * onPreDraw then sends the inherited intensity as uTime, together with the output size. Uniform
 * locations come from onInit, and both draw paths refuse to run until isInitialized is set. Both
 * paths feed only the position attribute, and the textureBuffer argument is not read.
 */
package com.elnenor.videotemplatelibs.douyin;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class DouYin70sFilter extends GpuFilter {
    private int uTimeLocation;
    private int imageWidthLocation;
    private int imageHeightLocation;

    public DouYin70sFilter(Context context) {
        this(context,
                GlUtils.readRawText(context, R.raw.douyin_70s_vertex),
                GlUtils.readRawText(context, R.raw.douyin_70s_fragment));
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Returns false without touching GL state when the base init has not completed or the
        // texture id is the -1 sentinel.
        if (!isInitialized || textureId == -1) {
            return false;
        }
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glUseProgram(programHandle);

        // Queued tasks run only after glUseProgram, so any uniform they set lands on this program
        // rather than on whichever one was current before.
        runPendingTasks();

        // Rewinds the buffer because glVertexAttribPointer reads from its current position; each
        // vertex is two floats and the strip draws four vertices.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        //纹理直接硬绑
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(inputTextureUniform, 0);

        // Uniforms are set after the input is bound to unit 0 and before the draw, so the shader
        // sees this frame's uTime and size.
        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);

        onPostDraw();
        GLES20.glBindTexture(getTextureTarget(), 0);
        return true;
    }

    @Override
    public int renderToTexture(int textureId) {
        return super.renderToTexture(textureId);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // uTime takes the inherited intensity, already divided by 1000 in setIntensity; the size
        // uniforms always use the output dimensions, even in the frame-buffer path whose viewport
        // uses bufferWidth and bufferHeight.
        GLES20.glUniform1f(uTimeLocation, intensity);
        GLES20.glUniform1i(imageWidthLocation, outputWidth);
        GLES20.glUniform1i(imageHeightLocation, outputHeight);
    }

    @Override
    protected void onInit() {
        super.onInit();
        uTimeLocation = GLES20.glGetUniformLocation(programHandle, "uTime");
        imageWidthLocation = GLES20.glGetUniformLocation(programHandle, "imageWidth");
        imageHeightLocation = GLES20.glGetUniformLocation(programHandle, "imageHeight");
    }

    public DouYin70sFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    /**
     * 渲染到FBO所绑定的纹理上， 不会坐任何缓冲坐标转换
     *
     * @param inputTexture 输入的纹理
     */
    @Override
    public int renderToTextureWithBuffers(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Returns the input unchanged so a chain can pass the frame through when frame buffers are
        // not yet allocated or the filter is not initialized.
        if (frameBuffers == null || !isInitialized || inputTexture == -1) {
            return inputTexture;
        }
        GLES20.glViewport(0, 0, bufferWidth, bufferHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);

        GLES20.glUseProgram(programHandle);

        runPendingTasks();

        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);

        //纹理直接硬绑
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(getTextureTarget(), inputTexture);
        GLES20.glUniform1i(inputTextureUniform, 0);

        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttrib);

        onPostDraw();
        GLES20.glBindTexture(getTextureTarget(), 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The result lives in the first frame-buffer texture; framebuffer 0 is rebound first so
        // whatever draws next goes to the default target.
        return frameBufferTextures[0];
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_70S;
    }

    @Override
    public void setIntensity(float intensity) {
        // Example: an input of 2500 reaches the base setter as 2.5 and is later sent as uTime.
        super.setIntensity(intensity / 1000f);
    }
}
