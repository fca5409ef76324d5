/*
 * Lays a fading, enlarging copy of the picture over it, in a cycle that restarts at each whole
 * number of intensity. GpuFilter gets the shaders from the constructor. onInit finds the
 * "intensity" uniform, and onPreDraw uploads it before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.micro;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Spread: a copy of the picture grows out of it from the centre, fading as it grows with the intensity.
 */
public class MicroSpreadFilter extends GpuFilter {

    private int intensityLocation;

    public MicroSpreadFilter(Context context) {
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
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.MICRO_SPREAD;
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
     * p = fract(intensity) lies in 0..1. The copy is sampled with coordinates shrunk toward the
     * centre by 1 + 0.5p, making it up to 1.5 times larger, and it is mixed in with weight 0.5 *
     * (1 - p). At p = 0 the copy equals the picture, and at p = 0.5 it is 1.25 times larger at
     * weight 0.25. Near p = 1 it almost vanishes, then the cycle jumps back.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " highp float p = fract(intensity);\n" +
            " lowp vec4 big = texture2D(inputImageTexture, (textureCoordinate - vec2(0.5)) / (1.0 + p * 0.5) + vec2(0.5));\n" +
            " gl_FragColor = mix(color, big, 0.5 * (1.0 - p));\n" +
            "}\n";
}
