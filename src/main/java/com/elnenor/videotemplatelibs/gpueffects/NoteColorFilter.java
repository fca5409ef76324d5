/*
 * Splits the red and blue channels sideways by an amount that jumps to a new pseudo-random value
 * as iTime changes, while green stays in place. onInit finds the iTime uniform, and onPreDraw
 * writes intensity divided by 1000 into it. The shader derives its shift strength from that time
 * alone, so every pixel in one frame gets the same offset.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;

public class NoteColorFilter extends GpuFilter {
    private int timeLocation;

    public NoteColorFilter(Context context){
        // The loop steps s by 0.002 from 0 toward 0.1, about 50 passes, each adding the same rand
        // of fract(iTime). The sum is therefore about 50r, and pow(sum*0.02, 3)*4 is about 4r³,
        // ranging from 0 up to 4. With r = 0.5 the strength is 0.5, so red is sampled 0.01 to the
        // right and blue 0.02 to the left. fract wraps coordinates across the edges, and alpha is
        // forced to 1.
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}","precision highp float;\n" +
                "\n" +
                " varying highp vec2 textureCoordinate;\n" +
                "\n" +
                " uniform sampler2D inputImageTexture;\n" +
                "\n" +
                " uniform highp float iTime;\n" +
                "\n" +
                "#define freqStart -1.0\n" +
                "#define freqInterval 0.1\n" +
                "#define sampleSize 0.02           // How accurately to sample spectrum, must be a factor of 1.0\n" +
                "\n" +
                " float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                "\n" +
                " void main() {\n" +
                "\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "\n" +
                "     // first texture row is frequency data\n" +
                "     // sample intensities in frequency interval.\n" +
                "\n" +
                "     float intensity = 0.0;\n" +
                "     for(float s = 0.0; s < freqInterval; s += freqInterval * sampleSize) {\n" +
                "         intensity += rand(vec2(fract(iTime)));\n" +
                "     }\n" +
                "     intensity = abs(intensity);\n" +
                "     intensity = pow((intensity*sampleSize),3.0)*4.0;\n" +
                "\n" +
                "\n" +
                "     //set offsets\n" +
                "     highp vec2 rOffset = vec2(-0.02,0.0)*intensity;\n" +
                "     highp vec2 gOffset = vec2(0.0,0.0)*intensity;\n" +
                "     highp vec2 bOffset = vec2(0.04,0.0)*intensity;\n" +
                "\n" +
                "     highp vec4 rValue = texture2D(inputImageTexture, fract(uv - rOffset));\n" +
                "     highp vec4 gValue = texture2D(inputImageTexture, fract(uv - gOffset));\n" +
                "     highp vec4 bValue = texture2D(inputImageTexture, fract(uv - bOffset));\n" +
                "\n" +
                "     gl_FragColor = vec4(rValue.r, gValue.g, bValue.b, 1.0);\n" +
                " }");
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // An intensity of 1500 gives iTime 1.5. Since only fract(iTime) feeds rand, intensities
        // 1000 apart produce the same shift.
        GLES20.glUniform1f(timeLocation, intensity/1000.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public NoteColorFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.NOTECOLOR;
    }
}
