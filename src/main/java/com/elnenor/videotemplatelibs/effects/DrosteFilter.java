/*
 * Produces a Droste effect, where the frame repeats inside itself as nested squares that shrink
 * toward the centre. The fragment shader works out, for each pixel, which square ring it lies in.
 * It then shifts and scales the coordinate so that ring's inner square maps back onto the whole
 * texture. The shader reads no uniform besides the input texture, so the output depends only on
 * that texture. The class just hands its shader pair to GpuFilter and reports its tag.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

/**
 * Droste Filter
 */
public class DrosteFilter extends GpuFilter {

    /**
     * Default constructor: pairs a vertex shader that copies position and texture coordinate
     * unchanged with the fixed Droste fragment shader below.
     */
    public DrosteFilter(Context context) {
        // With repeat 8, each ring is 1/16 wide. For uv (0.3, 0.6), fiter is (4, 9) and riter is
        // (11, 6), so offset_mul is 4, the offset is 0.25 per axis and uv_mul is 2, giving finaluv
        // (0.1, 0.7). A pixel in the outer ring has offset_mul 0 and samples its own coordinate,
        // and fract wraps any result past 1 back into range.
        this(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "precision highp float;\n" +
                        "\n" +
                        " varying highp vec2 textureCoordinate;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        " void main() {\n" +
                        "     // Customizable Parameters\n" +
                        "     float repeat = 8.0;            // How many times it should be repeated.\n" +
                        "\n" +
                        "     // UV in 0..1 space and also inverted UV (1..0).\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "     highp vec2 uv_inverted = 1.0 - uv;\n" +
                        "\n" +
                        "     // Calculate the offset_multiplier using the current uv.\n" +
                        "     // Since droste works by only repeating when both uv parts are above a threshold,\n" +
                        "     // we can just use the min() operator twice on it to get the final multiplier.\n" +
                        "     highp vec2 fiter = floor(uv * repeat * 2.0);            // Calculate forward UV multiplier.\n" +
                        "     highp vec2 riter = floor(uv_inverted * repeat * 2.0);    // Calculate reverse UV multiplier.\n" +
                        "     highp vec2 iter = min(fiter, riter);                    // iter = min(forward UV, reverse UV)\n" +
                        "     float offset_mul = min(iter.x, iter.y);            // min(iter.x, iter.y) - Our Droste multiplier.\n" +
                        "\n" +
                        "     // Offset is calculated by taking half the view and dividing it by the amount of repeats,\n" +
                        "     //  and then we multiply it by the multiplier above.\n" +
                        "     highp vec2 offset = (vec2(0.5, 0.5) / repeat) * offset_mul;\n" +
                        "\n" +
                        "     // The final step is to fix the UVs that are inside a Droste offset back to 0..1 range.\n" +
                        "     // You can do this by calculating the new drawable area and divide 1.0 by this area.\n" +
                        "     highp vec2 uv_mul = 1.0 / (vec2(1.0, 1.0) - offset * 2.0);\n" +
                        "\n" +
                        "     // Calculate the final UV: Screen UV minus Offset, clamped to 0..1, times UV Multiplier.\n" +
                        "     // The clamp could technically be skipped if out-of-bounds UVs are not a problem.\n" +
                        "     //vec2 finaluv = clamp(uv - offset, 0.0, 1.0) * uv_mul;\n" +
                        "     highp vec2 finaluv = (uv - offset) * uv_mul;\n" +
                        "\n" +
                        "     // And now just read the texture.\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, fract(finaluv));\n" +
                        " }");

    }

    /**
     * Takes caller-supplied shader source as is.
     */
    public DrosteFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    /**
     * Returns DROSTE whatever shaders were passed to the constructor.
     */
    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DROSTE;
    }
}
