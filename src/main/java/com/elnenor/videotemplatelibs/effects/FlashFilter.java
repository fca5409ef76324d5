/*
 * Splits the frame into a steady centre and flashing side strips. The middle half of x is drawn
 * unchanged, while the outer quarters alternate between an inverted, shifted copy of the image and
 * black. The inherited intensity value drives the alternation: onInit finds the iTime uniform and
 * onPreDraw uploads intensity into it before each draw.
 */
package com.elnenor.videotemplatelibs.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class FlashFilter extends GpuFilter {

    /**
     * Location of the iTime uniform, taken from programHandle in onInit and used by every
     * onPreDraw.
     */
    private int timeLocation;

    public FlashFilter(Context context) {
        // The side strips test mod(iTime, 0.10). At iTime 1.23 the remainder 0.03 is below 0.05,
        // so the strip shows inverted colour with alpha kept; at 1.27 it is black. uv.x 0.1
        // samples 0.475 and uv.x 0.9 samples 0.775, so each strip shows a neighbouring slice of
        // the image instead of its own pixels.
        this(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                " varying highp vec2 textureCoordinate;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        " uniform highp float iTime; // 秒数，精确到后面的小数点\n" +
                        "\n" +
                        " void main() {\n" +
                        "\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "     if (uv.x >= 0.25 && uv.x <= 0.75) {\n" +
                        "         gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "     } else {\n" +
                        "         if (mod(iTime, 0.10) < 0.05) {\n" +
                        "             if (uv.x >= 0.75) {\n" +
                        "                 uv.x -= 0.5;\n" +
                        "             }\n" +
                        "             uv.x += 0.375;\n" +
                        "             gl_FragColor = texture2D(inputImageTexture, uv);\n" +
                        "             gl_FragColor = vec4((1.0 - gl_FragColor.rgb), gl_FragColor.w);\n" +
                        "         } else {\n" +
                        "             gl_FragColor = vec4(0.0);\n" +
                        "         }\n" +
                        "     }\n" +
                        " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // intensity is sent unscaled as the time value, so the caller must keep changing it for
        // the strips to flicker.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    public FlashFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.FLASH;
    }
}
