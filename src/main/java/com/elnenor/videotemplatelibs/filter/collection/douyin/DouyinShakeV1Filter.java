/*
 * Zooms into the centre and splits red and blue apart, in a cycle that restarts at each whole
 * number of intensity. GpuFilter gets both shader sources from the constructor. onInit finds the
 * "intensity" uniform, and onPreDraw sends the current value each frame.
 */
package com.elnenor.videotemplatelibs.filter.collection.douyin;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Shake: the picture zooms in with the time (the intensity) and its red and blue split apart as it does.
 */
public class DouyinShakeV1Filter extends GpuFilter {

    private int intensityLocation;

    public DouyinShakeV1Filter(Context context) {
        super(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // This runs after super.onInit() so the base class setup is finished first;
        // glGetUniformLocation gives -1 if the name is not an active uniform.
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DOU_YIN_SHAKE;
    }

    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * p = fract(intensity) runs from 0 to just below 1, so 2.3 and 0.3 look the same. Coordinates
     * shrink toward the centre by 1 + 0.1p: at p = 0.5 the edge 1.0 samples 0.5 + 0.5 / 1.05 ≈
     * 0.976. Red is read at uv + 0.01p and blue at uv - 0.01p on both axes, while green and alpha
     * stay at uv, so p = 0 shows the picture unchanged.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp float p = fract(intensity);\n" +
            " highp vec2 uv = (textureCoordinate - vec2(0.5)) / (1.0 + 0.1 * p) + vec2(0.5);\n" +
            " highp vec2 d = vec2(0.01, 0.01) * p;\n" +
            " lowp vec4 color = texture2D(inputImageTexture, uv);\n" +
            " gl_FragColor = vec4(texture2D(inputImageTexture, uv + d).r, color.g, texture2D(inputImageTexture, uv - d).b, color.a);\n" +
            "}\n";
}
