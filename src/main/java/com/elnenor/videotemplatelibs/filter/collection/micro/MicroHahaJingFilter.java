/*
 * Magnifies the middle of the picture with a radial warp whose strength follows the intensity. The
 * constructor gives the shaders to GpuFilter. onInit looks up the "intensity" uniform, and
 * onPreDraw uploads it each frame.
 */
package com.elnenor.videotemplatelibs.filter.collection.micro;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Funhouse mirror: the middle of the picture bulges out, more as the intensity grows.
 */
public class MicroHahaJingFilter extends GpuFilter {

    private int intensityLocation;

    public MicroHahaJingFilter(Context context) {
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
        return GPUFilterType.MICRO_HAHA_JING;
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
     * Each pixel samples at the centre plus its offset c, scaled by mix(1, smoothstep(0, 0.5, r),
     * intensity * 0.5). The factor is below 1 near the centre, which pulls samples inward and
     * enlarges that area, and it is 1 at r ≥ 0.5, where nothing moves. At intensity 1 and r =
     * 0.25, smoothstep gives 0.5 and the factor 0.75, so the pixel shows what lies 0.1875 from the
     * centre. Intensity 0 leaves the picture as it is.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp vec2 c = textureCoordinate - vec2(0.5);\n" +
            " highp float r = length(c);\n" +
            " highp vec2 uv = vec2(0.5) + c * mix(1.0, smoothstep(0.0, 0.5, r), intensity * 0.5);\n" +
            " gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}\n";
}
