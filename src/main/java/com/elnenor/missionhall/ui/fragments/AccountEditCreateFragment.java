/*
 * Collects a withdrawal account and a holder name, checks them locally, and submits them to create
 * a bound account of type ALIPAY. onActivityCreated runs initView, initData and initListener in
 * that order. The two text watchers keep the submit button enabled only while both fields hold
 * text. A submit click goes through submit2, which validates the fields, then calls isSubmit to
 * sign and post the request. The response code picks a success dialog, an error prompt or a
 * failure dialog, and isLoading swaps the button label for a progress bar while the request is
 * pending.
 */
package com.elnenor.missionhall.ui.fragments;

import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.record_wallet.CreateAccountJson;
import com.elnenor.missionhall.model.wallet.VerificationCodeBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.DialogAccountBindFail;
import com.elnenor.missionhall.ui.dialogs.DialogAccountBindSuccess;
import com.elnenor.missionhall.ui.dialogs.DialogErrorPrompt;
import com.elnenor.missionhall.utils.RegularUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class AccountEditCreateFragment extends HallBaseFragment {


    public static final String TAG = "AccountEditCreateFragment";
    private EditText mEtAlipayAccount;// 账号输入
    private TextView mTvAlipayAccount;// 账号输入
    private EditText mEtUserName;// 姓名输入
    private TextView mTvUserName;// 姓名输入
    private Button mBt_Submit;// 绑定
    private ProgressBar mpbSubmitBindAlipay;// 提交进度

    private String userId;// 用户Id
    /**
     * Sent both in the signed map and in the request body; nothing in this class changes it.
     */
    private String withdrawType = "ALIPAY";// 账号类型
    private ImageView mIvTitleBack;
    private TextView mTvTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_bind_layout, container, false);
        return mLayout;
    }

    /**
     * Empties the button label while loading so only the progress bar shows; false restores "提交"
     * and hides the bar.
     */
    private void isLoading(boolean isLoading) {
        if (isLoading) {
            mBt_Submit.setText("");
            mpbSubmitBindAlipay.setVisibility(View.VISIBLE);
        } else {
            mBt_Submit.setText("提交");
            mpbSubmitBindAlipay.setVisibility(View.GONE);
        }
    }


    private void isSubmit() {
        // The same timestamp value goes into the signed map and into the JSON body.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String username = mEtUserName.getText().toString().trim();
        String account = mEtAlipayAccount.getText().toString().trim();
        HashMap<String, String> signMap = new HashMap<>();
        // An empty userId is left out of the signed map but is still passed into the request body.
        if (!TextUtils.isEmpty(userId)) {
            signMap.put(KeyConstant.POST_USERID, userId);
        }
        signMap.put(KeyConstant.POST_WITHDRAWACCOUNT, account);
        signMap.put(KeyConstant.POST_WITHDRAWUSERNAME, username);
        signMap.put(KeyConstant.POST_WITHDRAWTYPE, withdrawType);
        signMap.put(HttpConstant.TIMESTAMP, timestamp);
        // The signature covers the account, name, type, timestamp and, when present, the user id,
        // all taken from this map.
        String sign = UrlEncryption.getWalletAndCouponUrl(signMap);
        CreateAccountJson createAccountJson = new CreateAccountJson(userId, account, username, withdrawType, sign, timestamp);
        Logger.e(TAG, "createAccountJson = " + createAccountJson.toString());
        String params = JSON.toJSONString(createAccountJson);
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_CREATE_ACCOUNT, params,
                    new OkHttpUICallback.ResultCallback<VerificationCodeBean>() {
                        @Override
                        public void onError(Call call, IOException e) {
                            isLoading(false);
                            Toast.makeText(getContext(), "网络状态异常,请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(VerificationCodeBean verificationCodeBean) {
                            isLoading(false);
                            int code = verificationCodeBean.getCode();
                            // 200 opens the success dialog, 30030 maps to error prompt type 410,
                            // and any other code opens the failure dialog.
                            switch (code) {
                                case 200: {
                                    showSuccess();
                                    break;
                                }
                                case 30030: {
                                    showError(410);
                                    break;
                                }
                                default: {
                                    showFail();
                                    break;
                                }
                            }
                        }
                    });
        } catch (IOException e) {
            // An IOException thrown while starting the request is only printed; no toast or dialog
            // is shown for it.
            e.printStackTrace();
        }
    }


    /**
     * Posts a screen-view event, then shows the error prompt with the given type code over the
     * getCurrentGaoSi background. The callers pass 408 for a bad account, 409 for a bad name, and
     * 410 for response code 30030.
     */
    private void showError(int error_signture) {
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P14_L122");
        DialogErrorPrompt dialogErrorPrompt = new DialogErrorPrompt(getActivity());
        dialogErrorPrompt.setTypeCode(error_signture);
        dialogErrorPrompt.setWindowBackground(getCurrentGaoSi());
        dialogErrorPrompt.show();
    }

    /**
     * Clears the loading state again before opening the failure dialog over the same background as
     * the error prompt.
     */
    private void showFail() {
        isLoading(false);
        DialogAccountBindFail dialogAccountBindFail = new DialogAccountBindFail(getActivity());
        dialogAccountBindFail.setWindowBackground(getCurrentGaoSi());
        dialogAccountBindFail.show();
    }

    /**
     * Hands the dialog the host activity cast to WalletActivity, plus the inherited
     * preFragmentTag; the fragment must be hosted by a WalletActivity.
     */
    private void showSuccess() {
        isLoading(false);
        DialogAccountBindSuccess dialogAccountBindSuccess = new DialogAccountBindSuccess(getActivity());
        dialogAccountBindSuccess.setWindowBackground(getCurrentGaoSi());
        dialogAccountBindSuccess.setActivity((WalletActivity) getActivity());
        dialogAccountBindSuccess.setPreFragmentTag(preFragmentTag);
        dialogAccountBindSuccess.show();
    }

    /**
     * 点击提交按钮做的操作
     */

    private void submit2() {
        // Account and name are tested untrimmed here, while isSubmit trims them before sending.
        String account = mEtAlipayAccount.getText().toString();
        String username = mEtUserName.getText().toString();
        boolean emailValid = RegularUtils.isEmailValid(account);
        boolean mobileCheak = RegularUtils.isMobile(account);
        // The account passes if RegularUtils accepts it as either an email address or a mobile
        // number; otherwise error 408 stops the submit.
        if (!emailValid && !mobileCheak) {
            showError(408);
            return;
        }
        boolean nameCheak = RegularUtils.isCJKOnly(username);
        boolean englishCheak = RegularUtils.isEnglishOnly(username);
        // The name must be all CJK or all English; a mix fails both checks and shows error 409.
        if (!nameCheak && !englishCheak) {
            showError(409);
            return;
        }

        // The request is started before the loading state is set; the callback handlers clear it
        // again when a response or network error arrives.
        isSubmit();// 请求网络数据
        isLoading(true);
    }


    @Override
    protected void initView() {
        // 输入框
        mEtAlipayAccount = (EditText) mLayout.findViewById(R.id.et_alipay_account);
        mTvAlipayAccount = (TextView) mLayout.findViewById(R.id.tv_alipay_account);
        mEtUserName = (EditText) mLayout.findViewById(R.id.et_username);
        mTvUserName = (TextView) mLayout.findViewById(R.id.tv_username);
        mBt_Submit = (Button) mLayout.findViewById(R.id.bt_submit);//按钮
        mpbSubmitBindAlipay = (ProgressBar) mLayout.findViewById(R.id.pb_submit_bind_alipay);
        mTvTitle = (TextView) mLayout.findViewById(R.id.hall_toolbar_title);
        mIvTitleBack = (ImageView) mLayout.findViewById(R.id.hall_toolbar_back);
    }

    @Override
    protected void initData() {
        // Needs the host to be a WalletActivity. onResume calls this method again, which re-reads
        // the user id and resets focus and title.
        userId = ((WalletActivity) getActivity()).getUserId_2();
        mEtAlipayAccount.requestFocus();
        mTvTitle.setText("绑定资料填写");
    }

    @Override
    protected void initListener() {
        // Each field gets its own watcher, but both watchers test both fields, so the button state
        // reflects the pair.
        mEtAlipayAccount.addTextChangedListener(new AccountWatcher());// 输入框监听
        mEtUserName.addTextChangedListener(new UserNameWatcher());// 姓名监听

        mBt_Submit.setOnClickListener(new View.OnClickListener() { // 提交按钮
            @Override
            public void onClick(View v) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P12_L12_F00");
                SensorsStatistics.postBaiduStatistics("绑定提现账号流程----资料提交", "106013461");
                submit2();
            }
        });

        mIvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P12_L12_F01");
                SensorsStatistics.postBaiduStatistics("绑定提现账号流程----返回（离开绑定资料页）", "106013462");
                // Replaces the container with a new ConfirmationFragmentV2 without adding the
                // transaction to the back stack.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container,new ConfirmationFragmentV2()).commit();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    public class UserNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The TextView acts as a hint that is visible only while the name field is empty.
            if (TextUtils.isEmpty(s)) {
                mTvUserName.setVisibility(View.VISIBLE);
            } else {
                mTvUserName.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the button and sets its enabled background only when both fields are
            // non-empty. The untrimmed length is used, so a field holding only spaces counts as
            // filled.
            if (mEtAlipayAccount.getText().length() > 0 && mEtUserName.getText().length() > 0) {
                mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawable_enabled);
                mBt_Submit.setEnabled(true);
            } else {
                mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawal_unenable);
                mBt_Submit.setEnabled(false);
            }
        }
    }

    // 输入框监听
    public class AccountWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The account hint follows the same rule as the name hint: visible only while the
            // field is empty.
            if (TextUtils.isEmpty(s)) {
                mTvAlipayAccount.setVisibility(View.VISIBLE);
            } else {
                mTvAlipayAccount.setVisibility(View.GONE);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // Same check as in UserNameWatcher, so typing in either field updates the button.
            if (mEtAlipayAccount.getText().length() > 0 && mEtUserName.getText().length() > 0) {
                mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawable_enabled);
                mBt_Submit.setEnabled(true);
            } else {
                mBt_Submit.setBackgroundResource(R.drawable.shape_withdrawal_unenable);
                mBt_Submit.setEnabled(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page statistic that onResume starts.
        SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        // Clears the inherited shouldHideSoftInput flag and focuses the account field before
        // super.onResume runs; the null check covers a resume before initView has bound the field.
        shouldHideSoftInput = false;
        if (mEtAlipayAccount != null) {
            mEtAlipayAccount.requestFocus();
        }
        super.onResume();
        SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P12_L12");

        // Re-runs initData on each resume, so userId is read from the activity again and focus and
        // title are reset.
        initData();
    }
}
