/*
 * Click listener whose only action is calling hideKeyboard on the registration info page.
 */
package cn.garmevio.login;

import android.view.View;

class RegisterClickListener
  implements View.OnClickListener
{
  final RegisterLoginInfoPage page;
  
  RegisterClickListener(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
  }
  
  public void onClick(View paramView)
  {
    this.page.hideKeyboard();
  }
}
