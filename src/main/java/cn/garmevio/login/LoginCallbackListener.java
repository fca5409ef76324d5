/*
 * Turns the account library's success and failure callbacks into one AccessInfoParser result for a
 * ResultCallback. A failure keeps the library's return code, and a negative code replaces the
 * library's message with a generic request-failed text. A success parses the JSON into access
 * info.
 */
package cn.garmevio.login;

import android.content.Context;

import com.elnenor.beautyaccount.CallbackListener;
import com.alibaba.fastjson.JSONObject;

import cn.garmevio.loginlibs.parse.AccessInfoParser;
import cn.garmevio.pocointerfacelibs.BaseResponse;

final class LoginCallbackListener implements CallbackListener {

    final Context context;
    final ResultCallback callback;

    LoginCallbackListener(Context context, ResultCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void failure(int retCode, String errMsg, String key) {
        BaseResponse info = new AccessInfoParser();
        info.retCode = retCode;
        if(retCode < 0) {
            info.retMsg = context.getResources().getString(R.string.login_common_request_fail);
        }else {
            info.retMsg = errMsg;
        }
        // With a null callback the result is dropped.
        if (LoginCallbackListener.this.callback != null) {
            LoginCallbackListener.this.callback.onResult(info);
        }
    }

    @Override
    public void success(JSONObject obj, String key) {
        AccessInfoParser info = new AccessInfoParser();
        // A null object or failed parse gives retCode -1 and a parse-failure message. Otherwise
        // the result gets retCode 0 and code 200, the pair the checks downstream treat as success.
        if (obj == null || !info.parseAccessInfo(obj.toString())) {
            info.retCode = -1;
            info.retMsg = context.getResources().getString(R.string.login_common_analysis_fail);
        } else {
            info.retCode = 0;
            info.code = 200;
        }
        if (LoginCallbackListener.this.callback != null) {
            LoginCallbackListener.this.callback.onResult(info);
        }
    }
}
