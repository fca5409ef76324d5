/*
 * Fades the frame toward white in repeating 250 ms ramps. setIntensity reads the inherited
 * intensity minus scale as elapsed milliseconds and keeps the fractional part of that value over
 * 250. It rounds that fraction to two decimals and stores it as alpha, which onPreDraw sends as
 * alphaTimeLine. The inline fragment shader outputs (1 - alpha) * input + alpha * (1, 1, 1, 0), so
 * colour approaches white and output alpha approaches 0 near the end of each ramp, then jumps
 * back.
 */
package com.elnenor.videotemplatelibs.douyin;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

import java.math.BigDecimal;

public class DouYinFlashWhiteFilter extends GpuFilter {

    private int alphaLocation;
    private float alpha = 0;

    public DouYinFlashWhiteFilter(Context context) {
        this(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        "uniform float alphaTimeLine;\n" +
                        "void main() {\n" +
                        "    gl_FragColor = (1.0 - alphaTimeLine) * texture2D(inputImageTexture, textureCoordinate) + alphaTimeLine * vec4(1.0,1.0,1.0,0.0);\n" +
                        "}");
    }

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);
        float duration = this.intensity - scale;
        // Example: 375 ms gives 1.5, so repeatCount is 1, fraction2 is 0.5 and alpha is 0.5.
        float duration2 = duration / 250;
        //动画次数
        int repeatCount = (int) duration2;
        float fraction2 = duration2 - repeatCount;
        //当前透明度，保留两位小数
        alpha = new BigDecimal(fraction2)
                .setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(alphaLocation, alpha);
    }

    @Override
    protected void onInit() {
        super.onInit();
        alphaLocation = GLES20.glGetUniformLocation(programHandle, "alphaTimeLine");
    }

    public DouYinFlashWhiteFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_FLASH_WHITE;
    }
}
