package com.velrivex.utils.fragmentanim;

import cn.garmevio.communitylib.R;

/**
 * A fragment rises from the bottom and goes back down when popped; the one below it stays still.
 */
public class BottomEnterAnimator extends FragmentAnimator {
    public BottomEnterAnimator() {
        super(R.anim.animated_slide_bottom_in, 0, 0, R.anim.animated_slide_bottom_out);
    }
}
