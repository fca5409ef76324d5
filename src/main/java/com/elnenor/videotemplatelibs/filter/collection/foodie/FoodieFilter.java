/*
 * Blends a warmer, more saturated and slightly brighter version of each pixel over the original,
 * by the intensity. The constructor gives GpuFilter the shaders, onInit finds the "intensity"
 * uniform, and onPreDraw uploads it before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.foodie;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Foodie: a warm, bright and saturated look for food, mixed over the picture by the intensity.
 */
public class FoodieFilter extends GpuFilter {

    private int intensityLocation;

    public FoodieFilter(Context context) {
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
        return GPUFilterType.FOODIE_FR4_70;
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
     * grey is the pixel's luma, and mix(grey, rgb, 1.3) pushes each channel 30% further from it.
     * Then red is raised, blue is cut and 0.03 is added, clamped to 0..1. For (0.5, 0.4, 0.3):
     * grey ≈ 0.419, saturated ≈ (0.525, 0.395, 0.265), warm ≈ (0.596, 0.432, 0.268). Intensity 0
     * keeps the pixel, 1 gives the warm colour, and alpha is kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp vec3 grey = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));\n" +
            " lowp vec3 warm = clamp(mix(grey, color.rgb, 1.3) * vec3(1.08, 1.02, 0.9) + vec3(0.03), 0.0, 1.0);\n" +
            " gl_FragColor = vec4(mix(color.rgb, warm, intensity), color.a);\n" +
            "}\n";
}
