/*
 * Login-page focus listener that shows an EditTextWithDel's compound drawables only while it has
 * focus: losing focus sets all four to null, and gaining focus restores them through setDrawable.
 */
package cn.garmevio.login;

import android.view.View;

class LoginDrawableFocusListener
  implements View.OnFocusChangeListener
{
  final LoginPage page;
  
  LoginDrawableFocusListener(LoginPage paramLoginPage)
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
