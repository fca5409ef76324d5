/*
 * An update listener tied to a UserInfoPage whose onAnimationUpdate is empty, so it reacts to no
 * frame.
 */
package cn.garmevio.login;

import android.animation.ValueAnimator;

class UserInfoAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UserInfoPage page;

    UserInfoAnimatorListener(UserInfoPage page)
    {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
    }


}
