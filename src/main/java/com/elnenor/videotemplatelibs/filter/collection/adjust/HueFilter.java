/*
 * Rotates the hue of each pixel by an angle taken from the inherited intensity, which onPreDraw
 * uploads as a uniform before each draw. Alpha is kept.
 */
package com.elnenor.videotemplatelibs.filter.collection.adjust;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Hue: turns the hue by the intensity times a full turn (in YIQ space), keeping the brightness.
 */
public class HueFilter extends GpuFilter {

    private int intensityLocation;

    public HueFilter(Context context) {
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
        return GPUFilterType.HUE;
    }

    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " highp float y = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            " highp float i = dot(color.rgb, vec3(0.596, -0.274, -0.322));\n" +
            " highp float q = dot(color.rgb, vec3(0.211, -0.523, 0.312));\n" +
            " highp float a = intensity * 6.2831853;\n" +
            " highp float i2 = i * cos(a) - q * sin(a);\n" +
            " highp float q2 = i * sin(a) + q * cos(a);\n" +
            " highp vec3 rgb = vec3(y + 0.956 * i2 + 0.621 * q2, y - 0.272 * i2 - 0.647 * q2, y - 1.106 * i2 + 1.703 * q2);\n" +
            " gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), color.a);\n" +
            "}\n";
}
