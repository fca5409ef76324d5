/*
 * Runs the raw-resource shadowing shader with a time value that sweeps from 0 toward 60 across
 * each cycle of intensity, and can skip itself. setIntensity computes currentValue and the enabled
 * flag. onPreDraw sends currentValue as iTime and factor as vFactor, while the two draw overrides
 * bypass the shader whenever enabled is false.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

import java.nio.FloatBuffer;

/**
 * 影M滤镜
 */

public class ShadowingV2Filter extends GpuFilter {
    private int timeLocation;
    private int factorLocation;

    private float factor = 3.0f;
    private float minValue = 0, maxValue = 1.0f;
    private boolean loop = true;
    private float duration = 6;
    /**
     * Starts false, so the filter passes frames through until setIntensity is first called.
     */
    private boolean enabled;

    public ShadowingV2Filter(Context context){
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", GlUtils.readRawText(context, R.raw.shadowing_fragment));
    }

    private float currentValue;

    @Override
    public boolean drawTextureWithBuffers(int texId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if(!enabled){
            return true;
        }
        return super.drawTextureWithBuffers(texId, vertexBuffer, textureBuffer);
    }

    @Override
    public int renderToTextureWithBuffers(int texId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if(!enabled){
            // Returns the input texture id unchanged, so the next stage sees the unfiltered frame.
            return texId;
        }
        return super.renderToTextureWithBuffers(texId, vertexBuffer, textureBuffer);
    }

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);
        // Each cycle covers duration*1000 = 6000 units of intensity past scale. For example, 9000
        // above scale gives nt 1.5, cycle 1 and currentValue 0.5*60 = 30. enabled is reset to true
        // on every call, and with loop off it turns false once the first cycle has passed.
        float nt = (this.intensity-scale)/(duration*1000);
        int cycle = (int)nt;
        float cv = minValue+(maxValue-minValue)*(nt-cycle);
        currentValue = cv * 60;
        enabled = true;
        if(!loop&&cycle>0){
            enabled = false;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, currentValue);
        GLES20.glUniform1f(factorLocation, factor);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        factorLocation = GLES20.glGetUniformLocation(programHandle,"vFactor");
    }

    public ShadowingV2Filter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SHADOWING_V2;
    }
}
