/*
 * Applies an analog-video look in one GPU pass. The fragment shader shifts three texture samples
 * sideways by an offset that moves with time, adds a dark blue base, animated grain, a vignette,
 * repeating darker rows and a red glow. onInit looks up the iTime and iResolution uniform
 * locations, and onPreDraw fills them before each draw: the inherited intensity is used directly
 * as the shader's time, and the output size is used as its resolution. The one-argument
 * constructor supplies the pass-through vertex shader and the inline fragment shader to the
 * three-argument one.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class BlushingFilter extends GpuFilter {

    /**
     * These hold uniform locations set in onInit. glGetUniformLocation returns -1 for a name that
     * is not an active uniform, and GL ignores glUniform calls made with -1.
     */
    private int timeLocation;
    private int resolutionLocation;

    /**
     * The row darkening multiplies the colour by .4 plus sign(smoothstep(.99, 1., y)), where y is
     * the pixel row modulo CEL. With CEL 8, rows whose y is at most .99 get 0.4 and the rest get
     * 1.4, so about one dark row repeats every 8 pixels.
     */
    public BlushingFilter(Context context) {
        // In the shader, rem picks the row spacing CEL from the output height. A height of 720
        // gives floor(720/320)=2 and CEL 8, a height of 1080 gives 3 and CEL 10, and anything
        // under 320 gives 4. Each channel is the .x of a sample at uv plus .03, .04 or .05 times
        // the offset, wrapped by fract, so the three channels come from slightly different
        // horizontal positions.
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
                        " uniform highp vec2 iResolution;\n" +
                        "\n" +
                        "#define T iTime\n" +
                        "#define R iResolution.xy\n" +
                        "#define S(a, b, c) smoothstep(a, b, c)\n" +
                        "#define PI acos(-1.)\n" +
                        "#define CEL rem(R)\n" +
                        "#define LOWRES 320.\n" +
                        "\n" +
                        " float rem(highp vec2 iR)\n" +
                        "{\n" +
                        "    float slices = floor(iR.y / LOWRES);\n" +
                        "    if(slices < 1.){\n" +
                        "        return 4.;\n" +
                        "    }\n" +
                        "    else if(slices == 1.){\n" +
                        "        return 6.;\n" +
                        "    }\n" +
                        "    else if(slices == 2.){\n" +
                        "        return 8.;\n" +
                        "    }\n" +
                        "    else if(slices >= 3.){\n" +
                        "        return 10.;\n" +
                        "    }\n" +
                        "    else if(slices >= 4.){\n" +
                        "        return 12.;\n" +
                        "    }\n" +
                        "}\n" +
                        "\n" +
                        " /////////////////////////////////////////////\n" +
                        " // hash2 taken from Jordan Sample\n" +
                        " // https://www.shadertoy.com/view/4djSRW\n" +
                        " /////////////////////////////////////////////\n" +
                        "\n" +
                        " float hash2(highp vec2 p)\n" +
                        "{\n" +
                        "    highp vec3 p3  = fract(vec3(p.xyx) * .2831);\n" +
                        "    p3 += dot(p3, p3.yzx + 19.19);\n" +
                        "    return fract((p3.x + p3.y) * p3.z);\n" +
                        "}\n" +
                        "\n" +
                        " void main() {\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "     // sound amplitude\n" +
                        "     float amp = .0;\n" +
                        "     amp += .5;\n" +
                        "\n" +
                        "\n" +
                        "     // glitch offset\n" +
                        "     highp vec2 V  = 1. - 2. * uv;\n" +
                        "     highp vec2 off = vec2(S(.0, amp * CEL * .5, cos(T + uv.y  *5.0 )), .0) - vec2(.5, .0);\n" +
                        "\n" +
                        "     // colorize\n" +
                        "     float r = texture2D(inputImageTexture, fract(.03 * off + uv)).x;\n" +
                        "     float g = texture2D(inputImageTexture, fract(.04 * off + uv)).x;\n" +
                        "     float b = texture2D(inputImageTexture, fract(.05 * off + uv)).x;\n" +
                        "     gl_FragColor = vec4(.0,.1,.2,1.);\n" +
                        "\n" +
                        "     gl_FragColor += .06 * hash2(T + V * vec2(1462.439, 297.185));  // animated grain (hash2 function in common tab)\n" +
                        "     gl_FragColor += vec4(r, g, b, 1.);\n" +
                        "     gl_FragColor *= 1.25 *vec4(1. - S(.1, 1.8, length(V * V))); // vigneting\n" +
                        "\n" +
                        "     float fragCoordy = mod(uv * R,  CEL).y;\n" +
                        "     gl_FragColor *= .4+sign(S(.99, 1., fragCoordy));\n" +
                        "     gl_FragColor += .14 * vec4(pow(1. - length(V*vec2(.5, .35)), 3.), .0,.0,1.);\n" +
                        " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // iTime receives intensity unscaled. The sideways offset follows cos(T + uv.y*5), so it
        // completes one full sway for every 2π of intensity.
        GLES20.glUniform1f(timeLocation,intensity );
        // iResolution takes the current output size in pixels. rem uses it to derive CEL, and the
        // row pattern uses it to turn uv into pixel rows.
        float[] vec=new float[]{
                outputWidth, outputHeight
        };
        setUniformVec2(resolutionLocation,vec);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // These lookups read programHandle, so they run after super.onInit().
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        resolutionLocation = GLES20.glGetUniformLocation(programHandle,"iResolution");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.BLUSHING;
    }


    /**
     * Callers can pass other shader sources here. onPreDraw's values only reach the shader if it
     * declares uniforms named iTime and iResolution.
     */
    public BlushingFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }
}
