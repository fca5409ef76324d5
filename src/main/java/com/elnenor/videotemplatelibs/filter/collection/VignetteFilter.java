/*
 * Darkens the input by its distance from the texture centre. onPreDraw uploads the inherited
 * intensity as a uniform before each draw, and alpha passes through unchanged.
 */
package com.elnenor.videotemplatelibs.filter.collection;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Vignette: darkens the picture towards its corners; the intensity is how dark the corners get.
 */
public class VignetteFilter extends GpuFilter {

    private int intensityLocation;

    public VignetteFilter(Context context) {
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
        return GPUFilterType.VIGNETTE;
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
     * d is measured in texture coordinates, so on a non-square output the darkening follows an
     * ellipse. Within 0.3 of the centre nothing changes. A corner sits at about 0.707, where
     * smoothstep gives about 0.974, so intensity 1 keeps about 2.6% of the colour and intensity
     * 0.5 about 51%.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " highp float d = distance(textureCoordinate, vec2(0.5));\n" +
            " lowp float v = 1.0 - smoothstep(0.3, 0.75, d) * intensity;\n" +
            " gl_FragColor = vec4(color.rgb * v, color.a);\n" +
            "}\n";
}
