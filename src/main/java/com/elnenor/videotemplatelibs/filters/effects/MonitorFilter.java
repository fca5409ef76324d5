/*
 * Renders a greenish monochrome picture with faint scan lines and a dark edge. The constructor
 * passes the shaders to GpuFilter. onInit finds the "intensity" uniform, and onPreDraw uploads it
 * before each draw.
 */
package com.elnenor.videotemplatelibs.filters.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Monitor: a green-grey security camera look with scan lines and dark corners.
 */
public class MonitorFilter extends GpuFilter {

    private int intensityLocation;

    public MonitorFilter(Context context) {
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
        return GPUFilterType.MONITOR;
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
     * l is the luma, written out as (0.8l, l, 0.8l) for a green tint. line is 0.85 or 1.0 across
     * 150 bands of the height. v is 1 within 0.4 of the centre and 0 beyond 0.8, easing in
     * between, so a corner at a distance of ≈ 0.707 gets v ≈ 0.14. A grey of 0.5 at the centre on
     * a bright band gives (0.4, 0.5, 0.4). Alpha is kept.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            " lowp float l = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            " lowp float line = 0.85 + 0.15 * step(0.5, fract(textureCoordinate.y * 150.0));\n" +
            " lowp float v = 1.0 - smoothstep(0.4, 0.8, distance(textureCoordinate, vec2(0.5)));\n" +
            " gl_FragColor = vec4(vec3(l * 0.8, l, l * 0.8) * line * v, color.a);\n" +
            "}\n";
}
