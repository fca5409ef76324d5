/*
 * Limits typed characters on the registration info page to those in a string resource, read again
 * on each getAcceptedChars call.
 */
package cn.garmevio.login;

import android.text.method.NumberKeyListener;

class RegisterNumberKeyListener
  extends NumberKeyListener
{
  final RegisterLoginInfoPage page;
  
  RegisterNumberKeyListener(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
  }
  
  protected char[] getAcceptedChars()
  {
    return this.page.getContext().getString(R.string.login_password_chars).toCharArray();
  }
  
  public int getInputType()
  {
    // 128 equals InputType.TYPE_TEXT_VARIATION_PASSWORD.
    return 128;
  }
}
