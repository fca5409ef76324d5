/*
 * Runs a zoom transition shader, passing a fixed zoom_quickness of 0.6 and disabling blending for
 * the draw. fetchUniformLocations stores the uniform's location, applyUniforms uploads the value
 * and calls setBlendDisabled(true), and onPostDraw calls setBlendDisabled(false), so the flag
 * stays set only between those two hooks.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：模糊快速“缩进”的效果。
 */

public class ZoomFuzzyTransition extends GlTransitionBase {

    private int zoomQuicknessLocation;

    public ZoomFuzzyTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_zoom_fuzzy));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        // Same value every frame; if the shader lacks this uniform its location is -1 and GL
        // ignores the upload.
        GLES20.glUniform1f(zoomQuicknessLocation, 0.6f);
        // 绘制期间开启，在 onPostDraw 中恢复
        setBlendDisabled(true);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        zoomQuicknessLocation = GLES30.glGetUniformLocation(getProgram(), "zoom_quickness");
    }

    @Override
    protected void onPostDraw() {
        super.onPostDraw();
        setBlendDisabled(false);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isOutputFlipped() {
        return false;
    }
}
