/*
 * Drives a repeating zoom pulse: setIntensity converts the current value into a phase within a
 * 0.6-second cycle, eases it cubically and turns it into a scale factor. onPreDraw uploads that
 * factor with two fixed channel offsets to the fragment shader loaded from a raw resource.
 */
package com.elnenor.videotemplatelibs.douyin;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class DouyinShakeFilter extends GpuFilter {

    private int scaleLocation;

    private float scale2 = 1f;
    private float bOffset = 0.05f;
    private float rOffset = 0.1f;
    private int bOffsetLocation;
    private int rOffsetLocation;

    /**
     * 单次重复的时间
     */
    private float durationSeconds = 0.6f;

    /**
     * false: 不重复，即只有一次的动画缩放动画
     */
    private boolean repeat = true;

    /**
     * 最大的缩放倍数为 pow(2.0, zoomExponent)
     */
    private float zoomExponent = 0.25f;

    /**
     * 起始的缩放倍率，默认为0
     */
    private float startScale = 0f;

    /**
     * 结束的缩放倍率，默认为1
     */
    private float endScale = 1f;

    public DouyinShakeFilter(Context context) {
        super(context, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", GlUtils.readRawText(context, R.raw.dou_yin_shake_fragment));
    }

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);

        // The cycle length is durationSeconds * 1000 = 600 in intensity units; x counts completed
        // cycles and period is the fraction into the current one.
        float cIntensity = (this.intensity - this.scale)/(durationSeconds * 1000);

        float x = (int)cIntensity;

        float period = cIntensity - x;

        // Example: elapsed 900 gives cIntensity 1.5, period 0.5 and dPeriod 0.125, so with start 0
        // and end 1 the scale is 2^(0.125 * 0.25) ≈ 1.022; near a cycle's end it approaches 2^0.25
        // ≈ 1.189.
        float dPeriod = (float)Math.pow(period, 3);
        float scalePercent = startScale + (endScale - startScale) * dPeriod;

        float newScale = (float)Math.pow(2.0, scalePercent * zoomExponent);
        // Clamped at 1, which matters when a negative elapsed value gives a negative period and a
        // factor below 1.
        scale2 = Math.max(newScale, 1f);

        if (!repeat && x > 0) {
            scale2 = 1;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        glUniform1f(scaleLocation, scale2);
        glUniform1f(bOffsetLocation, bOffset);
        glUniform1f(rOffsetLocation, rOffset);
    }

    @Override
    protected void onInit() {
        super.onInit();
        scaleLocation = glGetUniformLocation(programHandle, "scale");
        bOffsetLocation = glGetUniformLocation(programHandle, "bOffset");
        rOffsetLocation = glGetUniformLocation(programHandle, "rOffset");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_SHAKE_V2;
    }
}
