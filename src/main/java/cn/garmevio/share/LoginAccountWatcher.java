/*
 * Watches LoginFrame's account field and refreshes the login button after every text change.
 */
package cn.garmevio.share;

import android.text.Editable;
import android.text.TextWatcher;

class LoginAccountWatcher implements TextWatcher
{
    final LoginFrame frame;

    LoginAccountWatcher(LoginFrame frame) {
        this.frame = frame;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence. passwordFilled becomes true for any
        // non-empty account text, even one character, and false once the field is cleared.
        if(frame.accountInput.getText().length() > 0) {
            frame.passwordFilled = true;
        }
        else {
            frame.passwordFilled = false;
        }
        frame.updateLoginButton();
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
