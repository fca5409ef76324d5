/*
 * Sharpens by adding a four-neighbour edge term to each pixel, scaled by the inherited intensity.
 * onPreDraw uploads the intensity and the size of one output texel before each draw. Math.max(…,
 * 1) keeps that step finite while an output size is 0, and alpha is kept.
 */
package com.elnenor.videotemplatelibs.filter.collection.adjust;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Sharpen: adds the difference between a pixel and its four neighbours, times the intensity.
 */
public class SharpenFilter extends GpuFilter {

    private int intensityLocation;
    private int texelSizeLocation;

    public SharpenFilter(Context context) {
        super(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(programHandle, "intensity");
        texelSizeLocation = GLES20.glGetUniformLocation(programHandle, "texelSize");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(intensityLocation, intensity);
        // One texel of the output, so that the neighbours are read at any size.
        GLES20.glUniform2f(texelSizeLocation, 1.0f / Math.max(outputWidth, 1), 1.0f / Math.max(outputHeight, 1));
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SHARPEN;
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
     * color × 4 - around is zero on a flat area, so only edges change. A channel of 0.5 with
     * neighbours of 0.4 gives 2.0 - 1.6 = 0.4, which at intensity 0.5 makes 0.5 + 0.2 = 0.7. A
     * negative intensity softens instead, and the clamp keeps strong edges inside 0 to 1.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "uniform highp vec2 texelSize;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp vec3 around = texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb\n" +
            "     + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb\n" +
            "     + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb\n" +
            "     + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb;\n" +
            " gl_FragColor = vec4(clamp(color.rgb + (color.rgb * 4.0 - around) * intensity, 0.0, 1.0), color.a);\n" +
            "}\n";
}
