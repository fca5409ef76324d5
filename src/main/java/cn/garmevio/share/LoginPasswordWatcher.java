/*
 * Watches LoginFrame's password field and refreshes the login button after every change.
 */
package cn.garmevio.share;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher
{
    final LoginFrame frame;

    LoginPasswordWatcher(LoginFrame frame) {
        this.frame = frame;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // agreementChecked follows whether the password field is non-empty, read from the field
        // rather than charSequence. Deleting the last character sets it false before
        // updateLoginButton runs.
        if(frame.passwordInput.getText().length() > 0) {
            frame.agreementChecked = true;
        }
        else {
            frame.agreementChecked = false;
        }
        frame.updateLoginButton();
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
