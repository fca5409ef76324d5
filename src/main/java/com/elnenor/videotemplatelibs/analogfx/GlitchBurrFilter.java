/*
 * Applies the glitch_burr_fragment shader. Before every draw it passes the inherited intensity
 * unscaled as iTime, plus a fixed glitchFactor of 1.2 and rgbGlitchFactor of 0.02. onInit finds
 * the three uniform locations after the base initialisation.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class GlitchBurrFilter extends GpuFilter {
    private int timeLocation;
    private int glitchFactorLocation;
    private int rgbGlitchFactorLocation;

    public GlitchBurrFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.glitch_burr_fragment));
    }


    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Time is the raw intensity, so unlike GlitchBurrV2Filter the shader's time never wraps
        // back.
        GLES20.glUniform1f(timeLocation,intensity );
        GLES20.glUniform1f(glitchFactorLocation,1.2f );
        GLES20.glUniform1f(rgbGlitchFactorLocation,0.02f );
    }

    @Override
    protected void onInit() {
        super.onInit();
        // A name missing from the shader yields -1, and glUniform1f with -1 is ignored.
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        glitchFactorLocation = GLES20.glGetUniformLocation(programHandle,"glitchFactor");
        rgbGlitchFactorLocation = GLES20.glGetUniformLocation(programHandle,"rgbGlitchFactor");

    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.GLITCHBURR;
    }
}
