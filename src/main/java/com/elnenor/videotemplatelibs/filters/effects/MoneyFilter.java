/*
 * Redraws the picture as two-tone green diagonal stripes whose ink width follows the brightness.
 * The constructor gives the shaders to GpuFilter. onInit finds the "intensity" uniform, and
 * onPreDraw uploads it before each draw.
 */
package com.elnenor.videotemplatelibs.filters.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Money: the picture as a green banknote engraving, its brightness drawn as lines of varying width.
 */
public class MoneyFilter extends GpuFilter {

    private int intensityLocation;

    public MoneyFilter(Context context) {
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
        return GPUFilterType.MONEY;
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
     * l is the luma. fract((x + y) * 80) runs from 0 to 1 across each diagonal stripe, with 80
     * stripes per unit of x + y. A pixel is ink where that ramp is at least l, so 1 - l of each
     * stripe is inked. l = 0.25 gives stripes that are 75% dark green (0.1, 0.3, 0.15), while l =
     * 0.9 leaves them mostly pale (0.85, 0.93, 0.8). Only the alpha of the original colour is
     * kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp float l = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            " lowp float ink = step(l, fract((textureCoordinate.x + textureCoordinate.y) * 80.0));\n" +
            " gl_FragColor = vec4(mix(vec3(0.85, 0.93, 0.8), vec3(0.1, 0.3, 0.15), ink), color.a);\n" +
            "}\n";
}
