/*
 * Shows the account and password hints as real text inside the fields. When a field loses focus
 * while empty, it gets the hint text in a placeholder color. When it gains focus, the color goes
 * back to black and the hint is removed.
 */
package cn.garmevio.share;

import android.view.View;
import android.graphics.Color;

class RegisterFocusListener implements View.OnFocusChangeListener {


    final RegisterFrame frame;


    RegisterFocusListener(RegisterFrame frame) {
        super();
        this.frame = frame;

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == this.frame.accountInput) {
            // The account text is trimmed, so a field holding only spaces counts as empty and gets
            // the hint back.
            String content = this.frame.accountInput.getText().toString().trim();
            if (!hasFocus) {
                if (content.length() == 0) {
                    this.frame.accountInput.setTextColor(-3355444);
                    this.frame.accountInput.setText(this.frame.accountHint);
                }
            } else {
                this.frame.accountInput.setTextColor(Color.BLACK);
                // The field is cleared whenever the hint appears anywhere in its text, not only
                // when the text equals the hint.
                if (content.indexOf(this.frame.accountHint) != -1) {
                    this.frame.accountInput.setText("");
                }
            }
        }


        if (v == this.frame.passwordInput) {
            // Unlike the account, the password text is not trimmed. Its input type also follows
            // the hint: 144 while the hint shows, 129 while the user edits.
            String content = this.frame.passwordInput.getText().toString();
            if (!hasFocus) {
                if (content.length() == 0) {
                    this.frame.passwordInput.setInputType(144);
                    this.frame.passwordInput.setTextColor(-3355444);
                    this.frame.passwordInput.setText(this.frame.passwordHint);
                }
            } else {
                this.frame.passwordInput.setTextColor(Color.BLACK);
                this.frame.passwordInput.setInputType(129);
                if (content.indexOf(this.frame.passwordHint) != -1) {
                    this.frame.passwordInput.setText("");
                }
            }
        }
    }
}
