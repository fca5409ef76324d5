/*
 * Handles the reset-password answer on ResetPswPage. A null result or a failure shows a toast and
 * closes the submit dialog. On success it either returns home directly or, when the page holds
 * relogin info, starts a relogin with the tokens in request. That relogin hands its answer to
 * AccountCallback and leaves the dialog open for that chain to close.
 */
package cn.garmevio.login;

import cn.garmevio.login.ThirdPartyLoginHelper.ReloginInfo;

import android.content.Context;

import cn.garmevio.loginlibs.parse.EmptyResultParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

class ResetPswCallback implements ResultCallback {
    final ResetPswPage page;
    final ReloginInfo request;

    ResetPswCallback(ResetPswPage page, ReloginInfo request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public void onResult(Object result1) {
        if (result1 == null) {
            page.dismissSubmitDialog();
            LoginUtils2.showToast(page.getContext().getResources().getString(R.string.login_reset_no_answer));
        } else {
            // The cast targets EmptyResultParser, but only BaseResponse fields are read.
            BaseResponse result = (EmptyResultParser) result1;
            if (result.retCode == 0 && result.code == 200) {
                if (page.reloginInfo == null) {
                    page.dismissSubmitDialog();
                    page.site.openHomePage(null, page.getContext());
                } else {
                    Context context = page.getContext();
                    LoginApi.relogin(context, request.openId, request.accessToken, request.refreshToken, new AccountCallback(this));
                }
            } else {
                // The server's retMsg is preferred; a null or empty one falls back to the generic
                // failure text.
                if (result != null && result.retMsg != null && result.retMsg.length() > 0) {
                    LoginUtils2.showToast(result.retMsg);
                } else {
                    LoginUtils2.showToast(page.getContext().getResources().getString(R.string.login_reset_fail));
                }
                page.dismissSubmitDialog();
            }
        }
    }
}
