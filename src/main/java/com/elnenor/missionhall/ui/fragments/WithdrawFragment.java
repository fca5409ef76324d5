/*
 * Lets the user enter an amount and submit a withdrawal from the wallet balance, checking it
 * against rules fetched from the server. onViewCreated reads the user id and app name from the
 * host activity, builds the views, then starts the rules request. When the rules arrive,
 * setViewData attaches an ExamineTextWatcher to the amount field. On each edit the watcher enables
 * or disables the withdraw button and stores the parsed amount. A debounced click checks the
 * amount against the rules, then posts a signed JSON request. Success opens
 * WithdrawSuccessFragment; each failure shows a DialogWithdrawErrorV3 with a type code.
 */
package com.elnenor.missionhall.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.elnenor.missionhall.model.wallet.WithDrawMoney;
import com.elnenor.missionhall.model.wallet.postBean.WithDrawBean;
import com.elnenor.missionhall.model.wallet.walletResultBean.WithDrawRules;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.DialogWithdrawErrorV3;
import com.elnenor.missionhall.utils.MoneyUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The host must be a WalletActivity, because onViewCreated casts getActivity() to it to read the
 * user id and app name.
 */
public class WithdrawFragment extends HallBaseFragment {
    private static final String TAG = "WithdrawFragment";
    /**
     * Minimum gap in milliseconds between accepted withdraw clicks. A click at 10000 followed by
     * one at 11500 is ignored (1500 is not over 2000), while one at 12100 is accepted.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    private TextView mTv_WithdrawAccount, mTv_WithdrawTimes, mTv_WithdrawTitle, mTv_cashRemain, mTv_withdrawAll;
    private EditText mEt_cashToWithdraw;

    /**
     * Last amount parsed from the input field; the watcher updates it only while the button is
     * enabled, and doApplyWithdraw validates and sends this value.
     */
    private double mCashToWithdrawInDouble;

    /**
     * Click handler for the withdraw button, created lazily by the watcher and reused on later
     * edits; setViewData resets it to null so the next non-empty edit creates a fresh one.
     */
    private View.OnClickListener applyToWithdrawListener;
    private ImageView mIv_Back;
    private Button mBt_withdraw;

    private String userId;
    private String appName;
    /**
     * Fixed withdrawal channel sent both in the signed parameters and in the request body.
     */
    private String payClass = "ALIPAY";
    private String account;

    private ProgressBar mpbSubmitWithdrawal;
    private WithdrawSuccessFragment mWithdrawSuccessFragment;
    /**
     * Balance supplied through setAccount; it is displayed, used by "withdraw all" and passed to
     * the watcher as the balance rule.
     */
    private double totalMoney;
    private long lastClickTime = 0;
    /**
     * Mirrors the enabled state of the withdraw button, kept in sync by canWidthDraw and
     * cantWidthDraw.
     */
    private boolean isCanWithDraw = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_withdraw, container, false);
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userId must be read before initData, because getWidthDrawRules adds it to the signed
        // request parameters.
        userId = ((WalletActivity) getActivity()).getUserId_2();
        appName = ((WalletActivity) getActivity()).getAppName();
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        mEt_cashToWithdraw = (EditText) mLayout.findViewById(R.id.tv_cashToWithdraw);//提现金额
        mpbSubmitWithdrawal = (ProgressBar) mLayout.findViewById(R.id.pb_submit_withdrawal);//提现提交进度
        mTv_WithdrawTitle = (TextView) mLayout.findViewById(R.id.withdraw_tv_title);//提现金额标题   这里的文字  随着接口获取的提现金额而变动
        mTv_WithdrawTimes = (TextView)mLayout.findViewById(R.id.withdraw_tv_times);//提现金额的次数  随着接口返回的次数而变化
        mTv_WithdrawAccount = (TextView) mLayout.findViewById(R.id.withdraw_Account);//提现账户
        mTv_withdrawAll = (TextView) mLayout.findViewById(R.id.tv_withdrawAll);//全部提现
        mTv_cashRemain = (TextView) mLayout.findViewById(R.id.tv_cashRemain);//剩余现金
        mBt_withdraw = (Button) mLayout.findViewById(R.id.bt_withdraw);//提现按钮
        mIv_Back = (ImageView) mLayout.findViewById(R.id.bt_back_WithdrawFragment);//返回按钮

        // The field starts empty, so the button starts disabled; only the rules watcher can enable
        // it later.
        if (TextUtils.isEmpty(mEt_cashToWithdraw.getText().toString())) {
            cantWidthDraw();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        //从接口获取提现规则：金额范围、次数、可提现日期
        getWidthDrawRules();

        // account and totalMoney are shown only here, so setAccount must be called before the view
        // is created for them to appear.
        if (!TextUtils.isEmpty(account)) {
            mTv_WithdrawAccount.setText(account);
        }
        mTv_cashRemain.setText(MoneyUtils.dealMoney(totalMoney));

    }


    @Override
    protected void initListener() {
        mIv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsStatistics.postBaiduStatistics("余额----提现页----离开提现页", "106013456");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P03_L1_F05");
                backFragment();
            }
        });

        mTv_withdrawAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsStatistics.postBaiduStatistics("余额----提现页----全部提现", "106013455");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P03_L1_F03");
                // Writing the formatted balance into the field fires the watcher, if installed,
                // which re-evaluates the button state and the stored amount.
                String totalMoneyDeal = MoneyUtils.dealMoney(totalMoney);
                mEt_cashToWithdraw.setText(totalMoneyDeal);
                // Places the cursor after the inserted text.
                mEt_cashToWithdraw.setSelection(mEt_cashToWithdraw.getText().length());
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        SensorsStatistics.postBaiduPageStatistics("提现页", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEt_cashToWithdraw != null) {
            // Clearing the field on every resume fires the watcher with empty text, which disables
            // the button until the user types again.
            mEt_cashToWithdraw.setText("");
        }
        SensorsStatistics.postBaiduPageStatistics("提现页", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty
                .FRAGMENT);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P03_L1");
    }


    /**
     * Validates the amount field as the user types and owns the withdrawal rules (min, max,
     * balance, remaining times, allowed days) used when the button is clicked.
     */
    public class ExamineTextWatcher implements TextWatcher {
        private static final String TAG = "ExamineTextWatcher";
        public static final int TYPE_ACCOUNT=1;
        public static final int TYPE_MONEY=2;
        private EditText mEditText;
        private  String beforeText;
        private int examineType;

        public ExamineTextWatcher(int examineType, EditText editText) {
            this.examineType = examineType;
            this.mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            beforeText=charSequence.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // showMoney runs first so isCanWithDraw reflects the current text before the amount is
            // parsed below.
            showMoney(s, mEditText);

            // The amount is parsed only while the button is enabled, so text that disables the
            // button leaves the previous value in mCashToWithdrawInDouble.
            if (isCanWithDraw && (!TextUtils.isEmpty(mEditText.getText().toString()))) {
                mCashToWithdrawInDouble = Double.parseDouble(mEditText.getText().toString());
                Logger.i(TAG, "onTextChanged: " + mCashToWithdrawInDouble);
            }
            if (!TextUtils.isEmpty(s.toString())) {
                // The listener is built once and reattached on each non-empty edit; clearing the
                // field disables the button but keeps the listener.
                if (applyToWithdrawListener == null) {
                    applyToWithdrawListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            long currentTime = System.currentTimeMillis();
                            // Debounce: clicks within MIN_CLICK_DELAY_TIME of the last accepted
                            // one are ignored.
                            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = currentTime;
                                SensorsStatistics.postBaiduStatistics("余额----提现页----提现", "106013454");
                                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P03_L1_F04");
                                doApplyWithdraw();
                                HideSoftInput();
                            }
                        }
                    };
                }
                mBt_withdraw.setOnClickListener(applyToWithdrawListener);
            } else {
                cantWidthDraw();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        private double min, max, mBalance;
        private int times;
        private List<Integer> dates;

        private void doApplyWithdraw() {
            // With no network, only a toast is shown and the button state is left unchanged.
            boolean networkAvailable = NetWorkUtils.isNetworkAvailable(getContext());
            if (networkAvailable) {
                isSubmit(true);
                // The progress spinner is shown at once, and the rule checks run 100 ms later on
                // the main thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Formatting with "d" gives the day of the month without padding, so the
                        // 7th becomes "7", which parses to 7 for comparison with the allowed days.
                        int today = Integer.parseInt(new SimpleDateFormat("d").format(new Date(System
                                .currentTimeMillis())));
                        // Checks run in a fixed order: allowed day, remaining times, below
                        // minimum, above maximum, above balance; only the first match shows its
                        // error.
                        if (!dates.contains(today)) {
                            showError(404);
                        } else if (times <= 0) {
                            showError(400);
                        } else if (mCashToWithdrawInDouble < min && mCashToWithdrawInDouble <= mBalance) {
                            showError(401);
                            mEt_cashToWithdraw.setText("");
                        }
                        else if(mCashToWithdrawInDouble>max&&mBalance>max){
                            showError(402,max,mBalance);
                            mEt_cashToWithdraw.setText("");
                        }
                        else if(mCashToWithdrawInDouble>mBalance&&mBalance<=max){
                            if(mCashToWithdrawInDouble>max){
                                showError(402,max,mCashToWithdrawInDouble);
                                mEt_cashToWithdraw.setText("");
                            }else{
                                showError(405,max,mBalance);
                                mEt_cashToWithdraw.setText("");
                            }

                        }
                        else {
                            // String.valueOf on a double always includes a fraction, so an input
                            // of 12 is sent as "12.0" and 12.5 as "12.5".
                            String withDrawMoney = String.valueOf(mCashToWithdrawInDouble);
                            Logger.i(TAG, "withDrawMoney: " + withDrawMoney);
                            applyWithDraw(withDrawMoney);
                        }
                    }
                }, 100);
            } else {
                Toast.makeText(getContext(), "当前网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Called once by setViewData before the watcher is attached; the balance is a snapshot of
         * totalMoney taken at that moment.
         */
        public void setRule(double min, double max,double balance, int times, List<Integer> dates) {
            this.min = min;
            this.max = max;
            this.mBalance=balance;
            this.times = times;
            this.dates = dates;
        }

    }

    /**
     * Enables the button and records the state that gates amount parsing in the watcher.
     */
    public void canWidthDraw() {
        isCanWithDraw = true;
        mBt_withdraw.setBackgroundResource(R.drawable.shape_withdrawable_enabled);
        mBt_withdraw.setEnabled(true);
    }

    public void cantWidthDraw() {
        isCanWithDraw = false;
        mBt_withdraw.setEnabled(false);
        mBt_withdraw.setBackgroundResource(R.drawable.shape_withdrawal_unenable);
    }

    /**
     * 根据输入金额切换提现按钮状态，并限制输入小数点后俩位
     */
    private void showMoney(CharSequence charSequence, EditText editText) {
        // An empty field disables the button. Otherwise a nonzero parsed value enables it and zero
        // disables it, so "0" and "0.00" keep it disabled.
        if (TextUtils.isEmpty(charSequence.toString())) {
            cantWidthDraw();
        } else if (charSequence.toString().trim().substring(0).equals(".")) {
            if (!charSequence.toString().contains(".")) {
                if (Double.parseDouble(charSequence.toString()) != 0) {
                    canWidthDraw();
                } else {
                    cantWidthDraw();
                }
            } else {
                if (charSequence.toString().length() > 2) {
                    if (Double.parseDouble(charSequence.toString().trim().substring(2, 3)) == 0 &&
                            Double.parseDouble(charSequence.toString().trim().substring(3, 4)) == 0) {
                        cantWidthDraw();
                    } else {
                        canWidthDraw();
                    }
                }
            }
        } else {
            if (Double.parseDouble(charSequence.toString()) != 0) {
                canWidthDraw();
            } else {
                cantWidthDraw();
            }
        }

        // Keeps at most two decimals. For "12.345" the dot is at index 2 and 6-1-2=3 digits
        // follow, so the text becomes "12.34". setText re-enters this watcher with the shortened
        // text.
        if (charSequence.toString().contains(".")) {
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                charSequence = charSequence.toString()
                        .subSequence(0, charSequence.toString().indexOf(".") + 3);
                editText.setText(charSequence);
                editText.setSelection(charSequence.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot. The re-entered watcher parses
        // "0." as zero and disables the button.
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            editText.setText(charSequence);
            editText.setSelection(2);
        }
    }

    private void applyWithDraw(String money) {
        // Shows the spinner again, because this method also runs without the delayed checks.
        isSubmit(true);
        String time = String.valueOf(System.currentTimeMillis());

        Map<String, String> data = new HashMap<>();
        data.put(KeyConstant.POST_APPNAME, appName);
        data.put(KeyConstant.POST_COUNT, money + "");
        data.put(KeyConstant.POST_USERID, userId);
        data.put(KeyConstant.POST_WITHDRAWTYPE, payClass);
        data.put(HttpConstant.TIMESTAMP, time);
        // The signature covers app name, amount, user id, channel and timestamp. The same
        // timestamp string goes into the body so the server sees matching values.
        String signUrl = UrlEncryption.getWalletAndCouponUrl(data);
        // The request body repeats the signed fields plus the signature and is serialized with
        // fastjson.
        WithDrawBean withDrawBean = new WithDrawBean(money + "", appName, userId, payClass, signUrl, time);
        String toJSONString = JSON.toJSONString(withDrawBean);
        Logger.i(TAG, "applyWithDraw: " + toJSONString);
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_WITHDRAW, toJSONString,
                    new OkHttpUICallback.ResultCallback<WithDrawMoney>() {
                        @Override
                        public void onError(Call call, IOException e) {
                            // A transport failure only resets the button and shows a toast; the
                            // entered amount is kept.
                            isSubmit(false);
                            e.printStackTrace();
                            Toast.makeText(getContext(), "提现申请失败，请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                        }

                        @Override
                        public void onSuccess(WithDrawMoney response) {
                            if (response == null) {
                                isSubmit(false);
                                Toast.makeText(getContext(), "提现申请失败，请稍后再试", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            // Any of unsuccessful, a code other than 200, or missing data counts
                            // as failure. Server codes 30009 to 30013 map to dialog codes 402,
                            // 401, 400, 404 and 403, and any other code maps to 0.
                            if (!response.isSuccess() || response.getCode() != 200 || response
                                    .getData() == null) {
                                switch (response.getCode()) {
                                    case 30009:
                                        showError(402);
                                        break;
                                    case 30010:
                                        showError(401);
                                        break;
                                    case 30011:
                                        showError(400);
                                        break;
                                    case 30012:
                                        showError(404);
                                        break;
                                    case 30013:
                                        showError(403);
                                        break;
                                    default:
                                        showError(0);
                                        break;
                                }
                                isSubmit(false);
                                return;
                            }
                            // One success fragment instance is reused across withdrawals and
                            // refreshed with the latest response before being shown.
                            if (mWithdrawSuccessFragment == null) {
                                mWithdrawSuccessFragment = new WithdrawSuccessFragment();
                            }
                            mWithdrawSuccessFragment.setData(response);
                            mWithdrawSuccessFragment.setGaosi(getCurrentGaoSi());
                            goToFragment(R.id.fl_fragment_container, mWithdrawSuccessFragment, 6661, "mWithdrawSuccessFragment");
                            isSubmit(false);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception while hiding the keyboard, for example when there is no view, is caught and
     * printed so the click handling is not interrupted.
     */
    private void HideSoftInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context
                            .INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the withdrawal rules with a timestamp and, when known, the user id, both covered by
     * the signature.
     */
    private void getWidthDrawRules() {
        HashMap<String, String> data = new HashMap<>();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        data.put(HttpConstant.TIMESTAMP, timeStamp);
        if (!TextUtils.isEmpty(userId)) {
            data.put(KeyConstant.POST_USERID, userId);
        }
        String signUrl = UrlEncryption.getWalletAndCouponUrl(data);
        // The signature is computed first and then added to the same map, so it is sent as a
        // parameter but is not part of the signed data.
        data.put(KeyConstant.POST_SIGN, signUrl);
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_WITHDRAW_RULES, data,
                    new OkHttpUICallback.ResultCallback<WithDrawRules>() {
                        @Override
                        public void onError(Call call, IOException e) {

                        }

                        @Override
                        public void onSuccess(WithDrawRules response) {
                            if (response == null) {
                                return;
                            }
                            setViewData(response);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据提现规则设置视图数据，并给金额输入框添加校验
     */
    private void setViewData(WithDrawRules response) {
        // Only a successful response with data installs the watcher and updates the labels;
        // otherwise the view stays as initView left it.
        if (response.getCode() == 200 && response.isSuccess() && response.getData() != null) {
            double max = response.getData().getMaxValue();
            double min = response.getData().getMinValue();
            Logger.i(TAG, "setViewData: " + min + " maxValue    :" + max);
            List<Integer> dates = response.getData().getWithdrawDays();
            int times = response.getData().getRemainingTime();

            ExamineTextWatcher textWatcher = new ExamineTextWatcher(ExamineTextWatcher
                    .TYPE_MONEY, mEt_cashToWithdraw);
            textWatcher.setRule(min, max,totalMoney, times, dates);
            // Drops any earlier click handler so the next non-empty edit builds one bound to the
            // new watcher's rules.
            applyToWithdrawListener = null;
            mEt_cashToWithdraw.addTextChangedListener(textWatcher);

            //设置提现次数
            if (times <= 0) {
                mTv_WithdrawTimes.setText("您今天还有0次提现机会");
            } else {
                mTv_WithdrawTimes.setText("您今天还有"+times+"次提现机会");
            }
            //设置提现金额
            mTv_WithdrawTitle.setText("提现金额(单笔金额不低于"+MoneyUtils.dealMoney(min)+"元)");
        }
    }


    /**
     * 设置提现按钮的状态
     */
    private void isSubmit(boolean b) {
        // true hides the button label and shows the progress bar; false restores the label. The
        // button's enabled state is not changed here.
        if (b) {
            mBt_withdraw.setText("");
            mpbSubmitWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mBt_withdraw.setText("提现");
            mpbSubmitWithdrawal.setVisibility(View.GONE);
        }
    }

    private void showError(int typeCode) {
        // Resets the submit state before showing the dialog, so every validation or server failure
        // restores the button label.
        isSubmit(false);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P04_L1");
        DialogWithdrawErrorV3 errorPopup = new DialogWithdrawErrorV3(getActivity());
        errorPopup.setWindowBackground(getCurrentGaoSi());
        errorPopup.setTypeCode(typeCode);
        errorPopup.show();
    }

    /**
     * Variant for codes that need amounts; it passes the maximum and a second amount (the balance
     * or the entered value) to the dialog.
     */
    private void showError(int typeCode, double max, double ownMoney) {
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P04_L1");
        isSubmit(false);
        DialogWithdrawErrorV3 errorPopup = new DialogWithdrawErrorV3(getActivity());
        errorPopup.setWindowBackground(getCurrentGaoSi());
        errorPopup.setTypeCode(typeCode);
        errorPopup.setMaxMoney(max);
        errorPopup.setOwnMoney(ownMoney);
        errorPopup.show();
    }

    /**
     * Stores the account label and balance for initData and the rules; it has to run before the
     * view is created to take effect.
     */
    public void setAccount(String account, double totalMoney) {
        this.account = account;
        this.totalMoney = totalMoney;
    }


}
