/*
 * Overlays bright horizontal noise lines on the input image in one pass. The inline fragment
 * shader snaps texture coordinates to a 750 by 422 grid and builds a row-based value-noise band
 * pattern that moves with iTime. It keeps only values of 0.7 or more and adds them to all three
 * channels of the sampled colour, brightening those pixels. onInit finds iTime, and onPreDraw sets
 * it to the inherited intensity, unscaled, before each draw.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class NoiseLineFilter extends GpuFilter {

    private int timeLocation;

    /**
     * In the shader, hash turns a float into a pseudo-random value in [0,1) via
     * fract(sin(n)*43758.5453123). n blends hashes at the eight lattice corners around x using the
     * fade f*f*(3-2f). From the base index n = p.x + 57 p.y + 113 p.z, the corner indices are n+0,
     * +1, +57, +58, +113, +114, +170 and +171.
     */
    public NoiseLineFilter(Context context) {
        // In nn, the three n samples vary only with the row y and with s = 2*iTime, so the pattern
        // is constant along a row except for the hash42 factor taken from the column. Their
        // product times (hash + .3) is raised by .3, and results below .7 are cleared. For
        // example, a product of 0.3 with a hash of 0.9 gives 0.36 + 0.3 = 0.66, which becomes 0.
        this(context, "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        "\n" +
                        " uniform sampler2D inputImageTexture;\n" +
                        "\n" +
                        " uniform highp float iTime;\n" +
                        "\n" +
                        " //random hash\n" +
                        " highp vec4 hash42(highp vec2 p) {\n" +
                        "     highp vec4 p4 = fract(vec4(p.xyxy) * vec4(443.8975,397.2973, 491.1871, 470.7827));\n" +
                        "     p4 += dot(p4.wzxy, p4+19.19);\n" +
                        "     return fract(vec4(p4.x * p4.y, p4.x*p4.z, p4.y*p4.w, p4.x*p4.w));\n" +
                        " }\n" +
                        "\n" +
                        " highp float hash(highp float n) {\n" +
                        "     return fract(sin(n)*43758.5453123);\n" +
                        " }\n" +
                        "\n" +
                        " // 3d noise function (kexample's)\n" +
                        " highp float n(highp vec3 x){\n" +
                        "     highp vec3 p = floor(x);\n" +
                        "     highp vec3 f = fract(x);\n" +
                        "     f = f*f*(3.0-2.0*f);\n" +
                        "     highp float n = p.x + p.y*57.0 + 113.0*p.z;\n" +
                        "     highp float res = mix(mix(mix( hash(n+  0.0), hash(n+  1.0),f.x),\n" +
                        "                               mix( hash(n+ 57.0), hash(n+ 58.0),f.x),f.y),\n" +
                        "                           mix(mix( hash(n+113.0), hash(n+114.0),f.x),\n" +
                        "                               mix( hash(n+170.0), hash(n+171.0),f.x),f.y),f.z);\n" +
                        "     return res;\n" +
                        " }\n" +
                        "\n" +
                        " //tape noise\n" +
                        " highp float nn(highp vec2 p){\n" +
                        "\n" +
                        "     highp float y = -p.y;\n" +
                        "     highp float s = iTime*2.;\n" +
                        "\n" +
                        "     highp float v = (n(vec3(y*.01 +s, 1., 1.0)) + .0)\n" +
                        "     *(n(vec3(y*.011+1000.0+s, 1., 1.0)) + .0)\n" +
                        "     *(n(vec3(y*.51+421.0+s, 1., 1.0)) + .0);\n" +
                        "     //v*= n( vec3( (fragCoord.xy + vec2(s,0.))*100.,1.0) );\n" +
                        "     v*= hash42(vec2(p.x +iTime*0.01, p.y)).x +.3;\n" +
                        "\n" +
                        "     v = pow(v+.3, 1.);\n" +
                        "     if(v<.7) v = 0.;  //threshold\n" +
                        "     return v;\n" +
                        " }\n" +
                        "\n" +
                        " void main() {\n" +
                        "\n" +
                        "     highp vec2 uv = textureCoordinate;\n" +
                        "\n" +
                        "     uv = floor(uv*vec2(750.0,422.0));\n" +
                        "\n" +
                        "     highp float col = nn(uv);\n" +
                        "\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "\n" +
                        "     gl_FragColor = gl_FragColor + vec4(vec3(col),1.0);\n" +
                        " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // iTime gets intensity as is. Through s = 2*iTime it shifts the noise input along with the
        // row coordinate, so changing intensity moves the lines.
        GLES20.glUniform1f(timeLocation,intensity );
    }

    @Override
    protected void onInit() {
        super.onInit();
        // iTime is the only uniform to look up. A shader without it still draws, but the set in
        // onPreDraw is then ignored.
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NOISELINE;
    }

    /**
     * This overload takes other shader sources; the default constructor routes through it.
     */
    public NoiseLineFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }
}
