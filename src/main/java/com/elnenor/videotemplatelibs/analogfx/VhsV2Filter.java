/*
 * Uses the same vhs_fragment shader as VhsFilter, but turns intensity into a repeating time ramp
 * and can switch the pass off. setIntensity derives timeValue and the enabled flag, and onPreDraw
 * uploads timeValue and strength. Both draw overrides check enabled first: while it is false,
 * drawing reports false and rendering hands back the input texture unchanged.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

public class VhsV2Filter extends GpuFilter {

    private int timeLocation;
    private int strengthLocation;
    private int screenSizeLocation;
    private int vertSizeLocation;
    /**
     * Starts false, so both draw methods skip the effect until setIntensity has been called.
     */
    private boolean enabled;
    private float strength = 0.15f;

    /**
     * Cycle length. Because the code divides by durationSeconds·1000, intensity counts in
     * thousandths of a second per cycle.
     */
    private float durationSeconds = 4f;
    private float startValue = 0f;
    private float endValue = 1f;
    private float timeValue;
    private boolean repeat = true;

    public VhsV2Filter(Context context) {
        super(context, VERTEX_SHADER, GlUtils.readRawText(context, R.raw.vhs_fragment));
    }

    @Override
    public boolean drawTextureWithBuffers(int texture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Draws nothing and reports false while disabled.
        if (!enabled) {
            return false;
        }
        return super.drawTextureWithBuffers(texture, vertexBuffer, textureBuffer);
    }

    @Override
    public void setIntensity(float progress) {
        super.setIntensity(progress);
        // Number of elapsed cycles; the fractional part drives the shader time
        float p = (intensity - scale) / (durationSeconds * 1000);
        int r = (int) p;
        timeValue = (startValue + (endValue - startValue) * (p - r)) * 4;
        enabled = repeat || (r <= 0);
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, timeValue);
        GLES20.glUniform1f(strengthLocation, strength);
        GLES20.glUniform1f(screenSizeLocation, 10f);
        GLES20.glUniform1f(vertSizeLocation, 100.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
        strengthLocation = GLES20.glGetUniformLocation(programHandle, "vhorzWavStrength");
        screenSizeLocation = GLES20.glGetUniformLocation(programHandle, "vhorzWavScreenSize");
        vertSizeLocation = GLES20.glGetUniformLocation(programHandle, "vhorzWavVertSize");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.VHS_V2;
    }

    @Override
    public int renderToTextureWithBuffers(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (!enabled) {
            // Returning the input id lets the next stage use the unfiltered texture as if this
            // pass were absent.
            return textureId;
        }
        return super.renderToTextureWithBuffers(textureId, vertexBuffer, textureBuffer);
    }

    private static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
}
