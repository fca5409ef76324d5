/*
 * Applies a fragment shader read from a raw resource, passing it only a time value. onInit looks
 * up iTime in the linked program, and onPreDraw sets it before each draw.
 */
package com.elnenor.videotemplatelibs.gpueffects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * 幽灵特效
 */

public class SoulstuffFilter extends GpuFilter {

    /**
     * Location of iTime, set in onInit.
     */
    private int timeLocation;

    public SoulstuffFilter(Context context){
        this(context,"attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\nvoid main() {\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", GlUtils.readRawText(context, R.raw.soulstuff_fragment));
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Divides by 1.5 and then by 1000, so time runs slower than in the filters that divide by
        // 1000 alone. An intensity of 3000 arrives as 2.0.
        GLES20.glUniform1f(timeLocation, (intensity/1.5f)/1000.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(programHandle,"iTime");
    }

    public SoulstuffFilter(Context context, String vertexShaderString, String fragmentShaderString) {
        super(context, vertexShaderString, fragmentShaderString);
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SOULSTUFF;
    }
}
