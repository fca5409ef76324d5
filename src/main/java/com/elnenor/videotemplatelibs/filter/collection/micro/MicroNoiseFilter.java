/*
 * Adds grey grain to each pixel, and the pattern changes whenever the intensity changes. GpuFilter
 * builds the program from the shaders passed by the constructor. onInit finds the "intensity"
 * uniform, and onPreDraw uploads it before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.micro;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Noise: grain laid over the picture, changing with the time (the intensity).
 */
public class MicroNoiseFilter extends GpuFilter {

    private int intensityLocation;

    public MicroNoiseFilter(Context context) {
        super(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // A new value shifts the hash input for every pixel, so a different grain appears each
        // frame the value changes.
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.MICRO_NOISE;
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
     * n is a sine-based hash of the coordinate plus intensity, and taking its fractional part
     * keeps it in 0..1. (n - 0.5) * 0.2 gives a shift from -0.1 to just below 0.1. It is added
     * equally to red, green and blue so the grain has no tint; n = 0.8 brightens by 0.06. The sum
     * is clamped to 0..1, and alpha is kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " highp float n = fract(sin(dot(textureCoordinate + vec2(intensity), vec2(12.9898, 78.233))) * 43758.5453);\n" +
            " gl_FragColor = vec4(clamp(color.rgb + vec3((n - 0.5) * 0.2), 0.0, 1.0), color.a);\n" +
            "}\n";
}
