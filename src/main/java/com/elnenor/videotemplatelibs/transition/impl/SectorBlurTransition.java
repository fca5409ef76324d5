/*
 * Gives the base the default vertex shader and the sector fragment shader, both read from raw
 * resources; the base does all the drawing.
 */
package com.elnenor.videotemplatelibs.transition.impl;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：扇形（绕中心旋转）模糊
 */
public class SectorBlurTransition extends GlTransitionBase {
    public SectorBlurTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_sector));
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
