/*
 * Shows the user's orders fetched with status code 3, 20 per page, with pull-to-refresh and
 * load-more on an IRecyclerView. Refresh, the delayed reload in onStart, a RefreshEvent with page
 * 3 and closing the trade-success dialog all reload page 1 through loadOrders and replace the
 * list. Load-more fetches the next page and appends it. Button taps on an order store the tapped
 * order and package. The confirm-goods popup then posts a confirm-receipt request for that package
 * and, on success, opens the trade-success popup once the first popup has hidden.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.myorder.PaidOrderAdapter;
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

public class SendedOrderFragment extends BeautyMallBaseFragment implements View.OnClickListener,
        PaidOrderAdapter.OnOrderButtonClickListener, PaidOrderAdapter.OnOrderItemClickListener, OnLoadMoreListener, OnRefreshListener {
    private IRecyclerView recyclerView;
    private PaidOrderAdapter adapter;
    private IntegrationFooterView footerView;
    /**
     * One-based page of the last request. Load-more raises it before the request, and a failed
     * load-more lowers it again, so after a failure it names the last page that did load.
     */
    private int page = 1;

    private SlideInPopup confirmGoodsDialog, tradeSuccessDialog;
    private View dialogView;
    private TextView cancelGoodsButton, confirmGoodsButton, confirmTradeSuccessButton;
    /**
     * Set on every order button tap from the package at subPosition. confirmReceipt reads it
     * later, after the dialog is confirmed, so it must still hold the tapped package.
     */
    private long packageId;
    /**
     * Stays true until the first successful response. Until then a failure shows a full-page
     * result instead of a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * The order of the last button tap, used by confirmReceipt for the order id.
     */
    private MyOrder.DataBean.RowsBean currentOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation and the init steps run only until
        // initialized is set, so returning to this fragment neither re-inflates nor adds a
        // second spacing decoration.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_unsend_orders_bm, container, false);
        }
        if (!initialized) {
            initView();
            initState();
            initListener();
            initConfirmGoodsDialog();
            initTradeSuccessDialog();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created, unlike the init steps above.
        initData();
        // The fragment unregisters only in onDestroy, so it can still be registered when its view
        // is created again. EventBus throws if the same subscriber registers twice, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the first start, before init has run. Later starts reload page 1 after 400 ms,
        // posted through the list view so it runs on the UI thread.
        if (initialized) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadFirstPage();
                }
            }, 400);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        recyclerView = rootView.findViewById(R.id.recycle_unsend_order);
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PaidOrderAdapter(activity, null, this);

        recyclerView.setIAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.x1)));
    }


    @Override
    protected void initState() {

        // Starts in the refreshing state. Each page-1 response, good or bad, and each error clear
        // it again.
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void initListener() {
        adapter.setButtonListener(this);
        adapter.setOrderListener(this);
    }

    private void loadOrders(final ActionState actionState) {
        MyOrderHttpHelper myOrderHttpHelper = new MyOrderHttpHelper();
        // Arguments are the user id parsed as a long, the current page, a page size of 20 and
        // status 3. The callback captures actionState, so each response is handled as the kind of
        // load that sent it.
        myOrderHttpHelper.getOrderListNewHelper(Long.parseLong(BeautyUser.userId), page, 20, 3, new MyOrderHttpHelper.ShopBagCallBack<MyOrder>() {

            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                // The response can arrive after the fragment has left its activity. Returning
                // early keeps it from touching views or resources it no longer has.
                if (isDetached() || !isAdded()) {
                    return;
                }
                hideLoading();
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                // A failed load-more undoes its page increment, so the next attempt asks for the
                // same page again.
                if (actionState == ActionState.UP) {
                    page -= 1;
                }
                if (isFirstLoad) {
                    showHttpResult(HttpResult.NOINTERNET);
                } else {
                    showHttpResult(HttpResult.OFFLINETOAST);
                }
            }

            @Override
            public void success(Call<MyOrder> call, Response<MyOrder> response) {
                if (isDetached() || !isAdded()) {
                    return;
                }
                hideLoading();
                // The HTTP status and the body's own code must both be 200. Any other answer goes
                // to the failure branch below.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    showHttpResult(HttpResult.SUCCESSED);
                    MyOrder myOrder = response.body();
                    List<MyOrder.DataBean.RowsBean> list = myOrder.getData().getRows();
                    int total = myOrder.getData().getTotal();

                    adapter.setTotal(total);

                    // With a total of 0 the list has nothing more to page through, so load-more is
                    // switched off.
                    recyclerView.setLoadMoreEnabled(total != 0);

                    switch (actionState) {
                        case DOWN:
                            adapter.setOrders(list);
                            recyclerView.setRefreshing(false);
                            // When page 1 already holds every order, the footer marks the end. For
                            // example, 2 orders with 2 and 1 items give 3 items, so the footer is
                            // VISIBLE_END. 3 orders with 2 items each give 6 items, so it is
                            // THE_END.
                            if (list.size() == total) {
                                int orderItemCounts = countOrderItems(list);
                                if(total <= 3 && orderItemCounts < 5){
                                    footerView.setStatus(IntegrationFooterView.Status.VISIBLE_END);
                                } else {
                                    footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                }

                            }
                            break;
                        case UP:
                            // A non-empty page is appended. An empty page while orders exist means
                            // paging ran past the end. A null list or a total of 0 just hides the
                            // footer.
                            if (null != list && list.size() > 0) {
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                                adapter.appendOrders(list);
                            } else if (null != list && list.size() == 0 && total != 0) {
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                            }
                            break;
                    }
                    // Only a successful response clears this. Failures keep the full-page error
                    // style until something loads.
                    isFirstLoad = false;
                } else {
                    recyclerView.setRefreshing(false);
                    if (actionState == ActionState.UP) {
                        page -= 1;
                    }
                    if (isFirstLoad) {
                        showHttpResult(HttpResult.LOADINGFAILED);
                    } else {
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    }
                }

            }
        });
    }


    @Override
    public void onRefresh() {
        // Resets the footer first, so an END or ERROR state from earlier paging doesn't block
        // load-more after the refresh.
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        page = 1;
        loadOrders(ActionState.DOWN);
    }

    @Override
    public void onLoadMore() {
        // Load-more needs the footer to allow it and at least one loaded row. The page is raised
        // before the request, and loadOrders lowers it again if the request fails.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            page += 1;
            loadOrders(ActionState.UP);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any loading indicator that is still up, so it doesn't outlive the view.
        hideLoading();
    }

    @Override
    public void onItemClick(View view, int position, MyOrder.DataBean.RowsBean order, long orderId, PaidOrderAdapter.ORDERTYPE ordertype) {
        // Opens the order detail in the activity's container_order. The order id is passed under
        // "paidOrderId", the same key the details button uses.
        Fragment fragment = new OrderDetailsPaidFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("paidOrderId", orderId);
        fragment.setArguments(bundle);
        showFragment(R.id.container_order, fragment, OrderDetailsPaidFragment.TAG);

    }

    @Override
    public void onButtonClick(View view, int position, int subPosition, MyOrder.DataBean.RowsBean order) {
        // Read before the tag is checked, so every button tap, even one with no action below,
        // replaces packageId and currentOrder.
        packageId = order.getPackageList().get(subPosition).getId();
        currentOrder = order;
        String tag = (String) view.getTag();
        if (TextUtils.equals(tag, "btn_refund")) {                                   //申请售后
        } else if (TextUtils.equals(tag, "btn_logistics")) {                         //查看物流
            // Logistics uses the package of the tapped button. An id of 0 means there is
            // nothing to track, so a toast is shown instead.
            if (packageId != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", String.valueOf(order.getId()));
                bundle.putString("PACKAGEID", String.valueOf(packageId));
                goToActivity(LogisticsDetailsActivity.class, bundle);
            } else {
                ToastUtil.singleToastLongMove(activity.getApplication(), getString(R.string.bm_no_order_logistics), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

        } else if (TextUtils.equals(tag, "btn_confirm")) {                           //确认收货
            // This only opens the dialog. The request is sent from onClick when its confirm button
            // is pressed.
            confirmGoodsDialog.show();
        } else if (TextUtils.equals(tag, "btn_after_sale")) {                        //售后
        } else if (TextUtils.equals(tag, "btn_after_sale_processing")) {             //售后处理中
        } else if (TextUtils.equals(tag, "btn_refunded")) {                          //已售后
        } else if (TextUtils.equals(tag, "btn_view_details")) {                      //查看详情
            Fragment fragment = new OrderDetailsPaidFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("paidOrderId", order.getId());
            fragment.setArguments(bundle);
            showFragment(R.id.container_order, fragment, OrderDetailsPaidFragment.TAG);
        } else if (TextUtils.equals(tag, "btn_comment")) {
            // Both the comment and commented buttons open the note screen for the same package.
            goToOrderNote(order, packageId);
        } else if (TextUtils.equals(tag, "btn_commented")) {
            goToOrderNote(order, packageId);
        }
    }


    /**
     * Passes the order id and package id as extras. The cast after startActivity needs the host
     * activity to be a BeautyMallBaseActivity, or it throws ClassCastException.
     */
    private void goToOrderNote(MyOrder.DataBean.RowsBean order, Long packageId) {
        Intent intent = new Intent(getActivity(), OrderNoteActivity.class);
        intent.putExtra("orderIdToNote", order.getId());
        intent.putExtra("packageid_to_note", packageId);
        Log.i("今晚打老虎", "go2OrderBeautyNote:        packageId" + packageId);
        startActivity(intent);
        ((BeautyMallBaseActivity) getActivity()).overridePendingTransitionEnter();
    }


    /**
     * The popup is attached to the container of the host activity, so this fragment must live in a
     * MyOrderActivity. The cast fails in any other host.
     */
    private void initConfirmGoodsDialog() {
        confirmGoodsDialog = new SlideInPopup.Builder().setContext(activity)
                .setLayoutId(R.layout.dialog_confirm_goods_bm)
                .setContainerId(R.id.layout_dialog_place_order)
                .setParent(((MyOrderActivity) activity).getContainer()).build();
        dialogView = confirmGoodsDialog.getRootView();
        cancelGoodsButton = dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelGoodsButton.setOnClickListener(this);
        confirmGoodsButton = dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        confirmGoodsButton.setOnClickListener(this);
    }

    private void initTradeSuccessDialog() {
        tradeSuccessDialog = new SlideInPopup.Builder().setContext(activity)
                .setLayoutId(R.layout.dialog_trade_success_bm)
                .setContainerId(R.id.layout_dialog_trade_success)
                .setParent(((MyOrderActivity) activity).getContainer()).build();
        // Overwrites the dialogView set by the confirm dialog, so after both inits it holds the
        // trade-success root.
        dialogView = tradeSuccessDialog.getRootView();
        confirmTradeSuccessButton = dialogView.findViewById(R.id.txt_confirm_dialog_trade_success);
        confirmTradeSuccessButton.setOnClickListener(this);
    }

    /**
     * Shows the loading overlay, then always loads from page 1 as a replace.
     */
    private void reloadFirstPage() {
        showLoading();
        page = 1;
        loadOrders(ActionState.DOWN);
    }


    /**
     * Confirms receipt for currentOrder and packageId as stored by the last button tap. It must
     * only run after onButtonClick has set them.
     */
    private void confirmReceipt() {
        MyOrderHttpHelper shopBagHttpHelper = new MyOrderHttpHelper();
        shopBagHttpHelper.PostAsyncConfirmGoods(currentOrder.getId(), packageId, new MyOrderHttpHelper.ShopBagCallBack<OrderDetailBean>() {
            @Override
            public void onError(Call<OrderDetailBean> call, Throwable t) {
                if (!isAdded() || isDetached()) return;
                ToastUtil.singleToastMove((Application) activity.getApplicationContext(), "确认收货失败,请重新操作!", 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void success(Call<OrderDetailBean> call, Response<OrderDetailBean> response) {
                if (!isAdded() || isDetached()) return;
                // Needs the HTTP code, the body code and the success flag. Otherwise nothing is
                // shown and the confirm dialog stays open.
                if (response.code() == 200 && response.body().getCode() == 200
                        && response.body().isSuccess()) {
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P10_L1_F02");
                    confirmGoodsDialog.hide();
                    // once the confirm dialog is hidden, show the trade success dialog
                    confirmGoodsDialog.setListener(new SlideInPopup.PopupStateListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {
                            tradeSuccessDialog.show();
                            confirmGoodsDialog.setListener(null);
                            confirmGoodsDialog.clearListener();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the buttons of both popups. Each button's listener is set in the dialog init
     * methods.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_cancel_dialog_confirm_goods) {
            confirmGoodsDialog.hide();
        } else if (v.getId() == R.id.txt_confirm_dialog_confirm_goods) {
            confirmReceipt();
        } else if (v.getId() == R.id.txt_confirm_dialog_trade_success) {
            tradeSuccessDialog.hide();
            // After a confirmed receipt the list is fetched again from page 1 as a replace.
            page = 1;
            loadOrders(ActionState.DOWN);
            showLoading();
        }
    }

    /**
     * Sums the item lists of all given orders. For example, orders with 2, 1 and 3 items return 6.
     * The result feeds the footer choice in loadOrders.
     */
    private int countOrderItems(List<MyOrder.DataBean.RowsBean> rows) {
        int number = 0;
        for (MyOrder.DataBean.RowsBean order : rows) {
            number = number + order.getOrderItemList().size();
        }
        return number;
    }

    /**
     * Delivered on the main thread, so it can touch views. Only events with page 3 trigger a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNeedSwip(RefreshEvent refreshEvent) {
        if (refreshEvent.getPage() == 3) {
            reloadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events coming while only the view is
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * DOWN replaces the list with page 1. UP appends the next page and undoes the page increment
     * when it fails.
     */
    private enum ActionState {UP, DOWN}

    /**
     * Adds the given spacing above the item at adapter position 0 only. All other items get no
     * extra offset.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing = 0;

        public SpacingItemDecoration(int spacing) {
            super();
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getLayoutManager().getPosition(view) == 0) {
                outRect.top = spacing;
            }
        }
    }
}
