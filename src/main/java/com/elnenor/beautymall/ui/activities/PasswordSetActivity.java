/*
 * Collects a six-digit payment password twice in one field that is cleared between rounds, and
 * submits it to the server once both entries match. The isFirst flag decides whether a Next press
 * stores the first entry or compares the confirmation. The mismatch dialog, the server reply and
 * the dialog buttons each move that flag. A match sends a signed JSON body that includes the
 * verify code from the launching intent. A successful reply notifies the MallCallBack listener and
 * goes to PlaceOrderActivity with a flag extra, while the changepasswordstype extra supplies both
 * the title and the choice of analytics screen id.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.passwordSettingBean.SetPasswordBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.passwordView.PasswordEditText;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 设置支付密码的活动
 */
public class PasswordSetActivity extends BeautyMallBaseActivity {
    /**
     * Log tag for the signature debug line and the network error line.
     */
    private static final String TAG = "园游会";
    /**
     * isFirst is true while the first entry is expected. judgePassword clears it on the first Next
     * press and sets it again on a mismatch, as does an answer that is not HTTP and code 200. The
     * mismatch dialog's cancel button sets it back to false, so the next press is
     * compared against the saved password again.
     */
    private boolean isFirst = true;
    private RelativeLayout mRlRoot;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvDes;
    private PasswordEditText mPET;
    private TextView mTvNext;
    /**
     * Holds the first entry exactly as typed, without trimming. The mismatch dialog's OK empties
     * it, and the second press compares against it.
     */
    private String password;
    private InputMethodManager imm;
    private WaitAnimDialog mWaitAnimDialog;
    /**
     * Comes from the launching intent under KeyConstant.CONFIRMCODE and is sent twice: once inside
     * the signed map and once in the request body.
     */
    private String mVerifyCode;
    private SetPasswordBean mPasswordBean;
    /**
     * Kept as a field so onStop can cancel the success toast if the screen stops while it is still
     * showing.
     */
    private Toast mToast;
    private CommonDialog mDialog;
    private View mDialogView;
    private TextView mConfirm;
    private TextView mCancel;
    /**
     * Title text from the intent. onResume calls contains on it, so the launching intent is
     * expected to carry this extra.
     */
    private String changeType;

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_setting_password_bm);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root_password);
        mIvBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mTvTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mTvDes = (TextView) findViewById(R.id.tv_des_passwordset);
        mPET = (PasswordEditText) findViewById(R.id.pet_password_passwordset);
        mTvNext = (TextView) findViewById(R.id.tv_next_password);
        // Created once and reused for every submit. It is shown just before the request and
        // dismissed in both the success and the error callback.
        mWaitAnimDialog = new WaitAnimDialog(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mVerifyCode = intent.getStringExtra(KeyConstant.CONFIRMCODE);
        changeType = intent.getStringExtra("changepasswordstype");
        mTvTitle.setText(changeType);
    }

    @Override
    protected void initListener() {
        //自动弹出键盘
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggling with show flags of 0 brings the keyboard up while it is hidden. The same call
        // is repeated around the dialogs so typing can continue.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //点击X，关闭当前界面
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFinish();
            }
        });

        //点击下一步，记住用户输入的第一次密码
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgePassword();
            }
        });

        mPET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly six characters. For example, five digits give
                // the grey background and no clicks, and clearing the field to length 0 disables
                // Next again.
                if (s.length() == 6) {
                    mTvNext.setBackgroundResource(R.drawable.bm_selector_pay);
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setBackgroundResource(R.drawable.bm_btn_can_not_press);
                    mTvNext.setEnabled(false);
                }
            }
        });
    }


    /**
     * 判断第一次和第二次输入密码是否相同
     */
    private void judgePassword() {
        //判断是否是第一次输入密码
        if (isFirst) {
            // Flipped before the field is read so that the following press is handled as the
            // confirmation.
            isFirst = false;
            //保存第一次输入的密码
            password = mPET.getText().toString();
            //下一步变成完成
            mTvNext.setText("完成");
            mTvDes.setText("确认6位数字支付密码");
            // Clearing fires afterTextChanged with length 0, so Next stays disabled until six new
            // characters are typed.
            mPET.getText().clear();
        } else {
            // A mismatch resets it, so OK on the dialog starts again from the first entry. A set
            // that fails on the network or is answered unsuccessful stays on the confirmation entry.
            String toString = mPET.getText().toString().trim();

            // Plain String.equals against the stored first entry. For example, 123456 then 123456
            // submits, while 123456 then 123465 opens the mismatch dialog.
            if (toString.equals(password)) {
                //如果两次密码相同,加载动画开始
                mWaitAnimDialog.show();
                // Only the matching text is sent. judgePassword returns at once and the flow
                // continues in the callbacks below.
                setNewPassword(toString);
            } else {
                //如果两次密码不同,提示用户重新设置密码
                isFirst = true;
                showPasswordNotSameDialog();
            }
        }
    }

    /**
     * 设置新密码-->支付页面
     */
    private void setNewPassword(String toString) {
        RetrofitManager.getService(RetrofitManager.Status.PASSWORDSET)
                .enqueue(getPasswordJsonObject(toString), new RetrofitManager.ResponseCallback<SetPasswordBean>() {
                    @Override
                    public void onSuccess(Call<SetPasswordBean> call, Response<SetPasswordBean> response) {
                        mWaitAnimDialog.dismiss();
                        //解析设置密码的结果
                        mPasswordBean = response.body();
                        // A response is handled only with HTTP 200, a parsed body and a business
                        // code of 200. Any other combination shows a failure toast and restarts entry.
                        if (response.code() == 200 && mPasswordBean != null && mPasswordBean.getCode() == 200) {
                            // When isSuccess is false, isFirst stays false and the typed text is
                            // kept. Next stays enabled, so pressing it again resubmits the same
                            // password.
                            if (mPasswordBean.isSuccess()) {
                                //设置成功跳转提示用户设置成功
                                showSuccessToast();
                                // Called on the MallCallBack singleton before navigating, so its
                                // listener hears of the new password before the order screen
                                // opens.
                                MallCallBack.getInstance().mOnPwdSetSuccess.setPwdSuccess();
                                //成功的情况下返回到支付界面
                                Bundle bundle = new Bundle();
                                // PlaceOrderActivity reads this key in onNewIntent and stores it
                                // in isFromPasswordSetActivity.
                                bundle.putBoolean("PasswordSetActivity", true);
                                goToActivity(PlaceOrderActivity.class, bundle);
                            } else {
                                //设置密码失败
                                ToastUtil.singleToastMove((Application) getApplicationContext(), "设置密码失败", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                            }
                        } else {
                            ToastUtil.singleToastMove((Application) getApplicationContext(), "设置密码失败", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                            // Returns to the first-entry state: the flag, an empty field and the
                            // original labels. The user must then type both entries again.
                            isFirst = true;
                            mPET.getText().clear();
                            mTvNext.setText("下一步");
                            mTvDes.setText("请填写6位数字支付密码");
                        }
                    }

                    @Override
                    public void onError(Call<SetPasswordBean> call, Throwable t) {
                        // A network failure leaves isFirst false and the confirmation text in the
                        // field, so pressing Next retries with the same password.
                        mWaitAnimDialog.dismiss();
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "网络不给力，再努力试试~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.y24));
                        BLog.d(TAG, "t = " + t.toString());
                    }
                });
    }

    /**
     * 将设置密码所传入的数据封装成JsonObject
     */
    private JSONObject getPasswordJsonObject(String password) {
        // One timestamp feeds both the signed map and the JSON body, so the sign covers the same
        // value the server receives.
        String timestamp = String.valueOf(System.currentTimeMillis());
        //添加所需要添加到拼接字符串,将拼接生成密钥作为签名传到服务器端
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("timestamp", timestamp);
        map.put("verifyCode", mVerifyCode);
        map.put("password", password);
        // Signs the five map entries. The body built below carries those same five values plus
        // this sign.
        String mConfirmSign = UrlEncryption.getUrl(map);
        BLog.d(TAG, "mConfirmSign = " + mConfirmSign);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", mConfirmSign);
            jsonObject.put("password", password);
            jsonObject.put("verifyCode", mVerifyCode);
        } catch (JSONException e) {
            // On a JSONException the trace is only printed, and the partly filled object is still
            // returned and sent.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 展示设置支付密码成功的提示
     */
    private void showSuccessToast() {
        // Builds a fresh centred toast from a custom layout on each call. The new reference
        // replaces any earlier one held in mToast.
        mToast = new Toast(this);
        mToast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_setpassword_success_bm, null);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 弹出对话框提示设置的密码不一致
     */
    private void showPasswordNotSameDialog() {
        // A new dialog is built on every mismatch and attached under the root layout. mConfirm and
        // mCancel are then rebound to the buttons of this new dialog's view.
        mDialog = new CommonDialog.Builder()
                .setContext(PasswordSetActivity.this).setLayout(R.layout.dialog_confirm_notsame_bm)
                .setContentId(R.id.layout_dialog_password_not_same)
                .setParent(mRlRoot).build();
        mDialogView = mDialog.getView();
        mConfirm = (TextView) mDialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        mCancel = (TextView) mDialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        //自动弹出键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        mDialog.show();
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is registered just before dismiss. Its onConfirm clears the field
                // and the stored first entry and restores the first-round labels; isFirst was
                // already set true in judgePassword.
                mDialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        //点击“确定”调用
                        mPET.getText().clear();
                        password = "";
                        //自动弹出键盘
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        //下一步恢复到下一步
                        mTvNext.setText("下一步");
                        mTvDes.setText("请填写6位数字支付密码");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                //对话框消失
                mDialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //isFirst置为false,等待再次输入确认密码
                isFirst = false;
                // Here onConfirm only toggles the keyboard. The mismatched six characters stay in
                // the field, so Next remains enabled and the next press compares that text again
                // unless the user edits it.
                mDialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                //对话框消失
                mDialog.dismiss();
            }
        });
    }

    /**
     * 重写finish方法，设置动画
     */
    @Override
    public void finish() {
        super.finish();
        // The slide transition is set after super.finish, so it applies to this screen's exit.
        overridePendingTransition(R.anim.bm_slide_from_left, R.anim.bm_slide_to_right);
    }

    /**
     * 半途退出时将Toast进行取消
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chooses one of two view-screen ids depending on whether the title contains 设置.
        if (changeType.contains("设置")) {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P07_L1");
        } else {
            SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P08_L1");
        }
        // START here and END in onPause mark the visible period under the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "设置支付密码", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "设置支付密码", this, BaseEvent.PagerProperty.ACTIVITY);
    }
}
