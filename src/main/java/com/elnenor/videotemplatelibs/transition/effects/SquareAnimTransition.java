/*
 * Sets up a transition whose fragment shader comes from a raw resource and, on each draw, adds a 4
 * by 4 grid size to the uniforms set by GlTransitionBase. initParams fills the grid,
 * fetchUniformLocations looks up the "size" uniform, and applyUniforms uploads it, so both of
 * those must have run before applyUniforms.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：方块动画
 */

public class SquareAnimTransition extends GlTransitionBase {

    /**
     * Columns and rows, sent as one ivec2; null until initParams runs.
     */
    private int[] gridSize;

    private int sizeLocation;

    public SquareAnimTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_square_anim));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        GLES20.glUniform2iv(sizeLocation, 1, gridSize, 0);
    }

    @Override
    protected void initParams() {
        super.initParams();
        gridSize = new int[]{4, 4};
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        sizeLocation = GLES20.glGetUniformLocation(getProgram(), "size");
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
