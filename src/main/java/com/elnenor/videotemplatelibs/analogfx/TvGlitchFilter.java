/*
 * Distorts the input texture with a TV-glitch look driven only by the base filter's intensity,
 * which onPreDraw uploads as iTime through the handle found in onInit. The fragment shader derives
 * every random value from iTime and the pixel coordinate, so the same intensity always produces
 * the same frame. It bends one randomly placed band of rows sideways and then, row by row, either
 * scatters gray noise dots or applies a small sine-shaped horizontal shift.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class TvGlitchFilter extends GpuFilter {

    /**
     * Handle of the iTime uniform, resolved in onInit after the base program exists.
     */
    private int timeLocation;

    public TvGlitchFilter(Context context) {
        this(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public TvGlitchFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Intensity is treated as time here, and the shader wraps it modulo 360.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.TVGLITCH;
    }

    /**
     * Passthrough vertex stage that forwards the texture coordinate to the fragment shader.
     */
    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * rand returns fract(...), a value in [0,1). time360 wraps iTime into [0,360), so intensity 5
     * and 365 give identical frames. The band shift is rand1·rand2·0.15·exp(-((y-rand1)·100)²/50).
     * At y = rand1 the full shift applies (at most 0.15). At 0.02 away the factor is exp(-0.08) ≈
     * 0.92, and at 0.1 away it is exp(-2) ≈ 0.14. A row gets dots only when rand2y/100 > rand1y,
     * which needs rand1y < 0.01. On those rows, pixels with rand2xy < 0.2 become gray rand1xy with
     * alpha 0. Every other row shifts by rand1y/115·sin(3.141·y), at most about 0.0087 at y = 0.5.
     */
    private static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            "\n" +
            " uniform highp float iTime;\n" +
            "\n" +
            " highp float rand(highp vec2 co)\n" +
            "{\n" +
            "    return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
            "}\n" +
            "\n" +
            " void main() {\n" +
            "\n" +
            "     highp float horz_wav_strength = 0.15;\n" +
            "     highp float horz_wav_screen_size = 50.0;\n" +
            "     highp float horz_wav_vert_size = 100.0;\n" +
            "     highp float dotted_noise_strength = 0.2;\n" +
            "     highp float horz_dist_strength = 1.0 / 115.0;\n" +
            "\n" +
            "     highp vec2 uv = textureCoordinate.xy;\n" +
            "     highp vec2 uv_org = vec2(uv);\n" +
            "\n" +
            "     highp float x=uv.x;\n" +
            "     highp float y=uv.y;\n" +
            "\n" +
            "     //highp float iTime = 1.0;\n" +
            "\n" +
            "     highp float time360 = mod(iTime, 360.0);\n" +
            "     highp float time216 = floor(time360 * 0.6);\n" +
            "\n" +
            "     highp float rand1 = rand(vec2(time360, time360));\n" +
            "     highp float rand2 = rand(vec2(time360, rand1));\n" +
            "\n" +
            "     highp float rand1xy = rand(vec2(rand1 * x, rand2 * y));\n" +
            "     highp float rand2xy = rand(vec2(rand1 * y, rand2 * x));\n" +
            "\n" +
            "     highp float rand1x = rand(vec2(rand1 * x, rand2));\n" +
            "     highp float rand1y = rand(vec2(rand1 * y, rand2));\n" +
            "     highp float rand2y = rand(vec2(rand1y, rand1y));\n" +
            "\n" +
            "     x=uv.x-rand1*rand2*horz_wav_strength*exp(-pow((y-rand1)*horz_wav_vert_size,2.0)/horz_wav_screen_size);\n" +
            "     y=uv.y;\n" +
            "\n" +
            "     uv.x=x;\n" +
            "     uv.y=y;\n" +
            "\n" +
            "     gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "     if (((rand2y/100.0 > rand1y))) {\n" +
            "         if ((rand2xy<dotted_noise_strength)) {\n" +
            "             gl_FragColor = vec4(rand1xy, rand1xy, rand1xy,0.0);\n" +
            "         }\n" +
            "     }\n" +
            "     else {\n" +
            "         uv.x = uv.x + rand1y * horz_dist_strength * sin(y*3.141);\n" +
            "         gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "     }\n" +
            " }";
}
