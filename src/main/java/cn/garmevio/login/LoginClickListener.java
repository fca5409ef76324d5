/*
 * Routes clicks on the phone login page through one debounced handler. Taps on the background or
 * the back arrow are always handled. All other controls act only while page.layoutReady is true,
 * and LoginViewCallback clears that flag at onLoginStart and sets it again when a request ends.
 * Checks and click statistics happen here, while the login itself is passed to page.loginHelper,
 * with results coming back through page.loginCallback or the WeChat and Sina listeners.
 */
package cn.garmevio.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.beautyaccount.RequestParam;

import java.util.HashMap;

class LoginClickListener extends DebouncedClickListener {
    final LoginPage page;

    LoginClickListener(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onSingleClick(View v) {
        // Tapping outside the inputs only dismisses the keyboard.
        if (v == page.topContainer || v == page.contentLayout) {
            page.hideKeyboard();
        } else if (v == page.backButton) {
            MyBeautyStat.onClickByRes(R.string.login_stat_back_click);
            page.hideKeyboard();
            // Any login in flight is cancelled before the page leaves.
            page.loginHelper.cancel();
            // With noExitAnim set, the page leaves at once. Otherwise the bottom panel slides by
            // ScreenUtils.toPx(296) over 300 ms, and PageExitRunnable is posted after the same 300
            // ms, so the exit follows the slide.
            if (page.noExitAnim) {
                AnimUtils.reset();
                page.loginSite.openHomePageAfterLogout(page.getContext());
            } else {
                AnimUtils.start(page.rootLayout);
                page.animateTranslationY(page.bottomPanel, 0.0F, ScreenUtils.toPx(296), 300);
                page.postDelayed(new PageExitRunnable(this), 300);
            }
        }
        // Controls below are ignored while a login request runs, because layoutReady is false
        // then.
        if (page.layoutReady) {
            if (v == page.nextButton) {
                // phoneLoginEnabled acts as the masked flag here: while it is true, a tap shows
                // the password, sets the flag false and shows the open-eye icon, and the next tap
                // reverses all three.
                if (page.phoneLoginEnabled) {
                    MyBeautyStat.onClickByRes(R.string.login_stat_show_password_click);
                    page.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Keeps the caret at the end after the transformation method is swapped.
                    page.passwordInput.setSelection(page.passwordInput.length());
                    page.phoneLoginEnabled = false;
                    page.nextButton.setButtonImage(R.drawable.login_eye_open, R.drawable.login_eye_open_hover);
                } else {
                    MyBeautyStat.onClickByRes(R.string.login_stat_hide_password_click);
                    page.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    page.passwordInput.setSelection(page.passwordInput.length());
                    page.phoneLoginEnabled = true;
                    page.nextButton.setButtonImage(R.drawable.login_eye_closed, R.drawable.login_eye_closed_hover);
                }
            } else if (v == page.countryDropdownArrow || v == page.countryCodeText) {
                page.hideKeyboard();
                page.loginSite.openReturnPage(page.getContext());
            } else if (v == page.loginButton) {
                MyBeautyStat.onClickByRes(R.string.login_stat_login_click);
                page.errorHint.setVisibility(View.INVISIBLE);
                page.hideKeyboard();
                // negative results mean the password was rejected
                int error = RequestParam.isRightPassword(page.passwordInput.getText().toString());
                if (error == -3) {
                    page.errorHint.setVisibility(View.VISIBLE);
                    page.errorText.setText(page.msgNetworkError);
                } else if (error == -2) {
                    page.errorHint.setVisibility(View.VISIBLE);
                    page.errorText.setText(page.msgLoginFailed);
                } else if (error == -1) {
                    page.errorHint.setVisibility(View.VISIBLE);
                    page.errorText.setText(page.msgPhoneEmpty);
                } else {
                    // Without a network, only a toast is shown and the error hint stays hidden.
                    if (!LoginUtils2.isNetworkAvailable(page.getContext())) {
                        String msg = page.getContext().getResources().getString(R.string.login_no_network);
                        LoginUtils2.showToast(msg);
                        return;
                    }
                    // Sends the country code and the phone and password texts; results come back
                    // through page.loginCallback.
                    page.loginHelper.login(page.countryCode, page.phoneInput.getText().toString(), page.passwordInput.getText().toString(), page.loginCallback, page);
                }
            } else if (v == page.leftLink) {
                MyBeautyStat.onClickByRes(R.string.login_stat_find_password_click);
                // The reset and register pages get the same params: the cached bitmap under "img"
                // and a ShareData under "info", whose nickname and userId carry the country name
                // and code.
                HashMap<String, Object> params = new HashMap<>();
                params.put("img", page.cachedBitmap);
                ShareData data = new ShareData();
                data.nickname = page.countryName;
                data.userId = page.countryCode;
                params.put("info", data);
                page.loginSite.openResetPswPage(params, page.getContext());
            } else if (v == page.rightLink) {
                MyBeautyStat.onClickByRes(R.string.login_stat_register_click);
                HashMap<String, Object> params = new HashMap<>();
                params.put("img", page.cachedBitmap);
                ShareData data = new ShareData();
                data.nickname = page.countryName;
                data.userId = page.countryCode;
                params.put("info", data);
                page.loginSite.openRegisterPage(params, page.getContext());
            } else if (v == page.wechatLoginButton) {
                MyBeautyStat.onClickByRes(R.string.login_stat_wechat_click);
                // On this path and the Sina path, the no-network message goes straight to Toast
                // instead of LoginUtils2.showToast.
                page.phoneInput.clearFocus();
                page.passwordInput.clearFocus();
                if (!LoginUtils2.isNetworkAvailable(page.getContext())) {
                    String msg = page.getContext().getResources().getString(R.string.login_no_network);
                    Toast.makeText(page.getContext(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    page.loginHelper.loginWithWechat(page, new WechatLoginListener(this));
                }
            } else if (v == page.sinaLoginButton) {
                MyBeautyStat.onClickByRes(R.string.login_stat_sina_click);
                page.phoneInput.clearFocus();
                page.passwordInput.clearFocus();
                if (!LoginUtils2.isNetworkAvailable(page.getContext())) {
                    String msg = page.getContext().getResources().getString(R.string.login_no_network);
                    Toast.makeText(page.getContext(), msg, Toast.LENGTH_SHORT).show();
                } else {
                    page.loginHelper.loginWithSina(new SinaLoginListener(this), page);
                }
            }
        }
    }
}
