/*
 * Shows the first order-list tab as a paged list with pull-to-refresh and load-more, and carries
 * out the actions offered on each order. loadOrders fetches 20 orders per page for the current
 * user. A DOWN load replaces the list starting from page 1, an UP load appends the next page, and
 * page is rolled back when an UP load fails. Reloads come from pull-to-refresh, from a
 * RefreshEvent for page 0, from a delayed refresh on later onStart calls, and after a confirmed
 * receipt or a cancelled order. Order buttons first store the tapped order and package, which the
 * confirm-receipt and cancel dialogs read later.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.myorder.PaidOrderAdapter;
import com.elnenor.beautymall.bean.myorder.CancelOrder;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.bean.myorder.RefreshEvent;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.OrderNoteActivity;
import com.elnenor.beautymall.ui.activities.order.LogisticsDetailsActivity;
import com.elnenor.beautymall.ui.activities.order.MyOrderActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的订单fragment
 */

public class PaidOrderFragment extends BeautyMallBaseFragment implements
        View.OnClickListener, PaidOrderAdapter.OnOrderButtonClickListener, PaidOrderAdapter.OnOrderItemClickListener,
        OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = "PaidOrderFragment";
    private IRecyclerView recyclerView;
    private PaidOrderAdapter adapter;
    /**
     * One-based page number for the next request. onLoadMore increments it, a failed UP load
     * decrements it again, and every DOWN load resets it to 1.
     */
    private int page = 1;
    private SlideInPopup confirmGoodsDialog;//确认收货dialog
    private View dialogView;                //dialog的view
    private TextView cancelGoodsButton;     //取消确认收货按钮
    private TextView confirmGoodsButton;    //确认收货按钮
    /**
     * Set by onButtonClick from the tapped package and read later by confirmGoods. It must be set
     * before the confirm dialog's button is pressed.
     */
    private long selectedPackageId;         //从订单的packageList中取到packageId
    private IntegrationFooterView footerView; //recyclerView的footerView
    private RelativeLayout errorLayout;
    private TextView errorText;
    private SlideInPopup tradeSuccessDialog;  //交易成功dialog
    private TextView tradeSuccessButton;   //交易成功确认按钮
    /**
     * Set by onButtonClick. confirmGoods sends this order's id, so the confirm dialog is only
     * reached after a button tap has filled it.
     */
    private MyOrder.DataBean.RowsBean currentOrder; //当前操作的订单
    private SlideInPopup cancelOrderDialog;         //取消订单dialog
    private View cancelDialogView;                  //取消dialog的view
    private TextView cancelDialogConfirmButton;     //取消订单dialog确认按钮
    private TextView cancelDialogCancelButton;      //取消订单dialog取消按钮
    /**
     * Cleared after the first successful load. Until then, load errors use the NOINTERNET or
     * LOADINGFAILED results instead of the toast variants.
     */
    private boolean firstLoad = true;                //是否是第一次加载


    /**
     * MyOrderFragment posts a RefreshEvent for whichever tab settles. This list sits at index 0,
     * so it reacts only to page 0, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNeedSwip(RefreshEvent event) {
        if (event.getPage() == 0) {
            refreshOrders();
        }
    }

    @Override
    public void onActivityBackPress(boolean isClickBack) {
        // Back closes the confirm-receipt dialog first, then the trade-success dialog, and only
        // when neither is showing does it fall through to the default back handling.
        if (confirmGoodsDialog.isShowing()) {
            confirmGoodsDialog.hide();
        } else if (tradeSuccessDialog.isShowing()) {
            tradeSuccessDialog.hide();
        } else {
            super.onActivityBackPress(isClickBack);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the three dialog buttons that initConfirmGoodsDialog and initTradeSuccessDialog
        // register with this listener.
        if (v.getId() == R.id.txt_cancel_dialog_confirm_goods) {
            confirmGoodsDialog.hide();
        } else if (v.getId() == R.id.txt_confirm_dialog_confirm_goods) {
            confirmGoods();
        } else if (v.getId() == R.id.txt_confirm_dialog_trade_success) {
            tradeSuccessDialog.hide();
            // After the trade-success dialog is dismissed, the list reloads from page 1.
            page = 1;
            loadOrders(ActionState.DOWN);
            loadingDialog.show();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_paid_order_bm, container, false);
        }
        // Both dialogs are built together with the views. Their builders cast activity to
        // MyOrderActivity, so this fragment must be hosted by that activity or a
        // ClassCastException follows.
        if (!initialized) {
            initViews();
            initTitle();
            initListeners();
            initConfirmGoodsDialog();
            initTradeSuccessDialog();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated. Because registration is tried each time a
        // view is created but removed only here, the isRegistered check there prevents a second
        // registration when the view is re-created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading indicator when the view goes away, so one left up by an unfinished
        // request does not stay on screen.
        hideLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the first start, which happens before setup, and refreshes on later starts after a
        // 400 ms delay posted on the list view.
        if (initialized) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshOrders();
                }
            }, 400);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is recreated with every new view, before any load can call
        // showLoading.
        initLoadingDialog();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unlike onRefresh, this path shows the loading dialog, because it is not started by the user
     * pulling the list.
     */
    private void refreshOrders() {
        showLoading();
        page = 1;
        loadOrders(ActionState.DOWN);
    }

    /**
     * 初始化确认收货Dialog
     */
    private void initConfirmGoodsDialog() {
        confirmGoodsDialog = new SlideInPopup.Builder().setContext(activity).
                setLayoutId(R.layout.dialog_confirm_goods_bm).
                setContainerId(R.id.layout_dialog_place_order).
                setParent(((MyOrderActivity) activity).getContainer()).build();
        // dialogView is reassigned in initTradeSuccessDialog. After both init calls it holds the
        // trade-success dialog's root view.
        dialogView = confirmGoodsDialog.getRootView();
        cancelGoodsButton = dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelGoodsButton.setOnClickListener(this);
        confirmGoodsButton = dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        confirmGoodsButton.setOnClickListener(this);
    }

    /**
     * 初始化交易成功dialog
     */
    private void initTradeSuccessDialog() {
        tradeSuccessDialog = new SlideInPopup.Builder().setContext(activity).
                setLayoutId(R.layout.dialog_trade_success_bm).
                setContainerId(R.id.layout_dialog_trade_success).
                setParent(((MyOrderActivity) activity).getContainer()).build();
        dialogView = tradeSuccessDialog.getRootView();
        tradeSuccessButton = dialogView.findViewById(R.id.txt_confirm_dialog_trade_success);
        tradeSuccessButton.setOnClickListener(this);
    }

    /**
     * 初始化取消订单dialog
     */
    private void initCancelOrderDialog() {
        // This dialog reuses the confirm-receipt layout and container with different question
        // text. It is built lazily on the first cancel tap.
        cancelOrderDialog = new SlideInPopup.Builder().setContext(context).
                setLayoutId(R.layout.dialog_confirm_goods_bm).
                setContainerId(R.id.layout_dialog_place_order).
                setParent(((MyOrderActivity) activity).getContainer()).build();
        cancelDialogView = cancelOrderDialog.getRootView();
        TextView textView = cancelDialogView.findViewById(R.id.txt_question_dialog_place_order);
        textView.setText("确认要取消这个订单吗？");
        cancelDialogConfirmButton = cancelDialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        cancelDialogCancelButton = cancelDialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelDialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderDialog.hide();
            }
        });
        cancelDialogConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id travels on confirmGoodsButton's tag, which onButtonClick sets just
                // before showing this dialog. The cast unboxes that tag, so a null tag would
                // throw.
                cancelOrder((long) confirmGoodsButton.getTag());
                showLoading();
            }
        });
    }

    /**
     * 确认收货请求
     */
    private void confirmGoods() {
        // Sends the order id and package id stored by the last onButtonClick.
        new MyOrderHttpHelper().PostAsyncConfirmGoods(currentOrder.getId(), selectedPackageId,
                new MyOrderHttpHelper.ShopBagCallBack<OrderDetailBean>() {
                    @Override
                    public void onError(Call<OrderDetailBean> call, Throwable t) {
                        // The callback can arrive after the fragment has left its activity. This
                        // guard keeps getResources and the toast from running while detached.
                        if (isAdded() && !isDetached()) {
                            ToastUtil.singleToastMove((Application) activity.getApplicationContext(), "确认收货失败,请重新操作!", Toast.LENGTH_SHORT,
                                    -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }
                    }

                    @Override
                    public void success(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                        if (isAdded() && !isDetached()) {
                            // Both the HTTP status and the body code must be 200 and the body must
                            // report success. Otherwise nothing happens and the confirm dialog
                            // stays open.
                            if (response.code() == 200 && response.body().getCode() == 200) {
                                if (response.body().isSuccess()) {
                                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F02");
                                    confirmGoodsDialog.hide();
                                    // The listener is attached right after hide(). Its onEnd opens
                                    // the trade-success dialog and then removes itself, so later
                                    // hides of the confirm dialog do not open it again.
                                    confirmGoodsDialog.setListener(new SlideInPopup.PopupStateListener() {
                                        @Override
                                        public void onEnd() {
                                            tradeSuccessDialog.show();
                                            confirmGoodsDialog.setListener(null);
                                            confirmGoodsDialog.clearListener();
                                        }

                                        @Override
                                        public void onStart() {

                                        }
                                    });
                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Loading more is allowed only when the footer permits it and the list is not empty. page
        // is advanced before the request, and loadOrders undoes that on failure.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            page++;
            loadOrders(ActionState.UP);
        }
    }

    @Override
    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.recycle_paid_order);
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        errorLayout = rootView.findViewById(R.id.rl_loading_err);
        errorText = errorLayout.findViewById(R.id.tv_loading_err);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // The adapter starts with no orders; the first DOWN load supplies the list.
        adapter = new PaidOrderAdapter(activity, null, this);
        recyclerView.setIAdapter(adapter);
        // The decoration adds space only above the first row.
        recyclerView.addItemDecoration(new TopSpacingDecoration((int) (getResources().getDimension(R.dimen.x1))));
    }

    @Override
    protected void initTitle() {
        // Here initTitle only starts the list's refresh indicator, because this tab has no title
        // of its own.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void initListeners() {
        adapter.setButtonListener(this);
        adapter.setOrderListener(this);
    }

    /**
     * DOWN replaces the list from page 1 and UP appends the current page. The load's callbacks
     * branch on this value.
     */
    private enum ActionState {UP, DOWN}

    /**
     * 刷新操作订单，更新界面
     *
     * @param actionUpOrDown 上拉加载还是下拉刷新
     */
    private void loadOrders(final ActionState actionUpOrDown) {
        MyOrderHttpHelper orderHttpHelper = new MyOrderHttpHelper();
        // Requests 20 orders per page. Long.parseLong throws NumberFormatException if the stored
        // user id is not numeric.
        orderHttpHelper.getOrderListNewHelper(Long.parseLong(BeautyUser.userId), page, 20, 0, new MyOrderHttpHelper.ShopBagCallBack<MyOrder>() {
            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                // Undoes the page increment made by onLoadMore. For example, page goes from 2 to 3
                // and a failure returns it to 2.
                if (actionUpOrDown == ActionState.UP) {
                    page--;
                }
                if (!isDetached() && isAdded()) {
                    hideLoading();
                    recyclerView.setRefreshing(false);
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    if (firstLoad) {
                        showHttpResult(HttpResult.NOINTERNET);
                    } else {
                        showHttpResult(HttpResult.OFFLINETOAST);
                    }
                }
            }

            @Override
            public void success(Call<MyOrder> call, Response<MyOrder> response) {
                if (!isDetached() && isAdded()) {
                    hideLoading();
                    // Success requires both the HTTP status and the body code to be 200. Any other
                    // response takes the failure branch below.
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        showHttpResult(HttpResult.SUCCESSED);
                        MyOrder myOrder = response.body();
                        List<MyOrder.DataBean.RowsBean> rows = myOrder.getData().getRows();
                        int total = myOrder.getData().getTotal();
                        adapter.setTotal(total);
                        // When the server reports zero orders, load-more is turned off completely.
                        recyclerView.setLoadMoreEnabled(total != 0);
                        switch (actionUpOrDown) {
                            case DOWN:
                                adapter.setOrders(rows);
                                recyclerView.setRefreshing(false);
                                // The end footer is set only when this page already holds every
                                // order. For example, 2 orders with 1 and 2 items give total 2 and
                                // 3 items, so the footer becomes VISIBLE_END. A fourth order, or 5
                                // or more items, gives THE_END.
                                if (rows.size() == total) {
                                    int size = countOrderItems(rows);
                                    footerView.setStatus((total <= 3 && size < 5) ? IntegrationFooterView.Status.VISIBLE_END : IntegrationFooterView.Status.THE_END);
                                }
                                break;
                            case UP:
                                // A non-empty page is appended. An empty page while orders exist
                                // means the end was reached. A null page or a zero total just
                                // hides the footer.
                                if (rows != null && rows.size() > 0) {
                                    footerView.setStatus(IntegrationFooterView.Status.GONE);
                                    adapter.appendOrders(rows);
                                } else if (rows != null && rows.size() == 0 && total != 0) {
                                    footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                } else {
                                    footerView.setStatus(IntegrationFooterView.Status.GONE);
                                }
                                break;
                        }
                        // Set only on success, so repeated failures keep using the first-load
                        // error results.
                        firstLoad = false;
                    } else {
                        // The page rollback matches the one in onError.
                        if (actionUpOrDown == ActionState.UP) {
                            page--;
                        }
                        recyclerView.setRefreshing(false);
                        if (firstLoad) {
                            showHttpResult(HttpResult.LOADINGFAILED);
                        } else {
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds up the item counts of all orders. It assumes every order returns a non-null item list.
     */
    private int countOrderItems(List<MyOrder.DataBean.RowsBean> orders) {
        int sum = 0;
        for (MyOrder.DataBean.RowsBean order : orders) {
            sum += order.getOrderItemList().size();
        }
        return sum;
    }

    /**
     * 点击订单进入订单详情页
     */
    @Override
    public void onItemClick(View view, int position,
                            MyOrder.DataBean.RowsBean unPayOrPaid, long id, PaidOrderAdapter.ORDERTYPE orderstate) {
        // Unpaid orders open the unpaid detail screen keyed by getOrdersId. Paid orders open the
        // paid detail fragment keyed by the id passed in.
        switch (orderstate) {
            case UNPAY:
                showUnpaidDetails(unPayOrPaid);
                break;
            case PAID:
                Fragment fragment = new OrderDetailsPaidFragment();
                Bundle paidOrderBundle = new Bundle();
                paidOrderBundle.putLong("paidOrderId", id);
                fragment.setArguments(paidOrderBundle);
                showFragment(R.id.container_order, fragment, OrderDetailsPaidFragment.TAG);
                break;
        }

    }

    private void showUnpaidDetails(MyOrder.DataBean.RowsBean unPayOrPaid) {
        // A combined order, one with more than one order, only adds a toast; the detail screen
        // still opens with the same key.
        if (unPayOrPaid.getOrdersNum() > 1) {
            Toast.makeText(getActivity().getApplication(), "这是一个组合订单", Toast.LENGTH_SHORT).show();
        }
        //跳转到未付款订单详情
        Bundle unpaidOrderBundle = new Bundle();
        unpaidOrderBundle.putLong("unpaidOrderGoods", unPayOrPaid.getOrdersId());
        Fragment fragment = new OrderDetailsUnpaidFragment();
        fragment.setArguments(unpaidOrderBundle);
        showFragment(R.id.container_order, fragment, OrderDetailsUnpaidFragment.TAG);
    }

    @Override
    public void onButtonClick(View view, int orderState, int position, MyOrder.DataBean.RowsBean currentOrder) {
        // position indexes the order's package list, not the list row. The package and order are
        // stored before any branch runs, so every button sees them.
        selectedPackageId = currentOrder.getPackageList().get(position).getId();
        this.currentOrder = currentOrder;
        String tag = (String) view.getTag();
        if (TextUtils.equals(tag, "btn_refund")) {

        } else if (TextUtils.equals(tag, "btn_logistics")) {
            /**
             * 物流详情
             */
            if(selectedPackageId != 0) {
                Bundle logisBundle = new Bundle();
                logisBundle.putString("ORDER_ID", currentOrder.getId() + "");
                logisBundle.putString("PACKAGEID", selectedPackageId + "");
                goToActivity(LogisticsDetailsActivity.class, logisBundle);
            }else {

                ToastUtil.singleToastLongMove(activity.getApplication(), getString(R.string.bm_no_order_logistics), Toast.LENGTH_SHORT,
                        -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

        } else if (TextUtils.equals(tag, "btn_confirm")) {
            confirmGoodsDialog.show();
        } else if (TextUtils.equals(tag, "btn_after_sale")) {

        } else if (TextUtils.equals(tag, "btn_after_sale_processing")) {

        } else if (TextUtils.equals(tag, "btn_refunded")) {

        } else if (TextUtils.equals(tag, "btn_pay")) {
            showUnpaidDetails(currentOrder);
        } else if (TextUtils.equals(tag, "btn_cancel")) {
            if (cancelOrderDialog == null) {
                initCancelOrderDialog();
            }
            // Stores the order id for the cancel dialog's confirm handler, which reads it back
            // from this tag.
            confirmGoodsButton.setTag(currentOrder.getOrdersId());
            cancelOrderDialog.show();
        } else if (TextUtils.equals(tag, "btn_view_details")) {
            Fragment fragment = new OrderDetailsPaidFragment();
            Bundle paidOrderBundle = new Bundle();
            paidOrderBundle.putLong("paidOrderId", currentOrder.getId());
            fragment.setArguments(paidOrderBundle);
            showFragment(R.id.container_order, fragment, OrderDetailsPaidFragment.TAG);
        } else if (TextUtils.equals(tag, "btn_comment")) {
            // Both the comment and commented buttons open the same note screen.
            goToOrderNote(currentOrder, selectedPackageId);
        } else if (TextUtils.equals(tag, "btn_commented")) {
            goToOrderNote(currentOrder, selectedPackageId);
        }
    }

    private void goToOrderNote(MyOrder.DataBean.RowsBean currentOrder, Long selectedPackageId) {
        Intent to_commentsIntent = new Intent(getActivity(), OrderNoteActivity.class);
        to_commentsIntent.putExtra("orderIdToNote", currentOrder.getId());
        to_commentsIntent.putExtra("packageid_to_note", selectedPackageId);
        Log.i("今晚打老虎", "go2OrderBeautyNote:        packageId" + selectedPackageId);
        startActivity(to_commentsIntent);
        ((BeautyMallBaseActivity) getActivity()).overridePendingTransitionEnter();
    }

    /**
     * 跳转取消订单
     *
     * @param ordersId 订单ID
     */
    private void cancelOrder(long ordersId) {
        //取消订单的请求
        new MyOrderHttpHelper().PostAsyncCancelOrder(ordersId, Long.parseLong(BeautyUser.userId),
                new MyOrderHttpHelper.ShopBagCallBack<CancelOrder>() {
                    @Override
                    public void onError(Call<CancelOrder> call, Throwable t) {
                        // On failure the dialog and the loading indicator are hidden first. The
                        // toast appears only while the fragment is still attached.
                        cancelOrderDialog.hide();
                        hideLoading();
                        if (isAdded() && !isDetached()) {
                            ToastUtil.singleToastMove((Application) activity.getApplicationContext(), "取消订单失败,请重新操作!", Toast.LENGTH_SHORT,
                                    -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }
                    }

                    @Override
                    public void success(Call<CancelOrder> call, Response<CancelOrder> response) {
                        cancelOrderDialog.hide();
                        // On success the list reloads from page 1 to show the cancelled order's
                        // new state. On any other response the loading indicator is hidden with no
                        // message.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            CancelOrder cancelOrder = response.body();
                            // After a successful cancel, the list reloads from page 1. The loading
                            // indicator is hidden in that load's callbacks.
                            page = 1;
                            loadOrders(ActionState.DOWN);
                        } else {
                            hideLoading();
                        }
    }
    });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh hides the footer and reloads from page 1. It does not show the loading
        // dialog, because the list's own refresh indicator is already visible.
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        page = 1;
        loadOrders(ActionState.DOWN);
    }

    /**
     * Adds the given top offset only to the view at layout position 0, which leaves a gap above
     * the first order.
     */
    private class TopSpacingDecoration extends RecyclerView.ItemDecoration {
        int offset;

        public TopSpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager().getPosition(view) == 0) {
                outRect.top = offset;
            }
        }
    }
}
