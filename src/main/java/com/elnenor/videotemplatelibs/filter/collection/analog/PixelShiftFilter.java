/*
 * Splits the colour channels sideways by a distance from the inherited intensity, which onPreDraw
 * uploads as a uniform before each draw. Green and alpha come from the pixel itself.
 */
package com.elnenor.videotemplatelibs.filter.collection.analog;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Pixel shift: the red, green and blue of the picture drawn apart sideways, further as the intensity grows.
 */
public class PixelShiftFilter extends GpuFilter {

    private int intensityLocation;

    public PixelShiftFilter(Context context) {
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
        return GPUFilterType.PIXELSHIFT;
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
     * d is 0.02 × intensity of the texture width, so intensity 1 shifts by about 21.6 pixels on a
     * 1080-wide output. Red is read d to the right, so the red picture moves left by d, and blue
     * moves right. There is no fract here, so what is read past an edge depends on the texture's
     * wrap setting.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp float d = 0.02 * intensity;\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp float r = texture2D(inputImageTexture, textureCoordinate + vec2(d, 0.0)).r;\n" +
            " lowp float b = texture2D(inputImageTexture, textureCoordinate - vec2(d, 0.0)).b;\n" +
            " gl_FragColor = vec4(r, color.g, b, color.a);\n" +
            "}\n";
}
