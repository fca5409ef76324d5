/*
 * Applies an animated tape-style distortion to the input texture on the GPU, using the base
 * filter's intensity value as the shader clock. onInit looks up the iTime uniform once the base
 * class has set up the program, and onPreDraw uploads intensity into it. The fragment shader does
 * all the per-pixel work: it wobbles the sampling position horizontally with layered noise, dims
 * and shifts moving crease bands, blends in color-channel smears, and gives rows a slight
 * noise-driven brightness lift.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class ScanVibrateFilter extends GpuFilter {

    /**
     * Handle of the iTime uniform, filled in by onInit. It stays 0 until then, and GL reports -1
     * if the linked program has no active uniform of that name.
     */
    private int timeLocation;

    public ScanVibrateFilter(Context context) {
        this(context, VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Lets a subclass or caller supply other shaders. The fragment shader still needs an iTime
     * uniform for the time value to reach it, because glUniform1f with location -1 is ignored by
     * GL.
     */
    public ScanVibrateFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // The filter has no separate clock, so whatever intensity holds is the time. glUniform1f
        // writes to the currently bound program, so this stays after the base pre-draw step.
        GLES20.glUniform1f(timeLocation, intensity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // This runs after super.onInit so that programHandle refers to the program the base class
        // prepared.
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SCANVIBRATE;
    }

    /**
     * Passes the vertex position through unchanged and forwards the texture coordinate's xy to the
     * fragment shader.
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
     * tex2D returns flat gray 0.1 whenever |x-0.5| > 0.5, so shifted samples that land outside
     * [0,1] horizontally show gray. noise sums 8 octaves, i = 1..8, on grids of 2·2^i cells (4 up
     * to 512) weighted 1/2^i, so its value stays below 1. tcPhase is clamped to [0,0.01] and then
     * times 10, so crease rows dim by at most 10%. The bloom loop takes 7 taps (x = -4..2) 0.007
     * apart, with green offset 2 taps and blue 4 taps further left than red. Each tap adds 0.1,
     * and the sum is scaled by 0.6. The final row beat multiplies color by 1.0 to 1.1.
     */
    private static final String FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            "\n" +
            " uniform highp float iTime;\n" +
            "\n" +
            " #define time iTime\n" +
            " #define PI 3.14159265\n" +
            "\n" +
            " highp vec3 tex2D(highp sampler2D _tex, highp vec2 _p ){\n" +
            "     highp vec3 col = texture2D( _tex, _p ).xyz;\n" +
            "     if ( 0.5 < abs( _p.x - 0.5 ) ) {\n" +
            "         col = vec3( 0.1 );\n" +
            "     }\n" +
            "     return col;\n" +
            " }\n" +
            "\n" +
            " highp float hash(highp vec2 _v ){\n" +
            "     return fract( sin( dot( _v, vec2( 89.44, 19.36 ) ) ) * 22189.22 );\n" +
            " }\n" +
            "\n" +
            " highp float iHash( highp vec2 _v, highp vec2 _r ){\n" +
            "     highp float h00 = hash( vec2( floor( _v * _r + vec2( 0.0, 0.0 ) ) / _r ) );\n" +
            "     highp float h10 = hash( vec2( floor( _v * _r + vec2( 1.0, 0.0 ) ) / _r ) );\n" +
            "     highp float h01 = hash( vec2( floor( _v * _r + vec2( 0.0, 1.0 ) ) / _r ) );\n" +
            "     highp float h11 = hash( vec2( floor( _v * _r + vec2( 1.0, 1.0 ) ) / _r ) );\n" +
            "     highp vec2 ip = vec2( smoothstep( vec2( 0.0, 0.0 ), vec2( 1.0, 1.0 ), mod( _v*_r, 1. ) ) );\n" +
            "     return ( h00 * ( 1. - ip.x ) + h10 * ip.x ) * ( 1. - ip.y ) + ( h01 * ( 1. - ip.x ) + h11 * ip.x ) * ip.y;\n" +
            " }\n" +
            "\n" +
            " highp float noise( highp vec2 _v ){\n" +
            "     highp float sum = 0.;\n" +
            "     for( int i=1; i<9; i++ )\n" +
            "     {\n" +
            "         sum += iHash( _v + vec2( i ), vec2( 2. * pow( 2., float( i ) ) ) ) / pow( 2., float( i ) );\n" +
            "     }\n" +
            "     return sum;\n" +
            " }\n" +
            "\n" +
            " void main() {\n" +
            "\n" +
            "     highp vec2 uv = textureCoordinate;\n" +
            "     highp vec2 uvn = uv;\n" +
            "     highp vec3 col = vec3( 0.0 );\n" +
            "\n" +
            "     // tape wave\n" +
            "     uvn.x += ( noise( vec2( uvn.y, time ) ) - 0.5 )* 0.005;\n" +
            "     uvn.x += ( noise( vec2( uvn.y * 100.0, time * 10.0 ) ) - 0.5 ) * 0.01;\n" +
            "\n" +
            "     // tape crease\n" +
            "     highp float tcPhase = clamp( ( sin( uvn.y * 8.0 - time * PI * 1.2 ) - 0.92 ) * noise( vec2( time ) ), 0.0, 0.01 ) * 10.0;\n" +
            "     highp float tcNoise = max( noise( vec2( uvn.y * 100.0, time * 10.0 ) ) - 0.5, 0.0 );\n" +
            "     uvn.x = uvn.x - tcNoise * tcPhase;\n" +
            "\n" +
            "     // switching noise\n" +
            "     highp float snPhase = smoothstep( 0.03, 0.0, uvn.y );\n" +
            "     uvn.y += snPhase * 0.3;\n" +
            "     uvn.x += snPhase * ( ( noise( vec2( uv.y * 100.0, time * 10.0 ) ) - 0.5 ) * 0.2 );\n" +
            "\n" +
            "     col = tex2D(inputImageTexture, uvn );\n" +
            "     col *= 1.0 - tcPhase;\n" +
            "     col = mix(\n" +
            "               col,\n" +
            "               col.yzx,\n" +
            "               snPhase\n" +
            "               );\n" +
            "\n" +
            "     // bloom\n" +
            "     for(highp float x = -4.0; x < 2.5; x += 1.0 ){\n" +
            "         col.xyz += vec3(\n" +
            "                         tex2D( inputImageTexture, uvn + vec2( x - 0.0, 0.0 ) * 7E-3 ).x,\n" +
            "                         tex2D( inputImageTexture, uvn + vec2( x - 2.0, 0.0 ) * 7E-3 ).y,\n" +
            "                         tex2D( inputImageTexture, uvn + vec2( x - 4.0, 0.0 ) * 7E-3 ).z\n" +
            "                         ) * 0.1;\n" +
            "     }\n" +
            "     col *= 0.6;\n" +
            "\n" +
            "     // ac beat\n" +
            "     col *= 1.0 + clamp( noise( vec2( 0.0, uv.y + time * 0.2 ) ) * 0.6 - 0.25, 0.0, 0.1 );\n" +
            "\n" +
            "     gl_FragColor = vec4( col, 1.0 );\n" +
            "\n" +
            "     //gl_FragColor = vec4(1.0);\n" +
            " }";
}
