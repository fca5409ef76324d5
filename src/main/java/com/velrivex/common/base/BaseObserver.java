/*
 * RxJava observer that unwraps BaseModel responses and sends each outcome to one of two places.
 * onSubscribe stores the Disposable in RequestManager under the constructor's code, so requests
 * can be cancelled by that key. Success reaches onSuccess, either as code 200 with status code 0
 * or as code 2000. Any other code, a nonzero or missing status, a null model, or a stream error
 * ends in onResult, which by default forwards to the overridable onFailure(T, int, String). Codes
 * 205 and 217 also dispatch a logout message.
 */
package com.velrivex.common.base;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.network.RequestManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<BaseModel<T>> {

    /**
     * Key under which onSubscribe registers the Disposable with RequestManager.
     */
    private int code;

    public BaseObserver(int code) {
        this.code = code;
    }

    @Override
    public void onSubscribe(Disposable d) {
        RequestManager.getInstance().addDisposable(code, d);
        showLoading();
    }

    @Override
    public void onNext(BaseModel<T> data) {
        dismissLoading();
        if (data != null) {
            if (data.getCode() == 200) {
                if (data.getData().getStatus() == null) {
                    onFailure(data.getCode(), "服务器端错误");
                } else if (data.getData().getStatus().getCode() != 0) {
                    notifyResult(data.getData().getResult(), data.getData().getStatus().getCode(), data.getData().getStatus().getMsg());
                } else {
                    // An exception thrown by onSuccess is only printed; it does not reach
                    // onResult.
                    try {
                        onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (data.getCode() == 2000) {
                try {
                    onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (data.getCode() == 205 || data.getCode() == 217) {
                // 登陆过期
                onFailure(data.getCode(), "token过期，请重新登录");
                // The logout message is dispatched after the failure callback has run.
                CommunityManager.getInstance().dispatch(new CommunityMessage("LOGOUT_BY_COMMUNITY"));
            } else {
                onFailure(data.getCode(), data.getMessage());
            }
        } else {
            onResult(null, -1, "当前网络不佳，请稍后再试");
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        try {
            // Every branch reports -1 with the same text; unlisted error types are also logged,
            // and their message ends with an extra full stop. Exceptions thrown by onResult are
            // caught and printed.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException
                    || e instanceof SocketTimeoutException
                    || e instanceof HttpException
                    || (e.getMessage() != null && e.getMessage().contains("404"))
                    || e instanceof NullPointerException) {
                onResult(null, -1, "当前网络不佳，请稍后再试");
            } else {
                Log.i("aaa", "onError: " + e.getMessage());
                onResult(null, -1, "当前网络不佳，请稍后再试。");
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    /**
     * @param s     服务器端返回的数据
     * @param code  状态码
     * @param msg   提示语
     */
    private void notifyResult(T s, int code, String msg) {
        onResult(s, code, msg);
    }

    private void onFailure(int code, String msg) {
        onResult(null, code, msg);
    }

    protected abstract void onSuccess(BaseModel<T> data) throws Exception;

    /** Subclasses take the outcome here or, under its other name, in onFailure(T, int, String). */
    protected void onResult(T s, int code, String msg) {
        onFailure(s, code, msg);
    }

    /**
     * Empty by default, so failures are ignored unless onResult or this method is overridden.
     */
    protected void onFailure(T s, int code, String msg) {
    }

    private void showLoading(){}

    private void dismissLoading(){}
}
