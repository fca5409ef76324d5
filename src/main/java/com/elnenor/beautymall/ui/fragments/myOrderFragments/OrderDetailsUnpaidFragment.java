/*
 * Shows the details of one unpaid order and lets the user pay for it or cancel it. Each resume or
 * pull-to-refresh posts a details request, and the response fills the adapter, the totals, the pay
 * button state and the default and extra pay-type maps, which later drive the pay-method popup.
 * Paying goes through a GoPayUtils instance that calls back into this fragment to ask for the
 * payment password and to report success, failure or cancel. Cancelling asks for confirmation in a
 * slide-in dialog, posts a cancel request, and reloads the details when it succeeds.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.myorder.UnpaidOrderDetailsAdapter;
import com.elnenor.beautymall.bean.myorder.CancelOrder;
import com.elnenor.beautymall.bean.myorder.OrderDetailUnpaid;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyPasswordBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.PayWay;
import com.elnenor.beautymall.constant.PayWayList;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.JumpActivity;
import com.elnenor.beautymall.ui.activities.order.MyOrderActivity;
import com.elnenor.beautymall.ui.activities.order.PaymentResultsActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ConfirmCodeActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.GoPayUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.passwordView.PasswordEditText;
import com.elnenor.beautymall.views.passwordView.PasswordKeyboard;
import com.elnenor.beautymall.views.refresh.JaneRecyclerPullView;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 *
 * 功能描述:待付款订单详情
 */
public class OrderDetailsUnpaidFragment extends BeautyMallBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, UnpaidOrderDetailsAdapter.OnGoodsClickListener, JanefreshLayout.OnRefreshListener, GoPayUtils.ShowPayPwdCallBack, GoPayUtils.CheckPaySuccessLinstener, UnpaidOrderDetailsAdapter.OnTimeoutListener {

    /**
     * Kept from onCreateView so showRepayPopup can inflate the pay-method layout later.
     */
    private LayoutInflater inflater;
    /**
     * Created in initViews with no data; each successful details response hands it the order data,
     * and it runs the remaining-time countdown that ends in onTimeout.
     */
    private UnpaidOrderDetailsAdapter adapter;
    /**
     * Built in initPayUtils, which must run before setListeners because setListeners registers
     * this fragment on it.
     */
    private GoPayUtils payUtils;
    private ImageView backButton;
    private TextView titleText;
    private JaneRecyclerPullView recyclerView;
    /**
     * payButton is enabled only while the order has remaining time and status 0, and is disabled
     * again by onTimeout; shippingFeeText is only written when the fee is above zero.
     */
    private TextView payButton,shippingFeeText, totalMoneyText;
    /**
     * Rebuilt on each showPasswordPopup call and dismissed by verifyPassword once the password is
     * accepted.
     */
    private PopupWindow passwordPopup;
    /**
     * Shown with an error text only when a request fails before any data has loaded; after that,
     * failures show a toast instead.
     */
    private RelativeLayout loadingErrLayout;
    private TextView loadingErrText;
    /**
     * 网络刷新控件
     */
    private JanefreshLayout refreshLayout;
    /**
     * 订单编号
     */
    private long orderId;
    /**
     * 是否加载过数据
     */
    private boolean dataLoaded;


    /**
     * Last successful response body, read again by onClick, payWithType and the payment-success
     * callback for the amount, order id and address.
     */
    private OrderDetailUnpaid orderDetail;
    /**
     * 两位小数点格式化对象
     */
    private DecimalFormat moneyFormat;
    /**
     * Bottom pay bar, shown only when the loaded order has status 0 and hidden on network errors.
     */
    private LinearLayout payLayout;
    private TextView cancelOrderText;
    private View confirmDialogView;
    /**
     * Cancel-order confirmation, whose two buttons are routed to onClick.
     */
    private SlideInPopup confirmDialog;
    private TextView confirmGoodsButton;
    private TextView cancelGoodsButton;
    /**
     * A new popup is built on each pay tap; onActivityBackPress dismisses it first if it is
     * showing.
     */
    private PopupWindow repayPopup;
    /**
     * Amount copied from each loaded order and used for the confirm-button text in the pay-method
     * popup.
     */
    private double realMoney;
    private TextView repayConfirmText;
    /**
     * These three boxes act as one choice: onCheckedChanged keeps at most one checked, and the
     * confirm button pays with the first checked one.
     */
    private CheckBox alipayCheck;
    private CheckBox weichatCheck;
    private CheckBox netpayCheck;
    /**
     * Map read from the "dft" entry of the android pay types; its values are matched against
     * "ALIPAY", "WEICHATPAY" and "NETPAY" to decide which rows the pay popup shows.
     */
    private HashMap<String,String> defaultPayTypes;
    /**
     * 支付方式
     */
    private HashMap<String ,String> morePayTypes;
    public static final String TAG = "OrderDetailsUnpaidFragment";

    /**
     * 下拉刷新开始刷新
     * @param refreshLayout　刷新控件对象
     */
    @Override
    public void onRefresh(JanefreshLayout refreshLayout) {
        // Every pull re-posts the full details request; the callbacks end the refresh animation.
        requestOrderDetails();
    }

    @Override
    public void onLoadMore(JanefreshLayout refreshLayout) {
        // No paging here, so a load-more gesture is closed at once.
        this.refreshLayout.finishRefresh(0);
    }

    /**
     * 商品点击事件
     * @param goodsId 商品id
     */
    @Override
    public void onGoodsClick(long goodsId) {
        // The goods id goes under the "goodsId" key for GoodsDetailsActivity.
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId", goodsId);
        openActivity(GoodsDetailsActivity.class, bundle);
    }

    /**
     * 点击事件
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.img_mall_toolbar_back){
            //返回上一页
            exitPage();
        }else if(v.getId() == R.id.btn_gopay_order_details) {
            // A positive amount needs a pay method: with at least one default pay type the screen
            // is dimmed and the pay-method popup opens, otherwise a toast says no method is
            // available. An amount of exactly 0 pays straight away with flag 0, and a negative
            // amount does nothing.
            if (orderDetail.getData().getRealMoney() > 0) {
                //支付订单
                if (defaultPayTypes.size() > 0) {
                    //有可用的支付方式
                    BackgroundAlphaSet.loopChangeAlpha(getActivity(), BackgroundAlphaSet.Action.SHOW);
                    showRepayPopup();

                } else {
                    //没有可用的支付方式，展示没有可支付方式toast
                    ToastUtil.singleToastLongMove((Application)context.getApplicationContext(), context.getResources().getString(R.string.bm_pay_no_payflag),Toast.LENGTH_SHORT,-context.getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            } else if (orderDetail.getData().getRealMoney() == 0) {
                //实付金额为0，直接支付
                payWithType(0);
            }
        }else if(v.getId() == R.id.txt_order_cancel){
            //取消订单
            confirmDialog.show();
        }else if(v.getId() == R.id.txt_confirm_dialog_confirm_goods){
            //确认
            cancelOrder();
            // The loading dialog opens after the cancel request has been posted; both cancel
            // callbacks dismiss it and hide the confirmation.
            showLoading();
        }else if(v.getId() == R.id.txt_cancel_dialog_confirm_goods){
            //取消
            confirmDialog.hide();
        }
    }

    /**
     * 重新选择支付方式支付
     * @param flag 0无需支付，1支付宝，2微信，3一网通
     */
    private void payWithType(int flag) {
        // Each case first turns off wallet and points use and sets the order's address id. Flag 0
        // calls payOrder, for orders with nothing to pay. Flags 1 to 3 also set the pay flag and
        // call repayHttp with the flag as a string, so flag 2 sends "2". Any other flag skips
        // payment and only closes the popup.
        switch (flag){
            case 0:
                payUtils.setContainWallet(false);
                payUtils.setContainIntegration(false);
                payUtils.setAddressId(orderDetail.getData().getAddress().getId());
                payUtils.payOrder(orderDetail.getData().getId());
                break;
            case 1:
                payUtils.setContainWallet(false);
                payUtils.setContainIntegration(false);
                payUtils.setAddressId(orderDetail.getData().getAddress().getId());
                payUtils.setPayFlag(1);
                payUtils.repayHttp(orderDetail.getData().getId(), String.valueOf(1));
                break;
            case 2:
                payUtils.setContainWallet(false);
                payUtils.setContainIntegration(false);
                payUtils.setAddressId(orderDetail.getData().getAddress().getId());
                payUtils.setPayFlag(2);
                payUtils.repayHttp(orderDetail.getData().getId(), String.valueOf(2));
                break;
            case 3:
                payUtils.setContainWallet(false);
                payUtils.setContainIntegration(false);
                payUtils.setAddressId(orderDetail.getData().getAddress().getId());
                payUtils.setPayFlag(3);
                payUtils.repayHttp(orderDetail.getData().getId(), String.valueOf(3));
                break;
        }
        // Closing the popup here also fires its dismiss listener, which brightens the background
        // again.
        if (repayPopup != null) {
            repayPopup.dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_details_unpaid_bm, container, false);
            this.inflater = inflater;
        }
        // When skipInit is set, both initialisation and the details request in onResume are
        // skipped. The order matters: initData and setListeners need the views from initViews, and
        // setListeners needs payUtils from initPayUtils.
        if (!skipInit){
            initViews();
            loadArguments();
            initConfirmDialog();
            initData();
            initPayUtils();
            setListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //对话框消失
        dismissWaitDialog();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching the listener and stopping the adapter countdown keeps a running timer from
        // calling onTimeout on a fragment that has gone.
        adapter.setOnTimeoutListener(null);
        adapter.cancelCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipInit) {
            // Details are reloaded on every resume, so a return from the payment or goods screens
            // shows the current order state.
            requestOrderDetails();
        }
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P11_L1");
    }

    /**
     * 获取订单详情，网络请求
     */
    private void requestOrderDetails(){
        // The user id is parsed from the BeautyUser string; both callbacks do nothing once the
        // fragment is detached or not added.
        new MyOrderHttpHelper().PostUnpaidOrderDetailsHelper(Long.parseLong(BeautyUser.userId), orderId, new MyOrderHttpHelper.ShopBagCallBack<OrderDetailUnpaid>() {
            @Override
            public void onError(Call<OrderDetailUnpaid> call, Throwable t) {
                // The error layout is used only before the first successful load; after that, a
                // toast leaves the shown data in place. The cancel text and pay bar are hidden
                // either way, so no action can start from stale data.
                if (!isDetached() && isAdded()) {
                    //没有联网
                    if (dataLoaded) {
                        showOfflineToast(R.string.bm_loading_err_no_internet_);
                    } else {
                        loadingErrLayout.setVisibility(View.VISIBLE);
                        loadingErrText.setText(R.string.bm_loading_err_no_internet);
                    }
                    refreshLayout.finishRefresh(0);
                    cancelOrderText.setVisibility(View.GONE);
                    payLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(Call<OrderDetailUnpaid> call, Response<OrderDetailUnpaid> response) {
                if (!isDetached() && isAdded()) {
                    // Only an HTTP 200 whose body code is also 200 counts as success; any other
                    // reply takes the else branch below.
                    if (response.code() == 200 && response.body().getCode() == 200){
                        loadingErrLayout.setVisibility(View.INVISIBLE);
                        orderDetail = response.body();
                        OrderDetailUnpaid.DataBean data = response.body().getData();
                        if (data != null) {
                            realMoney = data.getRealMoney();
                            dataLoaded = true;
                            adapter.setOrderDetail(data);
                            //加载数据成功后，底部高度变可见状态
                            if (data.getStatus()==0){
                                payLayout.setVisibility(View.VISIBLE);
                                cancelOrderText.setVisibility(View.VISIBLE);
                            }else {
                                payLayout.setVisibility(View.GONE);
                                cancelOrderText.setVisibility(View.GONE);
                            }

                            // moneyFormat always gives two decimals, for example 12.5 becomes
                            // "12.50" and 0 becomes "0.00".
                            String strRealMoney = moneyFormat.format(data.getRealMoney());
                            totalMoneyText.setText("¥"+strRealMoney);
                            //运费
                            if (data.getTotalLogisticsFee() > 0){
                                String freight = moneyFormat.format(data.getTotalLogisticsFee());
                                shippingFeeText.setText("运费：¥" + freight);
                            }
                            //未超时且待付款时才可支付
                            if(orderDetail.getData().getRemainTime() > 0 && orderDetail.getData().getStatus() == 0) {
                                payButton.setEnabled(true);
                            } else {
                                payButton.setEnabled(false);
                            }
                            // The newFullPayTypes map is used when present, otherwise payTypes.
                            // Both hold an "android" map whose "dft" and "more" entries become the
                            // default and extra pay-type maps.
                            HashMap payTypes;
                            if(data.getNewFullPayTypes() != null) {
                                payTypes = data.getNewFullPayTypes();
                            } else {
                                payTypes = data.getPayTypes();
                            }
                            HashMap payWays = (HashMap) payTypes.get("android");
                            defaultPayTypes = (HashMap<String, String>) payWays.get("dft");
                            morePayTypes = (HashMap<String, String>) payWays.get("more");
                            Log.i(TAG, "success: payTypes" + payTypes);
                        }
                    } else {
                        // A failed reply after data has loaded shows a toast and keeps the old
                        // content; before the first load it shows the error layout instead.
                        if (dataLoaded) {
                            //显示订单数据加载失败
                            loadingErrLayout.setVisibility(View.GONE);
                            showToast(R.string.bm_loading_failed);
                        } else {
                            loadingErrLayout.setVisibility(View.VISIBLE);
                            loadingErrText.setText(R.string.bm_loading_err);
                        }
                    }
                    //结束下拉刷新
                    refreshLayout.finishRefresh(0);
                }
            }
        });
    }

    /**
     * 取消订单，网络请求
     */
    private void cancelOrder() {
        // Order id comes first and user id second here, the reverse of the details request.
        new MyOrderHttpHelper().PostAsyncCancelOrder(orderId, Long.parseLong(BeautyUser.userId), new MyOrderHttpHelper.ShopBagCallBack<CancelOrder>() {
            @Override
            public void onError(Call<CancelOrder> call, Throwable t) {
                confirmDialog.hide();
                dismissWaitDialog();
                showOfflineToast(R.string.bm_loading_err_no_internet_);
            }

            @Override
            public void success(Call<CancelOrder> call, Response<CancelOrder> response) {
                confirmDialog.hide();
                dismissWaitDialog();
                // Only a 200/200 reply reloads the details so the screen shows the new order
                // state; other replies only close the dialogs.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    CancelOrder cancelOrder = response.body();
                    //取消成功后刷新订单详情
                    requestOrderDetails();
                }
            }
        });
    }

    /**
     * 展示没网toast
     */
    private void showOfflineToast(int resId) {
        // Both toast helpers do nothing once the fragment has no activity, so late callbacks do
        // not show messages.
        if (getActivity() != null) {
            ToastUtil.showOffLineToast(getActivity().getApplication(), getString(resId));
        }
    }

    /**
     * 展示toast
     * @param resId 字符串id
     */
    private void showToast(int resId) {
        if (getActivity() != null) {
            ToastUtil.singleToastMove(getActivity().getApplication(), getString(resId),Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        }
    }

    /**
     * 初始化订单id
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        // "unpaidOrderGoods" wins when both keys are present; with neither key, orderId keeps its
        // current value, which starts at 0.
        if (arguments.containsKey("unpaidOrderGoods")){
            orderId = arguments.getLong("unpaidOrderGoods");
        } else if(arguments.containsKey("jump_order_id")) {
            orderId = arguments.getLong("jump_order_id");
        }
    }


    /**
     * 初始化控件对象
     */
    @Override
    protected void initViews() {
        cancelOrderText = rootView.findViewById(R.id.txt_order_cancel);
        backButton = rootView.findViewById(R.id.img_mall_toolbar_back);
        titleText = rootView.findViewById(R.id.txt_mall_toolbar_title);
        recyclerView = rootView.findViewById(R.id.recycle_order_details_unpaid);
        payButton = rootView.findViewById(R.id.btn_gopay_order_details);
        shippingFeeText = rootView.findViewById(R.id.txt_upaid_order_details_baoyou);
        totalMoneyText = rootView.findViewById(R.id.txt_upaid_order_details_totalMoney);
        loadingErrLayout = rootView.findViewById(R.id.rl_loading_err);
        loadingErrText = loadingErrLayout.findViewById(R.id.tv_loading_err);
        refreshLayout = rootView.findViewById(R.id.refresh_layout_unpaid_order_details);
        payLayout = rootView.findViewById(R.id.ll_order_details_unpaid_gopay);
        // A vertical list whose adapter starts empty and is filled by requestOrderDetails.
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        adapter = new UnpaidOrderDetailsAdapter(context, null, this);
        recyclerView.setAdapter(adapter);
    }

    private void initConfirmDialog() {
        // The dialog is built inside rootView, and its question text is set here in code rather
        // than taken from the layout.
        confirmDialog = new SlideInPopup.Builder()
                .setContext(context)
                .setLayoutId(R.layout.dialog_confirm_goods_bm)
                .setContainerId(R.id.layout_dialog_place_order)
                .setParent((ViewGroup) rootView)
                .build();
        confirmDialogView = confirmDialog.getRootView();
        TextView mTextView = confirmDialogView.findViewById(R.id.txt_question_dialog_place_order);
        mTextView.setText("确认要取消这个订单吗？");
        confirmGoodsButton = confirmDialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        confirmGoodsButton.setOnClickListener(this);
        cancelGoodsButton = confirmDialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelGoodsButton.setOnClickListener(this);
    }

    /**
     * 设置数据
     */
    @Override
    protected void initData() {
        titleText.setText(getString(R.string.bm_order_details_title));
        refreshLayout.scrollBackToRefresh();
        // Must exist before the first details response arrives, because the success callback
        // formats the amounts with it.
        moneyFormat = new DecimalFormat("######0.00");
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        adapter.setOnGoodsClickListener(this);
        // payUtils now sends password requests and payment results back to this fragment.
        payUtils.setShowPayPwdCallBack(this);
        payUtils.setCheckPaySuccessLinstener(this);
        adapter.setOnTimeoutListener(this);
        cancelOrderText.setOnClickListener(this);
    }

    /**
     * 输入支付密码弹窗
     * @param linstener 密码验证成功的回调
     */
    @Override
    public void showPayPwdPop(GoPayUtils.CheckSuccessLinstener linstener) {
        // The wait dialog is closed first so it does not cover the password popup.
        dismissWaitDialog();
        showPasswordPopup(linstener);
    }

    @Override
    public void showDialog(GoPayUtils.CheckSuccessLinstener linstener) {

    }

    /**
     * 支付成功
     * @param payWay 支付方式
     * @param orderId 订单号
     * @param totalPay 已支付金钱
     */
    @Override
    public void success(PayWay payWay, Long orderId, double totalPay) {

        //支付成功页传值
        Bundle bundle = new Bundle();
        // The address fields come from the last loaded order; province, city and district names
        // are joined with no separator, while the amount and order id come from the callback
        // arguments.
        String contactUser = orderDetail.getData().getAddress().getContactUser();
        String contactPhone = orderDetail.getData().getAddress().getContactPhone();
        String district = orderDetail.getData().getAddress().getProvinceName()+orderDetail.getData().getAddress().getCityName()+orderDetail.getData().getAddress().getDistrictName();
        String addressDetails = orderDetail.getData().getAddress().getAddress();
        bundle.putString("contactUser", contactUser);
        bundle.putString("contactPhone", contactPhone);
        bundle.putString("address", district);
        bundle.putString("addressDetails", addressDetails);
        bundle.putDouble("realMoney", totalPay);
        bundle.putLong("orderId", orderId);
        Log.i(TAG, "success: " + totalPay);
        Intent intent = new Intent(context, PaymentResultsActivity.class);
        intent.putExtras(bundle);
        ((BeautyMallBaseActivity)context).overridePendingTransitionExit();
        ((BeautyMallBaseActivity)context).overridePendingTransitionEnter();
        startActivity(intent);
    }

    /**
     * 支付失败
     * @param payWay 支付方式
     * @param orderId 订单号
     * @param errorFlag 错误码
     */
    @Override
    public void faile(PayWay payWay, Long orderId, int errorFlag) {
        // The UI work is posted to the main thread. The three points codes share one message, and
        // any code not listed shows no toast at all.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (errorFlag) {
                    case 22015://积分不足
                    case 22022://积分不足
                        ToastUtil.singleToastLongMove(activity.getApplication(), "积分不够，\n多分享、做任务可以赚积分哦~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        break;
                    case 30022://积分不足
                        ToastUtil.singleToastLongMove(activity.getApplication(), "积分不够，\n多分享、做任务可以赚积分哦~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        break;
                    case 22042://订单中有商品信息变化，请重新下单
                        ToastUtil.singleToastLongMove(activity.getApplication(), "订单中有商品信息变化，请重新下单", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        break;
                    case 30023://账户余额不足
                        ToastUtil.singleToastLongMove(activity.getApplication(), "账户余额不足", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        break;
                    case 0://支付失败
                        ToastUtil.singleToastMove(activity.getApplication(),"支付失败，请在限时内完成付款，否则订单会被系统关闭",Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.x24));
                        break;

                }
            }
        });
    }

    /**
     * 取消支付
     */
    @Override
    public void cancel(PayWay payWay, @Nullable Long orderId) {
        // A cancelled payment shows the same toast as error code 0 in faile.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ToastUtil.singleToastMove(activity.getApplication(),"支付失败，请在限时内完成付款，否则订单会被系统关闭",Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        });
    }

    @Override
    public void onActivityBackPress(boolean isHardBack) {
        // Back first closes an open pay popup; otherwise a MyOrderActivity host handles back
        // itself and other hosts use exitPage.
        if (repayPopup != null && repayPopup.isShowing()) {
            repayPopup.dismiss();
        } else if (activity instanceof MyOrderActivity) {
            super.onActivityBackPress(isHardBack);
        } else {
            exitPage();
        }

    }

    /**
     * 返回上一个界面
     */
    private void exitPage() {
        // PlaceOrderActivity and JumpActivity hosts are finished, while inside MyOrderActivity
        // only this fragment is removed; any other host is left as it is.
        if (context instanceof PlaceOrderActivity) {
            ((BeautyMallBaseActivity) context).exitFinish();
        } else if (context instanceof MyOrderActivity) {
            exitFragment();
        } else if (context instanceof JumpActivity) {
            ((BeautyMallBaseActivity) context).exitFinish();
        }
    }

    /**
     * 初始化支付工具类
     */
    private void initPayUtils() {
        // The fragment's own waitAnimDialog is passed in, which is why password and result
        // callbacks dismiss it here.
        payUtils = new GoPayUtils.Builder()
                .context(context)
                .waitAnimDialog(waitAnimDialog)
                .bulid();
    }

    /**
     * 支付方式选择弹窗
     */
    private void showRepayPopup() {
        // All three method rows and both dividers start hidden, and updatePayTypeViews shows only
        // the rows for the default pay types.
        repayPopup = new PopupWindow(getContext());
        View repayView = inflater.inflate(R.layout.pop_repay_choose, (ViewGroup) rootView, false);
        alipayCheck = repayView.findViewById(R.id.cbox_repay_alipay);
        weichatCheck = repayView.findViewById(R.id.cbox_repay_weichat);
        netpayCheck = repayView.findViewById(R.id.cbox_repay_netpay);
        ImageView closeRepayPopup = repayView.findViewById(R.id.img_close_pop_repay);
        LinearLayout pay_alipay_layout = repayView.findViewById(R.id.layout_order_alipay);
        LinearLayout payWeichatLayout = repayView.findViewById(R.id.layout_order_weichat);
        LinearLayout payNetPayLayout = repayView.findViewById(R.id.layout_order_netpay);
        View payLineOne = repayView.findViewById(R.id.line_order_pay_one);
        View payLineTwo = repayView.findViewById(R.id.line_order_pay_two);
        pay_alipay_layout.setVisibility(View.GONE);//设置不显示支付方式布局
        payWeichatLayout.setVisibility(View.GONE);
        payNetPayLayout.setVisibility(View.GONE);
        payLineOne.setVisibility(View.GONE);//分割线默认不显示
        payLineTwo.setVisibility(View.GONE);


        // Each box's touch area grows by the x720 dimension on every side, so taps across the row
        // reach the box.
        int paddingDef = (int) getResources().getDimension(R.dimen.x720);
        ClickUtils.expandViewTouchDelegate(alipayCheck, paddingDef, paddingDef, paddingDef, paddingDef);
        ClickUtils.expandViewTouchDelegate(weichatCheck, paddingDef, paddingDef, paddingDef, paddingDef);
        ClickUtils.expandViewTouchDelegate(netpayCheck, paddingDef, paddingDef, paddingDef, paddingDef);


        // These run before the listeners are attached, so clearing the boxes fires no callback;
        // later setChecked calls from updatePayTypeViews do fire it but are ignored because the
        // box is not pressed.
        alipayCheck.setChecked(false);
        weichatCheck.setChecked(false);
        netpayCheck.setChecked(false);


        repayConfirmText = repayView.findViewById(R.id.txt_repay_confirm_pay);
        repayPopup.setContentView(repayView);
        repayPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        repayPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        alipayCheck.setOnCheckedChangeListener(this);
        weichatCheck.setOnCheckedChangeListener(this);
        netpayCheck.setOnCheckedChangeListener(this);
        //设置支付方式
        updatePayTypeViews(pay_alipay_layout,payWeichatLayout,payNetPayLayout,payLineOne,payLineTwo);

        repayPopup.setAnimationStyle(R.style.bottom_pop);
        repayPopup.setOutsideTouchable(true);
        repayPopup.setBackgroundDrawable(new BitmapDrawable());
        repayPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        repayConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first checked box wins, in the order flag 1, 2 and then 3, and the loading
                // dialog opens before payment starts; with none checked, a toast asks for a
                // method.
                int payFlag = 0;
                if (alipayCheck.isChecked()) {
                    payFlag = 1;
                    showLoading();
                    payWithType(payFlag);
                } else if (weichatCheck.isChecked()) {
                    payFlag = 2;
                    showLoading();
                    payWithType(payFlag);
                } else if (netpayCheck.isChecked()) {
                    payFlag = 3;
                    showLoading();
                    payWithType(payFlag);
                } else {
                    //未选择支付方式
                    ToastUtil.singleToastLongMove((Application)context.getApplicationContext(), context.getResources().getString(R.string.bm_pay_no_payflag),Toast.LENGTH_SHORT,-context.getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        });
        repayPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming started in onClick whenever the popup closes, whether by a
                // choice, the close icon, an outside touch or back.
                BackgroundAlphaSet.loopChangeAlpha(getActivity(), BackgroundAlphaSet.Action.DISMISS);
            }
        });
        //删除图标监听事件
        closeRepayPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repayPopup.dismiss();
            }
        });
    }

    /**
     * 条目选中或未选中事件
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only real taps are handled, since the setChecked calls below would otherwise call this
        // method again. The three boxes act like radio buttons, so tapping the box that is already
        // checked leaves it checked. The confirm text shows the method name and realMoney
        // formatted by BMTextUtils.
        int buttonState = buttonView.getId();
        if(!buttonView.isPressed()) return;
        if (buttonState == R.id.cbox_repay_alipay) {
            alipayCheck.setChecked(true);
            weichatCheck.setChecked(false);
            netpayCheck.setChecked(false);
            repayConfirmText.setText("支付宝支付" + "¥" + BMTextUtils.formatDoubleMoney(realMoney));
        } else if (buttonState == R.id.cbox_repay_weichat) {
            alipayCheck.setChecked(false);
            weichatCheck.setChecked(true);
            netpayCheck.setChecked(false);
            repayConfirmText.setText("微信支付" + "¥" + BMTextUtils.formatDoubleMoney(realMoney));
        } else if (buttonState == R.id.cbox_repay_netpay) {
            alipayCheck.setChecked(false);
            weichatCheck.setChecked(false);
            netpayCheck.setChecked(true);
            repayConfirmText.setText("一网通支付"+ "¥" + BMTextUtils.formatDoubleMoney(realMoney));
        }
    }
    /**
     * 弹出密码输入窗口
     */
    private void showPasswordPopup(final GoPayUtils.CheckSuccessLinstener linstener) {
        View contentView = View.inflate(activity, R.layout.popup_password_bm, null);
        //创建popupWindow
        passwordPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.y826));
        passwordPopup.setFocusable(true);
        passwordPopup.setTouchable(true);
        //显示弹窗
        passwordPopup.setAnimationStyle(R.style.bottom_pop);
        passwordPopup.setOutsideTouchable(true);
        //设置边缘黑色透明背景
        passwordPopup.setBackgroundDrawable(new BitmapDrawable());

        passwordPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //改变背景透明度0.7透明
        setWindowAlpha(0.7f);

        final PasswordEditText passwordEditText = (PasswordEditText) contentView.findViewById(R.id.pet_password_popuppay);
        PasswordKeyboard keyboard = (PasswordKeyboard) contentView.findViewById(R.id.pkb_password_popuppay);
        TextView forgetMsg = (TextView) contentView.findViewById(R.id.tv_forget_popuppay);
        ImageView backView = (ImageView) contentView.findViewById(R.id.iv_back_poppay);

        forgetMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password link opens ConfirmCodeActivity with a "changepasswordstype"
                // extra; the popup stays open.
                Intent intent = new Intent(activity, ConfirmCodeActivity.class);
                intent.putExtra("changepasswordstype", "修改支付密码");
                startActivity(intent);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordPopup.dismiss();
            }
        });
        passwordEditText.setOnPasswordFullListener(new PasswordEditText.OnPasswordFullListener() {
            @Override
            public void onPasswordFull(String password) {
                // The field is cleared before verifying, so a wrong password can be typed again
                // from empty.
                passwordEditText.getText().clear();
                verifyPassword(password, linstener);
            }
        });

        // The custom keyboard is the only input path: each digit is appended and delete removes
        // one from the field.
        keyboard.setOnCustomerKeyboardClickListener(new PasswordKeyboard.OnCustomerKeyboardListener() {
            @Override
            public void onInput(String numberInput) {
                //密码输入
                passwordEditText.addText(numberInput);
            }

            @Override
            public void onDelete() {
                passwordEditText.deleteText();
            }
        });

        passwordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //取消时监听回复背景
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * 密码验证
     */
    private void verifyPassword(String inputKey, final GoPayUtils.CheckSuccessLinstener linstener) {
        JSONObject objcect =  buildVerifyJson(inputKey);
        // A network error reports faile to the pay flow. A 200/200 reply closes the popup and
        // reports success. Body code 50122 shows a lock toast, and 50121 shows the remaining tries
        // only when more than zero are left. Any other code leaves the popup open with no message.
        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).verifyPassword(objcect, new RetrofitManager.ResultCallback<VerifyPasswordBean>() {
            @Override
            public void onError(Call<VerifyPasswordBean> call, Throwable t) {
                if (isAdded() && !isDetached()) {
                    linstener.faile();
                }
            }

            @Override
            public void onSuccess(Call<VerifyPasswordBean> call, Response<VerifyPasswordBean> response) {
                if (isAdded() && !isDetached()) {
                    //请求成功
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        //密码验证成功
                        passwordPopup.dismiss();
                        linstener.success();
                    } else if (response.body() != null) {
                        if (response.body().getCode() == 50122){
                            ToastUtil.singleToastLongMove((Application)context.getApplicationContext(),getResources().getString(R.string.bm_confirmcode_lock_nocorrect),Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.y274));
                        }else if ( response.body().getCode() == 50121){
                            int mRemainTimes = response.body().getData().getLeftTryCount();
                            if (mRemainTimes > 0) {
                                ToastUtil.singleToastMove((Application)context.getApplicationContext(),"支付密码错误，您还有"+mRemainTimes+"次机会", Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.y284));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 构建验证支付密码BEAN实体类
     */
    private JSONObject buildVerifyJson(String inputKey) {

        // The same timestamp goes into both the map that UrlEncryption signs and the JSON body, so
        // the sign matches the fields that are sent; a JSONException is only printed, and the
        // object is returned as built so far.
        HashMap<String, String> mMapConfirm = new HashMap<>();
        long mCurrentTime = System.currentTimeMillis();
        mMapConfirm.put("userId", BeautyUser.userId);
        mMapConfirm.put("password", inputKey);
        mMapConfirm.put("timestamp", String.valueOf(mCurrentTime));
        String mConfirmSign = UrlEncryption.getUrl(mMapConfirm);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BeautyUser.userId);
            json.put("password", inputKey);
            json.put("timestamp", String.valueOf(mCurrentTime));
            json.put("sign", mConfirmSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param newAlpha
     */
    public void setWindowAlpha(float newAlpha) {
        // Changes the alpha of the whole host window, not just the popup's backdrop.
        WindowManager.LayoutParams wlBackground = activity.getWindow().getAttributes();
        wlBackground.alpha = newAlpha;
        activity.getWindow().setAttributes(wlBackground);
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onTimeout() {
        // Called by the adapter when its countdown ends, so the pay button turns off without a
        // reload.
        payButton.setEnabled(false);
    }


    /**
     * Each default pay value shows its row only when PayWayList.mapPayWayList also accepts it. The
     * first accepted value in the map's iteration order is pre-checked and sets the confirm text,
     * for example {"a":"WEICHATPAY","b":"NETPAY"} shows both rows with whichever comes first
     * checked. Since HashMap iteration order is not insertion order, which one is first is not
     * fixed. The first divider follows the "ALIPAY" row and the second follows "WEICHATPAY".
     */
    private void updatePayTypeViews(LinearLayout pay_alipay_layout, LinearLayout payWeichatLayout, LinearLayout payNetPayLayout, View payLineOne, View payLineTwo) {
        boolean isDefault = true;
        for (Map.Entry<String,String> map:defaultPayTypes.entrySet()){
            if(map.getValue().equals("ALIPAY") && PayWayList.mapPayWayList(map.getValue())){
                pay_alipay_layout.setVisibility(View.VISIBLE);//设置显示支付方式布局
                payLineOne.setVisibility(View.VISIBLE);//设置显示支付方式布局
                if(isDefault) {
                    alipayCheck.setChecked(true);
                    repayConfirmText.setText("支付宝支付" + "¥" + BMTextUtils.formatDoubleMoney(realMoney));
                    isDefault = false;
                }
            };
            if(map.getValue().equals("WEICHATPAY") && PayWayList.mapPayWayList(map.getValue())){
                payWeichatLayout.setVisibility(View.VISIBLE);
                payLineTwo.setVisibility(View.VISIBLE);//设置显示支付方式布局
                if(isDefault) {
                    weichatCheck.setChecked(true);
                    repayConfirmText.setText("微信支付" + "¥" + BMTextUtils.formatDoubleMoney(realMoney));
                    isDefault = false;
                }
            };
            if(map.getValue().equals("NETPAY") && PayWayList.mapPayWayList(map.getValue())){
                payNetPayLayout.setVisibility(View.VISIBLE);
                if(isDefault) {
                    netpayCheck.setChecked(true);
                    repayConfirmText.setText("一网通支付" + "¥" + BMTextUtils.formatDoubleMoney(realMoney));
                    isDefault = false;
                }
            };
        }
    }
}
