/*
 * Draws the same 70s shader as a time-driven animation. setIntensity reads the inherited intensity
 * minus scale as elapsed milliseconds and turns it into a fraction of an 18-second cycle. It
 * stores that fraction as angle, and onPreDraw sends angle as uTime with the output size. The
 * shouldDraw flag gates both render paths and is false until the first setIntensity call, so
 * earlier frames are passed through untouched.
 */
package com.elnenor.videotemplatelibs.douyin;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class DouYin70sV2Filter extends GpuFilter {

    private int uTimeLocation;
    private int imageWidthLocation;
    private int imageHeightLocation;

    //动画持续时间(秒)
    private float durationSeconds = 18.0f;
    //重复循环
    private boolean repeat = true;
    //角度起始值
    private float fromValue = 0.0f;
    //角度终结值
    private float toValue = 1.0f;
    //是否应用效果(true: 应用效果, false: 不应用效果)
    private boolean shouldDraw;
    //动画当前角度偏移值
    private float angle;

    public DouYin70sV2Filter(Context context) {
        super(context, GlUtils.readRawText(context, R.raw.douyin_70s_vertex)
                , GlUtils.readRawText(context, R.raw.douyin_70s_fragment));
    }


    /**
     * 渲染到屏幕上， 不会坐任何缓冲坐标转换
     *
     * @param inputTexture 输入的纹理
     * @param vertexBuffer 顶点缓冲， 如果要把缓冲转换到填充方式，在这里转换
     * @param textureBuffer 纹理缓冲，如果要把缓冲转换到填充方式，在这里转换
     */
    @Override
    public boolean drawTextureWithBuffers(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Also skips when shouldDraw is false, which holds until setIntensity has run once; the
        // caller then gets false and nothing is drawn.
        if (!isInitialized || inputTexture == -1 || !shouldDraw) {
            return false;
        }
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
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
        return true;
    }

    @Override
    public int renderToTexture(int textureId) {
        return super.renderToTexture(textureId);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // The zero fallback only matters if onPreDraw is reached while shouldDraw is false, since
        // both render paths in this class return early in that case.
        GLES20.glUniform1f(uTimeLocation, shouldDraw ? angle : 0f);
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



    /**
     * 渲染到FBO所绑定的纹理上， 不会坐任何缓冲坐标转换
     *
     * @param inputTexture 输入的纹理
     */
    @Override
    public int renderToTextureWithBuffers(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Returns the input texture itself when drawing is off, so the frame passes through the
        // chain unchanged.
        if (frameBuffers == null || !isInitialized || inputTexture == -1 || !shouldDraw) {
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
        return frameBufferTextures[0];
    }


    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_70S_V2;
    }

    @Override
    public void setIntensity(float intensity) {
        // The base setter runs first, so this.intensity is read below only after the base has
        // handled the new value.
        super.setIntensity(intensity);

        //计算动画百分比
        float duration = this.intensity - scale;
        // Example: intensity minus scale of 27000 ms gives 27000 / 18000 = 1.5, so repeatCount is
        // 1 and fraction2 is 0.5.
        float duration2 = duration / (durationSeconds * 1000);
        //动画次数
        int repeatCount = (int) duration2;
        float fraction2 = duration2 - repeatCount;
        //当前角度偏移值
        angle = (fromValue + (toValue - fromValue) * fraction2) * 180 * 0.1f;

        shouldDraw = true;
        //循环动画
        if (!repeat) {
            if (repeatCount > 0) {
                shouldDraw = false;
            }
        }
    }
}
