/*
 * Drives the raw-resource dizzy shader with a phase that repeats over a fixed span of intensity.
 * setIntensity turns intensity into currentValue, and onPreDraw sends that value as iTime along
 * with offsetAmount as vOffset. setIntensity must therefore run before a draw for the phase to be
 * current.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * 眩晕特效
 */

public class DizzyV2Filter extends GpuFilter {
    private int timeLocation;
    private int offsetLocation;

    private float offsetAmount = 0.04f;
    private float minValue = 0, maxValue = 1f;
    private float duration = 1f;
    private boolean loop = true;

    public DizzyV2Filter(Context context){
        super(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", GlUtils.readRawText(context, R.raw.dizzy_fragment_v2));
    }

    private float currentValue;

    @Override
    public void setIntensity(float intensity) {
        super.setIntensity(intensity);
        // The span past scale is split into cycles of duration*1000 units, and only the fraction
        // within the current cycle is kept. With intensity 2500 above scale, nt is 2.5, cycle is 2
        // and currentValue is 0.5. A value below scale yields a negative fraction, because the int
        // cast truncates toward zero.
        float nt = (this.intensity-scale)/(duration*1000);
        int cycle = (int)nt;
        float cv = minValue+(maxValue-minValue)*(nt-cycle);
        currentValue = cv * 1;
        // With loop off, every cycle after the first sends 0.
        if(!loop&&cycle>0){
            currentValue = 0;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, currentValue);
        GLES20.glUniform1f(offsetLocation, offsetAmount);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        offsetLocation = GLES20.glGetUniformLocation(programHandle,"vOffset");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DIZZY_V2;
    }
}
