/*
 * Contract through which login progress, errors and success reach the login page;
 * LoginViewCallback implements it.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.AccessInfoParser;

public interface LoginViewCallback2 {
    void onLoginStart();
    void onRequestEnd();
    void onLoginError(String msg);
    void onLoginSuccess(final AccessInfoParser result, ThirdPartyLoginHelper.LoginResult action, boolean fromAdd);
}
