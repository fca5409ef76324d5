/*
 * Draws the input with horizontal bands shifted by a per-band offset, and with red and blue read
 * slightly apart. The offsets depend on the inherited intensity, which onPreDraw uploads as a
 * uniform before each draw.
 */
package com.elnenor.videotemplatelibs.filter.collection.analog;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Glitch: horizontal bands of the picture jump sideways and split their red and blue, changing with the time (the intensity).
 */
public class GlitchFilter extends GpuFilter {

    private int intensityLocation;

    public GlitchFilter(Context context) {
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
        return GPUFilterType.GLITCH;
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
     * The picture is cut into 12 bands by y. floor(intensity × 20) picks the pattern, so it
     * changes in steps of 0.05 and holds still in between: 0.12 and 0.149 both give step 2. fract
     * keeps the hash in [0, 1), so after -0.5 and × 0.1 each band jumps between -0.05 and 0.05.
     * Red is read 0.01 further right and blue 0.01 left, and fract wraps x so shifted parts
     * reappear at the other edge.
     */
    private static final String FRAGMENT_SHADER = "" +
            "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float intensity;\n" +
            "void main() {\n" +
            " highp vec2 uv = textureCoordinate;\n" +
            " highp float band = floor(uv.y * 12.0);\n" +
            " highp float jump = (fract(sin(band * 12.9898 + floor(intensity * 20.0) * 78.233) * 43758.5453) - 0.5) * 0.1;\n" +
            " lowp float r = texture2D(inputImageTexture, vec2(fract(uv.x + jump + 0.01), uv.y)).r;\n" +
            " lowp vec4 color = texture2D(inputImageTexture, vec2(fract(uv.x + jump), uv.y));\n" +
            " lowp float b = texture2D(inputImageTexture, vec2(fract(uv.x + jump - 0.01), uv.y)).b;\n" +
            " gl_FragColor = vec4(r, color.g, b, color.a);\n" +
            "}\n";
}
