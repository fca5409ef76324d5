/*
 * Builds a transition from the default vertex shader and the top-to-bottom fragment shader, adding
 * nothing to the base class: the uniform, location and post-draw hooks each call only their super
 * version.
 */
package com.elnenor.videotemplatelibs.transition.effects;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：从上到下转场
 */

public class TopToBottomTransition extends GlTransitionBase {

    public TopToBottomTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_top_to_bottom));
    }

    @Override
    protected void applyUniforms(boolean isToFrame) {
        super.applyUniforms(isToFrame);
    }

    @Override
    protected void fetchUniformLocations() {
        super.fetchUniformLocations();
    }

    @Override
    protected void onPostDraw() {
        super.onPostDraw();
    }

    /**
     * Reports false here and in isOutputFlipped, so the base class takes its non-full-screen,
     * unflipped path.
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
