/*
 * Extends the base with one uniform, isTo, looked up after linking and set in each pass, so the
 * circle crop shader can tell the leaving frame's pass from the coming one's.
 */
package com.elnenor.videotemplatelibs.transition.impl;

import android.content.Context;
import android.opengl.GLES20;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：新画面在中心的圆里展开
 */
public class CircleCropTransition extends GlTransitionBase {
    /**
     * Is -1 if the shader declares no isTo; GL then ignores the upload.
     */
    private int isToLocation;

    public CircleCropTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_circle_crop));
    }

    /**
     * super comes first, so the base handles exist before isTo is looked up on the same program.
     */
    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
        isToLocation = GLES20.glGetUniformLocation(getProgram(), "isTo");
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
        // The leaving frame is drawn whole; the coming one only where the shader lets it in.
        GLES20.glUniform1f(isToLocation, isToFrame ? 1f : 0f);
    }

    /**
     * False, so the viewport takes the setSize size, or the view size while that is unset.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isOutputFlipped() {
        return false;
    }
}
