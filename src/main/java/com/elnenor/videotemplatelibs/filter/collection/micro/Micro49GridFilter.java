/*
 * Tiles the whole picture into a grid whose size steps with the intensity. GpuFilter compiles the
 * shaders passed by the constructor. onInit finds the "intensity" uniform, and onPreDraw sends the
 * current value before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.micro;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Grid: the whole picture repeated in 2 x 2 cells, then 3 x 3 once the intensity passes a half.
 */
public class Micro49GridFilter extends GpuFilter {

    private int intensityLocation;

    public Micro49GridFilter(Context context) {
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
        // The grid count switches only when this value crosses 0.5, so a smoothly changing
        // intensity gives one jump, not a gradual change.
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.MICRO_4_9_GRID;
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
     * fract(coordinate * n) makes each of the n cells run from 0 to 1 again. With n = 2, the point
     * (0.7, 0.2) becomes (1.4, 0.4) and then (0.4, 0.4). An intensity of exactly 0.5 already picks
     * 3.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp float n = intensity < 0.5 ? 2.0 : 3.0;\n" +
            " gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate * n));\n" +
            "}\n";
}
