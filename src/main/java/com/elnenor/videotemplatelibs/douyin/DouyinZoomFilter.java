/*
 * Pulses the image in and out: setIntensity maps the current value to a scale that rises and falls
 * once per 600-unit cycle. The shader divides texture coordinates about the centre by
 * (scalePercent - 1) * 0.6 + 1, which magnifies the picture.
 */
package com.elnenor.videotemplatelibs.douyin;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class DouyinZoomFilter extends GpuFilter {

    private int scalePercentLocation;
    /**
     * Starts at 1, which leaves coordinates unchanged until setIntensity runs.
     */
    private float scalePercent = 1f;

    public DouyinZoomFilter(Context context) {
        this(context, "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float scalePercent;\n" +
                "\n" +
                "\n" +
                "void main() {\n" +
                "    highp vec2 textureCoordinateToUse = textureCoordinate;\n" +
                "    highp vec2 center = vec2(0.5, 0.5);\n" +
                "    textureCoordinateToUse -= center;\n" +
                "    textureCoordinateToUse = textureCoordinateToUse / ((scalePercent-1.0)*0.6+1.0);\n" +
                "    textureCoordinateToUse += center;\n" +
                "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinateToUse);\n" +
                "    gl_FragColor = textureColor;\n" +
                "}");
    }


    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);

        final float threshold = 600f;

        float period = (this.intensity - this.scale)/threshold;
        float base = 2.6f;
        // The exponent 0.5 - |f - 0.5| on the cycle fraction f rises from 0 to 0.5 and back;
        // elapsed 150 gives f 0.25 and 2.6^0.25 ≈ 1.27, elapsed 300 gives the peak 2.6^0.5 ≈ 1.61,
        // a coordinate divisor near 1.37. Negative elapsed values give exponents below 0 and are
        // clamped to 1.
        scalePercent = Math.max((float)Math.pow(base, 0.5f - Math.abs((period - (int)period) - 0.5f)), 1f);
    }

    public DouyinZoomFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        glUniform1f(scalePercentLocation, scalePercent);
    }

    @Override
    protected void onInit() {
        super.onInit();
        scalePercentLocation = glGetUniformLocation(programHandle, "scalePercent");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_ZOOM;
    }
}
