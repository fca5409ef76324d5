/*
 * Creates a shaking color-fringe effect by adding the image to a copy whose channels are offset by
 * a few texels that oscillate with iTime. onInit finds the iTime uniform, and onPreDraw writes
 * intensity into it unscaled, so the wobble speed follows intensity directly. The vertex shader
 * passes positions and texture coordinates through unchanged.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * 抖动特效
 */

public class ZoomFilter extends GpuFilter {
    /**
     * iTime location, looked up in onInit.
     */
    private int timeLocation;

    public ZoomFilter(Context context){
        // Offsets assume a 512-texel texture. sin*0.5+0.5 lies in 0..1, so the x offset reaches
        // 9/512 ≈ 0.0176 and the y offset 2/512 ≈ 0.0039. Red is sampled at uv+(x,y), green at
        // uv+(y,x) and blue at uv+(y,-x), each wrapped by fract. Mapping a and b to -1..1, adding
        // and mapping back gives a+b-0.5 per channel. Two values of 0.5 therefore stay 0.5, while
        // two values of 1.0 give 1.5, which is clamped to 1. Alpha is always 1.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\n" +
                "\n" +
                " varying highp vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                "\n" +
                " float c_depthX = 9.0;  // in pixels, how far on the x axis the flange moves\n" +
                " float c_depthY = 2.0;  // in pixels, how far on the y axis the flange moves\n" +
                " float c_frequencyX = 4.3; // in Hz, the frequency of the sine wave controling the x axis flange\n" +
                " float c_frequencyY = 7.14; // in Hz, the frequency of the sine wave controling the x axis flange\n" +
                " float c_textureSize = 512.0;\n" +
                "\n" +
                " void main() {\n" +
                "\n" +
                "     float c_pixelSize = (1.0 / c_textureSize);\n" +
                "     // interactive mode settings\n" +
                "     //     if (iMouse.z > 0.0)\n" +
                "     //     {\n" +
                "     //         c_frequencyX = 100.0 * iMouse.x / iResolution.x;\n" +
                "     //         c_depthX = 25.0 * iMouse.y / iResolution.y;\n" +
                "     //         c_frequencyY = 0.0;\n" +
                "     //         c_depthY = 0.0;\n" +
                "     //     }\n" +
                "\n" +
                "     // calculate the uv and offset for our uv\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "     highp vec2 offset = vec2(\n" +
                "                              (sin(iTime*c_frequencyX) * 0.5 + 0.5) * c_pixelSize*c_depthX,\n" +
                "                              (sin(iTime*c_frequencyY) * 0.5 + 0.5) * c_pixelSize*c_depthY\n" +
                "                              );\n" +
                "\n" +
                "     // get our value and our offset value\n" +
                "\n" +
                "     highp vec3 a = texture2D(inputImageTexture, fract(uv)).rgb;\n" +
                "     highp vec3 b = vec3(\n" +
                "                         texture2D(inputImageTexture, fract(uv + offset.xy)).r,\n" +
                "                         texture2D(inputImageTexture, fract(uv + offset.yx)).g,\n" +
                "                         texture2D(inputImageTexture, fract(uv + vec2(offset.y, -offset.x))).b\n" +
                "                         );\n" +
                "\n" +
                "     //     vec3 a = texture2D(inputImageTexture, fract(uv)).rgb;\n" +
                "     //     vec3 b = texture2D(inputImageTexture, fract(uv + offset)).rgb;\n" +
                "\n" +
                "     // convert from 0-1 space to -1 to 1 space so we can have cancelation when doing addition\n" +
                "     a = a * 2.0 - 1.0;\n" +
                "     b = b * 2.0 - 1.0;\n" +
                "\n" +
                "     // add (mix)\n" +
                "     highp vec3 color = a + b;\n" +
                "\n" +
                "     // convert from -1 to 1 space to 0 to 1 space again\n" +
                "     color = color * 0.5 + 0.5;\n" +
                "\n" +
                "     // set the color\n" +
                "     gl_FragColor = vec4(clamp(color, 0.0, 1.0), 1.0);\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Intensity goes in as is. With the x term sin(iTime*4.3), one full x swing takes about
        // 1.46 of intensity (2π/4.3).
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // glGetUniformLocation returns -1 if the linked program has no active iTime, and
        // glUniform1f then sets nothing.
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public ZoomFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.ZOOM;
    }
}
