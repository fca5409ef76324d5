/*
 * Verifies an SMS code before a password change. When the listeners are set up it starts a
 * 60-second resend countdown and asks the PASSWORDSET service to send a code. Typing exactly six
 * characters enables the next button. Tapping it posts a signed verification request, and on
 * success it opens PasswordSetActivity with the code and the change type. Both requests build
 * their JSON body and signature from BeautyUser's user id, the app channel and one timestamp. The
 * timer is shared by the resend tap, onPause and onDestroy, and server error codes become toasts.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.passwordSettingBean.ConfirmCodeBean;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyConfirmCodeBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 美妆-美妆商城-填写验证码
 * <p>
 */

public class ConfirmCodeActivity extends BeautyMallBaseActivity {

    private TextView mTitle;
    private ImageView mBack;
    private TextView mTvNext;
    private EditText mEdtCode;
    private TextView mTvCountdown;
    private TextView mTvTelephone;
    /**
     * Read from the "changepasswordstype" extra in initData and passed on unchanged to
     * PasswordSetActivity.
     */
    private String changeType;
    private static final String TAG = "发如雪";
    /**
     * Holds the body of the most recent verification response, or null if the server returned no
     * body.
     */
    private VerifyConfirmCodeBean mCodeBean;
    private InputMethodManager imm;
    private WaitAnimDialog mWaitAnimDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_confirm_code_bm);
        mTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mTvNext = (TextView) findViewById(R.id.tv_next_confirm);
        mEdtCode = (EditText) findViewById(R.id.edt_code_confirm);
        mTvCountdown = (TextView) findViewById(R.id.tv_countdown);
        mTvTelephone = (TextView) findViewById(R.id.tv_user_telephone);
        mWaitAnimDialog = new WaitAnimDialog(this);

    }

    @Override
    protected void initListener() {

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility, so on a fresh screen it
        // normally brings the keyboard up for the code field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFinish();
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait dialog is shown before the request, and both the success and error
                // callbacks of gotoConfirmEditCode dismiss it.
                mWaitAnimDialog.show();
                String confirmCode = mEdtCode.getText().toString();
                gotoConfirmEditCode(confirmCode);
            }
        });

        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 6 enables the button. Five or seven characters, or an
                // empty field, disable it and switch to the inactive background.
                if (s.length() == 6){
                    mTvNext.setBackgroundResource(R.drawable.bm_selector_pay);
                    mTvNext.setEnabled(true);
                }else {
                    mTvNext.setBackgroundResource(R.drawable.bm_btn_can_not_press);
                    mTvNext.setEnabled(false);
                }
            }
        });

        mTvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling and then starting restarts the countdown from the full 60100 ms
                // instead of continuing the running one.
                if (timer != null) {
                    timer.cancel();
                }
                timer.start();
                // Clearing the field fires afterTextChanged with length 0, which disables the next
                // button until a new code is typed.
                if (!TextUtils.isEmpty(mEdtCode.getText())) {
                    mEdtCode.getText().clear();
                }
                getConfirmCode();

            }
        });
        // A code is requested as soon as the screen sets up its listeners, and the countdown
        // starts alongside it.
        timer.start();
        getConfirmCode();
    }

    private void gotoConfirmEditCode(final String confirmCode) {
        RetrofitManager.create(RetrofitManager.Status.PASSWORDSET)
                .verifyConfirmCode(getConfirmJsonObject(confirmCode),
                        new RetrofitManager.ResponseCallback<VerifyConfirmCodeBean>() {
                            @Override
                            public void onSuccess(Call<VerifyConfirmCodeBean> call, Response<VerifyConfirmCodeBean> response) {
                                mWaitAnimDialog.dismiss();
                                mCodeBean = response.body();
                                // The app moves on only when both the HTTP status and the body's
                                // code are 200. Any other body code goes to
                                // showCodeNoCorrectDialog. A null body only dismisses the dialog
                                // and shows nothing.
                                if (response.code() == 200 && mCodeBean != null && mCodeBean.getCode() == 200) {
                                    if (mCodeBean != null) {
                                        Intent intent = new Intent(ConfirmCodeActivity.this, PasswordSetActivity.class);
                                        // The verified code is passed on under
                                        // KeyConstant.CONFIRMCODE so the next screen can send it
                                        // with the new password.
                                        intent.putExtra(KeyConstant.CONFIRMCODE,confirmCode);
                                        intent.putExtra("changepasswordstype", changeType);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.bm_slide_from_right,R.anim.bm_slide_to_left);
                                    }
                                } else if (mCodeBean != null) {
                                    showCodeNoCorrectDialog(mCodeBean.getCode());
                                }
                            }

                            @Override
                            public void onError(Call<VerifyConfirmCodeBean> call, Throwable t) {
                                mWaitAnimDialog.dismiss();
                                // Any transport failure gets the same no-network toast, shifted
                                // upward by the x24 dimension.
                                ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                            }
                        });
    }

    private void getConfirmCode() {
        RetrofitManager.create(RetrofitManager.Status.PASSWORDSET)
                .sendConfirmCode(getJsonObject(), new RetrofitManager.ResponseCallback<ConfirmCodeBean>() {
                    @Override
                    public void onSuccess(Call<ConfirmCodeBean> call, Response<ConfirmCodeBean> response) {
                        ConfirmCodeBean codeBean = response.body();
                        // On a successful send the code is only logged; the countdown keeps
                        // running.
                        if (codeBean != null && codeBean.getCode() == 200 && response.code() == 200) {
                            BLog.d(TAG, codeBean.toString());
                        } else if (codeBean != null) {
                            showCodeNoCorrectDialog(codeBean.getCode());
                        }

                    }

                    @Override
                    public void onError(Call<ConfirmCodeBean> call, Throwable t) {
                        ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                });
    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.bm_input_confirmcode);
        Intent intent = getIntent();
        changeType = intent.getStringExtra("changepasswordstype");
        String userTelephone = BeautyUser.telNumber;
        // Masks the middle four of any eleven-digit run, so "12345678901" becomes "123****8901".
        // Shorter strings are shown unchanged.
        userTelephone = userTelephone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mTvTelephone.setText(userTelephone);
    }

    /**
     * Runs for 60100 ms with a tick each second. The extra 100 ms makes the first tick's
     * whole-second value 60 rather than 59.
     */
    private CountDownTimer timer = new CountDownTimer(60100, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // At about 60100 ms remaining this shows "重新获取(59)s", and at about 1100 ms it shows
            // "重新获取(0)s", before onFinish re-enables the label.
            mTvCountdown.setText("重新获取(" + (millisUntilFinished / 1000 - 1) + ")s");
            mTvCountdown.setTextColor(getResources().getColor(R.color.bm_color_999999));
            mTvCountdown.setEnabled(false);
        }

        @Override
        public void onFinish() {
            mTvCountdown.setEnabled(true);
            mTvCountdown.setTextColor(getResources().getColor(R.color.bm_color_e56866));
            mTvCountdown.setText("重新获取");
        }
    };

    private JSONObject getJsonObject() {
        // One timestamp string goes into both the signed map and the JSON body, so the signature
        // covers exactly the values that are sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("userId", BeautyUser.userId);
        parm.put("appChannel", BeautyUser.appSourceCode);
        parm.put("timestamp", timestamp);

        // The signature is computed by UrlEncryption.getUrl from the same three key-value pairs
        // that are placed in the body.
        String mConfirmSign = UrlEncryption.getUrl(parm);
        BLog.d(TAG, "mConfirmSign = " + mConfirmSign);

        JSONObject o = new JSONObject();
        try {
            o.put("userId", BeautyUser.userId);
            o.put("appChannel", BeautyUser.appSourceCode);
            o.put("timestamp", timestamp);
            o.put("sign", mConfirmSign);

        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned and sent.
            e.printStackTrace();
        }
        return o;
    }

    private JSONObject getConfirmJsonObject(String confirmCode) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> parm = new HashMap<String, String>();
        parm.put("userId", BeautyUser.userId);
        parm.put("appChannel", BeautyUser.appSourceCode);
        parm.put("timestamp", timestamp);
        // Unlike the send request, the entered code is part of the signed parameters as well as
        // the body.
        parm.put("verifyCode", confirmCode);
        String mConfirmSign = UrlEncryption.getUrl(parm);

        JSONObject o = new JSONObject();
        try {
            o.put("userId", BeautyUser.userId);
            o.put("appChannel", BeautyUser.appSourceCode);
            o.put("timestamp", timestamp);
            o.put("verifyCode", confirmCode);
            o.put("sign", mConfirmSign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    private void showCodeNoCorrectDialog(int code) {
        // Codes not listed here, such as a body code of 200 paired with a non-200 HTTP status,
        // produce no message.
        switch (code) {
            case 100008:
                ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_more_than_limit), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                break;
            case 50124:
            case 50125:
            case 50127:
                ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_confirmcode_nocorrect), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from updating views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "填写验证码", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing stops the count and resets the label to an enabled "get code" state. Coming back
        // therefore does not resume the countdown, and the user must tap to send again.
        if (timer != null) {
            timer.cancel();
            BLog.d(TAG, "timer.cancel()");
            mTvCountdown.setEnabled(true);
            mTvCountdown.setTextColor(getResources().getColor(R.color.bm_color_e56866));
            mTvCountdown.setText(R.string.bm_get_confirm_code);
        }

        // Pairs with the START event in onResume, so each visible period of the screen is reported
        // as one page view.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "填写验证码", this, BaseEvent.PagerProperty.ACTIVITY);
    }


}
