/*
 * Click handler for ResetPswPage. Back closes the page; next validates the password, then checks
 * or submits it depending on mode; and the eye button toggles password visibility.
 */
package cn.garmevio.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.garmevio.statistics.MyBeautyStat;

class ResetPswClickListener implements View.OnClickListener {
    final ResetPswPage page;

    ResetPswClickListener(ResetPswPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backIcon) {
            MyBeautyStat.onClickByRes(R.string.login_string_75b);
            page.hideKeyboard();
            page.site.closePage(page.getContext());
        } else if (v == page.nextButton) {
            MyBeautyStat.onClickByRes(R.string.login_string_758);
            page.hideKeyboard();
            // Nothing happens unless checkPassword passes. Mode 1 sends the text to startCheck,
            // and any other mode sends it to submit.
            if (page.checkPassword()) {
                if (page.mode == 1) {
                    page.startCheck(page.passwordInput.getText().toString());
                } else {
                    page.submit(page.passwordInput.getText().toString());
                }
            }
        } else if (v == page.clearButton) {
            // firstRun acts as the masked flag: while it is true, a tap shows the password, sets
            // it false and shows the open-eye icon, and the next tap reverses all three.
            if (page.firstRun) {
                MyBeautyStat.onClickByRes(R.string.login_string_75a);
                page.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Keeps the caret at the end after the transformation method is swapped.
                page.passwordInput.setSelection(page.passwordInput.length());
                page.firstRun = false;
                page.clearButton.setButtonImage(R.drawable.login_eye_open, R.drawable.login_eye_open_hover);
            } else {
                MyBeautyStat.onClickByRes(R.string.login_string_759);
                page.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                page.passwordInput.setSelection(page.passwordInput.length());
                page.firstRun = true;
                page.clearButton.setButtonImage(R.drawable.login_eye_closed, R.drawable.login_eye_closed_hover);
            }
        }
    }
}
