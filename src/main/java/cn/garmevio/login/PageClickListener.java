/*
 * Handles every click on the user info page in two passes over the clicked view. The first pass
 * covers back, the edit panel's back, logout, the password eye toggles, the sex buttons and save.
 * Save reads the edit form chosen by the page's editMode and hands the work to the page's handler
 * as a message. The second pass opens setting panels or outside flows for the account rows, and
 * most of them report the tap to statistics first. All state is read from and written to the
 * page's fields, and the listener keeps none of its own.
 */
package cn.garmevio.login;

import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import cn.garmevio.community.BeautyCommunityControl;
import cn.garmevio.featuremenu.manager.AppFeatureManager;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.statistics.MyBeautyStat;
import my.zaldeZo.R;

import com.elnenor.beautyaccount.RequestParam;

import java.util.HashMap;

class PageClickListener implements View.OnClickListener {
    final UserInfoPage page;

    PageClickListener(UserInfoPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // Back does nothing while canGoBack is false. Otherwise it saves the loaded user info only
        // when the response carried code 200 and retCode 0, then leaves through the page's site.
        if (v == this.page.backButton) {
            if (this.page.canGoBack) {
                if (this.page.userInfo != null && this.page.userInfo.code == 200 && this.page.userInfo.retCode == 0) {
                    LoginChecker.saveUserInfo(this.page.userInfo);
                }
                this.page.site.onBack(this.page.getContext());
            }
        } else if (v == this.page.editBackButton) {
            this.page.showEditPanel(false);
        } else if (v == this.page.logoutButton) {
            // Logout clears the stored login first. It then tells the feature manager, posts event
            // 100 with no arguments and logs out of the community, and only after that does the
            // site leave the page.
            MyBeautyStat.onClickByRes(R.string.rec_104_0_6_home_accounts_out);
            LoginChecker.clearLoginInfo(this.page.getContext());
            AppFeatureManager.getInstance().onLogout();
            EventBus2.post(100, new Object[0]);
            BeautyCommunityControl.getInstance().logout(this.page.getContext());
            this.page.site.onLogout(this.page.getContext());
        } else if (v != this.page.saveButton) {
            if (v == this.page.oldPasswordEye) {
                // While the old password is hidden, a tap shows it in plain text and switches to
                // the second eye image; otherwise it masks the text again and restores the first
                // image.
                if (this.page.oldPasswordHidden) {
                    this.page.oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.page.oldPasswordEye.setImageResource(R.drawable.userinfo_eye2);
                } else {
                    this.page.oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.page.oldPasswordEye.setImageResource(R.drawable.userinfo_eye1);
                }
                // The flag flips after the view is updated, so it records the state now shown.
                this.page.oldPasswordHidden ^= true;
                // Puts the cursor back at the end of the text after the transformation change.
                this.page.oldPasswordInput.setSelection(this.page.oldPasswordInput.getText().length());
            } else if (v == this.page.newPasswordEye) {
                // This is the same toggle as the old password field, with its own flag and icon.
                if (this.page.newPasswordHidden) {
                    this.page.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.page.newPasswordEye.setImageResource(R.drawable.userinfo_eye2);
                } else {
                    this.page.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.page.newPasswordEye.setImageResource(R.drawable.userinfo_eye1);
                }
                this.page.newPasswordHidden ^= true;
                this.page.newPasswordInput.setSelection(this.page.newPasswordInput.getText().length());
            } else if (v != this.page.maleButton) {
                if (v == this.page.femaleButton) {
                    if (this.page.userInfo != null) {
                        // Both sex buttons are set from isMale on each tap, so exactly one stays
                        // checked. userInfo is updated only when it is loaded, while isMale always
                        // changes.
                        this.page.userInfo.sex = "女";
                    }
                    this.page.isMale = false;
                    this.page.maleButton.setChecked(this.page.isMale);
                    this.page.femaleButton.setChecked(!this.page.isMale);
                }
            } else {
                if (this.page.userInfo != null) {
                    this.page.userInfo.sex = "男";
                }
                this.page.isMale = true;
                this.page.maleButton.setChecked(this.page.isMale);
                this.page.femaleButton.setChecked(!this.page.isMale);
            }
        } else if (this.page.editMode == 1 && this.page.userInfo != null) {
            String nickname = String.valueOf(this.page.nicknameInput.getEditableText());
            // An empty nickname shows a toast and returns before userInfo is changed or the
            // handler is called.
            if (nickname.length() == 0) {
                Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.nickname_null), Toast.LENGTH_SHORT).show();
                return;
            }
            this.page.userInfo.nickname = nickname;
            // hasUpdated is cleared before the wait dialog opens, and the update itself runs when
            // the handler processes message 12 with obj -1.
            this.page.hasUpdated = false;
            this.page.showWaitDialog(true, this.page.getContext().getResources().getString(R.string.updating));
            Message msg = this.page.handler.obtainMessage();
            msg.what = 12;
            msg.obj = -1;
            this.page.handler.sendMessage(msg);
            this.page.hideKeyboard(this.page.nicknameInput);
        } else if (this.page.editMode == 4) {
            this.page.oldPassword = String.valueOf(this.page.oldPasswordInput.getEditableText());
            this.page.newPassword = String.valueOf(this.page.newPasswordInput.getEditableText());
            // Only the new password goes through the format check; the old one is only checked for
            // being empty.
            if (this.page.oldPassword.equals("")) {
                Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.pw_cannot_null), Toast.LENGTH_SHORT).show();
                return;
            }
            // Each of the three negative results picks its own toast and stops. Any other result
            // hides the keyboard, opens a wait dialog with no text and sends message 10 to the
            // handler.
            int isRightPassword = RequestParam.isRightPassword(this.page.newPassword);
            if (isRightPassword == -3) {
                Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.pwdformat_error), Toast.LENGTH_SHORT).show();
            } else if (isRightPassword == -2) {
                Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.pw_need6), Toast.LENGTH_SHORT).show();
            } else if (isRightPassword == -1) {
                Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.pwd_from_6_to_20), Toast.LENGTH_SHORT).show();
            } else {
                this.page.hideKeyboard(this.page.saveButton);
                this.page.showWaitDialog(true, "");
                Message msg2 = this.page.handler.obtainMessage();
                msg2.what = 10;
                this.page.handler.sendMessage(msg2);
            }
        }
        // The second pass runs for every click that did not return early, so it sees the views the
        // first pass ignored.
        if (v == this.page.avatarItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_picmodify);
            this.page.showSettingPage(1);
        } else if (v == this.page.mobileItem) {
            // The mobile panel opens only when a number is set and is not "0". For example, a
            // mobile of "0" or an empty string shows the no-binding toast instead.
            if (this.page.userInfo != null && this.page.userInfo.mobile != null && this.page.userInfo.mobile.length() > 0 && !this.page.userInfo.mobile.equals("0")) {
                MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_phoneset);
                this.page.showSettingPage(4);
                return;
            }
            Toast.makeText(this.page.getContext(), this.page.getContext().getResources().getString(R.string.no_set_bingmobile), Toast.LENGTH_SHORT).show();
        } else if (v == this.page.nicknameItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_nameset);
            this.page.showSettingPage(5);
        } else if (v == this.page.birthdayItem) {
            // Birthday is the only row here that opens a panel without a statistics call.
            this.page.showSettingPage(2);
        } else if (v == this.page.passwordItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_pwdset);
            this.page.showSettingPage(6);
        } else if (v == this.page.deviceItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_deviceset);
            this.page.showSettingPage(7);
        } else if (v == this.page.accountBindItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_MediaRelate);
            // Relate info is passed only when the page has flagged it and it is non-empty;
            // otherwise the bind screen gets null.
            if (this.page.hasRelateInfo && this.page.relateInfo != null && this.page.relateInfo.length() > 0) {
                this.page.site.openAccountBind(this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), this.page.relateInfo, this.page.getContext());
            } else {
                this.page.site.openAccountBind(this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), null, this.page.getContext());
            }
        } else if (v == this.page.relatedAccountItem) {
            MyBeautyStat.onClickByRes(R.string.rec_104_0_1_home_accounts_MediaRelate);
            HashMap<String, Object> params = new HashMap<>();
            if (this.page.hasRelateInfo && this.page.relateInfo != null && this.page.relateInfo.length() > 0) {
                this.page.site.openRelatedAccount(this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), this.page.relateInfo, this.page.getContext());
            } else {
                this.page.site.openRelatedAccount(this.page.userInfo.userId, this.page.accountInfo.getAccessToken(false), null, this.page.getContext());
            }
        } else if (v == this.page.bindMobileItem && (this.page.currentUserInfo.mobile == null || this.page.currentUserInfo.mobile.length() <= 0 || this.page.currentUserInfo.mobile.equals("0"))) {
            AccessInfoParser rac = new AccessInfoParser();
            rac.userId = this.page.currentUserInfo.userId;
            rac.accessToken = this.page.accountInfo.getAccessToken(false);
            // The site receives the login info under "loginInfo", together with "isHide" set to
            // true.
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("loginInfo", rac);
            params2.put("isHide", true);
            this.page.site.openBindMobile(params2, this.page.getContext());
        }
    }
}
