/*
 * Watches the registration info page's fields. It enables the submit button only while both
 * account and password are non-empty, and hides a visible error once the input meets the message
 * it shows. onTextChanged and afterTextChanged run the same two checks, so both are current during
 * and after each edit. A null field or null text counts as empty for the button.
 */
package cn.garmevio.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterTextWatcher
  implements TextWatcher
{
  final RegisterLoginInfoPage page;
  
  RegisterTextWatcher(RegisterLoginInfoPage paramRegisterLoginInfoPage)
  {
    this.page = paramRegisterLoginInfoPage;
  }
  
  public void afterTextChanged(Editable paramEditable)
  {
    // Example: account "a" with an empty password disables the button; typing one password
    // character enables it.
    if (this.page.submitButton != null) {
      if ((this.page.accountInput != null) && (this.page.accountInput.getText() != null) && (this.page.accountInput.getText().toString().length() > 0) && (this.page.passwordInput != null) && (this.page.passwordInput.getText() != null) && (this.page.passwordInput.getText().toString().length() > 0)) {
        this.page.submitButton.setEnabled(true);
      } else {
        this.page.submitButton.setEnabled(false);
      }
    }
    // A visible error is hidden only when its text matches the rule the current input now meets.
    // Any other error stays shown. View.INVISIBLE keeps the layout its
    // space.
    if ((this.page.errorLayout != null) && (this.page.errorLayout.getVisibility() == View.VISIBLE)) {
      // A password-length message clears once the password is 8 to 20 characters long: 7 keeps it,
      // 8 or 20 hide it, 21 keeps it.
      if ((this.page.passwordInput != null) && (this.page.passwordInput.getText().toString().length() >= 8) && (this.page.passwordInput.getText().toString().length() <= 20) && (this.page.errorText.getText().toString().equals(this.page.pswLengthMsg))) {
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      } else if ((this.page.passwordInput != null) && (this.page.passwordInput.getText().toString().length() >= 8) && (this.page.passwordInput.getText().toString().length() <= 20) && (this.page.errorText.getText().toString().equals(this.page.pswLengthMsg))) {
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      } else if ((this.page.accountInput != null) && (this.page.accountInput.getText().toString().length() > 0) && (this.page.errorText.getText().toString().equals(this.page.accountEmptyMsg))) {
        // An account-empty message clears as soon as the account holds one character.
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.page.submitButton != null) {
      // Same button rule as afterTextChanged, applied while the edit is still in progress.
      if ((this.page.accountInput != null) && (this.page.accountInput.getText() != null) && (this.page.accountInput.getText().toString().length() > 0) && (this.page.passwordInput != null) && (this.page.passwordInput.getText() != null) && (this.page.passwordInput.getText().toString().length() > 0)) {
        this.page.submitButton.setEnabled(true);
      } else {
        this.page.submitButton.setEnabled(false);
      }
    }
    if ((this.page.errorLayout != null) && (this.page.errorLayout.getVisibility() == View.VISIBLE)) {
      // Same rule: a password of 8 to 20 characters clears a shown password-length message.
      if ((this.page.passwordInput != null) && (this.page.passwordInput.getText().toString().length() >= 8) && (this.page.passwordInput.getText().toString().length() <= 20) && (this.page.errorText.getText().toString().equals(this.page.pswLengthMsg))) {
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      } else if ((this.page.passwordInput != null) && (this.page.passwordInput.getText().toString().length() >= 8) && (this.page.passwordInput.getText().toString().length() <= 20) && (this.page.errorText.getText().toString().equals(this.page.pswLengthMsg))) {
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      } else if ((this.page.accountInput != null) && (this.page.accountInput.getText().toString().length() > 0) && (this.page.errorText.getText().toString().equals(this.page.accountEmptyMsg))) {
        // A non-empty account clears a shown account-empty message here as well.
        this.page.errorLayout.setVisibility(View.INVISIBLE);
      }
    }
  }
}
