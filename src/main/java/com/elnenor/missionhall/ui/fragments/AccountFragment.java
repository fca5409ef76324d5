/*
 * Shows the user's bound withdrawal account on a wallet screen, or a prompt to add one, based on a
 * signed server query. onActivityCreated runs initView, initData and initListener in that order. A
 * loading animation then sits in the root frame until a delayed request, or a delayed offline
 * check, replaces it with exactly one of three layouts: the account row, the add-account row or
 * the offline layout. Account data from a successful query is kept in a field and handed to
 * AccountManagerFragment when the account row is clicked. The add row first checks whether a phone
 * number is bound, then either opens a confirmation fragment or hands off to a bind-mobile
 * listener. Page statistics started when a layout is chosen are ended in onStop according to
 * isHasAccount.
 */
package com.elnenor.missionhall.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.model.wallet.FindWalletAccountBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.hz_Iutil.JudgePhoneNum;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

public class AccountFragment extends HallBaseFragment implements View.OnClickListener {
    @Override
    protected void initData() {
        // Both branches wait before acting: DELAY_TIME and the literal 400 are equal, so the
        // loading animation stays visible for at least 400 ms whether or not the network is
        // available.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAccountInfo();
                }
            }, DELAY_TIME);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The indexOfChild check stops and removes the loading view at most once,
                    // since several paths can try to end loading; every other place that drops the
                    // loading view repeats this guard.
                    if (mflRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mflRoot.removeView(mLoadingView);
                    }
                    mLayoutNetOff.setVisibility(View.VISIBLE);
                }
            }, 400);
        }
    }

    /**
     * Listeners are set once per onActivityCreated. The offline retry in onClick re-runs only
     * initView and initData, and those find the same view objects in mLayout again, so these
     * listeners stay attached.
     */
    @Override
    protected void initListener() {
        mllAddAccount.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mllAlipayAccount.setOnClickListener(this);
        mLayoutNetOff.setOnClickListener(this);
    }

    /**
     * Created lazily on the first click made while a phone is bound, then reused with its
     * previous-fragment tag set again on each use.
     */
    private ConfirmationFragmentV2 mConfirmationFragment;


    @Override
    protected void initView() {
        // Must run before initData and initListener, because both use the views found here and the
        // animationDrawable that startLoadAnimation sets.
        mllAddAccount = (LinearLayout) mLayout.findViewById(R.id.ll_add_count);
        mIvBack = (ImageView) mLayout.findViewById(R.id.iv_back);
        mllAlipayAccount = (LinearLayout) mLayout.findViewById(R.id.ll_alipay_account_wallet);
        mTv_Alipay = (TextView) mLayout.findViewById(R.id.tv_alipay);

        mflRoot = (FrameLayout) mLayout.findViewById(R.id.fl_root_account_wallet);
        mLayoutNetOff = (LinearLayout) mLayout.findViewById(R.id.layout_netoff_account_wallet);

        // Inflated with attachToRoot false and added by hand, so it can later be removed from
        // mflRoot on its own without touching the content layouts.
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, mflRoot, false);
        mIv_preLoad = (ImageView) mLoadingView.findViewById(R.id.iv_drawablelist);

        mflRoot.addView(mLoadingView);
        startLoadAnimation();

        // All three content layouts start hidden, and the query result or offline path later shows
        // exactly one of them.
        mllAddAccount.setVisibility(View.GONE);
        mllAlipayAccount.setVisibility(View.GONE);
        mLayoutNetOff.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData posts runnables that touch the views and animationDrawable, so initView has to
        // come first.
        initView();
        initData();
        initListener();

    }

    private LinearLayout mllAddAccount;
    private LinearLayout mllAlipayAccount;
    private AccountManagerFragment mAccountManagerFragment;
    private ImageView mIvBack;
    private FrameLayout mflRoot;
    private LinearLayout mLayoutNetOff;
    private View mLoadingView;
    private ImageView mIv_preLoad;
    private AnimationDrawable animationDrawable;
    /**
     * Set to true only when setAccountInfo shows a non-empty account, and reset by addAccount.
     * onStop uses it to choose which page statistic to end.
     */
    private boolean isHasAccount;
    private TextView mTv_Alipay;
    /**
     * Read from WalletActivity in onCreateView. When it is empty, the query omits the user id and
     * a click on the add row does nothing.
     */
    private String userId;
    public static final String TAG = "AccountFragment";
    private String withdrawType = "ALIPAY";

    /**
     * 绑定手机号
     * @param userId 用户ID
     */
    private void bindMobile(String userId) {
        // With an empty or null userId the method returns without any request or message.
        if (!TextUtils.isEmpty(userId)) {
            JudgePhoneNum.judgeIsBindPhone(userId, new JudgePhoneNum.JudgePhoneListener() {
                @Override
                public void isBindPhone(boolean isBindPhone, String phone) {
                    Logger.i(TAG, "isBindPhone: " + isBindPhone + " 电话号码  :" + phone);
                    // A bound phone leads straight to the confirmation fragment, which is told
                    // this fragment's class name so it knows where it came from.
                    if (isBindPhone) {
                        if (mConfirmationFragment == null) {
                            mConfirmationFragment = new ConfirmationFragmentV2();
                        }
                        mConfirmationFragment.setPreFragmentTag(AccountFragment.class.getSimpleName());
                        goToFragment(R.id.fl_fragment_container, mConfirmationFragment, 6661, "");
                    } else {
                        // With no bound phone, a route marker is stored in shared preferences and
                        // the bind flow is handed to the static listener on HallCallBack. The host
                        // activity is finished only when that listener exists; otherwise the user
                        // sees a toast and stays here.
                        SharePreferenceUtil.saveData(getContext(), "wallet_road", "missionhall_account_fragmnet");
                        HallCallBack.getInstance();
                        HallCallBack.OnBindMobileListener onBindMobileListener = HallCallBack.onBindMobileListener;
                        if (onBindMobileListener != null) {
                            onBindMobileListener.onBindMobile("mission_wallet_activity");
                            getActivity().finish();
                        } else {
                            ToastUtils.showToast(getContext(), "哎呀，绑定手机号出错啦，请稍后再试");
                        }
                    }

                }
            });
        }

    }

    /**
     * Used for a code 30003 reply, or for a success reply with an empty account. It shows only the
     * add row and starts the binding-flow page statistic that onStop ends later.
     */
    private void addAccount() {
        if (mflRoot.indexOfChild(mLoadingView) != -1) {
            animationDrawable.stop();
            mflRoot.removeView(mLoadingView);
        }

        isHasAccount = false;
        SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        mLayoutNetOff.setVisibility(View.GONE);
        mllAlipayAccount.setVisibility(View.GONE);
        mllAddAccount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_count) {
            // The network is checked on the click itself as well, because the state may have
            // changed since the layout was chosen.
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                SensorsStatistics.postBaiduStatistics("绑定提现账号流程----添加支付宝账号", "106013457");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P07_L1_F00");
                bindMobile(userId);

            } else {
                ToastUtils.showToast(getContext(), "当前网络不可用，请稍后再试");
            }
        } else if (v.getId() == R.id.iv_back) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P07_L1_F02");
 // Each back press builds a new WalletHomepageFragment instead of reusing one.
 replaceFragmentWithAnimation(new WalletHomepageFragment());
        } else if (v.getId() == R.id.ll_alipay_account_wallet) {
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                // The manager fragment is created once and reused. Data is passed only when a
                // successful query stored it; otherwise the fragment keeps any earlier data, or
                // shows its own offline layout if it never got any.
                if (mAccountManagerFragment == null) {
                    mAccountManagerFragment = new AccountManagerFragment();
                }
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P07_L1_F01");
                mAccountManagerFragment.setGaosi(getCurrentGaoSi());
                if (data != null) {
                    mAccountManagerFragment.setInfor(data);
                }
                goToFragment(R.id.fl_fragment_container, mAccountManagerFragment, 6661, AccountFragment.class.getSimpleName());
            } else {
                ToastUtils.showToast(getContext(), "当前网络不可用，请稍后再试");
            }
        } else if (v.getId() == R.id.layout_netoff_account_wallet) {
            // Retry inflates and adds a fresh loading view, restarts the animation and schedules a
            // new query. initListener is not needed again because the same views are reused.
            initView();
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast means this fragment works only inside WalletActivity. userId is captured once
        // here, before initData can use it.
        userId = ((WalletActivity) getActivity()).getUserId_2();

        mLayout = inflater.inflate(R.layout.fragment_account, container, false);
        return mLayout;
    }

    private static final long DELAY_TIME = 400;


    private void getAccountInfo() {
        String timesTamp = String.valueOf(System.currentTimeMillis());//获取时间戳
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put(KeyConstant.POST_USERID, userId);
        }
        params.put(KeyConstant.POST_WITHDRAWTYPE, withdrawType);
        params.put(HttpConstant.TIMESTAMP, timesTamp);


        // The signature covers only the entries already in params: userId if present, withdrawType
        // and the timestamp. The sign is added afterwards, so any parameter that must be signed
        // has to be put before this call.
        String sign = UrlEncryption.getWalletAndCouponUrl(params);//生成签名
        params.put(KeyConstant.POST_SIGN, sign);
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_IS_BIND_ACCOUNT, params, new OkHttpUICallback.ResultCallback<FindWalletAccountBean>() {
                @Override
                public void onError(Call call, IOException e) {
                    // A transport failure gets the same result as showNetOff, written inline:
                    // loading removed, both account rows hidden, retryable offline layout shown.
                    if (mflRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mflRoot.removeView(mLoadingView);
                    }
                    mllAlipayAccount.setVisibility(View.GONE);
                    mllAddAccount.setVisibility(View.GONE);
                    mLayoutNetOff.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(FindWalletAccountBean response) {
                    if(response == null){
                        showNetOff();
                        return;
                    }
                    // Codes 200 and 30003 show the account or the add layout. A null response or
                    // any other code shows the offline layout, which can be clicked to retry.
                    switch (response.getCode()) {
                        case 200:
                            setAccountInfo(response);
                            break;
                        case 30003:
                            addAccount();
                            break;
                        default:
                            showNetOff();
                            break;
                    }
                }

            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the last successful account data. It stays null until setAccountInfo stores it and is
     * passed to AccountManagerFragment on click.
     */
    FindWalletAccountBean.DataBean data;

    /**
     * Reached for code 200, but still requires non-null data and isSuccess, falling back to the
     * offline layout if either fails. When the withdraw account is empty, data is still stored and
     * the add layout is shown, just as for code 30003.
     */
    private void setAccountInfo(FindWalletAccountBean response) {
        if (response != null && response.getData() != null) {
            if (response.isSuccess()) {
                data = response.getData();
                String account = response.getData().getWithdrawAccount();
                //获取账户返回信息
                if (!TextUtils.isEmpty(account)) {
                    mTv_Alipay.setText(account);
                    isHasAccount = true;
                    SensorsStatistics.postBaiduPageStatistics("提现账号", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);
                    if (mflRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mflRoot.removeView(mLoadingView);
                    }
                    mLayoutNetOff.setVisibility(View.GONE);
                    mllAddAccount.setVisibility(View.GONE);
                    mllAlipayAccount.setVisibility(View.VISIBLE);
                } else {
                    addAccount();
                }
            } else {
                showNetOff();
            }

        } else {
            showNetOff();
        }

    }

    /**
     * Shared fallback for a null response, an unknown code or a failed success check. The offline
     * layout it shows re-runs initView and initData when clicked.
     */
    private void showNetOff() {
        if (mflRoot.indexOfChild(mLoadingView) != -1) {
            animationDrawable.stop();
            mflRoot.removeView(mLoadingView);
        }
        mllAlipayAccount.setVisibility(View.GONE);
        mllAddAccount.setVisibility(View.GONE);
        mLayoutNetOff.setVisibility(View.VISIBLE);
    }

    private void startLoadAnimation() {
        // The loading drawable must be an AnimationDrawable for this cast to succeed.
        // animationDrawable is the instance every removal of the loading view stops.
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P07_L1");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends whichever page statistic was last started: the account page when an account was
        // shown, otherwise the binding flow, which addAccount starts.
        if (isHasAccount) {
            SensorsStatistics.postBaiduPageStatistics("提现账号", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        } else {
            SensorsStatistics.postBaiduPageStatistics("绑定提现账号流程", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        }
    }
}
