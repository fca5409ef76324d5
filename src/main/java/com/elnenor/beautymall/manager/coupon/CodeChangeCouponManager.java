/*
 * Wires a coupon-code input and its submit button from a host activity, sends the typed code with
 * the current user id to the coupon service, and turns the reply into either a ready-to-show
 * success text or a bare failure signal. The button is enabled only while the input holds text.
 * Results reach callers only through the single listener set by setCodeChangeCouponListener; with
 * none set, replies are dropped. The manager is a lazily built process-wide singleton: init must
 * run before any click can happen, and destroy clears views, listener and the instance, so the
 * next getInstance starts from scratch.
 */
package com.elnenor.beautymall.manager.coupon;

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

public class CodeChangeCouponManager {

    private TextView mTxtChangeCoupon;
    private EditText mEditChange;
    /**
     * Built on first getInstance and reset to null by destroy.
     */
    private static CodeChangeCouponManager ourInstance = null;

    /**
     * changeSuccess gets the full message text; changeFailed carries no reason, so business
     * errors, non-200 replies and network errors all look the same to the caller.
     */
    public interface CodeChangeCouponListener {
        void changeSuccess(String hint);

        void changeFailed();
    }

    private CodeChangeCouponListener mCodeChangeCouponListener;

    /**
     * Creates the instance under a class lock on first use; later calls return that same object
     * until destroy clears it.
     */
    public static CodeChangeCouponManager getInstance() {
        if (null == ourInstance) {
            synchronized (CodeChangeCouponManager.class) {
                if (null == ourInstance) {
                    ourInstance = new CodeChangeCouponManager();
                }
            }
        }
        return ourInstance;
    }


    private CodeChangeCouponManager() {
    }

    /**
     * The activity's layout must contain both views. The button starts disabled so an empty code
     * cannot be sent before the first edit.
     */
    public void init(BeautyMallBaseActivity couponCentActivity) {
        mTxtChangeCoupon = (TextView) couponCentActivity.findViewById(R.id.txt_change_coupon);
        mTxtChangeCoupon.setEnabled(false);
        mEditChange = (EditText) couponCentActivity.findViewById(R.id.edt_coupon_change);
        initListener();
    }

    private void initListener() {
        mTxtChangeCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.closeKeyboard(v);
                // The code is sent exactly as typed, without trimming, so input of only spaces
                // still counts as non-empty.
                String code = mEditChange.getText().toString();
                changeCouponHttp(code);
            }
        });

        mEditChange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: any non-empty text enables the button and clearing the
                // field disables it again.
                mTxtChangeCoupon.setEnabled(s.length() > 0);
            }
        });
    }


    private void changeCouponHttp(String code) {
        // The user id is parsed as a long; a non-numeric id makes Long.parseLong throw before any
        // request is sent.
        new CouponHttphelper().codeChangeCoupon(code, Long.parseLong(BeautyUser.userId), new CouponHttphelper.CouponCallBack<CodeCoupon>() {
            @Override
            public void success(Call<CodeCoupon> call, Response<CodeCoupon> response) {
                // Without a listener the reply is ignored entirely, including the toast for code
                // 1000.
                if (mCodeChangeCouponListener == null) {
                    return;
                }
                // Success needs both HTTP 200 and business code 200 in the body.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    String couponName = response.body().getData().getCouponVO().getCouponName();
                    int type = response.body().getData().getCouponVO().getCouponType();
                    double amountLimit = response.body().getData().getCouponVO().getAmountLimit();
                    String resString = null;
                    if (type == 1) {
                        resString = "无门槛红包";
                    } else {
                        // Example: a limit of 99.5 is greater than its int part 99, so it goes
                        // through BMTextUtils.formatDoubleMoney; a limit of 100.0 equals 100 and
                        // prints as "100" with no decimal part.
                        if (amountLimit > (int) amountLimit) {
                            resString = BMTextUtils.formatDoubleMoney(amountLimit);
                        } else {
                            resString = String.valueOf((int) amountLimit);
                        }
                        // Coupon types other than 1 show the threshold amount inside the usage
                        // phrase; type 1 gets a fixed label instead.
                        resString = "满" + resString + "可用";
                    }
                    mCodeChangeCouponListener.changeSuccess("恭喜你获得" + couponName + "\n" + resString);
                } else if (response.code() == 200 && response.body().getCode() == 1000) {
                    // The toast uses the application context and is lifted by the x24 dimension;
                    // failure is still reported afterwards, as for other error codes.
                    ToastUtil.singleToastLongMove(BeautyMallConfig.mApplication, "兑换出错了", 0, (int) -BeautyMallConfig.mApplication.getResources().getDimension(R.dimen.x24));
                    mCodeChangeCouponListener.changeFailed();
                } else {
                    mCodeChangeCouponListener.changeFailed();
                }
            }

            @Override
            public void onError(Call<CodeCoupon> call, Throwable t) {
                if (mCodeChangeCouponListener != null) {
                    mCodeChangeCouponListener.changeFailed();
                }
            }
        });
    }

    public void setCodeChangeCouponListener(CodeChangeCouponListener codeChangeCouponListener) {
        mCodeChangeCouponListener = codeChangeCouponListener;
    }

    /**
     * After this, getInstance returns a new object, so init and the listener must be set again
     * before use.
     */
    public void destroy() {
        mTxtChangeCoupon = null;
        mEditChange = null;
        ourInstance = null;
        mCodeChangeCouponListener = null;
    }
}
