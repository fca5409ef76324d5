/*
 * Renders a periodic zoom-and-color-split effect over the input texture. The one-argument
 * constructor supplies a pass-through vertex shader and a fragment shader with an iTime uniform.
 * onInit looks up that uniform in the linked program, and onPreDraw writes the inherited intensity
 * into it unscaled before each draw, so the effect's phase follows intensity directly.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * 眩晕特效（包括色彩分离）
 */

public class DazzlingFilter extends GpuFilter {
    /**
     * Location of the iTime uniform. It is written in onInit and read in onPreDraw, and it holds 0
     * until onInit runs.
     */
    private int timeLocation;

    public DazzlingFilter(Context context){
        // Only the first 0.2 of each 0.7-long period of iTime is distorted. In that window the
        // coordinates move 10% toward the center, red is sampled 0.15*t to the right and green
        // 0.15*t to the left, and blue and alpha come from the unshifted sample. For example,
        // iTime 1.5 gives t 0.1 and a channel shift of 0.015, and an edge coordinate of 0 is
        // sampled at 0.05.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                " highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "     highp float t = mod(iTime, 0.7);\n" +
                "     if (t < 0.2) {\n" +
                "         uv.x += (0.5 - uv.x) * 0.1;\n" +
                "         uv.y += (0.5 - uv.y) * 0.1;\n" +
                "\n" +
                "         highp vec2 uv_r = uv;\n" +
                "         highp vec2 uv_g = uv;\n" +
                "         highp vec2 uv_b = uv;\n" +
                "\n" +
                "         uv_r.x += t * 5.0 * 0.03;\n" +
                "         uv_g.x -= t * 5.0 * 0.03;\n" +
                "\n" +
                "         gl_FragColor.r = texture2D(inputImageTexture, uv_r).r;\n" +
                "         gl_FragColor.g = texture2D(inputImageTexture, uv_g).g;\n" +
                "         gl_FragColor.b = texture2D(inputImageTexture, uv_b).b;\n" +
                "         gl_FragColor.a = texture2D(inputImageTexture, uv_b).a;\n" +
                "\n" +
                "     } else {\n" +
                "         gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                "     }\n" +
                "\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public DazzlingFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DAZZLING;
    }
}
