/*
 * Applies a fragment shader loaded from a raw resource, feeding it a time value and a fixed
 * offset. onInit looks up the iTime and vOffset uniforms in the linked program. onPreDraw then
 * writes intensity divided by 1000 to iTime and 0.04 to vOffset before every draw.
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

public class DizzyFilter extends GpuFilter {
    private int timeLocation;
    /**
     * Location of vOffset; the value sent there is always 0.04.
     */
    private int offsetLocation;

    public DizzyFilter(Context context){
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", GlUtils.readRawText(context, R.raw.dizzy_fragment));
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Scales intensity by 1/1000, so an intensity of 2500 reaches the shader as 2.5.
        GLES20.glUniform1f(timeLocation, intensity/1000.0f);
        GLES20.glUniform1f(offsetLocation, 0.04f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
        offsetLocation = GLES20.glGetUniformLocation(programHandle,"vOffset");
    }

    public DizzyFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.DIZZY;
    }
}
