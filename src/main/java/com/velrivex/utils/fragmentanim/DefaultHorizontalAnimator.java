package com.velrivex.utils.fragmentanim;

import cn.garmevio.communitylib.R;

/**
 * A fragment slides in from the right over the one below it, which moves a little to the left; a
 * pop plays it backwards.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.fragment_h_enter, R.anim.fragment_h_exit, R.anim.fragment_h_pop_enter, R.anim.fragment_h_pop_exit);
    }
}
