/*
 * Darkens every other thin horizontal band of the picture to draw scan lines. The constructor
 * passes both shaders to GpuFilter. onInit looks up the "intensity" uniform, and onPreDraw uploads
 * its value before each draw.
 */
package com.elnenor.videotemplatelibs.filters.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Lines: dark horizontal scan lines over the picture.
 */
public class LineFilter extends GpuFilter {

    private int intensityLocation;

    public LineFilter(Context context) {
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
        return GPUFilterType.WEI_SHI_LINE;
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
     * fract(y * 200) makes 200 bands across the height, and step gives 0 in the lower half of each
     * band and 1 in the upper half. The colour is multiplied by 0.7 or 1.0, so y = 0.0012 (fract
     * 0.24) is darkened to 70%, while y = 0.004 (fract 0.8) keeps its colour. Alpha is kept. The
     * band count is in texture space, so the band height in pixels depends on the output size.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp float line = step(0.5, fract(textureCoordinate.y * 200.0));\n" +
            " gl_FragColor = vec4(color.rgb * (0.7 + 0.3 * line), color.a);\n" +
            "}\n";
}
