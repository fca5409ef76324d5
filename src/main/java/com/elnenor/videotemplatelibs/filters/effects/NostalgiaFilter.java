/*
 * Recolours each pixel in sepia tones. The constructor passes both shader sources to GpuFilter.
 * onInit looks up the "intensity" uniform after the base setup, and onPreDraw uploads its current
 * value before each draw.
 */
package com.elnenor.videotemplatelibs.filters.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Nostalgia: the picture in sepia.
 */
public class NostalgiaFilter extends GpuFilter {

    private int intensityLocation;

    public NostalgiaFilter(Context context) {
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
        return GPUFilterType.NOSTALGIA;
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
     * Each output channel is a weighted sum of the input red, green and blue. The red and green
     * weights add up to more than 1, so bright pixels overflow and the clamp holds them at 1:
     * white becomes (1.351, 1.203, 0.937) and then (1, 1, 0.937). Black stays black, and alpha is
     * kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp vec3 sepia = vec3(dot(color.rgb, vec3(0.393, 0.769, 0.189)), dot(color.rgb, vec3(0.349, 0.686, 0.168)), dot(color.rgb, vec3(0.272, 0.534, 0.131)));\n" +
            " gl_FragColor = vec4(clamp(sepia, 0.0, 1.0), color.a);\n" +
            "}\n";
}
