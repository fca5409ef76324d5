/*
 * Zooms the view in or out through the smoothstep-scale fragment shader. onPreDraw moves progress
 * one step per draw, toward 1 for SMOOTH_SCALE_ENLARGE or toward 0 for SMOOTH_SCALE_NARROW,
 * clamping at the end. It sends progress together with a fixed scale of 1.2. setFilterType chooses
 * the direction and resets progress to its starting end, so calling it restarts the animation.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * @describe 视图缩放滤镜
 */
public class SmoothScaleFilter extends GpuFilter {
    private int progressLocation;
    private int scaleLocation;
    //默认放大
    private float progress = 0.0f;
    private GPUFilterType filterType = GPUFilterType.SMOOTH_SCALE_ENLARGE;

    public SmoothScaleFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.smoothstep_scale_fragment));
    }

    /**
     * 设置滤镜类型
     */
    public SmoothScaleFilter setFilterType(GPUFilterType type) {
        // Any type other than SMOOTH_SCALE_NARROW falls back to SMOOTH_SCALE_ENLARGE, so
        // getFilterType only ever returns one of these two.
        if (GPUFilterType.SMOOTH_SCALE_NARROW == type) {
            filterType = type;
            //缩小
            progress = 1.0f;
        } else {
            progress = 0.0f;
            filterType = GPUFilterType.SMOOTH_SCALE_ENLARGE;
        }
        return this;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        if (GPUFilterType.SMOOTH_SCALE_ENLARGE == filterType) {
            //放大
            progress += 0.0033333334f;
            if (progress > 1.0f) {
                progress = 1.0f;
            }
        } else {
            //缩小
            progress -= 0.0033333334f;
            if (progress < 0.0f) {
                progress = 0.0f;
            }
        }
        GLES20.glUniform1f(progressLocation, progress);
        //缩放倍数
        GLES20.glUniform1f(scaleLocation, 1.2f);
    }

    @Override
    protected void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(
                programHandle, "progress");
        scaleLocation = GLES20.glGetUniformLocation(
                programHandle, "scale");
    }

    @Override
    public GPUFilterType getFilterType() {
        return filterType;
    }
}
