/*
 * Text watcher for the form. Each edit re-runs the form's input check and then, if the account or
 * password field is non-empty, hides the error layout when it is showing.
 */
package cn.garmevio.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommonViewTextWatcher implements TextWatcher {

    final CommonView view;

    CommonViewTextWatcher(CommonView view) {
        super();
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // checkInput is called before the early return, so the form re-evaluates its input even
        // when both fields are empty.
        this.view.checkInput();
        // Null and zero-length fields count as empty. The error layout is hidden only when at
        // least one field has text.
        if ((this.view.accountInput == null || this.view.accountInput.length() <= 0) && (this.view.passwordInput == null || this.view.passwordInput.length() <= 0)) {
            return;
        }
        if (this.view.errorLayout != null && this.view.errorLayout.getVisibility() == View.VISIBLE) {
            this.view.errorLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Repeats the afterTextChanged steps, so each edit triggers checkInput twice.
        this.view.checkInput();
        if ((this.view.accountInput == null || this.view.accountInput.length() <= 0) && (this.view.passwordInput == null || this.view.passwordInput.length() <= 0)) {
            return;
        }
        if (this.view.errorLayout != null && this.view.errorLayout.getVisibility() == View.VISIBLE) {
            this.view.errorLayout.setVisibility(View.INVISIBLE);
        }
    }
}
