/*
 * Key listener that limits login input to the characters of a string resource.
 */
package cn.garmevio.login;

import android.text.method.NumberKeyListener;

class LoginNumberKeyListener
  extends NumberKeyListener
{
  final LoginPage page;
  
  LoginNumberKeyListener(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }
  
  protected char[] getAcceptedChars()
  {
    // Each character of the resource string becomes one accepted key, read again on each call.
    return this.page.getContext().getString(R.string.login_password_chars).toCharArray();
  }
  
  public int getInputType()
  {
    // 128 equals InputType.TYPE_TEXT_VARIATION_PASSWORD.
    return 128;
  }
}
