/*
 * Draws the input texture with diagonal bands pushed sideways in turn, one way and the other. The
 * amount comes from the inherited intensity. onInit looks up the uniform after the parent's setup,
 * and onPreDraw uploads the current value before each draw.
 */
package com.elnenor.videotemplatelibs.effect.oblique;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Oblique split: the picture is sheared along the diagonal in bands that slide apart as the intensity grows.
 */
public class ObliquePlusFilter extends GpuFilter {

    private int intensityLocation;

    public ObliquePlusFilter(Context context) {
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
        return GPUFilterType.OBLIQUE_PLUS;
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
     * x + y is cut into quarter-wide diagonal bands. Even bands read 0.1 × intensity to the left
     * and odd bands to the right, and fract wraps what leaves an edge. At intensity 1, (0.3, 0.1)
     * is band 1 and reads x 0.4, while (0.05, 0.1) is band 0 and reads x fract(-0.05) = 0.95.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp vec2 uv = textureCoordinate;\n" +
            " float band = floor((uv.x + uv.y) * 4.0);\n" +
            " uv.x = fract(uv.x + (mod(band, 2.0) * 2.0 - 1.0) * 0.1 * intensity);\n" +
            " gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}\n";
}
