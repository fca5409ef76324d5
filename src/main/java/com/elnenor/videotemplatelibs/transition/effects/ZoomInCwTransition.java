/*
 * Runs a clockwise zoom-in transition shader with four extra uniforms: left and top fixed at 0,
 * alpha taken from the inherited field, and the output aspect ratio. fetchUniformLocations looks
 * up all four once the program exists, and applyUniforms recomputes the ratio from getWidth and
 * getHeight on every call, so a size change shows up on the next draw.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：顺时针放大页面
 */

public class ZoomInCwTransition extends GlTransitionBase {

    private int leftLocation;

    private int topLocation;

    private int alphaLocation;

    private int ratioLocation;

    public ZoomInCwTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_zoom_in_cw));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        // Width over height in float, e.g. 1920 by 1080 gives about 1.778; a height of 0 yields
        // Infinity, or NaN when both are 0.
        float ratio = (float) getWidth() / (float) getHeight();
        GLES20.glUniform1f(leftLocation, 0f);
        GLES20.glUniform1f(topLocation, 0f);
        GLES20.glUniform1f(alphaLocation, alpha);
        GLES20.glUniform1f(ratioLocation, ratio);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        leftLocation = GLES20.glGetUniformLocation(getProgram(), "left");
        topLocation = GLES20.glGetUniformLocation(getProgram(), "top");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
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
