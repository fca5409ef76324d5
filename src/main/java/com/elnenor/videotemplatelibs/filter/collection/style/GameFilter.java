/*
 * Cuts each colour channel down to a few flat levels for a blocky look. The constructor hands both
 * shader sources to GpuFilter. onInit looks up the "intensity" uniform after the base setup, and
 * onPreDraw uploads the current value before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.style;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Game: the colours cut to four levels each, like an old game.
 */
public class GameFilter extends GpuFilter {

    private int intensityLocation;

    /**
     * Static fields are set when the class is initialised, before any constructor runs, so the
     * shader strings declared below are ready here.
     */
    public GameFilter(Context context) {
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
        return GPUFilterType.GAME;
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
     * floor(channel * 4) / 3 maps 0..0.25 to 0, 0.25..0.5 to 1/3, 0.5..0.75 to 2/3 and 0.75..1 to
     * 1, with each lower bound included. A red of 0.6 gives floor(2.4) = 2, so 2/3 ≈ 0.667. Alpha
     * is passed through.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " gl_FragColor = vec4(floor(color.rgb * 4.0) / 3.0, color.a);\n" +
            "}\n";
}
