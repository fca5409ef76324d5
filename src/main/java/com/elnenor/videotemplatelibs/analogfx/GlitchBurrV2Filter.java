/*
 * Uses the same glitch-burr shader as GlitchBurrFilter, but maps the inherited intensity to a time
 * that ramps from 0 to 7 and restarts every 7000 units, and it can skip drawing. setIntensity
 * computes glitchTime and active, and onPreDraw sends glitchTime and the two stored factors. The
 * draw and render overrides bypass the base pass while inactive. active starts false, so nothing
 * is drawn until setIntensity has been called.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class GlitchBurrV2Filter extends GpuFilter {
    private int timeLocation;
    private int glitchFactorLocation;
    private int rgbGlitchFactorLocation;
    private float glitchFactor = 1.2f;
    private float rgbGlitchFactor = 0.02f;
    /**
     * period is the ramp length in thousands of intensity units. startValue and endValue bound the
     * ramp before the factor of 7 is applied.
     */
    private float period = 7;
    private float startValue = 0;//开始值
    private float endValue = 1;//结束值
    private boolean looping = true;
    private float glitchTime;
    private boolean active;

    public GlitchBurrV2Filter(Context context) {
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
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertices, FloatBuffer textures) {
        // While inactive, this reports false without drawing.
        if (!active)
            return false;
        return super.drawTextureWithBuffers(textureId, vertices, textures);
    }

    @Override
    public void setIntensity(float value) {
        super.setIntensity(value);
        // transform intensity to amplitude
        float t = ((intensity - this.scale) / (period * 1000f));

        int n = (int) t;
        glitchTime = 7 * (startValue + (endValue - startValue) * (t - n));

        // With looping on, every ramp is active. Without looping, only ramps with n at most 0
        // draw.
        active = looping || n <= 0;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, glitchTime);
        GLES20.glUniform1f(glitchFactorLocation, glitchFactor);
        GLES20.glUniform1f(rgbGlitchFactorLocation, rgbGlitchFactor);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
        glitchFactorLocation = GLES20.glGetUniformLocation(programHandle, "glitchFactor");
        rgbGlitchFactorLocation = GLES20.glGetUniformLocation(programHandle, "rgbGlitchFactor");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.GLITCHBURR_V2;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertices, FloatBuffer textures) {
        // While inactive, this returns the input texture id, so the caller receives the frame
        // unfiltered.
        if (!active)
            return textureId;
        return super.renderToTextureWithBuffers(textureId, vertices, textures);
    }
}
