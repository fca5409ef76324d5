/*
 * Slides the view through the smoothstep-translation fragment shader, sending progress, a fixed
 * scale of 1.2 and a translation_x flag on each draw. setFilterType picks both a starting progress
 * and a direction. LEFT and BTM start at 0 and rise, while RIGHT and TOP start at 1 and fall, each
 * by about 1/300 per draw with clamping at the ends. The forward flag, sent as translation_x, is
 * 1.0 for LEFT and RIGHT and 0.0 for TOP and BTM.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * @describe 视图移动滤镜
 */
public class SmoothTranslationFilter extends GpuFilter {
    private int progressLocation;
    private int scaleLocation;
    private int translationLocation;
    //默认向左移动
    private float progress = 0.0f;
    private GPUFilterType filterType = GPUFilterType.SMOOTH_TRANSLATION_LEFT;
    /**
     * True for the horizontal types; onPreDraw sends it as translation_x 1.0, or 0.0 when false.
     */
    private boolean forward = true;

    public SmoothTranslationFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.smoothstep_translation_fragment));
    }

    /**
     * 设置滤镜类型
     */
    public SmoothTranslationFilter setFilterType(GPUFilterType type) {
        // Stored before the switch so the four known types keep their own value; the default
        // branch overwrites it with SMOOTH_TRANSLATION_LEFT, so getFilterType never reports any
        // other type.
        filterType = type;
        switch (type) {
            case SMOOTH_TRANSLATION_TOP:
                // TOP starts fully advanced and counts down to 0 in onPreDraw, while BTM below
                // starts at 0 and counts up.
                progress = 1.0f;
                forward = false;
                break;
            case SMOOTH_TRANSLATION_BTM:
                progress = 0.0f;
                forward = false;
                break;
            case SMOOTH_TRANSLATION_LEFT:
                //左移
                progress = 0.0f;
                forward = true;
                break;
            case SMOOTH_TRANSLATION_RIGHT:
                //右移
                progress = 1.0f;
                forward = true;
                break;
            default:
                progress = 0.0f;
                filterType = GPUFilterType.SMOOTH_TRANSLATION_LEFT;
                forward = true;
                break;
        }
        return this;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // A type outside the four would leave progress unchanged, but setFilterType never stores
        // one.
        if (GPUFilterType.SMOOTH_TRANSLATION_LEFT == filterType
                || filterType == GPUFilterType.SMOOTH_TRANSLATION_BTM) {
            // Example: starting from 0, progress reaches the 1.0 clamp after about 300 draws.
            progress += 0.0033333334f;
            if (progress > 1.0f) {
                progress = 1.0f;
            }
        } else if (GPUFilterType.SMOOTH_TRANSLATION_RIGHT == filterType
                || filterType == GPUFilterType.SMOOTH_TRANSLATION_TOP) {
            progress -= 0.0033333334f;
            if (progress < 0.0f) {
                progress = 0.0f;
            }
        }
        GLES20.glUniform1f(progressLocation, progress);
        GLES20.glUniform1f(scaleLocation, 1.2f);
        GLES20.glUniform1f(translationLocation, forward ? 1.0f : 0.0f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(
                programHandle, "progress");
        scaleLocation = GLES20.glGetUniformLocation(
                programHandle, "scale");
        translationLocation = GLES20.glGetUniformLocation(
                programHandle, "translation_x");
    }

    @Override
    public GPUFilterType getFilterType() {
        return filterType;
    }
}
