/*
 * Shows a paid order's details and the actions the user can take on it. loadOrderDetail sends a
 * signed JSON request to the order-center service, hands the result to the list adapter, and
 * builds action buttons from the first package's button list. Those buttons reach onItemLongClick
 * through ItemClickListener with a numeric type; list rows reach onItemOperation. Both methods set
 * the shared packageId field from the clicked view's tag before acting on it. Confirming receipt,
 * submitting a refund and opening logistics, after-sale or note screens all start from those two
 * dispatchers.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.adapters.PopIAdapter;
import com.elnenor.beautymall.adapters.ShopBagAdapter;
import com.elnenor.beautymall.adapters.myorder.PaidOrderDetailsAdapter;
import com.elnenor.beautymall.bean.RefundBean;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.OrderBtnList;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.manager.order.OrderBtnStyler;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.OrderNoteActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.order.AfterSaleTreatmentActivity;
import com.elnenor.beautymall.ui.activities.order.LogisticsDetailsActivity;
import com.elnenor.beautymall.ui.activities.order.RefundScheduleActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.beautymall.views.listener.OnItemLongClickListener;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 已支付订单详情
 */

public class OrderDetailsPaidFragment extends BeautyMallBaseFragment implements View.OnClickListener,
        BaseAdapter.OnItemOperationListener,
        ShopBagAdapter.OnItemCheckListener,
        OnItemLongClickListener,
        OnRefreshListener {

    public static final String TAG="OrderDetailsPaidFragment";
    private ImageView backButton;
    private View confirmGoodsButton;
    private View cancelGoodsButton;
    private TextView tradeSuccessButton;
    private TextView titleView;
    private IRecyclerView recyclerView;
    private PaidOrderDetailsAdapter adapter;
    private RelativeLayout dealWithLayout;
    /**
     * 对应不同订单状态的数据对象，从接口拿到的
     */
    private OrderDetailBean orderDetail;
    private PopIAdapter refundReasonAdapter;
    /**
     * Index into the refund reason string array, or -1 while no reason is chosen; it is reset each
     * time the popup opens and is sent as refundCause.
     */
    private int selectedRefundReason = -1;
    private RelativeLayout loadingErrLayout;
    SlideInPopup confirmGoodsDialog;
    SlideInPopup tradeSuccessDialog;
    View dialogView;
    private LayoutInflater inflater;
    private long orderId;
    /**
     * Stays true until the first successful load; until then failures show the full-screen error
     * layout, and afterwards they only show a toast.
     */
    private boolean firstLoad = true;
    PopupWindow refundReasonPopup;
    private RecyclerView refundReasonList;
    /**
     * Package id of the last clicked button or row; confirmGoods reads it, so it must be set
     * before the confirm dialog is shown.
     */
    private Long packageId;
    /**
     * Current background alpha behind the refund popup: 1.0 means undimmed, and it is lowered to
     * about 0.7 while the popup shows; the two background threads in showRefundPopup step it and
     * post each value here.
     */
    private float popupAlpha = 1.0f;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so
     * background threads can change the window alpha through it.
     */
    private Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 carries an alpha value (a boxed float in obj); other messages are
            // ignored.
            switch (msg.what) {
                case 2:
                    BackgroundAlphaSet.setBackgroundAlpha(activity, (float) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onActivityBackPress(boolean isBackByPressBack) {
        // Back first closes whichever slide-in dialog is showing, with the confirm dialog checked
        // first; only when neither is visible does the base class handle it.
        if (confirmGoodsDialog != null && confirmGoodsDialog.isShowing()){
            confirmGoodsDialog.hide();
        }else if (tradeSuccessDialog != null && tradeSuccessDialog.isShowing()){
            tradeSuccessDialog.hide();
        }else {
            super.onActivityBackPress(isBackByPressBack);
        }
    }

    @Override
    public void onClick(View v) {
        // Toolbar, both slide-in dialogs and the refund popup all register this fragment as their
        // listener, so the view id picks the action.
        int id = v.getId();
        if (id == R.id.img_mall_toolbar_back){
            goBack();
        }else if (id == R.id.txt_cancel_dialog_confirm_goods){
            confirmGoodsDialog.hide();
        }else if (id == R.id.txt_confirm_dialog_confirm_goods){
            confirmGoods();
        }else if (id == R.id.tv_refund_reason_commit){ //提交退款信息
            // The commit button's tag holds the package id set in showRefundPopup; nothing is
            // submitted until a reason has been picked.
            Long aLong = (Long) v.getTag();
            if (selectedRefundReason != -1 && aLong != null){
                submitRefund(aLong);
            }
        }else if (id == R.id.tv_refund_reason_cancle){ //取消申请
            refundReasonPopup.dismiss();
        }else if (id == R.id.txt_confirm_dialog_trade_success){
            tradeSuccessDialog.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and inflater are kept across view recreation; inflation happens once, and the
        // saved inflater is reused by updateActionButtons and showRefundPopup.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_order_details_paid_bm,container,false);
            this.inflater = inflater;
        }
        // loaded comes from the base fragment and guards against wiring views and reading
        // arguments again.
        if (!loaded){
            initViews();
            initData();
            initListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears any loading overlay so it does not outlive the view.
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics end here and start again in onResume, so each visible period is recorded
        // once.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,"订单详情",getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P11_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,"订单详情",getContext(), BaseEvent.PagerProperty.FRAGMENT);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting delays setRefreshing until the list is attached to the window.
        if (!loaded){
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                }
            });
        }else {
            // On later starts, for example after returning from a logistics or after-sale screen,
            // the order is reloaded so its status and buttons are current.
            showLoading();
            loadOrderDetail();
        }
    }

    /**
     * 交易成功弹窗
     */
    private void initTradeSuccessDialog() {
        // The dialog is built over rootView; dialogView is overwritten by both dialog builders,
        // and because initViews builds this one second, it ends up referring to this dialog.
        tradeSuccessDialog = new SlideInPopup.Builder().setContext(context).setLayoutId(R.layout.dialog_trade_success_bm).setContainerId(R.id.layout_dialog_trade_success).setParent(((ViewGroup)rootView)).build();
        dialogView = tradeSuccessDialog.getRootView();
        tradeSuccessButton = dialogView.findViewById(R.id.txt_confirm_dialog_trade_success);
        tradeSuccessButton.setOnClickListener(this);
    }

    private void loadOrderDetail(){
        // One timestamp is used both in the signed map and in the JSON body, so the sign matches
        // the values actually sent.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String,String> encodesMap = new HashMap<>();
        encodesMap.put("userId",BeautyUser.userId);
        encodesMap.put("orderId", String.valueOf(orderId));
        encodesMap.put("timestamp",timestamp);
        // The sign is computed from string values: orderId is signed as text but sent as a number
        // in the JSON.
        final String signStr = UrlEncryption.getUrl(encodesMap);

        JSONObject json = new JSONObject();
        try{
            json.put("userId",BeautyUser.userId);
            json.put("orderId",orderId);
            json.put("timestamp",timestamp);
            json.put("sign",signStr);
        }catch (JSONException j){
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were added.
            j.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER)
                .getOrderDetail(String.valueOf(json), new RetrofitManager.ResultCallback<OrderDetailBean>() {
                    @Override
                    public void onError(Call<OrderDetailBean> call, Throwable t) {
                        // Callbacks can arrive after the fragment has left its activity; the guard
                        // keeps them from touching views or resources then.
                        if (isAdded()&& !isDetached()){
                            hideLoading();
                            recyclerView.setRefreshing(false);
                            if (firstLoad){
                                TextView errorText = loadingErrLayout.findViewById(R.id.tv_loading_err);
                                errorText.setText(R.string.bm_loading_err_no_internet);
                                loadingErrLayout.setVisibility(View.VISIBLE);
                            }else {
                                ToastUtil.showOffLineToast(activity.getApplication(),getString(R.string.bm_loading_err_no_internet_));
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                        if (isAdded()&& !isDetached()){
                            hideLoading();
                            recyclerView.setRefreshing(false);
                            // Success needs HTTP 200 and a body code of 200; any other body code
                            // goes to the failure branch.
                            if (response.code() == HttpURLConnection.HTTP_OK && response.body().getCode() == 200){
                                orderDetail = response.body();
                                loadingErrLayout.setVisibility(View.GONE);
                                adapter.setData(orderDetail);
                                updateActionButtons(orderDetail);
                                // Reached only on success, so repeated failures before the first
                                // good load keep using the error layout.
                                firstLoad = false;
                            }else {
                                if (firstLoad){
                                    TextView errorText = loadingErrLayout.findViewById(R.id.tv_loading_err);
                                    errorText.setText(R.string.bm_loading_failed);
                                    loadingErrLayout.setVisibility(View.VISIBLE);
                                }else {
                                    ToastUtil.showOffLineToast(activity.getApplication(),getString(R.string.bm_loading_failed));
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 确认收货成功后，弹出交易成功的弹窗
     */
    private void confirmGoods(){
        // Uses orderId and the packageId field, which onItemLongClick set from the button tag
        // before showing the confirm dialog.
        new MyOrderHttpHelper().PostAsyncConfirmGoods(orderId, packageId, new MyOrderHttpHelper.ShopBagCallBack<OrderDetailBean>() {
            @Override
            public void onError(Call<OrderDetailBean> call, Throwable t) {
                if (isAdded()&& !isDetached()){
                    ToastUtil.singleToastMove((Application) context.getApplicationContext(),"确认收货失败,请重新操作!", 0,-getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }

            @Override
            public void success(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                if (isAdded()&& !isDetached()){
                    if (response.code() == HttpURLConnection.HTTP_OK && response.body().getCode() == 200 && response.body().isSuccess()){
                        confirmGoodsDialog.hide();
                        // The trade-success dialog and the reload run from the confirm dialog's
                        // onEnd callback so they follow its transition; the callback removes the
                        // listener so later hides do not repeat them.
                        confirmGoodsDialog.setListener(new SlideInPopup.PopupStateListener() {
                            @Override
                            public void onEnd() {
                                tradeSuccessDialog.show();
                                confirmGoodsDialog.setListener(null);
                                confirmGoodsDialog.clearListener();
                                showLoading();
                                loadOrderDetail();
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P11_L1_F03");
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        titleView = rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = rootView.findViewById(R.id.img_mall_toolbar_back);
        backButton.setOnClickListener(this);
        dealWithLayout = rootView.findViewById(R.id.rl_order_detail_deal_with); //点击选中的按钮容器
        recyclerView = rootView.findViewById(R.id.recycle_order_details_paid);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setOnRefreshListener(this);
        // Both dialogs attach to rootView, so they are built once here, right after the root view
        // exists.
        initConfirmGoodsDialog();
        initTradeSuccessDialog();
        adapter = new PaidOrderDetailsAdapter(context,this,null);
        recyclerView.setIAdapter(adapter);
        adapter.setOnItemOperationListener(this);
        // Row position 0 is not a goods row, so a view-type-3 row at position p maps to order item
        // p - 1; for example position 1 opens item 0.
        adapter.setOnItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View holderView, int position) {
                int viewType = adapter.getItemViewType(position);
                if (viewType == 3){
                    long itemGoodsId = (int) orderDetail.getData().getOrderItemList().get(position - 1).getGoodsId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("goodsId",itemGoodsId);
                    openActivity(GoodsDetailsActivity.class,bundle);
                }

            }
        });
        loadingErrLayout = rootView.findViewById(R.id.rl_loading_err);
    }

    @Override
    protected void initData() {
        titleView.setText(getString(R.string.bm_order_details_title));
        // The fragment must be created with arguments; getLong returns 0 when "paidOrderId" is
        // missing, and that 0 would then be sent as the order id.
        orderId = getArguments().getLong("paidOrderId");
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 确认收货弹窗
     */
    private void initConfirmGoodsDialog() {
        confirmGoodsDialog = new SlideInPopup.Builder().setContext(context).setLayoutId(R.layout.dialog_confirm_goods_bm).setContainerId(R.id.layout_dialog_place_order).setParent(((ViewGroup)rootView)).build();
        dialogView = confirmGoodsDialog.getRootView();
        confirmGoodsButton = dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        confirmGoodsButton.setOnClickListener(this);
        cancelGoodsButton = dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelGoodsButton.setOnClickListener(this);
    }

    /**
     * 根据状态更新按钮
     */
    private void updateActionButtons(OrderDetailBean bean){
        // The bottom action bar appears only for an order with exactly one package whose button
        // list is non-empty; in every other case it is hidden.
        if (bean.getData().getPackageList() != null && bean.getData().getPackageList().size() == 1
                && !(bean.getData().getPackageList().get(0).getBtnList().size() == 0)){
            dealWithLayout.setVisibility(View.VISIBLE);
            LinearLayout dealWithButtonsContainer = rootView.findViewById(R.id.ll_order_detail_deal_with);
            // Cleared first because each reload rebuilds the buttons; without this they would pile
            // up.
            dealWithButtonsContainer.removeAllViews();
            List<OrderDetailBean.DataBean.BtnListBean> btnList = bean.getData().getPackageList().get(0).getBtnList();
            for (int i = 0; i < btnList.size(); i ++){
                String btnCode = btnList.get(i).getCode();
                // Only button codes that OrderBtnList maps for the order-detail screen become
                // buttons; the others are skipped.
                if (OrderBtnList.mappingOrderBtnList(btnCode,OrderBtnList.OrderBtnType.ORDER_DETAIL)){
                    View checkLogistics = inflater.inflate(R.layout.btn_status_bm,null,false);
                    AlphaTextView checkLogisticsText = checkLogistics.findViewById(R.id.tv_order_details_check_logistics);
                    // The tag carries the package id that onItemLongClick reads back into
                    // packageId.
                    checkLogisticsText.setTag(Long.valueOf(orderDetail.getData().getPackageList().get(0).getId()));
                    checkLogisticsText.setText(btnList.get(i).getTitle());
                    dealWithButtonsContainer.addView(checkLogistics);
                    OrderBtnStyler.getInstance().applyStyle(OrderBtnList.OrderBtnType.ORDER_DETAIL,checkLogisticsText,btnCode);
                    // getBtnCode turns the server code into the numeric type that selects the case
                    // in onItemLongClick.
                    checkLogisticsText.setOnClickListener(new ItemClickListener(this,checkLogisticsText, OrderBtnStyler.getInstance().getBtnCode(btnCode)));
                }
            }

        }else {
            dealWithLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 退款原因选择框
     */
    private void showRefundPopup(final long packageId){
        if (refundReasonPopup == null){
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the same PopupWindow is
            // reused on later opens.
            refundReasonPopup = new PopupWindow(-1, -2);
        }
        //窗口的关闭需要回调关闭
        refundReasonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (popupAlpha < 1.0f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message message = alphaHandler.obtainMessage();
                            message.what = 2;
                            popupAlpha += 0.01f;
                            message.obj = popupAlpha;
                            alphaHandler.sendMessage(message);
                        }
                    }
                }).start();
            }
        });
        // The content view is inflated again on every open, but the reason adapter is created once
        // and reused.
        View refundReasonShadowLayout = inflater.inflate(R.layout.order_detail_pop_bm, null, false);
        refundReasonList = refundReasonShadowLayout.findViewById(R.id.order_detail_pop_refund_reason);
        refundReasonList.setLayoutManager(new LinearLayoutManager(context));
        String[] refundReasons = context.getResources().getStringArray(R.array.bm_refund_reason);
        if (refundReasonAdapter == null) {
            refundReasonAdapter = new PopIAdapter(refundReasons, context);
        }
        // Resets the selection and greys out and disables the commit button, so a reason chosen
        // earlier is not carried into a new request.
        selectedRefundReason = -1;
        refundReasonList.setAdapter(refundReasonAdapter);
        refundReasonAdapter.setSelectedIndex(selectedRefundReason);
        final AlphaTextView commitButton = refundReasonShadowLayout.findViewById(R.id.tv_refund_reason_commit);
        commitButton.setTag(packageId);
        commitButton.setOnClickListener(this);
        commitButton.setBackgroundResource(R.color.bm_color_33aaaaaa);
        commitButton.setClickable(false);
        refundReasonAdapter.setOnItemSelectListener(new PopIAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, CommonViewHolder holder, int position) {
                // Picking a row stores its index, which is later sent as refundCause, and enables
                // the commit button.
                selectedRefundReason = position;
                commitButton.setBackgroundResource(R.color.bm_color_e75988);
                commitButton.setClickable(true);
            }
        });
        ImageView cancle = refundReasonShadowLayout.findViewById(R.id.tv_refund_reason_cancle);
        cancle.setOnClickListener(this);
        refundReasonPopup.setContentView(refundReasonShadowLayout);
        //为了确保能正常响应pop的点击事件
        refundReasonPopup.setFocusable(true);
        refundReasonPopup.setBackgroundDrawable(new BitmapDrawable());
        refundReasonPopup.setOutsideTouchable(true);
        refundReasonPopup.setTouchable(true);
        refundReasonPopup.setAnimationStyle(R.style.bottom_pop);
        refundReasonPopup.showAtLocation((View) rootView.findViewById(R.id.layout_order_details_paid), Gravity.BOTTOM, 0, 0);
        // Dims the background from the current alpha in 0.01 steps every 4 ms until it reaches
        // about 0.7, roughly 30 steps; it stops early if the popup is dismissed first, and the
        // dismiss thread then restores the alpha.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (popupAlpha > 0.7f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!refundReasonPopup.isShowing()) {
                        break;
                    }
                    Message message = alphaHandler.obtainMessage();
                    message.what = 2;
                    popupAlpha -= 0.01f;
                    message.obj = popupAlpha;
                    alphaHandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * 签名参数:userId,timestamp,orderId,packageId,refundCause
     */
    private void submitRefund(long packageId){
        // The signed map holds all five fields as strings; the JSON sends orderId and refundCause
        // as numbers and packageId as text.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String,String> encodesMap = new HashMap<>();
        encodesMap.put("orderId", String.valueOf(orderId));
        encodesMap.put("refundCause",String.valueOf(selectedRefundReason));
        encodesMap.put("userId",BeautyUser.userId);
        encodesMap.put("packageId",String.valueOf(packageId));
        encodesMap.put("timestamp",timestamp);
        final String signStr = UrlEncryption.getUrl(encodesMap);
        JSONObject json = new JSONObject();
        try{
            json.put("orderId",orderId);
            json.put("userId",BeautyUser.userId);
            json.put("timestamp",timestamp);
            json.put("refundCause",selectedRefundReason);
            json.put("packageId", String.valueOf(packageId));
            json.put("sign",signStr);
        }catch (JSONException j){
            j.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER)
                .getRefundDetail(String.valueOf(json), new RetrofitManager.ResultCallback<RefundBean>() {
                    @Override
                    public void onError(Call<RefundBean> call, Throwable t) {
                        if (isAdded()&& !isDetached()){
                            ToastUtil.showOffLineToast((Application) context.getApplicationContext(),getString(R.string.bm_loading_err_no_internet_));
                        }
                    }

                    @Override
                    public void onSuccess(Call<RefundBean> call, Response<RefundBean> response) {
                        if (isAdded()&& !isDetached()){
                            if (response.code() == HttpURLConnection.HTTP_OK
                                    && response.body().getCode() == 200
                                    && response.body().isSuccess()){
                                // Dismissing the popup triggers the alpha restore; the after-sale
                                // screen is then told the goods were not shipped and given the
                                // customer phone.
                                refundReasonPopup.dismiss();
                                //跳转到售后处理页面
                                Bundle bundle = new Bundle();
                                bundle.putString("IS_DELIVER_GOODS","NOT_DELIVER_GOODS");
                                bundle.putString("RETURN_SERVICE_PHONE",orderDetail.getData().getCustomerPhone());
                                openActivity(AfterSaleTreatmentActivity.class,bundle);
                                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P11_L1_F00");

                            }else {
                                ToastUtil.showOffLineToast((Application) context.getApplicationContext(),getString(R.string.bm_apply_after_failed));
                            }
                        }
                    }
                });
    }

    /**
     * 刷新订单
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading overlay; both callbacks of loadOrderDetail
        // clear the refresh indicator.
        loadOrderDetail();
    }

    //订单操作按钮被点击
    @Override
    public void onItemLongClick(View clickView, int btnType) {
        Bundle bundle = new Bundle();
        // Called by ItemClickListener for the action-bar buttons; the tag is the Long package id
        // set in updateActionButtons.
        packageId = (Long) clickView.getTag();
        switch (btnType){
            case 1: //查看物流
                // Because && binds tighter than ||, the condition is true when there is a
                // logistics record with a tracking number, or when there is a HaiTao audit.
                if (orderDetail.getData().getOrderLogistics() != null && orderDetail.getData().getOrderLogistics().getNumber() != null
                        || orderDetail.getData().getHaiTaoAudit() != null){
                    if (orderDetail.getData().getPackageList().size() == 1){
                        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P11_L1_F02");
                        bundle.putString("ORDER_ID",String.valueOf(orderDetail.getData().getId()));
                        // Status 1 passes the order type as the flag; any other status passes 0.
                        if (orderDetail.getData().getStatus() == 1){
                            bundle.putInt("orderDrtailHaitaoFlag",orderDetail.getData().getOrderType());
                        }else {
                            bundle.putInt("orderDrtailHaitaoFlag",0);
                        }
                        bundle.putString("PACKAGEID",String.valueOf(packageId));
                        openActivity(LogisticsDetailsActivity.class,bundle);
                    }
                }else if (orderDetail.getData().getPackageList() != null  && orderDetail.getData().getPackageList().size() != 1 ){
                    bundle.putString("ORDER_ID",String.valueOf(orderDetail.getData().getId()));
                    bundle.putString("PACKAGEID",String.valueOf(packageId));
                    bundle.putInt("orderDrtailHaitaoFlag",0);
                    openActivity(LogisticsDetailsActivity.class,bundle);
                }else {
                    ToastUtil.singleToastLongMove((Application) context.getApplicationContext(),getString(R.string.bm_no_order_logistics), 0, -(int) getResources().getDimension(R.dimen.x24));
                }
                break;
            case 2: //确认收货
                // The confirm dialog's confirm button calls confirmGoods, which uses the packageId
                // set just above.
                confirmGoodsDialog.show();
                break;
            case 4://申请退款 退款原因选择框
                showRefundPopup(packageId);
                break;
            case 5: //申请售后
                // Package and order ids go to the after-sale fragment, which replaces this one in
                // container_order.
                ApplyAfterFragment applyAfterFragment = new ApplyAfterFragment();
                bundle.putLong("SALE_AFTER_PCAKAGEID",packageId);
                bundle.putLong("SALE_AFTER_ORDERID",orderId);
                applyAfterFragment.setArguments(bundle);
                replaceFragment(R.id.container_order,applyAfterFragment,"ApplyAfterFragment");
                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P11_L1_F01");
                break;
            case 6:
                // Opens after-sale handling for shipped goods; the phone is added only when the
                // order has one.
                bundle.putString("IS_DELIVER_GOODS","YES_DELIVER_GOODS");
                if (orderDetail.getData().getCustomerPhone() != null) {
                    bundle.putString("RETURN_SERVICE_PHONE", orderDetail.getData().getCustomerPhone());
                }
                bundle.putBoolean("IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS",false);
                openActivity(AfterSaleTreatmentActivity.class,bundle);
                break;
            case 8:
                // Unboxes packageId; a package id of 0 opens no note screen.
                if (packageId != 0){
                    Intent intent = new Intent(getActivity(), OrderNoteActivity.class);
                    intent.putExtra("orderIdToNote",orderDetail.getData().getId());
                    intent.putExtra("packageid_to_note",packageId);
                    startActivity(intent);
                    ((BeautyMallBaseActivity) getActivity()).overridePendingTransitionEnter();
                }
                break;
        }
    }

    /**
     * Turns a plain click into an onItemLongClick call that carries the stored code as btnType;
     * onClick passes the clicked view, not the stored view field.
     */
    public static class ItemClickListener implements View.OnClickListener{
        OnItemLongClickListener callback;
        View view;
        int position;
        public ItemClickListener(OnItemLongClickListener onItemClickListener,View view,int position){
            this.callback = onItemClickListener;
            this.view = view;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            callback.onItemLongClick(view, position);
        }
    }

    //checkBox被点击
    @Override
    public void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // Reads the state from buttonView itself rather than from isChecked, and toasts the row
        // position.
        if (buttonView.isChecked()) {
            Toast.makeText(context, "选中了" + position, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "取消选中了" + position, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param operation 1:进入售后
     *                  2:查看物流
     *                  3:售后详情
     */
    @Override
    public void onItemOperation(View view, int position, int operation) {
        Bundle bundle = new Bundle();
        // packageId is updated only when the tag is a Long; otherwise the value from the last
        // click is kept.
        if (view.getTag() instanceof Long){
            packageId = (Long) view.getTag();
        }
        switch (operation){
            case 1: //进入售后
                // Here the tag is sent as the package item id to the refund schedule screen.
                if (view.getTag() instanceof Long){
                    bundle.putString("PACKAGE_ITEM_ID",String.valueOf((Long) view.getTag()));
                    openActivity(RefundScheduleActivity.class,bundle);
                }
                break;
            case 2: //查看物流
                if (orderDetail.getData().getOrderLogistics() != null && orderDetail.getData().getOrderLogistics().getNumber() != null
                        || orderDetail.getData().getHaiTaoAudit() != null){
                    // The same logistics rule as in onItemLongClick, except that the statistic is
                    // posted before branching and orders with several packages also open the
                    // logistics screen.
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P11_L1_F02");
                    if (orderDetail.getData().getPackageList().size() == 1){
                        bundle.putString("ORDER_ID",String.valueOf(orderDetail.getData().getId()));
                        if (orderDetail.getData().getStatus() == 1){
                            bundle.putInt("orderDrtailHaitaoFlag",orderDetail.getData().getOrderType());
                        }else {
                            bundle.putInt("orderDrtailHaitaoFlag",0);
                        }
                        bundle.putString("PACKAGEID",String.valueOf(packageId));
                        openActivity(LogisticsDetailsActivity.class,bundle);
                    }else if (orderDetail.getData().getPackageList().size() != 1 ){
                        bundle.putString("ORDER_ID",String.valueOf(orderDetail.getData().getId()));
                        bundle.putString("PACKAGEID",String.valueOf(packageId));
                        bundle.putInt("orderDrtailHaitaoFlag",0);
                        openActivity(LogisticsDetailsActivity.class,bundle);
                    }
                }else {
                    ToastUtil.singleToastLongMove((Application) context.getApplicationContext(),getString(R.string.bm_no_order_logistics), 0, -(int) getResources().getDimension(R.dimen.x24));
                }
                break;
            case 3: //售后详情
                // The after-sale details open only when the order has a customer phone; otherwise
                // the tap does nothing.
                if (orderDetail.getData().getCustomerPhone() != null){
                    bundle.putString("IS_DELIVER_GOODS","YES_DELIVER_GOODS");
                    bundle.putString("RETURN_SERVICE_PHONE",orderDetail.getData().getCustomerPhone());
                    bundle.putBoolean("IS_NEED_FINISH_PAGE_FOR_YES_DELIVER_GOODS",false);
                    openActivity(AfterSaleTreatmentActivity.class,bundle);
                }
                break;

        }
    }



}
