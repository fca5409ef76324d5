/*
 * Receives the answer to an account check started from the form. It either passes the checked
 * account and credential to the form's check listener or shows an error and ends the loading
 * state.
 */
package cn.garmevio.login;

import cn.garmevio.loginlibs.parse.CheckResultParser;

class LoginResponseCallback implements ResultCallback{

    final CommonView view;
    final String account;
    final String credential;

    LoginResponseCallback(CommonView view, String account, String credential) {
        super();
        this.view = view;
        this.account = account;
        this.credential = credential;
    }

    @Override
    public void onResult(Object obj) {
        // Set first, whatever the outcome, including a null answer.
        this.view.checkFinished = true;
        if(obj == null){
            this.view.showError(this.view.getContext().getResources().getString(R.string.login_common_no_answer));
            this.view.setLoading(false);
        }else{
            // A non-null answer is assumed to be a CheckResultParser, and the cast throws
            // otherwise.
            CheckResultParser parser = (CheckResultParser) obj;
            // Success needs retCode 0, code 200 and checkPassed. Only then is the account stored
            // and forwarded, and loading is not switched off here.
            if(parser.retCode == 0 && parser.code == 200){
                if(parser.checkPassed){
                    this.view.checkedAccount = this.account;
                    if(this.view.checkListener != null){
                        this.view.checkListener.onResult(this.view.checkedAccount, this.credential, this.view.pageType);
                    }
                }else{
                    this.view.showError(this.view.getContext().getResources().getString(R.string.login_common_verify_fail));
                    this.view.setLoading(false);
                }
            }else{
                // A non-empty server message is shown as it is. Otherwise the generic
                // verification-failed text is used.
                if(parser.retMsg != null && parser.retMsg.length() > 0){
                    this.view.showError(parser.retMsg);
                }else{
                    this.view.showError(this.view.getContext().getResources().getString(R.string.login_common_verify_fail));
                }
                this.view.setLoading(false);
            }
        }
    }
}
