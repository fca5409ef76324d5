/*
 * Keeps the login button enabled only while both the phone and password fields hold at least one
 * character. It also hides the page's error hint when the password is emptied while the hint shows
 * one of four known messages. onTextChanged and afterTextChanged run the same button check, so the
 * button is current both during and after each edit. All state is read from and written to the
 * shared LoginPage.
 */
package cn.garmevio.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginTextWatcher
  implements TextWatcher
{
  final LoginPage page;
  
  LoginTextWatcher(LoginPage paramLoginPage)
  {
    this.page = paramLoginPage;
  }
  
  public void afterTextChanged(Editable paramEditable)
  {
    if (this.page.loginButton != null) {
      // A null field or null text counts as empty and disables the button; e.g. phone "138" with
      // an empty password disables it, and adding one password character enables it.
      if ((this.page.phoneInput != null) && (this.page.phoneInput.getText() != null) && (this.page.phoneInput.getText().toString().length() > 0) && (this.page.passwordInput != null) && (this.page.passwordInput.getText() != null) && (this.page.passwordInput.getText().toString().length() > 0)) {
        this.page.loginButton.setEnabled(true);
      } else {
        this.page.loginButton.setEnabled(false);
      }
    }
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.page.loginButton != null) {
      if ((this.page.phoneInput != null) && (this.page.phoneInput.getText() != null) && (this.page.phoneInput.getText().toString().length() > 0) && (this.page.passwordInput != null) && (this.page.passwordInput.getText() != null) && (this.page.passwordInput.getText().toString().length() > 0)) {
        this.page.loginButton.setEnabled(true);
      } else {
        this.page.loginButton.setEnabled(false);
      }
    }
    // Example: if the hint is visible with the login-failed message, deleting the last password
    // character hides it. A hint showing any other text, or a non-empty password, leaves it
    // visible.
    if ((this.page.errorHint != null) && (this.page.errorHint.getVisibility() == View.VISIBLE) && (this.page.passwordInput != null) && (this.page.passwordInput.getText().toString().length() == 0) && ((this.page.errorText.getText().toString().equals(this.page.msgPhoneEmpty)) || (this.page.errorText.getText().toString().equals(this.page.msgPasswordEmpty)) || (this.page.errorText.getText().toString().equals(this.page.msgLoginFailed)) || (this.page.errorText.getText().toString().equals(this.page.msgNetworkError)))) {
      this.page.errorHint.setVisibility(View.INVISIBLE);
    }
  }
}
