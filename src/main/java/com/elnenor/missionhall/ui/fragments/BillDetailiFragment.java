/*
 * Shows the detail page for one wallet transaction, identified by a trace id passed in the
 * fragment arguments. initView puts a loading overlay over the detail container. After a short
 * delay it either requests the record through initData or, when no network is reported, swaps the
 * overlay for an offline view whose tap restarts the sequence. On a response with code 200,
 * setDataToView picks one of three view stubs by the record's subject, inflates it and fills its
 * text views, choosing sign, color and wording by trace type and, for withdrawals, by status. The
 * animation, the overlays and the container are shared fields, so initView must run before the
 * request callbacks or initNetOffView touch them.
 */
package com.elnenor.missionhall.ui.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.model.wallet.BillListItemBean;
import com.elnenor.missionhall.utils.MoneyUtils;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 交易明细Frgament
 */
public class BillDetailiFragment extends HallBaseFragment implements Handler.Callback {
    /**
     * Log tag used by every log call in this class.
     */
    public static final String TAG = "BillDetailiFragment";

    /**
     * 提现数额 TVs
     */
    private TextView mTv_m_withdraw_money, mTv_w_withdraw_money, mTv_b_withdraw_money;
    /**
     * 提现详情 TVs
     */
    private TextView mTv_m_withdraw_Account, mTv_m_withdraw_TraceDes, mTv_m_withdraw_createTime, mTv_m_withdraw_traceId, mTv_m_withdraw_ShopAccount, mTv_m_withdraw_title;
    /**
     * Text views of the withdrawal layout; mTv_w_withdraw_status and mTv_Withdraw_Explanation are
     * only given text when the trace type is WITHDRAW.
     */
    private TextView mTv_w_withdraw_Account, mTv_w_withdraw_TraceDes, mTv_w_withdraw_createTime, mTv_w_withdraw_traceId, mTv_w_withdraw_ShopAccount, mTv_w_withdraw_title, mTv_w_withdraw_status, mTv_Withdraw_Explanation;
    /**
     * Text views of the consume layout, bound only when the subject is CONSUME.
     */
    private TextView mTv_b_withdraw_Account, mTv_b_withdraw_TraceDes, mTv_b_withdraw_createTime, mTv_b_withdraw_traceId, mTv_b_withdraw_ShopAccount, mTv_b_withdraw_title;

    /**
     * One stub per subject (AWARD, WITHDRAW, CONSUME); each call of setDataToView inflates at most
     * one of them, since it switches on the subject.
     */
    private ViewStub mViewStub_missionHall, mViewStub_withDraw, mViewStub_beautyMall;

    private TextView mTv_title;
    private RelativeLayout rL_widthDraw_status;
    private ImageView mIv_return;

    /**
     * Inflates the layout only while mLayout is still null and otherwise returns the same view, so
     * the views found in initView belong to the view that is handed back.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.fragment_bill_detail, container, false);
        }
        return mLayout;
    }

    /**
     * Runs initView and initListener only while isFisrtRun is true and clears the flag first, so a
     * later call does not add a second loading overlay or start a second request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isFisrtRun) {
            isFisrtRun = false;
            initView();
            initListener();
        }
    }

    /**
     * Reached from a delayed runnable in initView once the network is reported available; the
     * arguments must be set, because getArguments() returns null for a fragment created without
     * them.
     */
    @Override
    protected void initData() {
        mWalletTraceId = getArguments().getString("walletTraceId");
        appChannelDes = getArguments().getString("appChannel");

        // The timestamp and the id are signed together, and the signature is computed over the map
        // before the sign entry itself is added, so the sign must go in after the signing call.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put(HttpConstant.TIMESTAMP, timestamp);
        params.put("id", mWalletTraceId);
        String POST_SIGN = UrlEncryption.getWalletAndCouponUrl(params);
        params.put(KeyConstant.POST_SIGN, POST_SIGN);
        try {
            // The response is parsed into a BillListItemBean; both outcomes clear the loading
            // overlay, onSuccess directly and onError through initNetOffView.
            OkHttpManager.getInstance().getAsync(HttpConstant.WALLET_BILL_DETAIL, params, new OkHttpUICallback.ResultCallback<BillListItemBean>() {
                @Override
                public void onSuccess(BillListItemBean itemBean) {
                    // The animation is stopped and the overlay removed even when the body is null
                    // or the code is not 200, in which case the container is left without detail
                    // content.
                    animationDrawable.stop();
                    mRl_billDetail.removeView(beforeLoadView);
                    if (itemBean == null) {
                        return;
                    }

                    if (itemBean != null) {
                        // Only a code of 200 with a data object whose trace type is non-empty
                        // reaches setDataToView; any other response leaves the page blank.
                        if (itemBean.getCode() == 200) {
                            BillListItemBean.DataBean dataBean = itemBean.getData();
                            if (dataBean != null && !TextUtils.isEmpty(dataBean.getTraceType())) {
                                // 设置数据到各自的控件
                                setDataToView(itemBean);
                            }
                        }
                    }
                }

                // Transport failures replace the loading overlay with the offline view, so the
                // user can tap to try again.
                @Override
                public void onError(Call call, IOException e) {
                    initNetOffView();
                }
            });

        } catch (IOException e) {
            // If getAsync throws here, only the stack trace is printed and the loading overlay
            // stays in place.
            e.printStackTrace();
        }
    }

    /**
     * Trace id read from the walletTraceId argument and sent as the id request parameter.
     */
    private String mWalletTraceId;
    /**
     * Channel text from the appChannel argument, prefixed to titles and descriptions; when it is
     * empty those text views keep their layout text.
     */
    String appChannelDes;

    /**
     * 设置数据到页面上
     *
     * @param itemBean
     */
    private void setDataToView(BillListItemBean itemBean) {
        // Amount and time are processed once up front and shared by all three branches; dealMoney
        // throws NumberFormatException for a non-numeric amount, and the create time is treated as
        // milliseconds since the epoch.
        BillListItemBean.DataBean dataBean = itemBean.getData();
        String traceType = dataBean.getTraceType();
        Logger.i(TAG, "setDataToView: " + traceType);
        String subject = dataBean.getSubject();
        String mAmount = dataBean.getAmount();
        String mDealMoney = dealMoney(mAmount);
        String mDealTime = dealTime(dataBean.getCreateTime());
        Logger.i(TAG, "setDataToView: " + dataBean.getCreateTime());
        String tradeNo = dataBean.getTradeNo();

        // The subject selects the layout and the trace type then selects the wording; a subject
        // other than AWARD, WITHDRAW or CONSUME inflates nothing, and an unmatched trace type
        // inside a branch still shows the fields set before its inner switch.
        switch (subject) {
            case "AWARD":
                String traceDes = dataBean.getDesc();
                String shopAccount = dataBean.getBizNo();
                BillListItemBean.DataBean.ExtendBean extend = dataBean.getExtend();

                // Stays null when the record has no extend object, which skips the activity line
                // below.
                String awardSource = null;
                if (extend != null) {
                    awardSource = extend.getAwardSource();
                }

                // 先加载 任务大厅 的兑换流水
                View view = mViewStub_missionHall.inflate();

                // ViewStub.inflate replaces the stub with its layout and returns that layout, and
                // a stub can be inflated only once, so these lookups run against the view just
                // inflated.
                mTv_m_withdraw_title = view.findViewById(R.id.m_withdraw_title);
                mTv_m_withdraw_money = view.findViewById(R.id.m_withdraw_money);
                mTv_m_withdraw_TraceDes = view.findViewById(R.id.m_withdraw_TraceDes);
                mTv_m_withdraw_Account = view.findViewById(R.id.m_withdraw_Account);
                mTv_m_withdraw_createTime = view.findViewById(R.id.m_withdraw_createTime);
                mTv_m_withdraw_traceId = view.findViewById(R.id.m_withdraw_traceId);
                mTv_m_withdraw_ShopAccount = view.findViewById(R.id.m_withdraw_ShopAccount);
                if (!TextUtils.isEmpty(appChannelDes)) {
                    mTv_m_withdraw_title.setText(appChannelDes + "任务大厅");
                }
                mTv_m_withdraw_ShopAccount.setText(shopAccount);
                // Only AWARD_MONEY fills amount, description, source, time and trade number,
                // showing the processed amount with a leading plus sign.
                switch (traceType) {
                    case "AWARD_MONEY":
                        mTv_m_withdraw_money.setText("+" + mDealMoney);
                        if (!TextUtils.isEmpty(appChannelDes)) {
                            mTv_m_withdraw_TraceDes.setText(appChannelDes + "任务大厅" + traceDes);
                        }
                        // Shown only when the extend object carries a non-empty award source,
                        // which is wrapped in quotation marks inside a fixed phrase.
                        if (!TextUtils.isEmpty(awardSource)) {
                            mTv_m_withdraw_Account.setText("参加“" + awardSource + "”活动奖励");
                        }
                        mTv_m_withdraw_createTime.setText(mDealTime);
                        mTv_m_withdraw_traceId.setText(tradeNo);
                        break;
                }
                break;
            case "WITHDRAW":
                // The status drives the status row for the WITHDRAW trace type; withdrawType and
                // accountToCome stay null without an extend object, and setText with a null
                // account shows empty text.
                String status = dataBean.getStatus();
                String w_shopAccount = dataBean.getBizNo();
                BillListItemBean.DataBean.ExtendBean extendWithDraw = dataBean.getExtend();
                String withdrawType = null;
                String accountToCome = null;
                if (extendWithDraw != null) {
                    // 提现到
                    withdrawType = extendWithDraw.getWithdrawType();
                    // 提现账号
                    accountToCome = extendWithDraw.getWithdrawAccount();
                }

                // The same withdrawal stub serves both withdrawals and withdrawal refunds.
                view = mViewStub_withDraw.inflate();

                mTv_w_withdraw_title = view.findViewById(R.id.w_withdraw_title);
                mTv_w_withdraw_money = view.findViewById(R.id.w_withdraw_money);
                mTv_w_withdraw_TraceDes = view.findViewById(R.id.w_withdraw_TraceDes);
                mTv_w_withdraw_Account = view.findViewById(R.id.w_withdraw_Account);
                mTv_w_withdraw_createTime = view.findViewById(R.id.w_withdraw_createTime);
                mTv_w_withdraw_traceId = view.findViewById(R.id.w_withdraw_traceId);
                mTv_w_withdraw_ShopAccount = view.findViewById(R.id.w_withdraw_ShopAccount);
                mTv_w_withdraw_status = view.findViewById(R.id.w_withdraw_status);
                rL_widthDraw_status = view.findViewById(R.id.relativeLayout_widthDraw_status);
                mTv_Withdraw_Explanation = view.findViewById(R.id.tv_explanation);
                mTv_Withdraw_status_Line = view.findViewById(R.id.status_Line);

                // These four fields are filled for every withdrawal trace type, before the inner
                // switch decides title, sign and status visibility.
                mTv_w_withdraw_Account.setText(accountToCome);
                mTv_w_withdraw_createTime.setText(mDealTime);
                mTv_w_withdraw_traceId.setText(tradeNo);
                mTv_w_withdraw_ShopAccount.setText(w_shopAccount);

                switch (traceType) {
                    // A withdrawal is shown as a debit with a minus sign, and the status row and
                    // its divider are made visible; the status text and explanation come from
                    // SUCCESS, PROCESSING or FAIL, and any other status leaves them at their
                    // layout text.
                    case "WITHDRAW":
                        mTv_w_withdraw_title.setText("零钱袋提现");
                        // 提现到
                        mTv_w_withdraw_TraceDes.setText("余额提现到" + withdrawType);
                        rL_widthDraw_status.setVisibility(View.VISIBLE);
                        mTv_Withdraw_status_Line.setVisibility(View.VISIBLE);
                        // 金额
                        mTv_w_withdraw_money.setText("-" + mDealMoney);
                        // Colors here are opaque ARGB ints passed straight to setTextColor.
                        mTv_w_withdraw_money.setTextColor(0xFF333333);
                        if ("SUCCESS".equals(status)) {
                            mTv_w_withdraw_status.setText("提现成功");
                            mTv_w_withdraw_status.setTextColor(0xFF333333);
                            mTv_Withdraw_Explanation.setText("提现金额已转入您的提现账号");
                        } else if ("PROCESSING".equals(status)) {
                            mTv_w_withdraw_status.setText("审核中");
                            mTv_w_withdraw_status.setTextColor(0xFFFDB428);
                            mTv_Withdraw_Explanation.setText("如信息确认无误，提现金额将会在7个工作日内到账");
                        } else if ("FAIL".equals(status)) {
                            mTv_w_withdraw_status.setText("提现失败");
                            mTv_w_withdraw_status.setTextColor(0xFFFD6159);
                            mTv_Withdraw_Explanation.setText("因您提现信息存在问题提现失败，资金已退回零钱袋");
                        }
                        break;
                    // A withdrawal refund is shown as a credit with a plus sign and a different
                    // amount color, and the status row and divider are hidden since this case sets
                    // no status text.
                    case "REFUND_WITHDRAW":
                        // 提现退款
                        mTv_w_withdraw_title.setText("零钱袋提现退款");
                        // 余额提现到...退款
                        mTv_w_withdraw_TraceDes.setText("余额提现到" + withdrawType + "退款");
                        // Status 栏目隐藏
                        rL_widthDraw_status.setVisibility(View.GONE);
                        mTv_Withdraw_status_Line.setVisibility(View.GONE);

                        // 金额
                        mTv_w_withdraw_money.setText("+" + mDealMoney);
                        mTv_w_withdraw_money.setTextColor(0xFFE75088);
                        break;
                }
                break;
            case "CONSUME":
                String b_traceDes = dataBean.getDesc();
                String b_shopAccount = dataBean.getBizNo();
                BillListItemBean.DataBean.ExtendBean b_extend = dataBean.getExtend();

                // Stays null without an extend object, which leaves the goods line untouched.
                List<String> goodsNameList = null;
                if (b_extend != null) {
                    // 店铺名
                    b_extend.getShopName();
                    // 商品名集合
                    goodsNameList = b_extend.getGoodsNameList();
                }

                // 先加载 美颜商城 的兑换流水
                view = mViewStub_beautyMall.inflate();

                mTv_b_withdraw_title = view.findViewById(R.id.b_withdraw_title);
                mTv_b_withdraw_money = view.findViewById(R.id.b_withdraw_money);
                mTv_b_withdraw_TraceDes = view.findViewById(R.id.b_withdraw_TraceDes);
                mTv_b_withdraw_Account = view.findViewById(R.id.b_withdraw_Account);
                mTv_b_withdraw_createTime = view.findViewById(R.id.b_withdraw_createTime);
                mTv_b_withdraw_traceId = view.findViewById(R.id.b_withdraw_traceId);
                mTv_b_withdraw_ShopAccount = view.findViewById(R.id.b_withdraw_ShopAccount);
                if (!TextUtils.isEmpty(appChannelDes)) {
                    mTv_b_withdraw_title.setText(appChannelDes + "福利社");
                }
                // One name is shown as is; for more, the first name gets a fixed suffix, so a list
                // of three names starting with "Mask" shows "Mask" plus that suffix; an empty or
                // missing list leaves the view untouched.
                if (goodsNameList != null && goodsNameList.size() > 0) {
                    Logger.i(TAG, "setDataToView    size: " + goodsNameList.size());
                    String goodsName = null;
                    if (goodsNameList.size() == 1) {
                        goodsName = goodsNameList.get(0);
                    } else {
                        goodsName = goodsNameList.get(0) + "等多件";
                    }
                    mTv_b_withdraw_Account.setText(goodsName);
                }

                mTv_b_withdraw_createTime.setText(mDealTime);
                mTv_b_withdraw_traceId.setText(tradeNo);
                mTv_b_withdraw_ShopAccount.setText(b_shopAccount);

                // TRANSFER_BALANCE is shown as a debit with a minus sign in the neutral color,
                // REFUND_TRANSFER as a credit with a plus sign in the highlight color; each
                // description joins the channel text, the record's description and a fixed suffix,
                // only when the channel text is non-empty.
                switch (traceType) {
                    case "TRANSFER_BALANCE":
                        // 金额
                        mTv_b_withdraw_money.setText("-" + mDealMoney);
                        if (!TextUtils.isEmpty(appChannelDes)) {
                            mTv_b_withdraw_TraceDes.setText(appChannelDes + b_traceDes + "支出");
                        }
                        mTv_b_withdraw_money.setTextColor(0xFF333333);
                        break;
                    case "REFUND_TRANSFER":
                        // 金额
                        mTv_b_withdraw_money.setText("+" + mDealMoney);
                        if (!TextUtils.isEmpty(appChannelDes)) {
                            mTv_b_withdraw_TraceDes.setText(appChannelDes + b_traceDes + "退款");
                        }
                        mTv_b_withdraw_money.setTextColor(0xFFE75088);
                        break;
                }
                break;
        }
    }

    /**
     * The back button records a click event and then leaves through backFragment.
     */
    @Override
    protected void initListener() {
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计：点击
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P17_L111_F00");
                backFragment();
            }
        });
    }

    /**
     * Animation of the loading overlay, obtained in startLoadAnimation and stopped by the success
     * callback and by initNetOffView.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Finds the container and stubs in mLayout, lays the loading overlay over the container, then
     * defers the next step on a Handler bound to the calling thread's looper: 400 ms before the
     * request when the network is reported available, 300 ms before the offline view otherwise.
     * The offline view's tap calls this again, repeating the overlay, the delay and the page-view
     * event.
     */
    @Override
    protected void initView() {
        mTv_title = mLayout.findViewById(R.id.tv_title);
        mIv_return = mLayout.findViewById(R.id.iv_return);

        mRl_billDetail = mLayout.findViewById(R.id.relativeLayout_billDetail);

        // stub
        mViewStub_withDraw = mLayout.findViewById(R.id.viewstub_billdetail_tixian);
        mViewStub_missionHall = mLayout.findViewById(R.id.viewstub_billdetail_missionHall);
        mViewStub_beautyMall = mLayout.findViewById(R.id.viewstub_billdetail_beautyHall);

        // 先添加预加载页面
        beforeLoadView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, null, false);
        // Match-parent size lets the overlay cover the whole container while loading.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIv_preLoad = beforeLoadView.findViewById(R.id.iv_drawablelist);
        // beforeLoadView is kept in a field so that later removeView calls take exactly this
        // overlay off the container.
        mRl_billDetail.addView(beforeLoadView, params);
        // Must come after the mIv_preLoad lookup, since startLoadAnimation reads that field.
        startLoadAnimation();

        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 400);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initNetOffView();
                }
            }, 300);
        }

        // 统计：页面浏览
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P17_L111");
    }

    /**
     * 加载数据前页面
     */
    private View beforeLoadView;
    private ImageView mIv_preLoad;

    /**
     * The cast needs the drawable resource to inflate to an AnimationDrawable; otherwise a
     * ClassCastException is thrown before the animation starts.
     */
    private void startLoadAnimation() {
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    /**
     * 提现状态说明
     */
    private View mTv_Withdraw_status_Line;
    /**
     * Container on top of which the loading overlay and the offline view are added at match-parent
     * size.
     */
    private RelativeLayout mRl_billDetail;

    /**
     * Offline view added by initNetOffView and removed by its own click handler.
     */
    private View netOffView;

    /**
     * Stops the animation and removes the loading overlay before adding the offline view, so only
     * one overlay covers the container; on tap, initView first rebuilds the loading overlay and
     * schedules a fresh attempt, then this view is removed.
     */
    private void initNetOffView() {
        animationDrawable.stop();
        mRl_billDetail.removeView(beforeLoadView);
        netOffView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_net_off, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRl_billDetail.addView(netOffView, params);
        netOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
                mRl_billDetail.removeView(netOffView);
            }
        });
    }

    /**
     * 处理金额
     *
     * @param money
     * @return
     */
    public String dealMoney(String money) {
        // Null or empty text counts as 0.0; any other text must parse as a double or
        // Double.parseDouble throws NumberFormatException, and the number is then formatted by
        // MoneyUtils.dealMoney.
        double mDealMoney = 0.0;
        if (!TextUtils.isEmpty(money)) {
            mDealMoney = Double.parseDouble(money);
        }

        return MoneyUtils.dealMoney(mDealMoney);
    }

    /**
     * 处理时间
     *
     * @param timeStamp
     * @return
     */
    public String dealTime(long timeStamp) {
        // Formats milliseconds since the epoch as year.month.day in the device's default time
        // zone, so 0 gives 1970.01.01 under UTC and 1969.12.31 in zones west of it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String s = simpleDateFormat.format(new Date(timeStamp));
        Logger.i(TAG, "dealTime: " + s);
        return s;
    }

    /**
     * Returning false tells a Handler using this callback that the message was not handled, so the
     * Handler's own handleMessage runs next.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
