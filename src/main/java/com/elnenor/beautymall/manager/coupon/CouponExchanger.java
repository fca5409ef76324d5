/*
 * Runs a redeem-by-code coupon form through one shared instance. A screen calls getInstance, then
 * bind with its activity to wire the code field and button, then setCallback to receive results.
 * Clicking the button sends the typed code, with the current user id, through CouponHttphelper.
 * The reply becomes either a success message or a failure callback. reset clears the views, the
 * callback and the shared instance.
 */
package com.elnenor.beautymall.manager.coupon;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.coupon.CodeCoupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.CouponHttphelper;

import retrofit2.Call;
import retrofit2.Response;

/**
 *兑换管理器
 */
public class CouponExchanger {
    /**
     * Receives the results of an exchange; while it is null, replies are dropped.
     */
    private CouponCallback callback;

    /**
     * Also clears the static instance, so the next getInstance builds a fresh object.
     */
    public void reset() {
        couponButton = null;
        codeInput = null;
        instance = null;
        callback = null;
    }

    private CouponExchanger() {
    }

    /**
     * Checks instance both outside and inside the class lock, so only the first callers ever take
     * the lock.
     */
    public static CouponExchanger getInstance() {
        if (instance == null) {
            synchronized (CouponExchanger.class) {
                if (instance == null) {
                    instance = new CouponExchanger();
                }
            }
        }
        return instance;
    }

    /**
     * The activity's layout must contain txt_change_coupon and edt_coupon_change. The button stays
     * disabled until the text watcher sees input.
     */
    public void bind(BeautyMallBaseActivity activity) {
        couponButton = (TextView) activity.findViewById(R.id.txt_change_coupon);
        couponButton.setEnabled(false);
        codeInput = (EditText) activity.findViewById(R.id.edt_coupon_change);
        bindListeners();
    }

    private void bindListeners() {
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.closeKeyboard(v);
                // Sends the text exactly as typed, with no trimming.
                String code = codeInput.getText().toString();
                exchange(code);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button for any non-empty text, including text made only of spaces.
                couponButton.setEnabled(s.length() > 0);

            }
        });
    }

    private void exchange(String code) {
        // BeautyUser.userId must parse as a long; otherwise parseLong throws before any request is
        // made.
        new CouponHttphelper().codeChangeCoupon(code, Long.parseLong(BeautyUser.userId), new CouponHttphelper.CouponCallBack<CodeCoupon>() {
            @Override
            public void onError(Call<CodeCoupon> call, Throwable t) {

                // A failed call only reports onFailure and shows no toast.
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void success(Call<CodeCoupon> call, Response<CodeCoupon> response) {
                // After reset the screen is gone and nothing is told.
                if (callback == null) {
                    return;
                }
                // Success requires both HTTP status 200 and a body code of 200.
                if (response.code() == 200 && response.body().getCode()==200) {
                    String couponName = response.body().getData().getCouponVO().getCouponName();
                    int couponType = response.body().getData().getCouponVO().getCouponType();//券优惠类型
                    double amountLimit = response.body().getData().getCouponVO().getAmountLimit();//使用门槛
                    String content;
                    // Type 1 uses the no-threshold text; every other type shows the spending
                    // threshold.
                    if (couponType == 1) {
                        content = "无门槛红包";
                    } else {
                        // A limit of 99.5 exceeds its int cast, 99, so it goes through
                        // formatDoubleMoney. A limit of 100.0 equals its cast and prints as
                        // 满100可用.
                        if (amountLimit > (int) amountLimit) {
                            content = "满" + BMTextUtils.formatDoubleMoney(amountLimit) + "可用";
                        } else {
                            content = "满" + ((int) amountLimit + "") + "可用";
                        }
                    }
                    callback.onSuccess("恭喜你获得" + couponName + "\n" + content);
                } else {
                    // Body code 1000 also shows a long toast with offsets 0 and the negated x24
                    // dimension. Other codes reach onFailure with no toast.
                    if(response.code() == 200 && response.body().getCode()==1000){
                        Application mApplication = BeautyMallConfig.mApplication;
                        ToastUtil.singleToastLongMove(mApplication, "兑换出错了",0,(int) -mApplication.getResources().getDimension(R.dimen.x24));
                    }
                    callback.onFailure();
                }
            }
        });
    }

    private TextView couponButton;
    private EditText codeInput;

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    private static CouponExchanger instance;

    /**
     * Implemented by the screen; onSuccess receives the coupon name and the threshold text joined
     * by a newline.
     */
    public interface CouponCallback {
        void onFailure();

        void onSuccess(String content);
    }
}
