/*
 * Consumes every touch by returning true, so the view's own touch handling never runs for it.
 */
package cn.garmevio.login;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchBlocker
  implements View.OnTouchListener
{
  final LoginPage page;
  
  LoginTouchBlocker(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
