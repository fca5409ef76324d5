/*
 * Watches the new-password field to hide an error that no longer applies, and enables the next
 * button only from 8 characters on.
 */
package cn.garmevio.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ResetPswWatcher implements TextWatcher {
    final ResetPswPage page;

    ResetPswWatcher(ResetPswPage page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A shown error is hidden only when the text now fixes that exact error: the length
        // message once the length is 8 to 20, and the empty message once anything is typed.
        if (page.errorLayout != null && page.errorLayout.getVisibility() == View.VISIBLE) {
            if (page.passwordInput.getText().toString().length() >= 8 && page.passwordInput.getText().toString().length() <= 20 && page.errorText.getText().toString().equals(page.errorLength)) {
                page.errorLayout.setVisibility(View.INVISIBLE);
                // Returning here skips the button update, and afterTextChanged repeats that update
                // anyway.
                return;
            }
            if (0 < page.passwordInput.getText().toString().length() && page.errorText.getText().toString().equals(page.errorEmpty)) {
                page.errorLayout.setVisibility(View.INVISIBLE);
                return;
            }
        }
        if (page.passwordInput != null) {
            // For example, 7 characters keep next disabled and 8 enable it; there is no upper
            // bound here, because 20 only affects the hint.
            if (page.passwordInput.length() >= 8) {
                page.nextButton.setEnabled(true);
            } else {
                page.nextButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (page.passwordInput != null) {
            if (page.passwordInput.length() >= 8) {
                page.nextButton.setEnabled(true);
            } else {
                page.nextButton.setEnabled(false);
            }
        }
    }
}
