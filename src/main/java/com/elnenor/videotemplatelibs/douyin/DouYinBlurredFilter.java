/*
 * Renders the blurred fragment shader in two passes that share a captured background. On frames
 * chosen by setIntensity, renderToTextureWithBuffers first draws the input into the next target of
 * a private AdaptiveFboManager with drawEffect 0 and keeps that texture as backTexture. Every call
 * then delegates to the base render with drawEffect 1. onPreDraw, whenever it runs, binds
 * backTexture to texture unit 1 and sends intensity2, the fraction of the current second.
 * initFrameBuffers replaces the manager on each call, and onDestroy releases it.
 */
package com.elnenor.videotemplatelibs.douyin;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.FilterType;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.fbo.AdaptiveFboManager;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class DouYinBlurredFilter extends GpuFilter {
    /**
     * Sized like the inherited frame buffers; it is null before initFrameBuffers and after
     * onDestroy, and while null the capture pass is skipped.
     */
    private AdaptiveFboManager blurBuffer;

    private float intensity2;
    private int backTextureLocation;
    /**
     * Whole second at which the background was last captured.
     */
    private int lastSecond;
    private boolean needsRender;
    /**
     * Texture from the last capture; it stays 0 until the first capture happens.
     */
    private int backTexture;
    private boolean effectApplied;
    private int drawEffectLocation;
    private int intensityLocation;

    public DouYinBlurredFilter(Context context) {
        super(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}"
                , GlUtils.readRawText(context, R.raw.dou_yin_blurred_fragment));
    }

    @Override
    public void initFrameBuffers(int bufferWidth, int bufferHeight) {
        super.initFrameBuffers(bufferWidth, bufferHeight);
        // Releases the previous manager before a new one replaces it, so repeated calls do not
        // leave the old one allocated.
        if (blurBuffer != null) {
            blurBuffer.release();
        }
        blurBuffer = new AdaptiveFboManager(context, bufferWidth, bufferHeight
                , 2, true, false, false, false);
    }

    /**
     * 渲染到FBO所绑定的纹理上， 不会坐任何缓冲坐标转换
     *
     * @param inputTexture 输入的纹理
     */
    @Override
    public int renderToTextureWithBuffers(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (needsRender && blurBuffer != null) {
            // drawEffect is sent as 0 for this capture pass; during its onPreDraw, unit 1 still
            // holds the previous backTexture, or 0 before the first capture.
            effectApplied = false;
            //绘制背景
            blurBuffer.renderNext();

            // The viewport uses the manager's own size here, not bufferWidth and bufferHeight.
            GLES20.glViewport(0, 0, blurBuffer.getWidth(), blurBuffer.getHeight());
            GLES20.glUseProgram(programHandle);

            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
            GLES20.glEnableVertexAttribArray(positionAttrib);

            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(textureCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(textureCoordAttrib);

            //纹理直接硬绑
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(getTextureTarget(), inputTexture);
            GLES20.glUniform1i(inputTextureUniform, 0);

            onPreDraw();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(positionAttrib);
            GLES20.glDisableVertexAttribArray(textureCoordAttrib);

            onPostDraw();
            GLES20.glBindTexture(getTextureTarget(), 0);

            // Keeps this frame's capture so onPreDraw can bind it on unit 1 in this and later
            // passes.
            backTexture = blurBuffer.getTextureId();
            blurBuffer.unbind();
        }
        // Set before delegating so that any onPreDraw during the base render sends drawEffect 1.
        effectApplied = true;
        return super.renderToTextureWithBuffers(inputTexture, vertexBuffer, textureBuffer);
    }

    @Override
    public FilterType getFilterType() {
        return GPUFilterType.DOU_YIN_BLURRED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blurBuffer != null) {
            blurBuffer.release();
            blurBuffer = null;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(intensityLocation, intensity2);
        GLES20.glUniform1f(drawEffectLocation, effectApplied ? 1 : 0);
        // Switches to unit 1 for the background texture and leaves unit 1 active after the method
        // returns.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(getTextureTarget(), backTexture);
        GLES20.glUniform1i(backTextureLocation, 1);

    }

    @Override
    protected void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
        backTextureLocation = GLES20.glGetUniformLocation(programHandle, "inputImageTextureBack");
        drawEffectLocation = GLES20.glGetUniformLocation(programHandle, "drawEffect");
    }


    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);
        // Example with lastSecond 0: elapsed 1500 ms gives repeatCount 1 and intensity2 0.5; 0 + 1
        // <= 1 holds, so a capture runs and lastSecond becomes 1. At 1800 ms repeatCount is still
        // 1, 2 <= 1 fails, and no capture runs.
        float duration = this.intensity - scale;
        float duration2 = duration / 1000;
        //动画次数
        int repeatCount = (int) duration2;
        float fraction2 = duration2 - repeatCount;
        intensity2 = fraction2;
        // An elapsed time of exactly 0 always recaptures and resets lastSecond to 0, so returning
        // to the start recaptures. Any other backward jump leaves lastSecond ahead and suppresses
        // captures until time passes it again.
        if (duration2 == 0) {
            needsRender = true;
            lastSecond = repeatCount;
        } else if (lastSecond + 1 <= repeatCount) {
            needsRender = true;
            lastSecond = repeatCount;
        } else {
            needsRender = false;
        }
    }
}
