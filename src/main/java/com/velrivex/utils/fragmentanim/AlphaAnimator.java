package com.velrivex.utils.fragmentanim;

import cn.garmevio.communitylib.R;

/**
 * A fragment fades in, and fades out when popped.
 */
public class AlphaAnimator extends FragmentAnimator {
    public AlphaAnimator() {
        super(R.anim.anim_alpha_in, R.anim.anim_alpha_out, R.anim.anim_alpha_in, R.anim.anim_alpha_out);
    }
}
