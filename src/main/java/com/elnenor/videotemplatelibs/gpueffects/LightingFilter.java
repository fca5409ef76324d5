/*
 * Turns the input into a flickering grayscale image. The fragment shader averages the three color
 * channels into one brightness value and shifts it up or down depending on where iTime falls in a
 * repeating cycle. It writes that value to all three channels and keeps the source alpha. onInit
 * finds the iTime uniform, and onPreDraw sets it from intensity without scaling.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * 频闪特效
 */

public class LightingFilter extends GpuFilter {
    private int timeLocation;

    public LightingFilter(Context context){
        // t = fract(iTime*0.75), so one cycle spans about 1.33 of iTime. The first third darkens
        // by 0.5. In the middle third, i sweeps 0 to 7 over each 0.11 of t and is wrapped into
        // 0..2; brightness rises by 0.3 - 0.1*i but drops by 0.5 once i reaches 1.8. The last
        // third brightens without those dips. For t 0.4, i is 0.07/0.11*7 mod 2 ≈ 0.45, adding
        // about 0.25.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","precision highp float;\n" +
                "\n" +
                " varying vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                " const highp vec3 W = vec3(0.3333);\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\n" +
                "\n" +
                "     float luminance = dot(textureColor.rgb, W);\n" +
                "//     if (mod(iTime,0.2) > 0.1) {\n" +
                "//         luminance -= 0.5;\n" +
                "//     } else {\n" +
                "//         luminance += 0.3;\n" +
                "//     }\n" +
                "\n" +
                "     float t = mod(iTime * 0.75,1.0);\n" +
                "     if (t < 0.33) {\n" +
                "         luminance -= 0.5;\n" +
                "     } else if (t < 0.66) {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         if (i < 1.8) {\n" +
                "             luminance += 0.3 - i * 0.1;\n" +
                "         } else {\n" +
                "             luminance -= 0.5;\n" +
                "         }\n" +
                "     } else {\n" +
                "         highp float i = mod(t,0.11) / 0.11 * 7.0;\n" +
                "         //i -= fract(i);\n" +
                "         i = mod(i,2.0);\n" +
                "         luminance += 0.3 - i * 0.1;\n" +
                "     }\n" +
                "\n" +
                "     gl_FragColor = vec4(vec3(luminance), textureColor.a);\n" +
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

    public LightingFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.LIGHTING;
    }
}
