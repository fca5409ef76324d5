/*
 * Alternates the image with its colour inverse in three vertical bands at different speeds. The
 * left third flips slowly, the middle and right thirds flip fast, and the right third uses a
 * gamma-weighted inverse. The inherited intensity is the time input, uploaded as iTime before each
 * draw.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class TripleFlashFilter extends GpuFilter {

    /**
     * iTime location, filled in by onInit and used by onPreDraw.
     */
    private int timeLocation;

    public TripleFlashFilter(Context context) {
        // uv.y is flipped and then flipped back inside the sample, so the texel read is the plain
        // texture coordinate wrapped by fract. In the left band t = mod(4 * iTime, 2), so iTime
        // 0.3 gives 1.2 and shows the original, while 0.1 gives 0.4 and shows the inverse. The
        // inverse covers the whole vec4, so alpha 1 becomes 0. In the right band a channel of 0.5
        // inverts to about 0.89 with gamma 2.2, where the middle band gives 0.5.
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
                        "\n" +
                        " uniform highp float iTime;\n" +
                        "\n" +
                        " float gamma = 2.2;  // different on windows, mac, linux, or old monitor, or tuned on monitor or preferences)\n" +
                        "\n" +
                        "#define togamma(x) pow(x,gamma);\n" +
                        "#define ungamma(x) pow(x,1./gamma);\n" +
                        "\n" +
                        "\n" +
                        " void main() {\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "     uv.y = 1.0 - uv.y;\n" +
                        "     float t = iTime;\n" +
                        "     highp vec2 mouse = vec2(0.0);\n" +
                        "     highp vec4 txt = texture2D(inputImageTexture, fract(vec2(uv.x,1.-uv.y)));\n" +
                        "     if (uv.x<.33) {\n" +
                        "         t = mod(4.*t,2.);        // left: for reference, slow time-alterning\n" +
                        "         gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                        "     }\n" +
                        "     else {\n" +
                        "         t =  mod(59.6 * t, 2.);    // programm is 60fps on my computure\n" +
                        "\n" +
                        "         if (uv.x<.66)            // middle: time-dithering without gamma\n" +
                        "             gl_FragColor = (t>1.) ? txt : 1.-txt;\n" +
                        "         else                        // right: time-dithering without gamma\n" +
                        "             gl_FragColor = (t>1.) ? txt : pow(1.- pow(txt, vec4(gamma)), vec4(1./gamma));\n" +
                        "     }\n" +
                        " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // intensity is passed unscaled. The middle and right bands switch each time it moves by
        // about 1/59.6, and the left band every 0.25.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    public TripleFlashFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    /**
     * Fixed tag, independent of the shaders passed in.
     */
    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.TRIPLEFLASH;
    }
}
