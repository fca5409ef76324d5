/*
 * Produces a wobbling color-fringe effect. The fragment shader builds a shift amount from four
 * sine waves of iTime, samples red shifted right and blue shifted left by that amount, keeps green
 * in place and darkens the result as the shift grows. onInit finds iTime, and onPreDraw fills it
 * with intensity divided by 10.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * 影M滤镜
 */

public class ShadowingFilter extends GpuFilter {
    private int timeLocation;

    public ShadowingFilter(Context context){
        // The first term lies in 0..1 and each later factor in 0.5..1.5, so amount reaches at most
        // 3.375 before cubing and about 1.92 after the 0.05 scale. At iTime 0 it is 0.5 cubed
        // times 0.05, which is 0.00625. Across that range the darkening factor 1 - amount*0.5
        // stays above 0. fract wraps the shifted coordinates, and alpha is always 1.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","precision highp float;\n" +
                "\n" +
                " varying highp vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                " void main() {\n" +
                "\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "     float amount = 0.0;\n" +
                "\n" +
                "     amount = (1.0 + sin(iTime * 6.0)) * 0.5;\n" +
                "     amount *= 1.0 + sin(iTime * 16.0) * 0.5;\n" +
                "     amount *= 1.0 + sin(iTime * 19.0) * 0.5;\n" +
                "     amount *= 1.0 + sin(iTime * 27.0) * 0.5;\n" +
                "     amount = pow(amount, 3.0);\n" +
                "\n" +
                "     amount *= 0.05;\n" +
                "\n" +
                "     highp vec3 col;\n" +
                "     col.r = texture2D(inputImageTexture, fract(vec2(uv.x+amount,uv.y))).r;\n" +
                "     col.g = texture2D(inputImageTexture, fract(uv)).g;\n" +
                "     col.b = texture2D(inputImageTexture, fract(vec2(uv.x-amount,uv.y))).b;\n" +
                "\n" +
                "     col *= (1.0 - amount * 0.5);\n" +
                "\n" +
                "     gl_FragColor = vec4(col,1.0);\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Intensity 100 becomes iTime 10.
        GLES20.glUniform1f(timeLocation, intensity/10.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public ShadowingFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SHADOWING;
    }
}
