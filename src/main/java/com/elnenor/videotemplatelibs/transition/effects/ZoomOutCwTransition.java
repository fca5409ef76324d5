/*
 * Runs a clockwise zoom-out transition shader whose extra uniforms are an origin fixed at left 0,
 * top 0, the inherited alpha and the aspect ratio of the output. Locations come from
 * fetchUniformLocations once the program is linked; applyUniforms computes the ratio afresh on
 * each call and uploads all four after the base uniforms.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：顺时针缩小页面
 */

public class ZoomOutCwTransition extends GlTransitionBase {

    /**
     * Each location field stays 0 until fetchUniformLocations runs.
     */
    private int leftLocation;

    private int topLocation;

    private int alphaLocation;

    private int ratioLocation;

    public ZoomOutCwTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_zoom_out_cw));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        // E.g. 720 by 1280 gives 0.5625; float division means a zero height with nonzero width
        // gives Infinity rather than an exception.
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
