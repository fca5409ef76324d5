/*
 * Blurs each pixel towards the mean of a sampled grid around it, by the inherited intensity.
 * onPreDraw uploads the intensity and one output texel's size before each draw, with Math.max
 * guarding a size of 0, and alpha is kept.
 */
package com.elnenor.videotemplatelibs.filter.collection.beauty;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Beauty: smooths the skin by mixing a pixel with the mean of its eight neighbours, by the intensity.
 */
public class BeautyFilter extends GpuFilter {

    private int intensityLocation;
    private int texelSizeLocation;

    public BeautyFilter(Context context) {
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
        return GPUFilterType.BEAUTY;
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
     * The double loop reads a 3 × 3 grid that includes the pixel itself, spaced two texels apart,
     * so it spans 5 × 5 texels, and sum / 9.0 is their mean. mix gives the original at intensity 0
     * and the full mean at 1. At 0.5, a channel of 0.8 whose grid mean is 0.6 becomes 0.7.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "uniform highp vec2 texelSize;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " mediump vec3 sum = vec3(0.0);\n" +
            " for (int x = -1; x <= 1; x++) {\n" +
            "     for (int y = -1; y <= 1; y++) {\n" +
            "         sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 2.0).rgb;\n" +
            "     }\n" +
            " }\n" +
            " gl_FragColor = vec4(mix(color.rgb, sum / 9.0, intensity), color.a);\n" +
            "}\n";
}
