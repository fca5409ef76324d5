/*
 * Shows the user's orders from the order-list request, which passes 2 as its fourth argument, in a
 * list that reloads on pull-to-refresh and extends page by page on load-more. Reloads also come
 * from onStart, 400 ms after start once initialized, and from a page-2 RefreshEvent on EventBus.
 * loadOrders decides, through ActionState, whether rows replace the list (DOWN) or are appended
 * (UP), and reports outcomes through the base class's showHttpResult. Row taps and the
 * view-details button open OrderDetailsPaidFragment, the logistics button opens
 * LogisticsDetailsActivity when the package has an id, and the comment buttons open
 * OrderNoteActivity. The pageNo, firstLoad and packageId fields are shared across callbacks.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.myorder.PaidOrderAdapter;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.bean.myorder.RefreshEvent;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.OrderNoteActivity;
import com.elnenor.beautymall.ui.activities.order.LogisticsDetailsActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.MyOrderHttpHelper;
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

public class UnsendOrderFragment extends BeautyMallBaseFragment implements PaidOrderAdapter.OnOrderButtonClickListener
        , PaidOrderAdapter.OnOrderItemClickListener, OnLoadMoreListener, OnRefreshListener {
    private IRecyclerView recyclerView;
    private IntegrationFooterView footerView;
    private PaidOrderAdapter adapter;

    /**
     * 1-based page index; DOWN loads reset it to 1 and UP loads advance it, rolling it back on
     * failure.
     */
    private int pageNo = 1;
    /**
     * Package id taken on the latest button click from the order's package list at the clicked
     * inner position.
     */
    private long packageId;
    private MyOrder.DataBean.RowsBean rowsBean;
    /**
     * True until the first successful load; decides whether failures are shown full-screen or as
     * toasts.
     */
    private boolean firstLoad = true;

    private void reloadOrders() {
        // Clears any running loading indicator, then replaces the list with page 1.
        cancelLoading();
        pageNo = 1;
        loadOrders(ActionState.DOWN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNeedSwip(RefreshEvent refreshEvent) {
        // Only page-2 events concern this list; other pages are ignored.
        if (refreshEvent.getPage() == 2) {
            reloadOrders();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once, so a recreated view reuses the built list and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_unsend_orders_bm, container, false);
        }
        // Setup runs only while the base class's initialized flag is false; unlike its sibling, no
        // initData call is made here.
        if (!initialized){
            initViews();
            showRefreshing();
            bindListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guarded so only a registered subscriber is removed, matching the guarded register in
        // onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a start after setup, page 1 is reloaded after 400 ms; posting to the recycler view
        // keeps the reload on the main thread.
        if (initialized){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadOrders();
                }
            },400);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs the base class's initEvents before this fragment registers with EventBus.
        initEvents();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request and restored if it fails.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            pageNo++;
            loadOrders(ActionState.UP);
        }
    }

    @Override
    protected void initViews() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.recycle_unsend_order);
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts with no orders; the first DOWN load fills it.
        adapter = new PaidOrderAdapter(activity, null, this);
        recyclerView.setIAdapter(adapter);
        recyclerView.addItemDecoration(new TopSpacingDecoration((int) getResources().getDimension(R.dimen.x1)));
    }

    @Override
    protected void showRefreshing() {
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void bindListeners() {
        // Buttons go to onButtonClick and whole-row taps to onItemClick.
        adapter.setButtonListener(this);
        adapter.setOrderListener(this);
    }

    @Override
    public void onRefresh() {
        // Hides the footer while page 1 reloads.
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        pageNo = 1;
        loadOrders(ActionState.DOWN);
    }

    private void loadOrders(final ActionState state) {
        // BeautyUser.userId must parse as a long, or no request is made and Long.parseLong throws.
        Long aLong_user = Long.parseLong(BeautyUser.userId);
        // Requests page pageNo with 20 orders per page.
        new MyOrderHttpHelper().getOrderListNewHelper(aLong_user, pageNo, 20, 2, new MyOrderHttpHelper.ShopBagCallBack<MyOrder>() {
            @Override
            public void onError(Call<MyOrder> call, Throwable t) {

                // Late responses for a fragment no longer attached are dropped before any view or
                // resource is used.
                if (UnsendOrderFragment.this.isDetached() || !UnsendOrderFragment.this.isAdded()) {
                } else {
                    hideLoading();
                    recyclerView.setRefreshing(false);
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    if (state == ActionState.UP) {
                        pageNo--;
                    }
                    if (firstLoad) {
                        // Before any success the failure is reported full-screen; after one it is
                        // only a toast, and the loaded list stays.
                        showHttpResult(HttpResult.NOINTERNET);
                    } else {
                        showHttpResult(HttpResult.OFFLINETOAST);
                    }
                }
            }

            @Override
            public void success(Call<MyOrder> call, Response<MyOrder> response) {
                if (UnsendOrderFragment.this.isDetached() || !UnsendOrderFragment.this.isAdded()) {
                } else {
                    // Unlike UnpaidOrderFragment, the loading indicator is hidden only while the
                    // fragment is still attached.
                    hideLoading();
                    if (response.code() == 200) {
                        // Both the HTTP status and the body code must be 200 for the rows to be
                        // used.
                        if (response.body().getCode() == 200) {

                            // Reported before the rows are applied, so the success state shows
                            // even when the page is empty.
                            showHttpResult(HttpResult.SUCCESSED);
                            MyOrder myOrder = response.body();
                            List<MyOrder.DataBean.RowsBean> rowsBeans = myOrder.getData().getRows();
                            int noSendOrderTotal = myOrder.getData().getTotal();
                            adapter.setTotal(noSendOrderTotal);
                            // Load-more stays enabled whenever the server reports at least one
                            // order.
                            recyclerView.setLoadMoreEnabled(noSendOrderTotal!=0?true:false);
                            switch (state) {
                                case DOWN:
                                    adapter.setOrders(rowsBeans);
                                    recyclerView.setRefreshing(false);
                                    // An end state is set only when one page holds every order.
                                    // Example: total 3 with 4 items gives VISIBLE_END (3 <= 3, 4 <
                                    // 5); total 3 with 5 items gives THE_END; 20 of 30 leaves the
                                    // footer for further loads.
                                    if (rowsBeans.size() == noSendOrderTotal) {
                                        int goodsNum = countOrderItems(rowsBeans);
                                        footerView.setStatus(noSendOrderTotal <= 3 && goodsNum < 5 ?
                                                IntegrationFooterView.Status.VISIBLE_END : IntegrationFooterView.Status.THE_END);
                                    }
                                    break;
                                case UP:
                                    // Appended pages never set an end state; THE_END shows only
                                    // once a later page comes back empty while total is nonzero.
                                    if (rowsBeans != null && rowsBeans.size() > 0) {
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                        adapter.appendOrders(rowsBeans);
                                    } else if (rowsBeans != null && rowsBeans.size() == 0 && noSendOrderTotal != 0) {
                                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                    } else {
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                    }
                                    break;
                            }
                            // Cleared only after a success, so failures from then on are reported
                            // as toasts.
                            firstLoad = false;

                        } else {
                            // Non-200 body code: stop the refresh spinner and undo the page
                            // advance from onLoadMore.
                            recyclerView.setRefreshing(false);
                            if (state == ActionState.UP) {
                                pageNo--;
                            }
                            if (firstLoad) {
                                showHttpResult(HttpResult.LOADINGFAILED);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                            }
                        }
                    } else {
                        // Non-200 HTTP status is treated exactly like a failing body code.
                        recyclerView.setRefreshing(false);
                        if (state == ActionState.UP) {
                            pageNo--;
                        }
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

    @Override
    public void onItemClick(View clickedItem, int position, MyOrder.DataBean.RowsBean rowsBean, long id, PaidOrderAdapter.ORDERTYPE orderType) {
        // Opens the detail fragment in the activity's order container, keyed by the id the adapter
        // passes in.
        Fragment orderDetailsPaidFragment = new OrderDetailsPaidFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("paidOrderId", id);
        orderDetailsPaidFragment.setArguments(bundle);
        addFragment(R.id.container_order, orderDetailsPaidFragment, OrderDetailsPaidFragment.TAG);
    }

    @Override
    public void onButtonClick(View clickedItem, int buttonPosition, int innerItemPosition, MyOrder.DataBean.RowsBean rowsBean) {
        // Runs before the tag is checked, so every button click needs innerItemPosition to lie
        // within the order's package list.
        packageId = rowsBean.getPackageList().get(innerItemPosition).getId();
        this.rowsBean = rowsBean;
        // The clicked view's tag string picks the action.
        String type = (String) clickedItem.getTag();
        if (TextUtils.equals(type, "btn_refund")) {

        } else if (TextUtils.equals(type, "btn_logistics")) {
            // 跳转物流信息界面
            if (packageId != 0) {
                // Order and package ids are passed to the logistics screen as strings.
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", String.valueOf(rowsBean.getId()));
                bundle.putString("PACKAGEID", String.valueOf(packageId));
                openActivity(LogisticsDetailsActivity.class, bundle);
            } else {
                // A zero package id means there is no logistics record, so a toast is shown
                // instead.
                ToastUtil.singleToastLongMove(activity.getApplication(), getString(R.string.bm_no_order_logistics),Toast.LENGTH_SHORT,-getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        } else if (TextUtils.equals(type, "btn_confirm")) {

        } else if (TextUtils.equals(type, "btn_after_sale")) {

        } else if (TextUtils.equals(type, "btn_after_sale_processing")) {

        } else if (TextUtils.equals(type, "btn_refunded")) {

        } else if (TextUtils.equals(type, "btn_view_details")) {
            // Same destination as a row tap, keyed by the order's own id.
            Fragment orderDetailsPaidFragment = new OrderDetailsPaidFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("paidOrderId", rowsBean.getId());
            orderDetailsPaidFragment.setArguments(bundle);
            addFragment(R.id.container_order, orderDetailsPaidFragment, OrderDetailsPaidFragment.TAG);
        } else if (TextUtils.equals(type, "btn_comment")) {
            // Both comment states open the same note screen for this order and package.
            openOrderNote(rowsBean, packageId);
        } else if (TextUtils.equals(type, "btn_commented")) {
            openOrderNote(rowsBean, packageId);
        }
    }

    private void openOrderNote(MyOrder.DataBean.RowsBean rowsBean,Long packageId) {
        Intent intent = new Intent(getActivity(), OrderNoteActivity.class);
        // The note screen receives the order id and the package id from the button click.
        intent.putExtra("orderIdToNote",rowsBean.getId());
        intent.putExtra("packageid_to_note",packageId);
        Log.i("今晚打老虎","go2OrderBeautyNote:        packageId" + packageId);
        // Starting the activity is followed by the host's enter transition, so the host must be a
        // BeautyMallBaseActivity.
        startActivity(intent);
        ((BeautyMallBaseActivity)getActivity()).overridePendingTransitionEnter();
    }
    /**
     * 获取当前页面订单实际的商品总数
     */
    private int countOrderItems(List<MyOrder.DataBean.RowsBean> rowsBeans) {
        // Sums the item-list sizes; for example, orders with 1, 2 and 2 items give 5. Each row's
        // item list must be non-null.
        int total = 0;
        for (MyOrder.DataBean.RowsBean rowsBean : rowsBeans) {
            total += rowsBean.getOrderItemList().size();
        }
        return total;
    }


    /**
     * 为第一个条目添加顶部间距
     */
    private class TopSpacingDecoration extends RecyclerView.ItemDecoration {

        int topOffset;

        public TopSpacingDecoration(int topOffset) {
            this.topOffset = topOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the view at layout position 0 gets the top gap; others keep the zero offsets
            // from super.
            int itemPosition = parent.getLayoutManager().getPosition(view);
            if ((itemPosition) == 0) {
                outRect.top = topOffset;
            }
        }
    }

    /**
     * DOWN replaces the list from page 1; UP appends the page that pageNo currently points to.
     */
    private enum ActionState {
        UP, DOWN
    }

}
