/*
 * Applies the linear_glitch_fragment shader. On each draw it sets iTime to intensity/10000, with
 * fixed values of 0.6 for vignette, 5.0 for aberration and 0.05 for glitch size. The one-argument
 * constructor reads the resource and defers to the three-argument one. onInit resolves the four
 * uniform names after the base initialisation.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class LinearGlitchFilter extends GpuFilter {
    private int timeLocation;
    private int vignetteStrengthLocation;
    private int aberrationStrengthLocation;
    private int glitchSizeLocation;

    public LinearGlitchFilter(Context context) {
        this(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.linear_glitch_fragment));
    }

    /**
     * Accepts any shader pair. Only uniforms named iTime, vVignetteStrength, vAberrationStrength
     * and vGlitchSize receive values.
     */
    public LinearGlitchFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // An intensity of 25000 gives iTime 2.5. This divides by 10000, where DistortedTvFilter
        // divides by 1000.
        GLES20.glUniform1f(timeLocation,intensity / 10000f );
        GLES20.glUniform1f(vignetteStrengthLocation,0.6f );
        GLES20.glUniform1f(aberrationStrengthLocation,5.0f );
        GLES20.glUniform1f(glitchSizeLocation,0.05f );
    }

    @Override
    protected void onInit() {
        super.onInit();
        // These lookups read programHandle, so they follow super.onInit().
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        vignetteStrengthLocation = GLES20.glGetUniformLocation(programHandle,"vVignetteStrength");
        aberrationStrengthLocation = GLES20.glGetUniformLocation(programHandle,"vAberrationStrength");
        glitchSizeLocation = GLES20.glGetUniformLocation(programHandle,"vGlitchSize");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.LINEARGLITCH;
    }
}
