/*
 * Drives the same distorted-TV shader as DistortedTvFilter, but turns the inherited intensity into
 * a repeating ramp. setIntensity converts intensity into amplitude and an active flag, and onInit
 * finds the uniform locations. onPreDraw sends amplitude as the time uniform along with the six
 * stored option values, or zero for all seven when inactive. Until setIntensity runs, amplitude is
 * 0 and active is true.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class DistortedTvV2Filter extends GpuFilter {
    private int timeLocation;
    private int vertJerkLocation;
    private int vertMovementLocation;
    private int bottomStaticLocation;
    private int scanlinesLocation;
    private int rgbOffsetLocation;
    private int horzFuzzLocation;

    /**
     * These are the option strengths sent while active. All start at 1.0, and no shown method
     * changes them.
     */
    private float vertJerkValue = 1.0f;
    private float vertMovementValue = 1.0f;
    private float bottomStaticValue = 1.0f;
    private float scanlinesValue = 1.0f;
    private float rgbOffsetValue = 1.0f;
    private float horzFuzzValue = 1.0f;

    /**
     * speed is the ramp length in thousands of intensity units. minIntensity and maxIntensity
     * bound the ramp before it is scaled by 4.
     */
    private float amplitude;
    private float speed = 4f;
    private float minIntensity = 0;
    private float maxIntensity = 1;
    private boolean looping = true;
    private boolean active = true;

    public DistortedTvV2Filter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.distorted_tv_fragment));

    }

    @Override
    public void setIntensity(float value) {
        super.setIntensity(value);
        // transform intensity to amplitude
        float position = (intensity - this.scale) / (speed * 1000f);
        int integerValue = (int) position;
        float rangeValue = (position - integerValue);
        amplitude = 4 * (minIntensity + rangeValue * (maxIntensity - minIntensity));

        // With looping on, the filter is always active. With looping off, only the first ramp
        // (whole part 0 or below) is active.
        active = looping || integerValue <= 0;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // When inactive, every uniform is zeroed, but the draw itself still runs.
        GLES20.glUniform1f(timeLocation, active ? amplitude : 0.0f);
        GLES20.glUniform1f(vertJerkLocation, active ? vertJerkValue : 0);
        GLES20.glUniform1f(vertMovementLocation, active ? vertMovementValue : 0);
        GLES20.glUniform1f(bottomStaticLocation, active ? bottomStaticValue : 0);
        GLES20.glUniform1f(scanlinesLocation, active ? scanlinesValue : 0);
        GLES20.glUniform1f(rgbOffsetLocation, active ? rgbOffsetValue : 0);
        GLES20.glUniform1f(horzFuzzLocation, active ? horzFuzzValue : 0);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
        vertJerkLocation = GLES20.glGetUniformLocation(programHandle, "vertJerkOpt");
        vertMovementLocation = GLES20.glGetUniformLocation(programHandle, "vertMovementOpt");
        bottomStaticLocation = GLES20.glGetUniformLocation(programHandle, "bottomStaticOpt");
        scanlinesLocation = GLES20.glGetUniformLocation(programHandle, "scalinesOpt");
        rgbOffsetLocation = GLES20.glGetUniformLocation(programHandle, "rgbOffsetOpt");
        horzFuzzLocation = GLES20.glGetUniformLocation(programHandle, "horzFuzzOpt");

    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DISTORTEDTV_V2;
    }

}
