/*
 * Gives the base the default vertex shader and the alpha fragment shader, both read from raw
 * resources; the base does all the drawing.
 */
package com.elnenor.videotemplatelibs.transition.impl;

import android.content.Context;

import com.elnenor.videolibs.R;
import com.elnenor.videotemplatelibs.template.utils.GlUtils;
import com.elnenor.videotemplatelibs.transition.GlTransitionBase;

/**
 * 转场：两张图片直接叠加（交叉淡化）
 */
public class AlphaTransition extends GlTransitionBase {
    public AlphaTransition(Context context) {
        super(context, GlUtils.loadRawText(context, R.raw.image_default_vertex),
                GlUtils.loadRawText(context, R.raw.libs_fragment_transition_alpha));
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
