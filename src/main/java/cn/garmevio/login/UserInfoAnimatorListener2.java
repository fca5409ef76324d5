/*
 * Animator update listener bound to a UserInfoPage whose onAnimationUpdate does nothing, so each
 * frame passes without effect.
 */
package cn.garmevio.login;

import android.animation.ValueAnimator;

class UserInfoAnimatorListener2
  implements ValueAnimator.AnimatorUpdateListener
{
  final UserInfoPage page;
  
  UserInfoAnimatorListener2(UserInfoPage paramUserInfoPage)
  {
    this.page = paramUserInfoPage;
  }
  
  public void onAnimationUpdate(ValueAnimator paramValueAnimator) {}
}
