/*
 * Warps the picture with a moving sine wave in both directions. The constructor hands the two
 * shader sources to GpuFilter. onInit looks up the "intensity" uniform, and onPreDraw uploads the
 * current intensity before each draw, so the wave's phase follows it.
 */
package com.elnenor.videotemplatelibs.filter.collection.complex;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Weird: the picture waves in both directions, moving with the time (the intensity).
 */
public class WeirdFilter extends GpuFilter {

    private int intensityLocation;

    public WeirdFilter(Context context) {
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
        // glUniform1f writes to the program in use, so this must run while programHandle is bound;
        // a location of -1 makes the call do nothing.
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.WEIRD;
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
     * Each coordinate shifts by at most 0.01: x by sin(y * 20 + intensity * 10) and y by cos(x *
     * 20 + intensity * 10). At intensity 0 and x = 0 the y shift is cos(0) * 0.01 = 0.01, and the
     * wave comes back to the same phase every 2π/10 ≈ 0.63 of intensity.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp vec2 uv = textureCoordinate;\n" +
            " uv += vec2(sin(uv.y * 20.0 + intensity * 10.0), cos(uv.x * 20.0 + intensity * 10.0)) * 0.01;\n" +
            " gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}\n";
}
