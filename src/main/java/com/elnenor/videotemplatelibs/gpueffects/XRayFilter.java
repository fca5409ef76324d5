/*
 * Flashes the input between normal and color-inverted. The fragment shader inverts rgb, keeping
 * alpha, while mod(iTime, 0.25) is below 0.125. onInit finds the iTime uniform, and onPreDraw sets
 * it straight from intensity.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class XRayFilter extends GpuFilter {
    /**
     * iTime location, set in onInit and read in onPreDraw.
     */
    private int timeLocation;

    public XRayFilter(Context context){
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","varying highp vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                " void main() {\n" +
                "\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "\n" +
                "     if (mod(iTime,0.25) < 0.125) {\n" +
                "         gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                "     }\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // No scaling is applied, so the image toggles every 0.125 of intensity. For example,
        // intensity 0.3 leaves 0.05 and is inverted, while 0.4 leaves 0.15 and is not.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public XRayFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.XRAY;
    }
}
