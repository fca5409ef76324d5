/*
 * Bends the input texture sideways in a travelling wave, using the base filter's intensity as
 * time. onInit finds the iTime uniform after the base program is set up, and onPreDraw uploads
 * intensity into it. The fragment shader computes a horizontal offset per row from three stacked
 * sine waves and samples the texture at the wrapped, shifted position.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class WavyTwistFilter extends GpuFilter {

    /**
     * Handle of the iTime uniform, set by onInit.
     */
    private int timeLocation;

    public WavyTwistFilter(Context context) {
        this(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public WavyTwistFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Since the shader scales the whole offset by sin(iTime), an intensity of 0 or any
        // multiple of π leaves the image unshifted.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.WAVYTWIST;
    }

    /**
     * Passthrough vertex stage forwarding the texture coordinate.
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
     * The offset sum sin(y) + 0.2·sin(10y) + 0.03·sin(50y) never exceeds 1.23 in size, so the
     * shift is at most 1.23·0.04 ≈ 0.049. Example at iTime = π/2 and uv.y = 0.5: sin(iTime) = 1
     * and sin(3.14·0.5) ≈ 1, so the row shifts by up to 0.049. At uv.y = 0 or 1 that factor is
     * near 0. Sampling through fract wraps coordinates pushed past an edge onto the opposite side
     * instead of clamping.
     */
    private static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            "\n" +
            " uniform highp float iTime;\n" +
            "\n" +
            " void main() {\n" +
            "\n" +
            "     highp float POWER = 0.04; // How much the effect can spread horizontally\n" +
            "     highp float VERTICAL_SPREAD = 7.0; // How vertically is the sin wave spread\n" +
            "     highp float ANIM_SPEED = 0.4; // Animation speed\n" +
            "\n" +
            "     highp vec2 uv = textureCoordinate;\n" +
            "     highp float y = (uv.y + iTime * ANIM_SPEED) * VERTICAL_SPREAD;\n" +
            "\n" +
            "     uv.x += (\n" +
            "              // This is the heart of the effect, feel free to modify\n" +
            "              // The sin functions here or add more to make it more complex\n" +
            "              // and less regular\n" +
            "              sin(y)\n" +
            "              + sin(y * 10.0) * 0.2\n" +
            "              + sin(y * 50.0) * 0.03\n" +
            "              )\n" +
            "     * POWER // Limit by maximum spread\n" +
            "     * sin(uv.y * 3.14) // Disable on edges / make the spread a bell curve\n" +
            "     * sin(iTime); // And make the power change in time\n" +
            "\n" +
            "     gl_FragColor = texture2D(inputImageTexture, fract(uv));\n" +
            " }";
}
