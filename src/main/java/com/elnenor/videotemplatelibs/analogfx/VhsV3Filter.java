/*
 * Runs the fragment shader from the libs_fragment_vhs raw resource over the input texture. onInit
 * resolves the iTime and three wave-setting uniform handles after the base program is set up.
 * onPreDraw uploads intensity as iTime and the fixed wave values.
 */
package com.elnenor.videotemplatelibs.analogfx;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class VhsV3Filter extends GpuFilter {

    /**
     * Uniform handles, valid only after onInit. Any name the resource shader lacks resolves to -1,
     * and GL ignores uploads to that location.
     */
    private int timeLocation;
    private int strengthLocation;
    private int screenSizeLocation;
    private int vertSizeLocation;

    public VhsV3Filter(Context context) {
        // The shader source is read when the filter is built, so the Context must have that raw
        // resource available.
        super(context, VERTEX_SHADER, GlUtils.readRawText(context, R.raw.libs_fragment_vhs));
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        GLES20.glUniform1f(timeLocation, intensity);
        // Fixed wave values 0.15, 10 and 100; only the time uniform follows intensity.
        GLES20.glUniform1f(strengthLocation, 0.15f);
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
        return GPUFilterType.VHS_V3;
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
