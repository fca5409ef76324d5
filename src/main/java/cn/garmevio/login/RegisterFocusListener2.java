/*
 * On the registration info page, shows an EditTextWithDel's compound drawables only while it is
 * focused. On blur all four are cleared to null, on focus setDrawable restores them, and views of
 * other types are ignored.
 */
package cn.garmevio.login;

import android.view.View;

class RegisterFocusListener2
  implements View.OnFocusChangeListener
{
  final RegisterLoginInfoPage page;
  
  RegisterFocusListener2(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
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
