/*
 * Animates an opening reveal through the open-scene fragment shader by advancing a progress
 * uniform on each draw.
 */
package com.elnenor.videotemplatelibs.transition;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.filter.GpuFilter;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUFilterType;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GlUtils;

/**
 * @describe 逐渐打开的场景
 */
public class OpenSceneFilter extends GpuFilter {
    private int progressLocation;
    /**
     * Starts at 0 and only grows; nothing in this class resets it, so the animation plays once per
     * instance.
     */
    private float progress = 0.0f;

    public OpenSceneFilter(Context context) {
        super(context,
                "attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    gl_Position = position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                GlUtils.readRawText(context, R.raw.libs_fragment_open_scene));
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Each onPreDraw adds 0.04, reaching the 1.0 clamp after about 25 draws. Progress is
        // counted in draw calls, not elapsed time, so the reveal speed follows how often frames
        // are drawn.
        progress += 0.04f;
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        GLES20.glUniform1f(progressLocation, progress);
    }

    @Override
    protected void onInit() {
        super.onInit();
        progressLocation = GLES20.glGetUniformLocation(
                programHandle, "progress");
    }

    @Override
    public GPUFilterType getFilterType() {
        return GPUFilterType.OPEN_SCENE;
    }
}
