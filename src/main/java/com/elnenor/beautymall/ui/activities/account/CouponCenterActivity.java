/*
 * Shows a paged list of coupons the signed-in user can take or exchange for points, with a header
 * showing the points balance and how many coupons are on offer. The screen's first refresh and
 * pull-to-refresh call loadFirstPage, which rebuilds the coupons list in place. Scrolling to the
 * end calls loadNextPage, which appends rows and moves pageNum. A tap reaches onReceive: an
 * already-received coupon opens DiscountGoodsActivity, a free coupon is exchanged at once, and a
 * points coupon first goes through a confirm popup. A successful exchange shows a result popup,
 * and closing it reloads page 1. The CouponExchanger singleton is bound in initView, given a
 * callback in initListener and reset in finish.
 */
package com.elnenor.beautymall.ui.activities.account;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.CouponCenterAdapter;
import com.elnenor.beautymall.bean.CouponCenterBean;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.RequestCouponCentetBean;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.ErrorMessages;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.manager.coupon.CouponExchanger;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.DiscountGoodsActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponCenterActivity extends BeautyMallBaseActivity
        implements View.OnClickListener, CouponCenterAdapter.CouponClickListener,
        SlideInPopup.CloseListener, OnLoadMoreListener, OnRefreshListener {
    private TextView titleView;
    private RelativeLayout rootLayout;
    private AlphaImageView backButton;
    private CouponCenterAdapter adapter;
    private IRecyclerView recyclerView;
    private RelativeLayout loadingErrorLayout;
    private View headView;
    private IntegrationFooterView footerView;
    /**
     * The same list instance is passed to the adapter in initRecyclerView, and both load methods
     * change it in place, so notifyDataSetChanged picks up the new rows.
     */
    private ArrayList<Coupon> coupons;
    private TextView couponNumView; // 展示优惠券数量
    private TextView integralView; // 展示我的积分
    /**
     * Points balance from the last successful response. It stays null until then, and the header
     * shows 0 in that case.
     */
    private String freeCredit;
    /**
     * Total coupon count reported by the server; loadNextPage compares the list size against it to
     * decide when the list has ended.
     */
    private int couponNum;
    private View exchangeDialogView;
    private View exchangeCancelView;
    private View exchangeConfirmView;
    private TextView exchangeQuestionView;
    private SlideInPopup exchangeDialog;
    private View tradeSuccessDialogView;
    private View tradeSuccessConfirmView;
    private TextView tradeSuccessQuestionView;
    private SlideInPopup tradeSuccessDialog;
    /**
     * Set by onReceive; exchangeCoupon reads its define id for the request body and the signature.
     */
    private Coupon selectedCoupon;
    /**
     * True when the last exchange was for a receive-type-1 coupon; showTradeDialog uses it in
     * msgMode 0 to choose between the receive and exchange success texts.
     */
    private boolean isReceiveMode;
    /**
     * onReceive compares a coupon's receiveStatus with this value (1) and opens the discount goods
     * page on a match.
     */
    private int receivableStatus = 1;
    /**
     * onReceive compares a coupon's receiveStatus with this value (0); a match leads to an
     * exchange, direct or confirmed depending on receive type.
     */
    private int exchangeableStatus = 0;
    /**
     * loadFirstPage resets this to 1; loadNextPage increments it before the request and steps it
     * back on failure.
     */
    private int pageNum = 1;// 当前页码
    private int clickedPosition; // 点击的item

    /**
     * Resets the shared CouponExchanger, which initView bound to this activity and initListener
     * gave a callback, each time the screen finishes.
     */
    @Override
    public void finish() {
        super.finish();
        CouponExchanger.getInstance().reset();
    }

    @Override
    protected void initData() {
        titleView.setText("领券中心");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        adapter.setListener(this);
        // A result from the exchanger shows the result popup in msgMode 1; onFailure leaves the
        // screen unchanged.
        CouponExchanger.getInstance().setCallback(new CouponExchanger.CouponCallback() {
            @Override
            public void onSuccess(String message) {
                showTradeMessage(message);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.fragment_coupon_center);
        titleView = (TextView) findViewById(R.id.tv_title);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_coupon);
        backButton = (AlphaImageView) findViewById(R.id.iv_back);
        // The refresh this schedules is posted, so it runs after initView returns and
        // loadingErrorLayout below is already assigned when the load callbacks use it.
        initRecyclerView();
        loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        CouponExchanger.getInstance().bind(this);
    }

    /**
     * Back closes whichever popup is open, the confirm popup first, and leaves the screen only
     * when neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.hide();
        } else if (tradeSuccessDialog != null && tradeSuccessDialog.isShowing()) {
            tradeSuccessDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back arrow and the buttons of both popups. The popup buttons act
        // only when ClickUtils.isFastClick() returns true; otherwise the popup stays open.
        final int id = v.getId();
        if (id == R.id.iv_back) {
            exitFinish();
        } else if (id == R.id.txt_confirm_dialog_confirm_goods) {
            if (ClickUtils.isFastClick()) {
                // The tag is the coupon stored by showExchangeDialog. The popup hides after the
                // check whether or not the tag held a Coupon.
                if (v.getTag() instanceof Coupon) {
                    exchangeCoupon((Coupon) v.getTag());
                }
                exchangeDialog.hide();
            }
        } else if (id == R.id.txt_cancel_dialog_confirm_goods) {
            if (ClickUtils.isFastClick()) {
                exchangeDialog.hide();
            }
        }else if (id == R.id.txt_confirm_dialog_trade_success) {
            if (ClickUtils.isFastClick()) {
                tradeSuccessDialog.hide();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a screen-view event each time the activity resumes, including on return from
        // DiscountGoodsActivity.
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P17_L1");
    }

    /**
     * Builds a new confirm popup on every call and attaches it to rootLayout. The exchangeDialog
     * field always points to the newest one, which is what onBackPressed, onClick, the exchange
     * error path and showTradeDialog hide.
     */
    private void showExchangeDialog(Coupon coupon) {
        /* 先弹出dialog确认是否兑换 */
        exchangeDialog = new SlideInPopup.Builder().setContext(this).
                setLayoutId(R.layout.dialog_confirm_goods_bm).setContainerId(R.id.layout_dialog_place_order)
                .setParent(rootLayout)
                .build();
        exchangeDialogView = exchangeDialog.getRootView();
        exchangeQuestionView = (TextView) exchangeDialogView
                .findViewById(R.id.txt_question_dialog_place_order);
        // For a coupon whose receive condition is 500, the text reads "确定使用500积分兑换？".
        exchangeQuestionView.setText("确定使用" + coupon.getReceiveCondition() + "积分兑换？");
        exchangeConfirmView = exchangeDialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        exchangeCancelView = exchangeDialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        exchangeCancelView.setOnClickListener(this);
        // Keeps the coupon on the confirm button so onClick can hand it to exchangeCoupon when
        // confirmed.
        exchangeConfirmView.setTag(coupon);
        exchangeConfirmView.setOnClickListener(this);

        exchangeDialog.show();
    }

    private void initRecyclerView() {
        recyclerView = (IRecyclerView) findViewById(R.id.recycler_coupon_center);

        // Inflated with rootLayout only for layout params, without attaching it. It is added as
        // the list header and stays hidden until a load succeeds.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_center_headview, rootLayout, false);
        couponNumView = (TextView) headView.findViewById(R.id.tv_coupon_num);
        integralView = (TextView) headView.findViewById(R.id.tv_coupon_integral);
        headView.setVisibility(View.GONE);
        recyclerView.addHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // Keeps an existing list so that the adapter and the load callbacks always share a single
        // instance.
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        // freeCredit is still null at this point; the load callbacks later push the real balance
        // through adapter.userIntegral.
        adapter = new CouponCenterAdapter(this, coupons, freeCredit);
        recyclerView.setIAdapter(adapter);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // 刷新
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * Each page request signs five values with UrlEncryption.getUrl: pageSize 20, pageNum,
     * appChannel, userId and timestamp. It then sends the same values plus the sign as a Gson JSON
     * body, so a change to one of them must be made in both the map and the bean.
     */
    private void loadFirstPage() {
        pageNum = 1;
        //1.timestamp
        long timestamp = new Date().getTime();
        //2.sign生成
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(map);
        Log.i("CouponCenterActivity", "timestamp: " + timestamp + "sign:" + sign);
        //3.转json
        RequestCouponCentetBean requestCouponCentetBean = new RequestCouponCentetBean(BeautyUser.userId,
                BeautyUser.appSourceCode, String.valueOf(pageNum), String.valueOf(20), String.valueOf(timestamp), sign);
        Gson gson = new Gson();
        String json = gson.toJson(requestCouponCentetBean);
        //4.网络请求
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getCouponCenter(json, new RetrofitManager.ResultCallback<CouponCenterBean>() {
            @Override
            public void onError(Call<CouponCenterBean> call, Throwable t) {
                recyclerView.setRefreshing(false);
                removeDialog();
                if (coupons != null && coupons.size() != 0) {
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                } else {
                    TextView tv = (TextView) loadingErrorLayout.findViewById(R.id.tv_loading_err);
                    tv.setText(R.string.bm_loading_err_no_internet);
                    loadingErrorLayout.setVisibility(View.VISIBLE);
                    headView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Call<CouponCenterBean> call, Response<CouponCenterBean> response) {
                removeDialog();
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.GONE);
                // Made visible before the checks. A zero count hides it again further down, and
                // the failure branch hides it when the list is empty.
                headView.setVisibility(View.VISIBLE);
                // Success needs HTTP 200, a body code of 200 and non-null data. Anything else
                // falls to the branch that shows bm_loading_failed, or a footer error when rows
                // exist.
                if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData() != null) {
                    loadingErrorLayout.setVisibility(View.GONE);
                    CouponCenterBean.DataBean data = response.body().getData();
                    //积分数量
                    freeCredit = data.getFreeCredit();
                    integralView.setText("我的积分" + (freeCredit == null ? 0 : freeCredit));
                    //优惠券数量刷新
                    couponNum = data.getNum();
                    couponNumView.setText("有" + String.valueOf(couponNum) + "张优惠券可领");
                    //优惠券数量为零
                    headView.setVisibility(couponNum > 0 ? View.VISIBLE : View.GONE);
                    // Cleared in place, not replaced, because the adapter holds this same
                    // reference.
                    if (coupons != null) {
                        coupons.clear();
                    }
                    //优惠券列表
                    List<CouponCenterBean.DataBean.CouponListBean> listBean = response.body().getData().getCouponList();
                    // A null couponList leaves the list empty. Otherwise each item becomes one
                    // row; for example, 3 server items give 3 coupons.
                    for (int i = 0; listBean != null && i < listBean.size(); i++) {
                        CouponCenterBean.DataBean.CouponListBean newbean = listBean.get(i);
                        // Each server item is copied field by field into the Coupon type the
                        // adapter shows. A field added here must also be added to the matching
                        // copy loop in loadNextPage.
                        Coupon coupon = new Coupon();
                        coupon.setAmountLimit(newbean.getAmountLimit());
                        coupon.setDatetime(newbean.getDatetime());
                        coupon.setCanuse(newbean.getCanuse());
                        coupon.setCouponDefineId(newbean.getCouponDefineId());
                        coupon.setCouponInstanceId(newbean.getCouponInstanceId());
                        coupon.setCouponName(newbean.getCouponName());
                        coupon.setCouponType(newbean.getCouponType());
                        coupon.setDenomination(newbean.getDenomination());
                        coupon.setLeftDay(newbean.getLeftDay());
                        coupon.setLeftNum(newbean.getLeftNum());
                        coupon.setReceiveCondition(newbean.getReceiveCondition());
                        coupon.setReceiveStatus(newbean.getReceiveStatus());
                        coupon.setReceiveType(newbean.getReceiveType());
                        coupon.setStatus(newbean.getStatus());
                        coupon.setSummary(newbean.getSummary());
                        coupons.add(coupon);
                        BLog.i("CouponCenterActivity", "data.getCouponInstanceId()" + newbean.getCouponInstanceId());
                    }
                    // Gives the adapter the refreshed balance, since it was built with the null
                    // value held at startup.
                    adapter.userIntegral = freeCredit;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (coupons != null && coupons.size() != 0) {
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                    } else {
                        TextView tv = (TextView) loadingErrorLayout.findViewById(R.id.tv_loading_err);
                        tv.setText(R.string.bm_loading_failed);
                        loadingErrorLayout.setVisibility(View.VISIBLE);
                        headView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Appends the next page. pageNum advances before the request, and both failure paths step it
     * back without going below 1, so a retried load-more asks for the same page. Example: after
     * page 1 it becomes 2; on error it returns to 1, and the next onLoadMore requests 2 again.
     */
    private void loadNextPage() {
        pageNum++;//请求页码加1
        //1.timestamp
        long timestamp = new Date().getTime();
        //2.sign生成
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(map);
        BLog.i("CouponCenterActivity", "timestamp: " + timestamp + "sign:" + sign);
        //3.转json
        RequestCouponCentetBean requestCouponCentetBean = new RequestCouponCentetBean(BeautyUser.userId,
                BeautyUser.appSourceCode, String.valueOf(pageNum), String.valueOf(20), String.valueOf(timestamp), sign);
        Gson gson = new Gson();
        String json = gson.toJson(requestCouponCentetBean);
        //4.网络请求
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getCouponCenter(json, new RetrofitManager.ResultCallback<CouponCenterBean>() {
            @Override
            public void onError(Call<CouponCenterBean> call, Throwable t) {
                if (pageNum > 1) {
                    pageNum--;
                }
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
            }

            @Override
            public void onSuccess(Call<CouponCenterBean> call, Response<CouponCenterBean> response) {
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.GONE);
                headView.setVisibility(View.VISIBLE);
                // Like the first page, this also requires non-null data before reading it.
                if (response.code() == 200 && response.body().getCode() == 200 && response.body().getData() != null) {
                    loadingErrorLayout.setVisibility(View.GONE);
                    CouponCenterBean.DataBean data = response.body().getData();
                    //积分数量
                    freeCredit = data.getFreeCredit();
                    integralView.setText("我的积分" + (freeCredit == null ? 0 : freeCredit));
                    //优惠券数量刷新
                    couponNum = data.getNum();
                    couponNumView.setText("有" + String.valueOf(couponNum) + "张优惠券可领");
                    BLog.i("body.getNum()", "" + data.getNum());
                    BLog.i("nowNum()", "" + coupons.size());
                    Log.i("CouponCenterActivity", "onSuccess: " + coupons.size());
                    //如果当前条目超过了服务器返回的优惠券数量,则底部显示没有更多优惠券
                    if (coupons.size() >= data.getNum()) {
                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                    } else {
                        //显示优惠券列表
                        if (response.body().getData().getCouponList() != null && response.body().getData().getCouponList().size() > 0) {
                            List<CouponCenterBean.DataBean.CouponListBean> listBean = response.body().getData().getCouponList();
                            for (int i = 0; i < listBean.size(); i++) {
                                CouponCenterBean.DataBean.CouponListBean newbean = listBean.get(i);
                                Coupon coupon = new Coupon();
                                coupon.setAmountLimit(newbean.getAmountLimit());
                                coupon.setDatetime(newbean.getDatetime());
                                coupon.setCanuse(newbean.getCanuse());
                                coupon.setCouponDefineId(newbean.getCouponDefineId());
                                coupon.setCouponInstanceId(newbean.getCouponInstanceId());
                                coupon.setCouponName(newbean.getCouponName());
                                coupon.setCouponType(newbean.getCouponType());
                                coupon.setDenomination(newbean.getDenomination());
                                coupon.setLeftDay(newbean.getLeftDay());
                                coupon.setLeftNum(newbean.getLeftNum());
                                coupon.setReceiveCondition(newbean.getReceiveCondition());
                                coupon.setReceiveStatus(newbean.getReceiveStatus());
                                coupon.setReceiveType(newbean.getReceiveType());
                                coupon.setStatus(newbean.getStatus());
                                coupon.setSummary(newbean.getSummary());
                                coupons.add(coupon);
                            }
                        }

                        // The balance reaches the adapter only on this path; when the end is
                        // reached, only the header text is updated.
                        adapter.userIntegral = freeCredit;
                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Reverts the increment so that the next load-more asks for the same page.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                }
            }
        });
    }

    private void showReceiveSuccess() {
      // msgMode 0 makes showTradeDialog pick its text from isReceiveMode.
      showTradeDialog(0,null);
    }

    @Override
    public void onLoadMore() {
        // The footer shows LOADING before the request; the callbacks later switch it to GONE,
        // ERROR or THE_END.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        // A request is made only when userId is non-empty; with no id, onRefresh does nothing.
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            loadFirstPage();
        }
    }

    /**
     * Only receive types 1 and 2 post a coupon_exchange event. Type 1 records "0". Type 2 records
     * the points cost, for example "500积分兑换" for a condition of 500. Other types post nothing.
     */
    private void trackExchangeSensor(Coupon coupon) {
        HashMap<String, Object> trackMap = new HashMap<>();
        if (coupon.getReceiveType() == 1) {
            trackMap.put("exchange_value", "0");
            fillCouponSensorMap(trackMap, coupon);
            SensorStatisticsUtils.postSensorEventStatics("coupon_exchange", trackMap);
        } else if (coupon.getReceiveType() == 2) {
            trackMap.put("exchange_value", coupon.getReceiveCondition() + "积分兑换");
            fillCouponSensorMap(trackMap, coupon);
            SensorStatisticsUtils.postSensorEventStatics("coupon_exchange", trackMap);
        }
    }

    @Override
    public void onReceive(Coupon coupon, int position) {
        // Recorded before the click check, so it changes even when the tap is otherwise ignored.
        clickedPosition = position;
        if (ClickUtils.isFastClick()) {
            selectedCoupon = coupon;
            BLog.i("coupon.getReceiveStatus()" + coupon.getReceiveStatus());
            // Status 1 opens the goods page with the coupon instance id as a string extra and
            // posts a coupon_click event. Status 0 branches on receive type: type 1 exchanges at
            // once, type 2 asks for confirmation first. Any other status or type does nothing.
            if (receivableStatus == coupon.getReceiveStatus()) {
                //跳转优惠活动页
                long couponInstanceId = coupon.getCouponInstanceId();
                Intent intent = new Intent(CouponCenterActivity.this, DiscountGoodsActivity.class);
                BLog.i("CouponCenterActivity", "couponInstanceId" + couponInstanceId);
                intent.putExtra("COUPONINSTANCE_ID", String.valueOf(couponInstanceId));
                startActivity(intent);
                HashMap<String, Object> map = new HashMap<>();
                fillCouponSensorMap(map, coupon);
                SensorStatisticsUtils.postSensorEventStatics("coupon_click",map);
                return;
            } else if (exchangeableStatus == coupon.getReceiveStatus()) {
                int receiveType = coupon.getReceiveType();
                if (receiveType == 1) {
                    isReceiveMode = true;
                    exchangeCoupon(coupon);
                } else if (receiveType == 2) {
                    isReceiveMode = false;
                    showExchangeDialog(coupon);
                }
            }
        }
    }

    @Override
    public void onClose() {
        showWaitingDialog();
        loadFirstPage();
        tradeSuccessDialog.setCloseListener(null);
    }

    /**
     * The request id comes from selectedCoupon, which onReceive sets before both paths that lead
     * here. The parameter is used only for tracking after a successful exchange.
     */
    private void exchangeCoupon(final Coupon coupon) {
        // The waiting dialog shown here is dismissed first in both callbacks.
        mWaitAnimDialog.show();
        String timesTamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("userId", BeautyUser.userId);
        map.put("couponId", String.valueOf(selectedCoupon.getCouponDefineId()));
        map.put("timestamp", timesTamp);
        final String sign = UrlEncryption.getUrl(map);
        // The JSON body repeats the four signed values and adds the sign, so the map and the body
        // must carry the same values and timestamp.
        JSONObject object = new JSONObject();
        try {
            object.put("appChannel", BeautyUser.appSourceCode);
            object.put("userId", BeautyUser.userId);
            object.put("couponId", String.valueOf(selectedCoupon.getCouponDefineId()));
            object.put("timestamp", timesTamp);
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).exchangeCoupon(object,
                new RetrofitManager.ResultCallback<ExchangeCouponBean>() {

                    @Override
                    public void onError(Call<ExchangeCouponBean> call, Throwable t) {
                        mWaitAnimDialog.dismiss();
                        // Hides a confirm popup that is still open so the failure toast is not
                        // covered by it.
                        if (exchangeDialog != null && exchangeDialog.isShowing()) {
                            exchangeDialog.hide();
                        }
                        ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_string_coupon_exchange_failed),
                                Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }

                    @Override
                    public void onSuccess(Call<ExchangeCouponBean> call, Response<ExchangeCouponBean> response) {
                        mWaitAnimDialog.dismiss();
                        ExchangeCouponBean body = response.body();
                        // A failure toast is shown when the HTTP status is not 200 or the body is
                        // null. Otherwise the body code decides between success and a mapped error
                        // message.
                        if (response.code() == 200 && body != null) {
                            if (body.getCode() == 200) {
                                // The success popup is shown before the exchange event is posted.
                                // Closing the popup later reloads the list through onClose.
                                showReceiveSuccess();
                                trackExchangeSensor(coupon);
                            } else {
                                // A non-200 body code is turned into a user message by
                                // ErrorMessages and shown as a toast.
                                String message = ErrorMessages.getErrorMessage(body.getCode());
                                ToastUtil.singleToastMove((Application) getApplicationContext(), message, Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                            }
                        } else {
                            ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_string_coupon_exchange_failed),
                                    Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }
                    }
                });
    }

    /**
     * Type 1 (threshold) coupons get a value text built from the amount limit; for example, a
     * limit of 100 gives "满100可用". Type 2 gets the fixed no-threshold text. Other types record
     * only the name.
     */
    private void fillCouponSensorMap(HashMap<String, Object> map, Coupon coupon) {
        map.put("coupon_name", coupon.getCouponName());
        if (coupon.getCouponType() == 1) {
            map.put("coupon_type", "有门槛");
            map.put("coupon_value", "满" + coupon.getAmountLimit() + "可用");
        } else if (coupon.getCouponType() == 2) {
            map.put("coupon_type", "无门槛");
            map.put("coupon_value", "无门槛优惠券");
        }
    }

    private void showTradeMessage(String message){
        showTradeDialog(1,message);
    }

    private void showTradeDialog(int msgMode, @Nullable String msg) {
        // Unlike the confirm popup, this popup is built once on first use and reused.
        if (tradeSuccessDialog == null) {
            /* dialog提示兑换成功界面 */
            tradeSuccessDialog = new SlideInPopup.Builder().setContext(this).
                    setLayoutId(R.layout.dialog_trade_success_bm).setContainerId(R.id.layout_dialog_trade_success)
                    .setParent(rootLayout)
                    .build();
            tradeSuccessDialogView = tradeSuccessDialog.getRootView();
            tradeSuccessQuestionView = (TextView) tradeSuccessDialogView
                    .findViewById(R.id.txt_question_dialog_trade_success);
            tradeSuccessConfirmView = tradeSuccessDialogView.findViewById(R.id.txt_confirm_dialog_trade_success);
        }
        // msgMode 0 picks the receive or exchange success text by isReceiveMode; msgMode 1 always
        // uses the exchange success text.
        if (msgMode == 0) {
            if (isReceiveMode) {
                tradeSuccessQuestionView.setText(getResources().getText(R.string.bm_receiver_success));
            } else {
                tradeSuccessQuestionView.setText(getResources().getText(R.string.bm_exchange_success));
            }
        } else if (msgMode == 1) {
            tradeSuccessQuestionView.setText(getResources().getText(R.string.bm_exchange_success));
        }
        // The confirm button routes to onClick, which hides this popup when the click passes the
        // isFastClick check.
        tradeSuccessConfirmView.setOnClickListener(this);
        // Hides any confirm popup still showing so the two popups do not stack.
        if (exchangeDialog != null && exchangeDialog.isShowing()) {
            exchangeDialog.hide();
        }
        tradeSuccessDialog.show();
        // Registered on every showing because onClose clears it after each reload.
        tradeSuccessDialog.setCloseListener(this);
    }
}
