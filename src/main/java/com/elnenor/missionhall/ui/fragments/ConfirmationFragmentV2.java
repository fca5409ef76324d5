/*
 * Drives a phone-verification step in the wallet flow. It shows the user's bound phone number,
 * sends an SMS code on request with a two-minute resend countdown, and posts the six-digit code
 * for checking. On success it moves to AccountEditCreateFragment; on failure it shows an error
 * dialog. Setup runs onViewCreated → initView, which calls initData when online or shows a retry
 * view when offline, then initListenerInstance builds the text watcher before initListener
 * registers it. The previous fragment's tag is saved to preferences under "preFragmentTag" and
 * read back in onResume, and the back button uses it to choose where to return.
 */
package com.elnenor.missionhall.ui.fragments;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.record_wallet.SmsPostJson;
import com.elnenor.missionhall.model.record_wallet.SmsVerificationJson;
import com.elnenor.missionhall.model.wallet.VerificationCodeBean;
import com.elnenor.missionhall.model.wallet.VerificationConfirmBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.DialogErrorPrompt;
import com.elnenor.missionhall.ui.dialogs.DialogWithdrawErrorV3;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.hz_Iutil.JudgePhoneNum;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 验证手机
 */

public class ConfirmationFragmentV2 extends HallBaseFragment implements View.OnClickListener {
    /**
     * Log tag for every Logger call in this fragment.
     */
    public static final String TAG = AccountFragment.class.getSimpleName();
    private TextView mTvTitle;
    private ImageView mIvTitleBack;
    private EditText mEt_TelValidation;
    private TextView mTv_TelNumber;
    private TextView mTv_Countdown;
    private Button mBt_Submit;
    private Resources resources;
    /**
     * Read from WalletActivity in initData and sent, together with appName, in both the code
     * request and the verification request.
     */
    private String userId;
    /**
     * Set only by the getUserInfo callback; setPhone shows it.
     */
    private String phoneNumber;
    private TextWatcher mEditTextWatcher;
    /**
     * Built lazily the first time the input reaches six characters, then reused for every later
     * attachment.
     */
    private View.OnClickListener mOnSubmitListener;
    private String appName;
    private ProgressBar mpbSubmitConfirmMobileNum;
    /**
     * Filled in onResume from preferences; the back button compares it with AccountFragment's
     * simple name.
     */
    private String backFragmentTag;//回退的fragment标签
    private RelativeLayout mRlChildRoot;
    private ImageView mIv_preLoad;
    private AnimationDrawable animationDrawable;
    private View netOffView;
    private View beforeLoadView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayout is kept because initView and the other helpers look up every child view through
        // it.
        mLayout = inflater.inflate(R.layout.fragment_confirmation, container, false);
        return mLayout;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView may already call initData here, before the listeners below are attached.
        initView();
        initListenerInstance();
        initListener();

    }

    @Override
    protected void initData() {
        // Both casts throw ClassCastException if the host activity is not a WalletActivity.
        userId = ((WalletActivity) getActivity()).getUserId_2();
        appName = ((WalletActivity) getActivity()).getAppName();
        if (!TextUtils.isEmpty(userId)) {//获取用户信息
            getUserInfo(userId);
        }
        // The tag is persisted because onResume reloads preFragmentTag from preferences and
        // overwrites the in-memory value.
        if (!TextUtils.isEmpty(preFragmentTag)) {
            SharePreferenceUtil.saveData(getContext(), "preFragmentTag", preFragmentTag);
        }
    }

    @Override
    protected void initListener() {
        mTv_Countdown.setOnClickListener(this);
        mIvTitleBack.setOnClickListener(this);
        // The watcher is the only thing that enables the submit button and attaches its click
        // listener.
        mEt_TelValidation.addTextChangedListener(mEditTextWatcher);

    }

    @Override
    protected void initView() {

        mRlChildRoot = mLayout.findViewById(R.id.relativeLayout_confirm);
        mTv_TelNumber = mLayout.findViewById(R.id.tv_tel_number);
        mEt_TelValidation = mLayout.findViewById(R.id.et_tel_validation);
        mEt_TelValidation.setTextColor(0xff333333);
        mTv_Countdown = mLayout.findViewById(R.id.tv_countdown);
        mBt_Submit = mLayout.findViewById(R.id.bt_submit);
        mpbSubmitConfirmMobileNum = (ProgressBar) mLayout.findViewById(R.id.pb_submit_confirm_mobile_number);
        // The overlay takes layout params from the root but is attached on the next lines, so it
        // covers the content until setPhone or initNetOffView removes it.
        beforeLoadView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, mRlChildRoot, false);
        beforeLoadView.setBackgroundColor(0xfff5f5f5);
        mIv_preLoad = beforeLoadView.findViewById(R.id.iv_drawablelist);
        mRlChildRoot.addView(beforeLoadView);
        startLoadAnimation();

        mTvTitle = mLayout.findViewById(R.id.hall_toolbar_title);
        mTvTitle.setText("验证手机");
        mIvTitleBack = mLayout.findViewById(R.id.hall_toolbar_back);
        // A freshly inflated input is empty, so the button starts disabled until the watcher sees
        // six characters.
        if (mEt_TelValidation.getText().length() == 0) {
            //重置按钮
            mBt_Submit.setEnabled(false);
            mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawal_unenable);
        }
        // When offline, the net-off view appears after a 300 ms delay and replaces the loading
        // overlay; initData is not called.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            initData();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initNetOffView();
                }
            }, 300);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the countdown label requests a code, and the toolbar back icon
        // leaves the screen.
        int i = v.getId();
        if (i == R.id.tv_countdown) {
            // The countdown starts before the network check, so every failure path below calls
            // countDownTimerCancel to stop it and put back the "获取验证码" label.
            mCountDownTimer.start();//开启计时
            setCurrentTime(120);//tv设置时间
            mTv_Countdown.setTextColor(getResources().getColor(R.color.timer_countdown));
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), "当前网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                countDownTimerCancel();
                return;
            }
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P10_L1_F00");
            SensorsStatistics.postBaiduStatistics("绑定提现账号流程----获取验证码", "106013458");
            //请求获取验证码
            String timestamp = String.valueOf(System.currentTimeMillis());
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyConstant.POST_USERID, userId);
            map.put(KeyConstant.POST_APPCHANNEL, appName);
            map.put(HttpConstant.TIMESTAMP, timestamp);
            // The signature is computed over userId, appName and timestamp; SmsPostJson carries
            // those same values plus the signature.
            String sign = UrlEncryption.getWalletAndCouponUrl(map);
            Logger.e("AccountEditCreateFragment", "sign = " + sign);
            String smsPostJson = JSON.toJSONString(new SmsPostJson(userId, appName, sign, timestamp));

            try {
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_GET_PHONE_CODE, smsPostJson, new OkHttpUICallback.ResultCallback<VerificationCodeBean>() {
                    @Override
                    public void onError(Call call, IOException e) {
                        Toast.makeText(getContext(), "网络异常，验证码获取失败", Toast.LENGTH_SHORT).show();
                        countDownTimerCancel();
                    }

                    @Override
                    public void onSuccess(VerificationCodeBean verificationCodeBean) {
                        if (verificationCodeBean == null) {
                            return;
                        }
                        int verificationCode1 = verificationCodeBean.getCode();
                        Logger.i(TAG, "verificationCode1    :" + verificationCode1);
                        // Only 200 and 100008 are handled; any other code leaves the countdown
                        // running.
                        switch (verificationCode1) {
                            case 200:
                                String data = verificationCodeBean.getData();//测试阶段
                                // In debug builds the code returned by the server is shown in a
                                // toast.
                                if (HttpConstant.isdebug) {
                                    Toast.makeText(getActivity(), "验证码" + data, Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // This case opens the double-button error dialog and stops the
                            // countdown, so the label can be tapped again.
                            case 100008: {
                                showErrorDouble(415);
                                countDownTimerCancel();
                                Logger.i(TAG, "onSuccess: 今天验证码发送数量已满，请明日再试！");
                                break;
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                countDownTimerCancel();
            }
        } else if (i == R.id.hall_toolbar_back) {
            countDownTimerCancel();
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P10_L1_F02");
            SensorsStatistics.postBaiduStatistics("绑定提现账号流程----验证手机返回", "106013460");
            // backFragmentTag defaults to "RemainingFragment" in onResume, so any value other than
            // AccountFragment's simple name returns to RemainingFragment.
            if (TextUtils.equals(backFragmentTag, AccountFragment.class.getSimpleName())) {//账户管理
                Logger.i(TAG, "onClick1: " + preFragmentTag);
                Logger.i(TAG, "onClick2: " + backFragmentTag);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, new AccountFragment()).commit();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, new RemainingFragment()).commit();
            }

        }
    }

    private void initListenerInstance() {
        mEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly six enables submit. For example, five or seven
                // characters both fall to the else branch and disable the button.
                if (mEt_TelValidation.getText().length() == 6) {
                    mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawable_enabled);
                    mBt_Submit.setEnabled(true);
                    if (mOnSubmitListener == null) {
                        mOnSubmitListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (NetWorkUtils.isNetworkAvailable(getContext())) {
                                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P10_L1_F01");
                                    confirmIsCorrect();
                                } else {
                                    Toast.makeText(getActivity(), "当前网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
                                }

                            }
                        };
                    }
                    // Re-attaching the same listener on each six-character change leaves exactly
                    // one click handler on the button.
                    mBt_Submit.setOnClickListener(mOnSubmitListener);
                } else {
                    mBt_Submit.setEnabled(false);
                    mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawal_unenable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void startLoadAnimation() {
        // getDrawable must return an AnimationDrawable here, otherwise the cast throws.
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    /**
     * 确认手机验证码
     */
    private void confirmIsCorrect() {
        //提交审核流程
        SensorsStatistics.postBaiduStatistics("绑定提现账号流程----获取验证码----下一步", "106013459");
        // The spinner replaces the button text here. showError, showErrorDouble, a network error
        // and an unreadable reply switch it back. On 200 the fragment is replaced instead.
        isSubmit(true);
        final String vertifyCode = mEt_TelValidation.getText().toString().trim();
        // The button only enables at six characters, but trim can still empty the input. For
        // example, six spaces trim to "" and lead to showError(605).
        if (!TextUtils.isEmpty(vertifyCode)) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyConstant.POST_APPCHANNEL, appName);
            map.put(KeyConstant.POST_VERIFVCODE, vertifyCode);
            map.put(KeyConstant.POST_USERID, userId);
            map.put(HttpConstant.TIMESTAMP, timestamp);
            String sign = UrlEncryption.getWalletAndCouponUrl(map);
            // As in the code request, one timestamp feeds both the signature map and the request
            // body; the map also includes the entered code.
            String smsVerificationJson = JSON.toJSONString(new SmsVerificationJson(userId, vertifyCode, appName, sign, timestamp));

            Logger.i(TAG, "confirmIsCorrect: " + smsVerificationJson);
            try {
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_VERTIFY_PHONE_CODE, smsVerificationJson, new OkHttpUICallback.ResultCallback<VerificationConfirmBean>() {
                    @Override
                    public void onError(Call call, IOException e) {
                        Logger.i(TAG, e.toString());
                        isSubmit(false);
                        Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(VerificationConfirmBean verificationConfirmBean) {
                        if (verificationConfirmBean == null) {
                            isSubmit(false);
                            Toast.makeText(getContext(), "数据获取异常...", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        int verificationCode2 = verificationConfirmBean.getCode();
                        // Every non-200 branch calls showError or showErrorDouble, which switches
                        // the button back to "下一步". Each branch also clears the input, so the
                        // watcher disables the button again.
                        switch (verificationCode2) {
                            case 200:
                                showSuccess();
                                break;
                            case 50124:
                                showError(604);
                                mEt_TelValidation.setText("");
                                Logger.i(TAG, "onSuccess: 没有点击获取验证码，输入的无效验证码，请先点击获取验证码");
                                break;
                            case 50125:
                                showError(606);
                                mEt_TelValidation.setText("");
                                Logger.i(TAG, "onSuccess: 验证码错误，请重新输入正确的验证码");
                                break;

                            case 50127:
                                showErrorDouble(417);
                                mEt_TelValidation.setText("");
                                Logger.i(TAG, "onSuccess: 短信验证码已过期\n请重新获取");
                                break;

                            // Any code not listed above gets the same dialog and handling as
                            // 50125.
                            default: {
                                showError(606);
                                mEt_TelValidation.setText("");
                                Logger.i(TAG, "onSuccess: 验证码错误，请重新输入正确的验证码");
                            }

                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showError(605);
            mEt_TelValidation.setText("");

        }
    }

    /**
     * Resets the submit button first, then shows a DialogErrorPrompt for the given type code over
     * the getCurrentGaoSi background.
     */
    private void showError(int code) {
        isSubmit(false);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P11_L1");
        DialogErrorPrompt errorPrompt = new DialogErrorPrompt(getActivity());
        errorPrompt.setTypeCode(code);
        errorPrompt.setWindowBackground(getCurrentGaoSi());
        errorPrompt.show();
    }

    /**
     * Same as showError, but uses DialogWithdrawErrorV3, the dialog for the 100008, 417 and
     * similar cases.
     */
    private void showErrorDouble(int code) {
        isSubmit(false);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P11_L1");
        DialogWithdrawErrorV3 dialogWithdrawErrorV3 = new DialogWithdrawErrorV3(getActivity());
        dialogWithdrawErrorV3.setTypeCode(code);
        dialogWithdrawErrorV3.setWindowBackground(getCurrentGaoSi());
        dialogWithdrawErrorV3.show();
    }

    /**
     * Passes this fragment's preFragmentTag on, so the next screen gets the same back target.
     */
    private void showSuccess() {
        AccountEditCreateFragment accountEditCreateFragment = new AccountEditCreateFragment();
        accountEditCreateFragment.setPreFragmentTag(preFragmentTag);
        goToFragment(R.id.fl_fragment_container, accountEditCreateFragment, 0x1a05, "");
    }

    private void initNetOffView() {
        // Inflated without a parent and then added at full size, so it covers the whole child
        // root.
        netOffView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_net_off, null, false);
        mRlChildRoot.addView(netOffView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRlChildRoot.indexOfChild(beforeLoadView) != -1) {
            mRlChildRoot.removeView(beforeLoadView);
        }
        netOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying re-runs initView, which adds a new loading overlay and checks the
                // network again before this net-off view is removed.
                initView();
                if (mRlChildRoot.indexOfChild(netOffView) != -1) {
                    mRlChildRoot.removeView(netOffView);
                }
            }
        });
    }


    /**
     * 提交状态
     *
     * @param isCommiting false未提交，true，提交
     */
    private void isSubmit(boolean isCommiting) {

        // Submitting clears the button text so the progress bar inside it is the only thing
        // visible.
        if (isCommiting) {
            mBt_Submit.setText("");
            mpbSubmitConfirmMobileNum.setVisibility(View.VISIBLE);

        } else {
            mBt_Submit.setText("下一步");
            mpbSubmitConfirmMobileNum.setVisibility(View.GONE);
        }

    }

    /**
     * 倒计时
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
        // Seconds come from integer division, so 119 400 ms left shows "119s".
        @Override
        public void onTick(long millisUntilFinished) {
            setCurrentTime((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // The timer finishes without a last tick at zero, so onFinish calls setCurrentTime(0)
            // to switch the label to "重新获取".
            setCurrentTime(0);
        }
    };

    /**
     * 计时器控制
     */
    private void countDownTimerCancel() {
        // Besides stopping the timer, the label is re-enabled and reset to "获取验证码", which
        // onDestroyView and every failed code request depend on.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mTv_Countdown != null) {
            mTv_Countdown.setEnabled(true);
            //设置时间下方字体颜色
            resources = getResources();
            if (resources != null) {
                mTv_Countdown.setTextColor(resources.getColor(R.color.timer_recountdown));
                mTv_Countdown.setText("获取验证码");
            }
        }
    }

    /**
     * 设置展示时间数
     */
    private void setCurrentTime(int progress) {
        // While counting, the label is disabled so tapping it cannot start another request.
        if (mTv_Countdown != null) {//获取验证码text
            mTv_Countdown.setText(progress + "s");
            Resources resources = getResources();
            if (resources != null) {
                //设置时间下方字体颜色
                mTv_Countdown.setTextColor(resources.getColor(R.color.timer_countdown));
            }
            mTv_Countdown.setEnabled(false);
        }
        // At zero the block above has already written "0s"; this block re-enables the label and
        // replaces the text with "重新获取".
        if (progress == 0) {
            if (mTv_Countdown != null) {
                mTv_Countdown.setEnabled(true);
                //设置时间下方字体颜色
                Resources resources = getResources();
                if (resources != null) {
                    mTv_Countdown.setTextColor(resources.getColor(R.color.timer_recountdown));
                }
                mTv_Countdown.setText("重新获取");
            }
        }
    }

    private void setPhone() {
        // On the online path the loading overlay is removed only here, so it stays up while no
        // bound, non-empty number has arrived.
        if (mRlChildRoot.indexOfChild(beforeLoadView) != -1) {
            mRlChildRoot.removeView(beforeLoadView);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            mTv_TelNumber.setText(phoneNumber);
        } else {
            mTv_TelNumber.setText("");
        }
    }

    /**
     * 获取用户绑定手机号
     */
    private void getUserInfo(String userId) {

        // An empty userId shows a toast and returns without asking for the bound number.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getContext(), "数据获取异常...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            JudgePhoneNum.judgeIsBindPhone(userId, new JudgePhoneNum.JudgePhoneListener() {
                @Override
                public void isBindPhone(boolean isBind, String number) {
                    Logger.i(TAG, "isBindPhone: " + isBind + " 电话号码  :" + number);
                    // A bound account with an empty number changes nothing; an unbound one sets
                    // phoneNumber to "" but does not call setPhone.
                    if (isBind) {
                        if (!TextUtils.isEmpty(number)) {
                            phoneNumber = number;
                            setPhone();
                        }

                    } else {

                        phoneNumber = "";
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the timer from calling setCurrentTime after the view is torn down.
        countDownTimerCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to "RemainingFragment" when nothing was saved. The value is copied into
        // preFragmentTag, which showSuccess forwards.
        backFragmentTag = (String) SharePreferenceUtil.getData(getContext(), "preFragmentTag", "RemainingFragment");
        preFragmentTag = backFragmentTag;
        SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P10_L1");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-statistics span that onResume opened with BaseEvent.Action.START.
        SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }
}
