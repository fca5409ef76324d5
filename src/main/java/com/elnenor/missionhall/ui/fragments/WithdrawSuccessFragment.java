/*
 * Shows the result of a finished withdrawal. The caller hands in a WithDrawMoney through setData.
 * Once the activity exists, the fragment finds its views and fills the amount, apply time and
 * account line from that result. It then wires two buttons that both lead to a new wallet
 * homepage. Screen views and the finish click are reported to SensorsStatistics.
 */
package com.elnenor.missionhall.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.WithDrawMoney;
import com.elnenor.missionhall.utils.MoneyUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

/**
 * 提现成功页面
 */
public class WithdrawSuccessFragment extends HallBaseFragment {


    public static final String TAG = "WithdrawSuccessFragment";
    private LinearLayout mll_root;
    /**
     * Set by setData and read only in initData; if it is still null when the activity is created,
     * the three text views keep their layout text.
     */
    private WithDrawMoney result;
    private ImageView mIv_back;
    private Button mBt_finish;
    private TextView mTv_withdraw_success_account;
    private TextView mTv_withdraw_success_money;
    private TextView mTv_withdraw_success_time;



    @Override
    protected void initData() {
        if (result != null){
            WithDrawMoney.DataBean data = result.getData();
            if (data != null){
                double withdrawCount = data.getWithdrawCount();
                // dealMoney gives two decimals for positive amounts and "0.00" otherwise, so 12.5
                // becomes "12.50元" and 0 or a negative amount becomes "0.00元".
                String money = MoneyUtils.dealMoney(withdrawCount) + "元";
                Logger.i(TAG, "initData1: "+withdrawCount);
                Logger.i(TAG, "initData2: "+money);

                mTv_withdraw_success_money.setText(money);
                // 提现时间
                String applyDateTime = data.getApplyDateTime();
                mTv_withdraw_success_time.setText(applyDateTime);
                // 账户
                String type = data.getWithdrawType();
                String name = data.getWithdrawUserName();
                String account = data.getWithdrawAccount();
                // Only the exact, case-sensitive value ALIPAY is swapped for its display label;
                // any other type is shown as received.
                if (!TextUtils.isEmpty(type)) {
                    if (TextUtils.equals(type, withdrawSuccessType)) {
                        type = "支付宝";
                    }
                }
                // The account line is the type, a space, then the name with the account in
                // parentheses; the account is shown as received, without masking.
                mTv_withdraw_success_account.setText(type + " " + name + "(" + account + ")");
            }
        }
    }

    private static final String withdrawSuccessType = "ALIPAY";

    @Override
    protected void initListener() {
        mBt_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P05_L2_F00");
                // Finish and back both replace this page with a new WalletHomepageFragment; only
                // finish posts the click event first.
                replaceFragmentWithAnimation(new WalletHomepageFragment());
            }
        });

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragmentWithAnimation(new WalletHomepageFragment());
            }
        });
    }

    @Override
    protected void initView() {
        // mLayout is set in onCreateView, so these lookups work only after the layout has been
        // inflated.
        mIv_back = mLayout.findViewById(R.id.ib_back_withdrawSuccessFragment);
        mBt_finish = mLayout.findViewById(R.id.bt_finish_WithdrawSuccessFragment);
        mTv_withdraw_success_account = mLayout.findViewById(R.id.withdraw_success_account);
        mTv_withdraw_success_money = mLayout.findViewById(R.id.withdraw_success_money);
        mTv_withdraw_success_time = mLayout.findViewById(R.id.withdraw_success_time);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initData and initListener use the views that initView looks up, and
        // result must already be set through setData before this point.
        initView();
        initData();
        initListener();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mLayout, the field that initView reads its child views from.
        mLayout = inflater.inflate(R.layout.fragment_withdraw_success, container, false);
        return mLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so each return to this screen is counted again.
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P05_L2");
    }

    /**
     * Call this before the activity is created; the data is read once in onActivityCreated, and a
     * later call does not refresh the text.
     */
    public void setData(WithDrawMoney result) {
        this.result = result;
    }


}
