/*
 * Shows the details of a withdrawal account that the caller supplies through setInfor, and offers
 * a bottom sheet that leads to an account-management dialog. No request is made here. initView
 * shows a loading animation and, after a short delay, either initData fills the account and
 * real-name text from data, or the offline layout appears when there is no network. Choosing
 * delete in the bottom sheet dismisses it and opens DialogAccountManager on the WalletActivity
 * host, while cancel only dismisses it.
 */
package com.elnenor.missionhall.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.FindWalletAccountBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.AccountBottomSheetDialog;
import com.elnenor.missionhall.ui.dialogs.DialogAccountManager;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

public class AccountManagerFragment extends HallBaseFragment implements View.OnClickListener, AccountBottomSheetDialog.OnAccountBottomClick {

    private ImageView mIv;
    private TextView mTv_realName, mTv_account, mTv_manage;
    private ImageView mIv_preLoad;
    private AnimationDrawable animationDrawable;
    private View beforeLoadView;
    private LinearLayout rl_root;

    /**
     * Called only from the delayed runnable in initView when the network is available. setInfor
     * must already have supplied data, otherwise the offline layout is shown. An empty account or
     * name leaves that text as the layout defines it.
     */
    @Override
    protected void initData() {

        if (rl_root.indexOfChild(beforeLoadView) != -1) {
            animationDrawable.stop();
            rl_root.removeView(beforeLoadView);
        }
        if (data != null) {
            mRl_offline.setVisibility(View.GONE);
            mll_accountDetail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getWithdrawAccount())) {
                mTv_account.setText(data.getWithdrawAccount());
            }
            if (!TextUtils.isEmpty(data.getWithdrawUserName())) {
                mTv_realName.setText(data.getWithdrawUserName());
            }
        } else {
            mll_accountDetail.setVisibility(View.GONE);
            mRl_offline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        mIv.setOnClickListener(this);
        mTv_manage.setOnClickListener(this);
        mRl_offline.setOnClickListener(this);
    }

    private RelativeLayout mRl_offline;
    private LinearLayout mll_accountDetail;

    @Override
    protected void initView() {
        // Besides finding views, this schedules the first display. Online it waits 400 ms and runs
        // initData; offline it waits 300 ms and shows the offline layout, so the loading animation
        // is visible for that long.
        mIv = (ImageView) mLayout.findViewById(R.id.iv_back_WithdrawFragment);
        mTv_manage = (TextView) mLayout.findViewById(R.id.tv_manage);
        mTv_account = (TextView) mLayout.findViewById(R.id.tv_withdraw_edit_account);
        mTv_realName = (TextView) mLayout.findViewById(R.id.tv_withdraw_edit_realname);
        mll_accountDetail = (LinearLayout) mLayout.findViewById(R.id.ll_account_detail);

        mRl_offline = (RelativeLayout) mLayout.findViewById(R.id.rl_offline);

        rl_root = (LinearLayout) mLayout.findViewById(R.id.ll_rootview);
        beforeLoadView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, rl_root, false);
        mIv_preLoad = (ImageView) beforeLoadView.findViewById(R.id.iv_drawablelist);
        rl_root.addView(beforeLoadView);
        startLoadAnimation();
        mll_accountDetail.setVisibility(View.GONE);
        if (NetWorkUtils.isNetworkAvailable(getContext())) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 400L);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // initData never runs on this branch, so the loading view is still attached
                    // and is removed without the indexOfChild check used in initData.
                    animationDrawable.stop();
                    rl_root.removeView(beforeLoadView);
                    mRl_offline.setVisibility(View.VISIBLE);
                }
            }, 300L);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData is not called here because initView already schedules it.
        initView();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayout = inflater.inflate(R.layout.fragment_withdraw_edit, container, false);

        return mLayout;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_WithdrawFragment) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P08_L1_F01");
            // Back returns to the previous fragment in the stack, where AccountFragment is shown
            // when it added this fragment under its tag.
            backFragment();
        } else if (v.getId() == R.id.tv_manage) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P08_L1_F00");
            showAccountManagerDialog();
        }
    }

    /**
     * 支付宝账户管理
     */
    private void doAccountManager() {
        // The cast to WalletActivity requires that activity to be the host, and the dialog's
        // window background reuses this fragment's current background image.
        DialogAccountManager dialogAccountManager = new DialogAccountManager(getActivity());
        dialogAccountManager.setWindowBackground(getCurrentGaoSi());
        dialogAccountManager.setActivity((WalletActivity) getActivity());
        dialogAccountManager.show();
    }

    /**
     * Built on first use and reused. onDelete and onCancel dismiss it directly; only
     * showAccountManagerDialog registers this fragment as its listener, so it exists whenever they
     * run.
     */
    private AccountBottomSheetDialog bottomSheetDialog;

    /**
     * 管理支付宝账号弹窗
     */
    private void showAccountManagerDialog() {

        if (bottomSheetDialog == null) {
            bottomSheetDialog = new AccountBottomSheetDialog(getContext());
        }

        // The listener is set again before every show, so the reused dialog always reports back to
        // this fragment.
        bottomSheetDialog.setOnAccountBottomClick(this);
        bottomSheetDialog.show();
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P09_L1");
    }


    /**
     * Set by AccountFragment through setInfor before this fragment is shown, and read only in
     * initData.
     */
    FindWalletAccountBean.DataBean data;

    /**
     * The new data is shown only if it arrives before the delayed initData runs; a later call
     * changes nothing on screen until initView schedules initData again.
     */
    public void setInfor(FindWalletAccountBean.DataBean data) {
        this.data = data;
    }

    private void startLoadAnimation() {
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onDelete() {
        // Dismisses the sheet before opening the management dialog, so the two are never shown
        // together.
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P09_L1_F00");
        bottomSheetDialog.dismiss();
        doAccountManager();
    }

    @Override
    public void onCancel() {
        SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P09_L1_F01");
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P08_L1");
    }
}
