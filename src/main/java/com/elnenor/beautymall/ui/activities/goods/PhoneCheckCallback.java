/*
 * Handles a bind-phone check response. On HTTP 200 it parses the body with Gson, and if the
 * payload code is 200 and the phone is longer than four characters, it caches the phone in
 * BeautyUser.telNumber and posts ApplyActionRunnable. Any other payload posts
 * BindPhoneRequiredRunnable.
 */
package com.elnenor.beautymall.ui.activities.goods;

import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 手机绑定回调类
 */
class PhoneCheckCallback implements BeautyUser.IsBindPhone {
    final GoodsDetailsActivity activity;
    final int action;

    PhoneCheckCallback(GoodsDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onError(Call call, IOException e) {
    }

    @Override
    public void success(Call call, Response response) throws IOException {
        // Any non-200 HTTP status also ends the call without UI feedback.
        if (response.code() == 200) {
            String str = response.body().string();
            IsBindPhoneBean bindPhoneBean = new Gson().fromJson(str, IsBindPhoneBean.class);
            if (bindPhoneBean.getCode() == 200 && bindPhoneBean.getData().getPhone() != null && bindPhoneBean.getData().getPhone().length() > 4) {
                BeautyUser.telNumber = bindPhoneBean.getData().getPhone();
                activity.runOnUiThread(new ApplyActionRunnable(this));
            } else {
                activity.runOnUiThread(new BindPhoneRequiredRunnable(this));
            }
        }
    }
}
