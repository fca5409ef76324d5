/*
 * Shows an EditTextWithDel's compound drawables only while the field is focused: on blur all four
 * are cleared to null, and on focus setDrawable puts them back.
 */
package cn.garmevio.login;

import android.view.View;

class LoginFocusListener
  implements View.OnFocusChangeListener
{
  final LoginPage page;
  
  LoginFocusListener(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }
  
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (!paramBoolean)
    {
      if ((paramView instanceof EditTextWithDel)) {
        ((EditTextWithDel)paramView).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
    }
    else if ((paramView instanceof EditTextWithDel)) {
      ((EditTextWithDel)paramView).setDrawable();
    }
  }
}
