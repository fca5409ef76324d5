/*
 * Pushes pixels in and out along lines from the centre, with rings that move outward as the
 * intensity grows. The constructor passes the shaders to GpuFilter. onInit finds the "intensity"
 * uniform, and onPreDraw sends the current value each frame.
 */
package com.elnenor.videotemplatelibs.filter.collection.micro;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Ripple: rings run out from the centre of the picture with the time (the intensity).
 */
public class MicroRippleFilter extends GpuFilter {

    private int intensityLocation;

    public MicroRippleFilter(Context context) {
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
        return GPUFilterType.MICRO_RIPPLE;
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
     * c / r is the unit direction from the centre; at the centre r is 0, so c itself (zero) is
     * used to avoid dividing by zero. The shift is 0.005 * sin(r * 40 - intensity * 20). Rings are
     * 2π/40 ≈ 0.157 apart, and a crest moves outward 0.5 per unit of intensity, since r must rise
     * by intensity * 20 / 40 to keep the same phase.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp vec2 c = textureCoordinate - vec2(0.5);\n" +
            " highp float r = length(c);\n" +
            " highp vec2 uv = textureCoordinate + (r > 0.0 ? c / r : c) * sin(r * 40.0 - intensity * 20.0) * 0.005;\n" +
            " gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}\n";
}
