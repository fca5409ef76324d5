/*
 * Runs the wallet home screen. It reads the user and app identity and two display flags from the
 * hosting WalletActivity, shows or hides the prize and welfare entries to match, and sends taps to
 * other wallet fragments, to HallActivity or to a mall activity. Setup runs from
 * onActivityCreated: initView binds views before initData reads or changes them, and the inflated
 * layout is cached in mLayout so later onCreateView calls return the same views. initData also
 * starts two asynchronous lookups whose results wait in fields: the wallet rule text (data) for
 * the help page and a bound phone number (phoneNumber) for the mall. The coupon badge is
 * re-fetched on every onResume, and page statistics are posted on resume and on stop.
 */
package com.elnenor.missionhall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.walletPostBean.CouPonsCountPostBean;
import com.elnenor.missionhall.model.wallet.walletResultBean.ConpousResult;
import com.elnenor.missionhall.model.wallet.walletResultBean.WalletExplanation;
import com.elnenor.missionhall.ui.activities.HallActivity;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.hz_Iutil.JudgePhoneNum;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.elnenor.missionhall.views.WalletBottomSheetDialog;
import com.elnenor.missionhall.wallet.coupon.fragment.CouponBasicFragment;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Acts as its own OnClickListener, so one onClick handles every entry registered in initListener
 * and tells them apart by view id.
 */
public class WalletHomepageFragment extends HallBaseFragment implements View.OnClickListener {

    public static final String TAG = "WalletHomepageFragment";
    private ImageView mIv_more;
    private ImageView mIv_back;
    private TextView mTv_CouponCount;
    private LinearLayout mLLCoupon;
    private LinearLayout mllMoney;
    private LinearLayout mllPrize;
    private LinearLayout mllAll;
    /**
     * Created on the first tap of the balance entry and reused afterwards, unlike the coupon page,
     * which is new on each tap.
     */
    private RemainingFragment mRemainingFragment;
    /**
     * Copied from the activity in initData; when true, judgeIsShow keeps the welfare entry
     * visible.
     */
    private boolean isShowBeautyMall;
    /**
     * Copied from the activity in initData; when true, judgeIsShow keeps the prize entry visible.
     */
    private boolean isShowMissionHall;
    private LinearLayout mllWelfare;
    private String appName;
    private String userId;
    private String appVersion;
    /**
     * Created lazily by the account option in the bottom sheet and reused on later taps.
     */
    private AccountFragment mAccountFragment;
    /**
     * Holds the signature last computed by getWalletRuleData; getCouponCount uses a local variable
     * of the same name instead.
     */
    private String sign;
    /**
     * Wallet rule text from the agreement request. It stays null until that request returns code
     * 200, a success flag and non-null data, and only the help option reads it.
     */
    private String data;
    private LinearLayout mllEmpty;
    private LinearLayout mllEmpty2;
    private TextView mTvPrize;
    private TextView mTvWelfare;
    /**
     * Set only when the phone lookup reports a bound, non-empty number; otherwise it stays null
     * and the mall intent omits it.
     */
    private String phoneNumber;

    @Override
    protected void initData() {
        // Each getter here casts the host to WalletActivity, so any other host activity throws
        // ClassCastException.
        appName = ((WalletActivity) getActivity()).getAppName();
        userId = ((WalletActivity) getActivity()).getUserId_2();
        appVersion = ((WalletActivity) getActivity()).getAppVersion();
        isShowBeautyMall = ((WalletActivity) getActivity()).isShowMall();
        isShowMissionHall = ((WalletActivity) getActivity()).isShowHall();
        Logger.i(TAG, "initData: " + isShowMissionHall + "   initData: " + isShowBeautyMall);
        // Must run after the two flags above are set and after initView, because it reads the
        // flags and changes the bound views.
        judgeIsShow();
        //获取账单规则数据
        getWalletRuleData();
        // Starts right after the rule request; both lookups are asynchronous and independent, so
        // either may finish first or never report a result.
        getPhone();
        // Listeners are attached only here, after initView has bound the views they go on.
        initListener();
    }

    @Override
    protected void initListener() {
        // The same listener serves all six entries; onClick tells them apart by id.
        mIv_more.setOnClickListener(this);
        mIv_back.setOnClickListener(this);
        mLLCoupon.setOnClickListener(this);
        mllMoney.setOnClickListener(this);
        mllPrize.setOnClickListener(this);
        mllWelfare.setOnClickListener(this);
    }

    /**
     * 判断两个模块是否显示
     */
    private void judgeIsShow() {
        // Picks one of four layouts from the two flags. Both true shows both entries with only
        // mllEmpty. Exactly one true shows that entry with both empty views. Both false hides the
        // whole row mllAll and nothing else. For example, isShowMissionHall true and
        // isShowBeautyMall false hides the welfare entry and shows mllEmpty and mllEmpty2.
        if (isShowMissionHall) {
            if (isShowBeautyMall) {
                // 都显示，显示赚奖励和领福利和空的视图，隐藏空的视图2
                mllPrize.setVisibility(View.VISIBLE);
                mllWelfare.setVisibility(View.VISIBLE);
                mllEmpty.setVisibility(View.VISIBLE);
                mllEmpty2.setVisibility(View.GONE);
                mTvPrize.setText("赚奖励");
                mTvWelfare.setText("领福利");
            } else {
                // 只显示赚奖励，显示两个空的视图，隐藏领福利
                mllPrize.setVisibility(View.VISIBLE);
                mllWelfare.setVisibility(View.GONE);
                mllEmpty.setVisibility(View.VISIBLE);
                mllEmpty2.setVisibility(View.VISIBLE);
                mTvPrize.setText("赚奖励");
            }
        } else {
            if (isShowBeautyMall) {
                // 只显示领福利，显示两个空的视图，隐藏赚奖励
                mllPrize.setVisibility(View.GONE);
                mllWelfare.setVisibility(View.VISIBLE);
                mllEmpty.setVisibility(View.VISIBLE);
                mllEmpty2.setVisibility(View.VISIBLE);
                mTvWelfare.setText("领福利");
            } else {
                // 都不显示，全部隐藏
                mllAll.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void initView() {
        // Every lookup goes through mLayout, so initView must run after onCreateView has inflated
        // it.
        mIv_more = mLayout.findViewById(R.id.ib_more);
        mIv_back = mLayout.findViewById(R.id.ib_back);
        mLLCoupon = mLayout.findViewById(R.id.ll_wallet_coupon);
        mTv_CouponCount = mLayout.findViewById(R.id.tv_coupon_count);
        mllMoney = mLayout.findViewById(R.id.ll_wallet_money);
        mllPrize = mLayout.findViewById(R.id.ll_wallet_prize);
        mllAll = mLayout.findViewById(R.id.ll_wallet_all);
        mllWelfare = mLayout.findViewById(R.id.ll_wallet_welfare);
        mllEmpty = mLayout.findViewById(R.id.ll_wallet_empty);
        mllEmpty2 = mLayout.findViewById(R.id.ll_wallet_empty2);
        mTvPrize = mLayout.findViewById(R.id.tv_wallet_prize);
        mTvWelfare = mLayout.findViewById(R.id.tv_wallet_welfare);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isFisrtRun is inherited. Clearing it before setup means a repeated onActivityCreated on
        // this instance neither rebinds the views nor repeats the requests.
        if (isFisrtRun) {
            isFisrtRun = false;
            initView();
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and returned as it is, so the fields
        // bound in initView keep pointing at the views on screen.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_homepage, container, false);
        }
        return mLayout;
    }


    @Override
    public void onResume() {
        // The coupon count is fetched on every resume, not only once in initData, so the badge is
        // read again whenever the page comes back to the foreground.
        super.onResume();
        //页面浏览统计
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P01_L1");
        // Starts the page event that onStop ends with the matching END action.
        SensorsStatistics.postBaiduPageStatistics("钱包首页", BaseEvent.Action.START, getContext(), BaseEvent.PagerProperty.FRAGMENT);
        //获取优惠券个数
        getCouponCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the page event opened in onResume.
        SensorsStatistics.postBaiduPageStatistics("钱包首页", BaseEvent.Action.END, getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not matched below is ignored.
        int id = v.getId();
        if (id == R.id.ib_back) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F03");
            WalletActivity activity = (WalletActivity) getActivity();
            if (activity != null) {
                try {
                    // The activity is finished first and its exit transition applied second; an
                    // exception from either call is printed and nothing else happens.
                    activity.finish();
                    activity.overridePendingTransitionExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.ib_more) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F02");
            showBottomSheet();
        } else if (id == R.id.ll_wallet_coupon) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F04");
            // A new CouponBasicFragment is made on every tap and passed -1 as the third argument,
            // while the other destinations pass 6661.
            CouponBasicFragment couponBasicFragment = new CouponBasicFragment();
            goToFragment(R.id.fl_fragment_container, couponBasicFragment, -1, "CouponBasicFragment");
        } else if (id == R.id.ll_wallet_money) {
            SensorsStatistics.postBaiduStatistics("钱包首页----余额", "106013443");
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F00");
            // Reused once created, so the balance page is the same instance on every visit.
            if (mRemainingFragment == null) {
                mRemainingFragment = new RemainingFragment();
            }
            //跳转余额页面
            goToFragment(R.id.fl_fragment_container, mRemainingFragment, 6661, "RemainingFragment");
        } else if (id == R.id.ll_wallet_prize) {
            //跳转到赚任务页面
            goToHallActivity();
        } else if (id == R.id.ll_wallet_welfare) {
            //跳转到商城
            goToBeautyMall();
        }
    }

    /**
     * 跳转到美颜商城
     */
    private void goToBeautyMall() {
        // Any exception while building or starting the intent is printed and the tap is dropped.
        // That includes a null result from getActivity.
        try {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F06");
            Intent intent = new Intent();
            // This intent is resolved by action within this app's own package. If no activity handles it,
            // startActivity throws ActivityNotFoundException, which the catch absorbs.
            intent.setAction("beautymallForZaldeZoHomePage");
            intent.setPackage(getActivity().getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Extras are added only when non-empty, so either key may be missing. phoneNumber is
            // present only if getPhone's callback has already stored it.
            if (!TextUtils.isEmpty(userId)) {
                intent.putExtra("MH_TO_BM_USERID", userId);
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("MH_TO_BM_TELNUMBER", phoneNumber);

            }
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取账单规则数据
     */
    private void getWalletRuleData() {
        // Only the timestamp goes into the map before signing; the sign is added after it is
        // computed, so it is not part of its own input.
        HashMap<String, String> paramsTag = new HashMap<>();
        String timestamp = String.valueOf(System.currentTimeMillis());
        paramsTag.put(HttpConstant.TIMESTAMP, timestamp);
        sign = UrlEncryption.getWalletAndCouponUrl(paramsTag);
        paramsTag.put(KeyConstant.POST_SIGN, sign);
        try {
            // An IOException thrown while setting up the call is printed, and a failure reported
            // to onError is ignored, so data stays null in both cases.
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_AGREEMENT, paramsTag, new OkHttpUICallback.ResultCallback<WalletExplanation>() {
                @Override
                public void onSuccess(WalletExplanation walletExplanation) {
                    if (walletExplanation == null) {
                        return;
                    }
                    // Requires both code 200 and the success flag; any other response leaves data
                    // unchanged.
                    if (walletExplanation.getCode() == 200 && walletExplanation.isSuccess()) {
                        if (walletExplanation.getData() != null) {
                            data = walletExplanation.getData();
                            Logger.i(TAG, "onSuccess: " + walletExplanation.getData() + walletExplanation.toString());
                        }
                    }
                }

                @Override
                public void onError(Call call, IOException e) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到赚奖励页面
     */
    private void goToHallActivity() {
        // All three identity values must be non-empty; if any is missing, the tap does nothing,
        // not even the click statistic.
        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appVersion) && !TextUtils.isEmpty(userId)) {
            try {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F05");
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                bundle.putString("appName", appName);
                bundle.putString(KeyConstant.POST_APPVERSION, appVersion);
                bundle.putString("mission_activity_tag", "mission_wallet_activity");
                Intent intent = new Intent(getActivity(), HallActivity.class);
                // The values travel as one nested bundle under the key wallet_to_hall, not as
                // separate extras.
                intent.putExtra("wallet_to_hall", bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // The wallet activity is finished after the hall starts, so going back from the
                // hall does not return to this screen.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示底部弹窗
     */
    private void showBottomSheet() {
        //页面按钮点击顺序统计
        SensorsStatistics.postBaiduStatistics("钱包首页----更多", "106013447");
        //页面点击顺序统计
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P15_L1");
        // The dialog is shown before its listener is set. Each listener method ends by dismissing
        // this same captured dialog.
        WalletBottomSheetDialog dialog = new WalletBottomSheetDialog(getActivity(), R.layout.layout_bottom_sheet_wallet_home);
        dialog.show();
        dialog.setOnBottomSheetListener(new WalletBottomSheetDialog.OnBottomSheetListener() {
            @Override
            public void onBillClicked() {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P15_L1_F00");
                SensorsStatistics.postBaiduStatistics("钱包首页----更多----账单记录", "106013448");
                // The bill and help pages are created fresh on each tap, while the account page is
                // cached in mAccountFragment.
                BillListFragment fragment = new BillListFragment();
                goToFragment(R.id.fl_fragment_container, fragment, 6661, "BillListFragment");
                dialog.dismiss();
            }

            @Override
            public void onHelpClicked() {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P15_L1_F01");
                SensorsStatistics.postBaiduStatistics("钱包首页----更多----帮助说明", "106013449");
                WalletExplanationFragment walletExplanationFragment = new WalletExplanationFragment();
                Bundle bundle = new Bundle();
                // If the rule request has not succeeded yet, the bundle stays empty and the help
                // page gets no walletData key.
                if (!TextUtils.isEmpty(data)) {
                    bundle.putString("walletData", data);
                }
                walletExplanationFragment.setArguments(bundle);
                goToFragment(R.id.fl_fragment_container, walletExplanationFragment, 6661, "WalletExplanationFragment");
                dialog.dismiss();
            }

            @Override
            public void onCancelClicked() {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P15_L1_F02");
                SensorsStatistics.postBaiduStatistics("钱包首页----更多----取消", "106013450");
                dialog.dismiss();
            }

            @Override
            public void onAccountClicked() {
                SensorsStatistics.postBaiduStatistics("钱包首页----提现账号", "106013444");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F01");
                if (mAccountFragment == null) {
                    mAccountFragment = new AccountFragment();
                }
                goToFragment(R.id.fl_fragment_container, mAccountFragment, 6661, "AccountFragment");
                dialog.dismiss();
            }
        });
    }


    /**
     * 获取优惠券数量
     */
    private void getCouponCount() {
        // Without both userId and appName, no request is made and the badge keeps its current
        // state.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appName)) {
            HashMap<String, String> paramsTag = new HashMap<>();
            paramsTag.put(KeyConstant.POST_USERID, userId);
            paramsTag.put(KeyConstant.POST_APPCHANNEL, appName);
            //生成时间戳
            String timestamp = String.valueOf(System.currentTimeMillis());
            paramsTag.put(HttpConstant.TIMESTAMP, timestamp);
            //生成签名
            String sign = UrlEncryption.getWalletAndCouponUrl(paramsTag);
            //生成提交bean
            CouPonsCountPostBean postBean = new CouPonsCountPostBean(userId, appName, sign, timestamp);
            // The server receives this JSON bean, not paramsTag. The map only feeds the signature,
            // so its userId, appName and timestamp must match the values passed to the bean.
            String postJson = JSON.toJSONString(postBean);
            Logger.i(TAG, "getCouponCount: " + postJson);
            try {
                OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_CONPOUS_COUNT, postJson, new OkHttpUICallback.ResultCallback<ConpousResult>() {
                    @Override
                    public void onSuccess(ConpousResult result) {
                        if (result == null) {
                            return;
                        }
                        // Code 200 and non-null data are both needed before the badge changes.
                        if (result != null && result.getCode() == 200 && result.getData() != null) {
                            int num = result.getData().getCount();
                            Logger.i(TAG, "getCouponCount: " + num);
                            // Only a positive count shows the badge; a count of 3 shows the text
                            // 3, and 0 or less hides it. An error leaves the badge as it was.
                            if (num > 0) {
                                mTv_CouponCount.setVisibility(View.VISIBLE);
                                mTv_CouponCount.setText("" + num);
                            } else {
                                mTv_CouponCount.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, IOException e) {
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 判断该用户是否绑定了手机号码
    private void getPhone() {
        // Skipped when userId is empty, which leaves phoneNumber null.
        if (!TextUtils.isEmpty(userId)) {
            JudgePhoneNum.judgeIsBindPhone(userId, new JudgePhoneNum.JudgePhoneListener() {
                @Override
                public void isBindPhone(boolean status, String phone) {
                    Logger.i(TAG, "isBindPhone: "+status+ " 电话号码  :"+phone);
                    // A bound status with an empty number counts as unbound. Nothing in this class
                    // clears phoneNumber once it is set.
                    if (status && !TextUtils.isEmpty(phone)){
                        phoneNumber = phone;
                    }
                }
            });
        }
    }
}
