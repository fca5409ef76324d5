/*
 * Turns the picture grey by an amount set by the intensity. GpuFilter compiles the shaders passed
 * by the constructor. onInit looks up the "intensity" uniform, and onPreDraw sends the current
 * value before each draw, so the blend can change from frame to frame.
 */
package com.elnenor.videotemplatelibs.filters.collection;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Inkwell: black and white, the grey mixed in by the intensity (0 keeps the colours).
 */
public class InkwellFilter extends GpuFilter {

    private int intensityLocation;

    public InkwellFilter(Context context) {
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
        return GPUFilterType.INKWELL;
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
     * grey is the luma, with the channels weighted 0.299, 0.587 and 0.114, and it puts the same
     * value in all three channels. Pure red (1, 0, 0) has a luma of 0.299, so at intensity 0.5 it
     * becomes (0.6495, 0.1495, 0.1495). Alpha is kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp vec3 grey = vec3(dot(color.rgb, vec3(0.299, 0.587, 0.114)));\n" +
            " gl_FragColor = vec4(mix(color.rgb, grey, intensity), color.a);\n" +
            "}\n";
}
