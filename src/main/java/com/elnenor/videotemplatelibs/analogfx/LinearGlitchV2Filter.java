/*
 * Runs the linear_glitch_fragment_v2 shader with a time that ramps from 0 to 1.256 over every
 * 12560 units of the inherited intensity. Each draw also sends the stored vignette, aberration and
 * glitch-size values. setIntensity sets glitchTime and active, and the draw and render overrides
 * skip the base pass while inactive. active starts false, so nothing is drawn until setIntensity
 * runs.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class LinearGlitchV2Filter extends GpuFilter {
    private int timeLocation;
    private int vignetteStrengthLocation;
    private int aberrationStrengthLocation;
    private int glitchSizeLocation;
    private boolean active;
    private float glitchTime;
    /**
     * These shader parameters are sent unchanged every frame; no shown method alters them.
     */
    private float vignetteStrength = 0.6f;
    private float aberrationStrength = 5.0f;
    private float glitchSize = 0.05f;

    private float startValue = 0.0f;
    private float endValue = 1.0f;
    /**
     * period is the ramp length in thousands of intensity units.
     */
    private float period = 12.56f;
    private boolean looping = true;


    public LinearGlitchV2Filter(Context context) {
        this(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.linear_glitch_fragment_v2));
    }

    public LinearGlitchV2Filter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
    }

    @Override
    public boolean drawTextureWithBuffers(int textureId, FloatBuffer vertices, FloatBuffer textures) {
        // While inactive, this returns false without drawing.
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
        glitchTime = 1.256f * (startValue + (endValue - startValue) * (t - n));

        // Each call sets active again. Only the non-looping case past the first ramp turns it off
        // and zeroes the time.
        active = true;

        if (!looping && n > 0) {
            glitchTime = 0;
            active = false;
        }

    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, glitchTime);
        GLES20.glUniform1f(vignetteStrengthLocation, vignetteStrength);
        GLES20.glUniform1f(aberrationStrengthLocation, aberrationStrength);
        GLES20.glUniform1f(glitchSizeLocation, glitchSize);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
        vignetteStrengthLocation = GLES20.glGetUniformLocation(programHandle, "vVignetteStrength");
        aberrationStrengthLocation = GLES20.glGetUniformLocation(programHandle, "vAberrationStrength");
        glitchSizeLocation = GLES20.glGetUniformLocation(programHandle, "vGlitchSize");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.LINEARGLITCH_V2;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertices, FloatBuffer textures) {
        // While inactive, the input texture id is passed back untouched, so the frame skips this
        // effect.
        if (!active)
            return textureId;

        return super.renderToTextureWithBuffers(textureId, vertices, textures);
    }
}
