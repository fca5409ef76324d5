/*
 * Runs a zoom-in transition shader with three extra uniforms: left and top fixed at 0 and alpha
 * copied from the inherited field. fetchUniformLocations looks the names up in the linked program,
 * and applyUniforms relies on those stored locations to upload the values after the base uniforms.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：放大页面
 */
public class ZoomInTransition extends GlTransitionBase {

    private int leftLocation;

    private int topLocation;

    private int alphaLocation;

    public ZoomInTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_zoom_in));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        GLES20.glUniform1f(leftLocation, 0f);
        GLES20.glUniform1f(topLocation, 0f);
        // Read on each call, so whatever value the base class holds at draw time is what the
        // shader sees.
        GLES20.glUniform1f(alphaLocation, alpha);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        leftLocation = GLES20.glGetUniformLocation(getProgram(), "left");
        topLocation = GLES20.glGetUniformLocation(getProgram(), "top");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
    }

    @Override
    protected void onPostDraw() {
        super.onPostDraw();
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
