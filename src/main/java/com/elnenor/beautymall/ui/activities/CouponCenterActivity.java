/*
 * Shows a paged list of coupons that the signed-in user can claim. Free coupons are claimed at
 * once, points coupons are exchanged after a confirm step, and coupons already claimed open their
 * goods list. Pull-to-refresh loads page one (20 items) and replaces the list, while scrolling to
 * the end loads the next page and appends it; both requests are signed through UrlEncryption and
 * sent to the INTEGRATION service. Claims go through goToExchangeCoupon, and a successful claim
 * shows a success dialog whose dismissal reloads page one so claim states update. The activity
 * registers with MessageManager when its views are built and unregisters in finish.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.CouponCenterAdapter;
import com.elnenor.beautymall.bean.CouponCenterBean;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.RequestCouponCentetBean;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.ErrorMessages;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.manager.message.MessageManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.irecyclerview.HomePageFooterView;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click, exchange, dialog-dismiss, refresh and load-more listener, so every
 * callback lands in the methods below and shares the fields declared here.
 */
public class CouponCenterActivity extends BeautyMallBaseActivity implements View.OnClickListener, CouponCenterAdapter.OnExchangeListener, CommonDialog.OnDismissListener, OnLoadMoreListener, OnLoadMoreListener2 {
    private static final String TAG = "CouponCenterActivity";

    private TextView mTvTitle;
    private RelativeLayout mRlRoot;
    private AlphaImageView mIvBack;

    private IRecyclerView mIRecyclerView;
    private HomePageFooterView mFooterView;
    private IntegrationFooterView mLoadMoreFooterView;

    private CouponCenterAdapter mCouponCenterAdapter;
    private LayoutInflater mInflater;
    private View mHeadView;
    /**
     * Backing list passed to the adapter constructor. Loads clear and refill it in place rather
     * than replacing it, and its size is compared with the server's count to decide when paging
     * ends.
     */
    private ArrayList<Coupon> mCoupons;
    private TextView mTvCouponNum;
    private TextView mTvCouponIntegral;
    RelativeLayout mRlLoadingErr;
    /**
     * Total coupon count from the last response. The header shows it, and a first-page load hides
     * the header when the count is zero.
     */
    private int mCouponNum;

    private View mCompleteView;
    /**
     * Points-exchange confirm dialog, built anew on each showExchangeDialog call. It stays null
     * until the first type 2 coupon is tapped, hence the null checks before dismissing it.
     */
    private CommonDialog mExchangeDialog;
    private View mExchangeView;
    private View mBtnCancel;
    private View mBtnComfirm;
    private TextView mTvExchange;
    /**
     * Points balance as a string from the server, null until the first successful load. It is
     * copied into the adapter's freeCredit after a load.
     */
    private String mFreeCredit;
    /**
     * True when the claim in progress is free (receive type 1) and false for a points exchange. It
     * decides which success text the complete dialog shows.
     */
    private boolean isFree;
    private View mBtnSuccessConfirm;
    private TextView mTvComplete;
    /**
     * Success dialog, created on first use and reused afterwards.
     */
    private CommonDialog mCompleteDialog;
    private int mNowPosition;
    /**
     * Coupon last tapped in exchangeCoupon. goToExchangeCoupon reads its define id for the
     * request, so it must be set before any claim is sent.
     */
    private Coupon mExchangeCoupon;
    /**
     * Index of the last requested page, starting at 1. Refresh resets it, load more increments it
     * before sending, and a failed load more steps it back.
     */
    private int mPageNum = 1;
    /**
     * receiveStatus value meaning the coupon is already claimed, compared in exchangeCoupon.
     * mNoReceive below is the value for a coupon not yet claimed.
     */
    private int mReceive = 1;
    private int mNoReceive = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_coupon_center);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root_coupon);
        mIvBack = (AlphaImageView) findViewById(R.id.iv_back);

        initIRecyclerView();

        mRlLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);

        MessageManager.getInstance().register(this);
    }

    /**
     * Adds the hidden header, attaches the adapter with an empty list and wires refresh and load
     * more to this activity. setRefreshing(true) is posted to the view's queue, so it runs after
     * this setup pass rather than inside it.
     */
    private void initIRecyclerView() {
        mIRecyclerView = (IRecyclerView) findViewById(R.id.recycler_coupon_center);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_center_headview, mRlRoot, false);
        mTvCouponNum = (TextView) mHeadView.findViewById(R.id.tv_coupon_num);
        mTvCouponIntegral = (TextView) mHeadView.findViewById(R.id.tv_coupon_integral);
        // Hidden until a response fills in the count and points text.
        mHeadView.setVisibility(View.GONE);
        mIRecyclerView.addHeaderView(mHeadView);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLoadMoreFooterView = (IntegrationFooterView) mIRecyclerView.getLoadMoreFooterView();
        if (mCoupons == null) {
            mCoupons = new ArrayList<>();
        }
        // mFreeCredit is still null here; the success handlers later assign the loaded value to
        // the adapter's freeCredit field.
        mCouponCenterAdapter = new CouponCenterAdapter(this, mCoupons, mFreeCredit);
        mIRecyclerView.setIAdapter(mCouponCenterAdapter);
        mIRecyclerView.setOnRefreshListener(this);
        mIRecyclerView.setOnLoadMoreListener(this);
        mIRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mIRecyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initData() {
        mTvTitle.setText("领券中心");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mCouponCenterAdapter.setOnExchangeListener(this);
        MessageManager.getInstance().addMessageListener(new MessageManager.MessageListener() {
            @Override
            public void onMessage(String s) {
                showDialog(s);
            }

            @Override
            public void onClear() {

            }
        });
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            initCouponCenterData();
        }
    }

    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.canLoadMore() && mCouponCenterAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.LOADING);
            loadMoreCouponCenterData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            exitFinish();
        } else if (id == R.id.txt_confirm_dialog_confirm_goods) {//兑换领取优惠券
            // The confirm button carries the coupon as its tag, set in showExchangeDialog. The
            // exchange dialog is closed right after the request starts, before its result arrives.
            if (ClickUtils.isFastClick()) {
                if (view.getTag() instanceof Coupon) {
                    Coupon coupon = (Coupon) view.getTag();
                    goToExchangeCoupon(coupon);
                }
                mExchangeDialog.dismiss();
            }
        } else if (id == R.id.txt_cancel_dialog_confirm_goods) {//取消兑换优惠券
            if (ClickUtils.isFastClick()) {
                mExchangeDialog.dismiss();
            }
        } else if (id == R.id.txt_confirm_dialog_trade_success) {
            if (ClickUtils.isFastClick()) {
                mCompleteDialog.dismiss();
            }
        }
    }

    @Override
    public void exchangeCoupon(Coupon coupon, int nowPosition) {
        this.mNowPosition = nowPosition;//当前position
        if (ClickUtils.isFastClick()) {
            mExchangeCoupon = coupon;//兑换劵
            BLog.i("coupon.getReceiveStatus()" + coupon.getReceiveStatus());
            if (mReceive == coupon.getReceiveStatus()) {//已领劵，查看可用商品
                long couponInstanceId = coupon.getCouponInstanceId();
                Intent intent = new Intent(this, DiscountGoodsActivity.class);
                BLog.i(TAG, "couponInstanceId" + couponInstanceId);
                // The instance id is sent as a String extra, not a long.
                intent.putExtra("COUPONINSTANCE_ID", String.valueOf(couponInstanceId));
                startActivity(intent);
                HashMap<String, Object> maps = new HashMap<>();
                sensorCouponExchange(maps, coupon);
                SensorStatisticsUtils.postSensorEventStatics("coupon_click", maps);
            } else if (mNoReceive == coupon.getReceiveStatus()) {//未领劵，领劵请求
                int receiveType = coupon.getReceiveType();
                // isFree is set before the request, so the success dialog, shown later from the
                // async callback, picks the matching text.
                if (receiveType == 1) {
                    isFree = true;
                    goToExchangeCoupon(coupon);
                } else if (receiveType == 2) {
                    isFree = false;
                    showExchangeDialog(coupon);
                }
            }
        }
    }

    /**
     * Loads page one and replaces the list. The sign is computed from a map holding the same five
     * values the request bean carries (user id, channel, page 1, size 20, timestamp), and that
     * sign is added to the bean, which is sent as JSON.
     */
    private void initCouponCenterData() {
        // Resetting to 1 means a later load more asks for page 2 again.
        mPageNum = 1;
        long timeStamp = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(mPageNum));
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timeStamp));
        String sign = UrlEncryption.getUrl(map);
        Log.i(TAG, "timestamp: " + timeStamp + "sign:" + sign);


        RequestCouponCentetBean requestCouponCentetBean = new RequestCouponCentetBean(BeautyUser.userId, BeautyUser.appSourceCode
                , String.valueOf(mPageNum), String.valueOf(20), String.valueOf(timeStamp), sign);
        Gson gson = new Gson();
        String json = gson.toJson(requestCouponCentetBean);
        RetrofitManager.getService(RetrofitManager.Status.INTEGRATION).requestCouponCenter(json, new RetrofitManager.ResponseCallback<CouponCenterBean>() {
            @Override
            public void onSuccess(Call<CouponCenterBean> call, Response<CouponCenterBean> response) {
                // removeDialog and the end of the refresh state happen on every outcome, before
                // the response is checked.
                removeDialog();
                mIRecyclerView.setRefreshing(false);
                mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.GONE);
                mHeadView.setVisibility(View.VISIBLE);
                // Success needs HTTP 200, a body code of 200 and non-null data; anything else
                // falls to the error branch.
                if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData() != null) {
                    mRlLoadingErr.setVisibility(View.GONE);
                    CouponCenterBean.DataBean body = response.body().getData();
                    mFreeCredit = body.getFreeCredit();
                    mTvCouponIntegral.setText("我的积分" + (mFreeCredit == null ? 0 : mFreeCredit));
                    mCouponNum = body.getNum();
                    mTvCouponNum.setText("有" + String.valueOf(mCouponNum) + "张优惠券可领");
                    // Overrides the VISIBLE set above: with a count of 0 the header is hidden.
                    mHeadView.setVisibility(mCouponNum > 0 ? View.VISIBLE : View.GONE);
                    // Cleared rather than replaced, so the list object handed to the adapter stays
                    // the same one.
                    if (mCoupons != null) {
                        mCoupons.clear();
                    }
                    List<CouponCenterBean.DataBean.CouponListBean> couponList = response.body().getData().getCouponList();
                    // A null coupon list leaves the list empty. Each server item is copied field
                    // by field into a new Coupon.
                    for (int i = 0; couponList != null && i < couponList.size(); i++) {
                        CouponCenterBean.DataBean.CouponListBean couponListBean = couponList.get(i);
                        Coupon coupon = new Coupon();
                        coupon.setAmountLimit(couponListBean.getAmountLimit());
                        coupon.setDatetime(couponListBean.getDatetime());
                        coupon.setCanuse(couponListBean.getCanuse());
                        coupon.setCouponDefineId(couponListBean.getCouponDefineId());
                        coupon.setCouponInstanceId(couponListBean.getCouponInstanceId());
                        coupon.setCouponName(couponListBean.getCouponName());
                        coupon.setCouponType(couponListBean.getCouponType());
                        coupon.setDenomination(couponListBean.getDenomination());
                        coupon.setLeftDay(couponListBean.getLeftDay());
                        coupon.setLeftNum(couponListBean.getLeftNum());
                        coupon.setReceiveCondition(couponListBean.getReceiveCondition());
                        coupon.setReceiveStatus(couponListBean.getReceiveStatus());
                        coupon.setReceiveType(couponListBean.getReceiveType());
                        coupon.setStatus(couponListBean.getStatus());
                        coupon.setSummary(couponListBean.getSummary());
                        mCoupons.add(coupon);
                        BLog.i(TAG, "data.getCouponInstanceId()" + couponListBean.getCouponInstanceId());
                    }
                    mCouponCenterAdapter.freeCredit = mFreeCredit;
                    if (mCouponCenterAdapter != null) {
                        mCouponCenterAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With nothing listed yet, the full-screen error view is shown and the header
                    // hidden. If earlier coupons are still listed, they stay, and only the footer
                    // and a toast report the failure.
                    if (mCoupons == null || mCoupons.size() == 0) {
                        TextView tv_loading_err = (TextView) mRlLoadingErr.findViewById(R.id.tv_loading_err);
                        tv_loading_err.setText(R.string.bm_loading_failed);
                        mRlLoadingErr.setVisibility(View.VISIBLE);
                        mHeadView.setVisibility(View.GONE);
                    } else {
                        mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                    }
                }

            }

            @Override
            public void onError(Call<CouponCenterBean> call, Throwable t) {
                mIRecyclerView.setRefreshing(false);
                removeDialog();
                if (mCoupons == null || mCoupons.size() == 0) {
                    TextView tv_loading_err = (TextView) mRlLoadingErr.findViewById(R.id.tv_loading_err);
                    tv_loading_err.setText(R.string.bm_loading_err_no_internet);
                    mRlLoadingErr.setVisibility(View.VISIBLE);
                    mHeadView.setVisibility(View.GONE);
                } else {
                    mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                }

            }
        });
    }

    /**
     * Requests the next page and appends it. The page number is bumped before the request and
     * stepped back on any failure: if page 2 fails, mPageNum returns to 1 and the next load more
     * asks for 2 again.
     */
    private void loadMoreCouponCenterData() {
        mPageNum++;
        long timeStamp = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(mPageNum));
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timeStamp));
        String sign = UrlEncryption.getUrl(map);
        BLog.i(TAG, "timestamp: " + timeStamp + "sign:" + sign);


        RequestCouponCentetBean requestCouponCentetBean = new RequestCouponCentetBean(BeautyUser.userId, BeautyUser.appSourceCode
                , String.valueOf(mPageNum), String.valueOf(20), String.valueOf(timeStamp), sign);
        Gson gson = new Gson();
        String json = gson.toJson(requestCouponCentetBean);
        RetrofitManager.getService(RetrofitManager.Status.INTEGRATION).requestCouponCenter(json, new RetrofitManager.ResponseCallback<CouponCenterBean>() {

            @Override
            public void onSuccess(Call<CouponCenterBean> call, Response<CouponCenterBean> response) {
                mIRecyclerView.setRefreshing(false);
                mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.GONE);
                // Unlike the first-page handler, this leaves the header visible whatever the
                // count.
                mHeadView.setVisibility(View.VISIBLE);
                // Like the first-page handler, this one also requires data to be non-null before
                // reading it.
                if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData() != null) {
                    mRlLoadingErr.setVisibility(View.GONE);
                    CouponCenterBean.DataBean body = response.body().getData();
                    mFreeCredit = body.getFreeCredit();
                    mTvCouponIntegral.setText("我的积分" + (mFreeCredit == null ? 0 : mFreeCredit));
                    mCouponNum = body.getNum();
                    mTvCouponNum.setText("有" + String.valueOf(mCouponNum) + "张优惠券可领");
                    BLog.i("body.getNum()", body.getNum() + "");
                    BLog.i("nowNum()", mCoupons.size() + "");
                    Log.i(TAG, "onSuccess: " + mCoupons.size());

                    // The end check uses the size before this page is added. With num 25, page 1
                    // gives 20 items; page 2 sees 20 < 25 and appends 5; the next call sees 25 >=
                    // 25, marks THE_END and appends nothing from its page.
                    if (mCoupons.size() >= body.getNum()) {
                        mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.THE_END);
                    } else {
                        // A null or empty page appends nothing but still resets the footer below.
                        if (response.body().getData().getCouponList() != null && response.body().getData().getCouponList().size() > 0) {
                            List<CouponCenterBean.DataBean.CouponListBean> couponList = response.body().getData().getCouponList();
                            for (int i = 0; i < couponList.size(); i++) {
                                CouponCenterBean.DataBean.CouponListBean couponListBean = couponList.get(i);
                                Coupon coupon = new Coupon();
                                coupon.setAmountLimit(couponListBean.getAmountLimit());
                                coupon.setDatetime(couponListBean.getDatetime());
                                coupon.setCanuse(couponListBean.getCanuse());
                                coupon.setCouponDefineId(couponListBean.getCouponDefineId());
                                coupon.setCouponInstanceId(couponListBean.getCouponInstanceId());
                                coupon.setCouponName(couponListBean.getCouponName());
                                coupon.setCouponType(couponListBean.getCouponType());
                                coupon.setDenomination(couponListBean.getDenomination());
                                coupon.setLeftDay(couponListBean.getLeftDay());
                                coupon.setLeftNum(couponListBean.getLeftNum());
                                coupon.setReceiveCondition(couponListBean.getReceiveCondition());
                                coupon.setReceiveStatus(couponListBean.getReceiveStatus());
                                coupon.setReceiveType(couponListBean.getReceiveType());
                                coupon.setStatus(couponListBean.getStatus());
                                coupon.setSummary(couponListBean.getSummary());
                                mCoupons.add(coupon);
                            }
                        }
                        // The adapter's freeCredit is updated only on this append path; at THE_END
                        // it keeps its previous value.
                        mCouponCenterAdapter.freeCredit = mFreeCredit;
                        mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.GONE);
                    }
                    if (mCouponCenterAdapter != null) {
                        mCouponCenterAdapter.notifyDataSetChanged();
                    }

                } else {
                    // The > 1 guard keeps the page from dropping below 1.
                    if (mPageNum > 1) {
                        mPageNum = mPageNum - 1;
                    }
                    mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                }

            }

            @Override
            public void onError(Call<CouponCenterBean> call, Throwable t) {
                if (mPageNum > 1) {
                    mPageNum = mPageNum - 1;
                }
                mIRecyclerView.setRefreshing(false);
                mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
            }
        });


    }

    /**
     * Sends the claim request and shows the wait dialog until a callback closes it. couponId comes
     * from mExchangeCoupon's define id, not from the parameter; the parameter only feeds the
     * analytics event after success. The same four values go into both the sign map and the JSON
     * body, and the body also gets the sign.
     */
    private void goToExchangeCoupon(Coupon coupon) {
        mWaitAnimDialog.show();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("couponId", String.valueOf(mExchangeCoupon.getCouponDefineId()));
        map.put("timestamp", timeStamp);
        String sign = UrlEncryption.getUrl(map);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("couponId", String.valueOf(mExchangeCoupon.getCouponDefineId()));
            jsonObject.put("timestamp", timeStamp);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getService(RetrofitManager.Status.INTEGRATION).requestExchangeCoupon(jsonObject, new RetrofitManager.ResponseCallback<ExchangeCouponBean>() {

            @Override
            public void onSuccess(Call<ExchangeCouponBean> call, Response<ExchangeCouponBean> response) {
                mWaitAnimDialog.dismiss();
                ExchangeCouponBean body = response.body();
                // If the HTTP status is not 200, or the server code is 200 with null data, only the
                // wait dialog is closed and nothing else is shown. A server code other than 200 is
                // turned into a message by ErrorMessages.
                if (response.code() == 200 && (body.getData() != null || body.getCode() != 200)) {
                    if (body.getCode() == 200) {
                        // The success dialog also closes any open exchange dialog, and its
                        // dismissal reloads page one.
                        showCompleteDialog();
                        sensorExchangeCoupon(coupon);
                    } else {
                        String message = ErrorMessages.getMessage(body.getCode());
                        // The toast is shifted up by the x24 dimension.
                        ToastUtil.singleToastMove((Application) getApplicationContext(), message, 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }

            }

            @Override
            public void onError(Call<ExchangeCouponBean> call, Throwable t) {
                // On a network failure the exchange dialog, if still open, is closed before the
                // failure toast appears.
                mWaitAnimDialog.dismiss();
                if (mExchangeDialog != null && mExchangeDialog.isShowing()) {
                    mExchangeDialog.dismiss();
                }
                ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_string_coupon_exchange_failed), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));

            }
        });


    }

    /**
     * Posts coupon_exchange with exchange_value "0" for free coupons, or with the points cost plus
     * a points-exchange label for type 2. Other receive types post nothing.
     */
    private void sensorExchangeCoupon(Coupon coupon) {
        HashMap<String, Object> maps = new HashMap<>();
        if (coupon.getReceiveType() == 1) {
            maps.put("exchange_value", "0");
            sensorCouponExchange(maps, coupon);
            SensorStatisticsUtils.postSensorEventStatics("coupon_exchange", maps);
        } else if (coupon.getReceiveType() == 2) {
            maps.put("exchange_value", coupon.getReceiveCondition() + "积分兑换");
            sensorCouponExchange(maps, coupon);
            SensorStatisticsUtils.postSensorEventStatics("coupon_exchange", maps);
        }
    }

    /**
     * Adds the coupon name, then a type label and value. Coupon type 1 gets a threshold label with
     * the amount limit in the value, type 2 a no-threshold label, and any other type gets only the
     * name.
     */
    private void sensorCouponExchange(HashMap<String, Object> maps, Coupon coupons) {
        maps.put("coupon_name", coupons.getCouponName());
        if (coupons.getCouponType() == 1) {
            maps.put("coupon_type", "有门槛");
            maps.put("coupon_value", "满" + coupons.getAmountLimit() + "可用");
        } else if (coupons.getCouponType() == 2) {
            maps.put("coupon_type", "无门槛");
            maps.put("coupon_value", "无门槛优惠券");
        }
    }

    /**
     * Path for a finished claim: type 0, so the text depends on isFree.
     */
    private void showCompleteDialog() {
        showCompleteDialog(0, null);
    }

    /**
     * Path for MessageManager messages: type 1.
     */
    private void showDialog(String c_message) {
        showCompleteDialog(1, c_message);
    }

    /**
     * Builds the success dialog on the first call, sets its text by typeValue, closes the exchange
     * dialog if it is open, then shows it. The dismiss listener is attached again on every show,
     * because onJaneDialogDismiss clears it after one use.
     */
    private void showCompleteDialog(int typeValue, @Nullable String c_message) {
        if (mCompleteDialog == null) {
            mCompleteDialog = new CommonDialog.Builder().setContext(this)
                    .setLayout(R.layout.dialog_trade_success_bm)
                    .setLayoutId(R.id.layout_dialog_trade_success)
                    .setParent(mRlRoot).build();
            mCompleteView = mCompleteDialog.getContentView();
            mTvComplete = (TextView) mCompleteView.findViewById(R.id.txt_question_dialog_trade_success);
            mBtnSuccessConfirm = mCompleteView.findViewById(R.id.txt_confirm_dialog_trade_success);
        }
        if (typeValue == 0) {
            if (isFree) {
                mTvComplete.setText(getResources().getText(R.string.bm_receiver_success));
            } else {
                mTvComplete.setText(getResources().getText(R.string.bm_exchange_success));
            }
        } else if (typeValue == 1) {
            mTvComplete.setText(getResources().getText(R.string.bm_exchange_success));
        }
        mBtnSuccessConfirm.setOnClickListener(this);
        if (mExchangeDialog != null && mExchangeDialog.isShowing()) {
            mExchangeDialog.dismiss();
        }
        mCompleteDialog.show();
        mCompleteDialog.setOnDismissListener(this);
    }

    /**
     * Builds a fresh confirm dialog each time, asking whether to spend the coupon's
     * receiveCondition points. The coupon is stored as the confirm button's tag so onClick can
     * pass it on.
     */
    private void showExchangeDialog(Coupon coupon) {
        mExchangeDialog = new CommonDialog.Builder().setContext(this)
                .setLayout(R.layout.dialog_confirm_goods_bm)
                .setLayoutId(R.id.layout_dialog_place_order)
                .setParent(mRlRoot).build();
        mExchangeView = mExchangeDialog.getContentView();

        mTvExchange = (TextView) mExchangeView.findViewById(R.id.txt_question_dialog_place_order);
        mTvExchange.setText("确定使用" + coupon.getReceiveCondition() + "积分兑换？");
        mBtnComfirm = mExchangeView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        mBtnCancel = mExchangeView.findViewById(R.id.txt_cancel_dialog_confirm_goods);

        mBtnCancel.setOnClickListener(this);
        mBtnComfirm.setTag(coupon);
        mBtnComfirm.setOnClickListener(this);
        mExchangeDialog.show();

    }

    @Override
    protected void onResume() {
        // Posts a screen-view analytics event on every resume, not only the first.
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P17_L1");

    }

    @Override
    public void onJaneDialogDismiss() {
        showWaitingDialog();
        initCouponCenterData();
        mCompleteDialog.setOnDismissListener(null);
    }

    @Override
    public void onBackPressed() {
        if (mExchangeDialog != null && mExchangeDialog.isShowing()) {
            mExchangeDialog.dismiss();
        } else if (mCompleteDialog != null && mCompleteDialog.isShowing()) {
            mCompleteDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        MessageManager.getInstance().unregister();
    }
}
