/*
 * Shows the wallet balance screen and routes a withdraw tap either to the withdrawal page or to an
 * account-binding dialog. initView shows a looping loading view and, after a short delay, initData
 * sends two asynchronous signed requests: one for the balance and one for whether a withdrawal
 * account is bound. The bind-status response removes the loading view and reveals the content. The
 * balance response fills the amount text and totalMoney. The withdraw click reads isBind, account
 * and totalMoney from those responses; on a failed request, tapping the net-off layout runs
 * initView again.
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.FindWalletAccountBean;
import com.elnenor.missionhall.model.wallet.WalletInfoBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.dialogs.DialogUnbindAccount;
import com.elnenor.missionhall.utils.MoneyUtils;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 文件描述：余额界面
 */
public class RemainingFragment extends HallBaseFragment implements View.OnClickListener {

    private ImageView mIv_back;
    private WithdrawFragment mWithdrawFragment;
    private TextView mTv_remaining_money;        //总的可提现金额
    private double totalMoney;              //接口返回的总金额
    /**
     * Becomes true only when the bind query returns code 200 with a non-empty account. Until that
     * response arrives, a withdraw tap opens the bind dialog.
     */
    private boolean isBind = false;
    /**
     * Set from the bind query's data; it is passed to WithdrawFragment only when non-empty.
     */
    private String account;
    /**
     * Sent only with the bind query; the shown code never changes it.
     */
    private String withdrawType = "ALIPAY";                 //提现方式
    /**
     * Read from WalletActivity in onActivityCreated before initView runs, so both requests carry
     * it.
     */
    private String userId;
    private LinearLayout mLayoutNetOff;
    private AnimationDrawable animationDrawable;
    private ImageView mIv_preLoad;
    private LinearLayout mLlParentOfMoneyWithdrawal;
    private View mLoadingView;
    private RelativeLayout mRlRoot;
    private RelativeLayout mRlWithdrawal;
    private static final String TAG = "RemainingFragment";
    private long lastClickTime = 0;
    /**
     * Milliseconds between accepted withdraw taps. For example, a tap at 1000 ms followed by one
     * at 2500 ms gives a gap of 1500, which is not above 2000, so the second tap is ignored.
     */
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * The two requests run asynchronously, so their responses can arrive in either order.
     */
    @Override
    protected void initData() {
        //全部的可提现金额
        applyBalance();
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put(KeyConstant.POST_USERID, userId);
        params.put(KeyConstant.POST_WITHDRAWTYPE, withdrawType);
        params.put(HttpConstant.TIMESTAMP, timestamp);
        // The signature is computed before the sign key is added, so it covers only the user id,
        // withdraw type and timestamp.
        String sign = UrlEncryption.getWalletAndCouponUrl(params);
        params.put(KeyConstant.POST_SIGN, sign);
        jungleIsBindAliPay(params);
    }

    @Override
    protected void initListener() {
        mIv_back.setOnClickListener(this);
        mRlWithdrawal.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mRlWithdrawal = ((RelativeLayout) mLayout.findViewById(R.id.rl_withdrawal_remian_wallet)); //提现到支付宝
        mTv_remaining_money = mLayout.findViewById(R.id.remaining_tv_money);
        mIv_back = mLayout.findViewById(R.id.bt_back);
        mLlParentOfMoneyWithdrawal = (LinearLayout) mLayout.findViewById(R.id.ll_parentof_money_withdrawal);    //一切无网络预加载的跟目录
        mRlRoot = (RelativeLayout) mLayout.findViewById(R.id.rl_root_remaminandwithdrawal_remain_wallet);
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, mRlRoot, false);
        mIv_preLoad = (ImageView) mLoadingView.findViewById(R.id.iv_drawablelist);
        mRlRoot.addView(mLoadingView);
        startLoadAnimation();
        // The content stays hidden until the bind-status response makes it visible, whether that
        // response succeeds or not.
        mLlParentOfMoneyWithdrawal.setVisibility(View.GONE);      //把这个隐藏
        mLayoutNetOff = (LinearLayout) mLayout.findViewById(R.id.layout_netoff_remain_wallet);
        mLayoutNetOff.setVisibility(View.GONE);
        //先判断网络是否可用，不可用的话就显示网络不可用，网络可用的话就加载数据
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            //有加载动画
            //这里处理各种网络操作.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Requests start 400 ms after the loading view appears.
                    initData();
                }
            }, 400);
        } else {
            //隐藏加载动画，显示网络不可用
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks that the loading view is still attached, so the stop and remove
                    // happen only once even if several paths reach here.
                    if (mRlRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mRlRoot.removeView(mLoadingView);
                    }
                    mLayoutNetOff.setVisibility(View.VISIBLE);  //显示网络不可用
                    //重新加载数据
                    refreshData();
                }
            }, 300);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be WalletActivity. userId must be set before
        // initView, because initView schedules initData, which signs requests with it.
        userId = ((WalletActivity) getActivity()).getUserId_2();
        initView();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the inherited mLayout, which initView searches for its child views.
        mLayout = inflater.inflate(R.layout.fragment_remaining, container, false);
        return mLayout;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_back) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P02_L1_F01"); //余额页返回按钮点击数
            replaceFragmentWithAnimation(new WalletHomepageFragment());
        } else if (i == R.id.rl_withdrawal_remian_wallet) {
            // When offline, only a toast shows and lastClickTime is left unchanged, so the next
            // tap is not debounced.
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                long currentTime = System.currentTimeMillis();
                // Only the withdraw row is debounced; the back button is not.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    SensorsStatistics.postBaiduStatistics("余额----提现到支付宝", "106013451");   //余额提现到支付宝按钮点击量
                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P02_L1_F00"); //余额提现到支付宝按钮点击数
                    if (isBind) {
                        goToWithdraw();
                    } else {
                        //去绑定账号
                        toBindAccount();
                    }
                }
            } else {
                ToastUtils.showToast(getContext(), "当前网络不可用，请稍后再试");
            }
        }
    }

    /**
     * 申请提现
     */
    private void goToWithdraw() {
        //切换fragment
        if (mWithdrawFragment == null) {
            // Created once and then reused; setAccount runs only at creation, so later taps reuse
            // the values passed then.
            mWithdrawFragment = new WithdrawFragment();
            if (!TextUtils.isEmpty(account)) {
                mWithdrawFragment.setAccount(account, totalMoney);
            }
        }
        goToFragment(R.id.fl_fragment_container, mWithdrawFragment, 6661, "WithdrawFragment");
    }

    /**
     * 判断是否绑定过支付宝账号 根据是否返回账户名来判空。
     */
    private void jungleIsBindAliPay(HashMap<String, String> params) {
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_IS_BIND_ACCOUNT, params, new OkHttpUICallback.ResultCallback<FindWalletAccountBean>() {
                @Override
                public void onError(Call call, IOException e) {
                    e.printStackTrace();
                    // Same cleanup as the offline path in initView: drop the loading view, show
                    // the net-off layout and arm the retry tap.
                    if (mRlRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mRlRoot.removeView(mLoadingView);
                    }
                    mLayoutNetOff.setVisibility(View.VISIBLE);  //显示网络不可用
                    //重新加载数据
                    refreshData();
                }

                @Override
                public void onSuccess(FindWalletAccountBean bean) {
                    if (mRlRoot.indexOfChild(mLoadingView) != -1) {
                        animationDrawable.stop();
                        mRlRoot.removeView(mLoadingView);
                    }
                    // Content is shown before the null check, so the page is revealed even when
                    // the response is unusable.
                    mLlParentOfMoneyWithdrawal.setVisibility(View.VISIBLE);
                    if (bean == null) {
                        Toast.makeText(getContext(), "数据获取异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int code = bean.getCode();
                    // Code 200 with a non-empty account sets isBind to true, and 30003 sets it to
                    // false. Any other code leaves isBind as it was.
                    switch (code) {
                        case 200:
                            //找到账户的操作
                            if (bean.getData() != null) {
                                // Overwritten only when data is present; an empty account does not
                                // set isBind.
                                account = bean.getData().getWithdrawAccount();
                            }
                            if (!TextUtils.isEmpty(account)) {
                                isBind = true;
                            }
                            break;
                        case 30003:
                            //没有此账户的操作
                            isBind = false;
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载数据
     */
    private void refreshData() {
        // Only installs a listener; calling it again replaces the previous listener rather than
        // adding one. A tap hides the layout and reruns initView, which adds a fresh loading view
        // and schedules the requests again.
        mLayoutNetOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutNetOff.setVisibility(View.GONE);
                initView();
            }
        });
    }


    private void startLoadAnimation() {
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        // The cast requires the loading resource to be an AnimationDrawable. It is kept so the
        // response handlers can stop it.
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    /**
     * 申请账户余额
     */
    private void applyBalance() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        // Unlike the bind query, this request carries no withdraw type, so only the user id and
        // timestamp are signed.
        params.put(KeyConstant.POST_USERID, String.valueOf(userId));
        params.put(HttpConstant.TIMESTAMP, timestamp);
        String sign = UrlEncryption.getWalletAndCouponUrl(params);
        params.put(KeyConstant.POST_SIGN, sign);
        try {
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_REMAIN_MONEY, params, new OkHttpUICallback.ResultCallback<WalletInfoBean>() {
                @Override
                public void onError(Call call, IOException e) {
                    // Shows the net-off layout and arms retry; the loading view is left to the
                    // bind-status request.
                    mLayoutNetOff.setVisibility(View.VISIBLE);
                    refreshData();
                }

                @Override
                public void onSuccess(WalletInfoBean bean) {
                    if (bean == null) {
                        Toast.makeText(getContext(), "获取数据失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A balance is accepted only when data is present, code is 200 and the success
                    // flag is true; anything else shows a toast and leaves the old text.
                    if (bean != null && bean.getData() != null && bean.getCode() == 200 && bean.isSuccess()) {
                        double balance = bean.getData().getBalance();
                        // Kept for goToWithdraw, which hands it to WithdrawFragment along with the
                        // account.
                        totalMoney = balance;
                        mTv_remaining_money.setText(MoneyUtils.dealMoney(balance));
                    } else {
                        Toast.makeText(getContext(), "数据获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the bind dialog and passes this class's simple name as the previous-fragment tag. The
     * user id is passed only when non-empty.
     */
    private void toBindAccount() {
        DialogUnbindAccount dialogUnbindAccount = new DialogUnbindAccount(getActivity());
        dialogUnbindAccount.setWindowBackground(getCurrentGaoSi());
        if (!TextUtils.isEmpty(userId)) {
            dialogUnbindAccount.setUserId(userId);
        }
        dialogUnbindAccount.setPreFragmentTag(RemainingFragment.class.getSimpleName());
        dialogUnbindAccount.setActivity(((WalletActivity) getActivity()));
        dialogUnbindAccount.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P02_L1");    //埋点：神策统计

        // Starts the page-duration event; onStop sends the matching end event.
        SensorsStatistics.postBaiduPageStatistics("余额页面", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);            //页面--统计--start
    }

    @Override
    public void onStop() {
        super.onStop();
        SensorsStatistics.postBaiduPageStatistics("余额页面", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);            //页面结束统计
    }

}
