package com.velrivex.utils.fragmentanim;

import cn.garmevio.communitylib.R;

/**
 * A fragment slides in from the right over the one below it, which moves out to the left; a
 * pop plays it backwards.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.animated_slide_right_in, R.anim.animated_slide_left_out, R.anim.animated_slide_left_in,
                R.anim.animated_slide_right_out);
    }
}
