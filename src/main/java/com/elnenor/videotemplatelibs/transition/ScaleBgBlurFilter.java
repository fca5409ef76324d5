/*
 * Applies the scale-background-blur fragment shader with the pass-through vertex shader and no
 * parameters of its own.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

public class ScaleBgBlurFilter extends GpuFilter {

    public ScaleBgBlurFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.libs_fragment_scale_bg_blur));
    }

    /**
     * Sets no uniforms beyond those the base class sets, so the shader works only from the input
     * texture and whatever the base provides. A new parameter needs a location lookup in onInit
     * and a matching set here.
     */
    @Override
    protected void onPreDraw() {
        super.onPreDraw();

    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.SCALE_BG_BLUR;
    }
}
