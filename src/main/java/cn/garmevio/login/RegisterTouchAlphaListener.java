/*
 * Press feedback for the back button and head image on the registration info page: their alpha
 * drops to half while pressed and returns to full on release or cancel. Returning false leaves the
 * event unconsumed, so each view's own touch and click handling still runs.
 */
package cn.garmevio.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

class RegisterTouchAlphaListener
  implements View.OnTouchListener
{
  final RegisterLoginInfoPage page;
  
  RegisterTouchAlphaListener(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
  }
  
  /**
   * View.setAlpha arrived in API 11, matching the TargetApi value.
   */
  @SuppressLint({"NewApi"})
  @TargetApi(11)
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // ACTION_DOWN dims the back button or head image to half alpha. ACTION_UP or ACTION_CANCEL
    // restores full alpha.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
    {
      if (paramView == this.page.backButton) {
        this.page.backButton.setAlpha(0.5F);
      } else if (paramView == this.page.headImage) {
        // Any other view gets no alpha change.
        this.page.headImage.setAlpha(0.5F);
      }
    }
    else if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) || (paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
      if (paramView == this.page.backButton) {
        this.page.backButton.setAlpha(1.0F);
      } else if (paramView == this.page.headImage) {
        this.page.headImage.setAlpha(1.0F);
      }
    }
    return false;
  }
}
