/*
 * Gives the base the default vertex shader and the left-to-right blur fragment shader, both read
 * from raw resources; the base does all the drawing.
 */
package com.elnenor.videotemplatelibs.transition.impl;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：向右模糊掀页
 */
public class LeftToRightBlurTransition extends GlTransitionBase {
    public LeftToRightBlurTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_left_to_right_blur));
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
