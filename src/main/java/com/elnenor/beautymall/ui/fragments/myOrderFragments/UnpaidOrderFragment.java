/*
 * Shows the user's orders from the order-list request, which passes 1 as its fourth argument, in a
 * list that reloads on pull-to-refresh and grows page by page on load-more. Unpaid rows can be
 * opened in a detail fragment or cancelled through a slide-in confirmation popup. Every load goes
 * through loadOrders, whose ActionState decides whether the returned rows replace the adapter's
 * list (DOWN: refresh, reload, after a cancel) or are appended to it (UP: load-more). The pageNo
 * and firstLoad fields are shared by all callbacks: pageNo is rolled back after a failed UP load,
 * and firstLoad chooses between a full-screen error layout and a toast. Reloads also come from
 * onStart, 400 ms after start once initialized, and from a page-1 RefreshEvent on EventBus,
 * registered in onViewCreated and unregistered in onDestroy.
 */
package com.elnenor.beautymall.ui.fragments.myOrderFragments;

import android.graphics.Rect;
import android.os.Bundle;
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
import com.elnenor.beautymall.adapters.myorder.UnpaidOrderAdapter;
import com.elnenor.beautymall.bean.myorder.CancelOrder;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.bean.myorder.RefreshEvent;
import com.elnenor.beautymall.constant.BeautyUser;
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

public class UnpaidOrderFragment extends BeautyMallBaseFragment implements View.OnClickListener, UnpaidOrderAdapter.OnOrderActionListener
        , OnLoadMoreListener, OnRefreshListener {

    public static final String TAG = "UnpaidOrderFragment";
    private IRecyclerView recyclerView;
    private IntegrationFooterView footerView;

    private UnpaidOrderAdapter adapter;
    /**
     * Built lazily by createConfirmDialog on the first cancel action and reused after that, so it
     * is null until then.
     */
    private SlideInPopup confirmDialog;
    private View dialogView;
    private TextView cancelText;
    /**
     * Besides being the confirm button, its tag holds the id of the order awaiting cancellation,
     * set in onAction and read back in onClick.
     */
    private TextView confirmText;

    /**
     * Made visible only for failures before the first successful load, and hidden again by every
     * successful load.
     */
    private RelativeLayout emptyLayout;
    private TextView errorText;

    /**
     * 1-based page index sent with each request; DOWN loads reset it to 1 and UP loads advance it.
     */
    private int pageNo = 1;

    /**
     * Stays true until a load succeeds, and picks full-screen error reporting over toasts.
     */
    private boolean firstLoad = true;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and reused when the view is recreated, so the list and its
        // adapter are built only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_unpaid_order_bm, container, false);
        }
        // Setup runs only while the base class's initialized flag is false; initData is empty, so
        // no request is sent from here directly.
        if (!initialized){
            initViews();
            showRefreshing();
            bindListeners();
            initData();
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
        // Records a screen view under a fixed page code each time the fragment resumes.
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P10_L1_F00");
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a start after setup, page 1 is reloaded after 400 ms; posting to the recycler view
        // runs the reload on the main thread.
        if (initialized) {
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * MAIN thread mode lets this handler touch views. Only page-1 events concern this list; other
     * pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNeedSwip(RefreshEvent refreshEvent) {
        if (refreshEvent.getPage() == 1) {
            reloadOrders();
        }
    }

    private void reloadOrders() {
        // Clears any running loading indicator before replacing the list with page 1.
        cancelLoading();
        pageNo = 1;
        loadOrders(ActionState.DOWN);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_confirm_dialog_confirm_goods) {
            // Unboxes the order id that onAction stored as the tag, then starts the cancel
            // request.
            cancelOrder((long) confirmText.getTag());
            cancelLoading();
        } else if (v.getId() == R.id.txt_cancel_dialog_confirm_goods) {
            confirmDialog.hide();
        }
    }

    /**
     * The popup's parent comes from MyOrderActivity, so this fragment must be hosted by that
     * activity, or the cast fails.
     */
    private void createConfirmDialog() {
        //确认取消对话框
        confirmDialog = new SlideInPopup.Builder().
                setContext(context)
                .setLayoutId(R.layout.dialog_confirm_goods_bm)
                .setContainerId(R.id.layout_dialog_place_order)
                .setParent(((MyOrderActivity) activity).getContainer())
                .build();
        // The popup uses a shared confirm-goods layout, so the question text is overwritten here
        // for cancellation, and both buttons route back to onClick.
        dialogView = confirmDialog.getRootView();
        TextView question = (TextView) dialogView.findViewById(R.id.txt_question_dialog_place_order);
        question.setText("确认要取消这个订单吗？");
        confirmText = (TextView) dialogView.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        cancelText = (TextView) dialogView.findViewById(R.id.txt_cancel_dialog_confirm_goods);
        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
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
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.recycle_unpaid_order);
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        errorText = (TextView) emptyLayout.findViewById(R.id.tv_loading_err);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Starts with no orders; the first DOWN load fills it through setOrders.
        adapter = new UnpaidOrderAdapter(activity, null, this);
        recyclerView.setIAdapter(adapter);
        // Adds the x1 dimension as a gap above the first row only.
        recyclerView.addItemDecoration(new TopSpacingDecoration((int)getResources().getDimension(R.dimen.x1)));

    }

    @Override
    protected void showRefreshing() {
        recyclerView.setRefreshing(true);
    }

    @Override
    protected void bindListeners() {
        // Routes pay, item and cancel taps from the rows to onAction.
        adapter.setOrderActionListener(this);
    }

    @Override
    public void onRefresh() {
        // Hides the footer while page 1 reloads, so an old end or error state is not shown beside
        // fresh data.
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        pageNo = 1;
        loadOrders(ActionState.DOWN);
    }


    protected void initData() {

    }

    private void loadOrders(final ActionState stated) {
        // Asks for 20 orders of page pageNo for the current user; BeautyUser.userId must parse as
        // a long, or Long.parseLong throws before any request is sent.
        new MyOrderHttpHelper().getOrderListNewHelper(Long.parseLong(BeautyUser.userId), pageNo, 20, 1, new MyOrderHttpHelper.ShopBagCallBack<MyOrder>() {
            @Override
            public void onError(Call<MyOrder> call, Throwable t) {
                // Responses can arrive after the fragment has left its activity; then no view or
                // resource is touched, because getString needs an attached fragment.
                if (UnpaidOrderFragment.this.isDetached() || !UnpaidOrderFragment.this.isAdded()) {
                } else {
                    hideLoading();
                    recyclerView.setRefreshing(false);
                    // The footer shows ERROR for DOWN loads as well as UP loads.
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    if (stated == ActionState.UP) {
                        pageNo--;
                    }
                    // With nothing loaded yet the full-screen layout explains the failure; once a
                    // page has been shown, a toast is used instead and the list stays.
                    if (firstLoad) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        errorText.setText(getString(R.string.bm_loading_err_no_internet));
                    } else {
                        ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err_no_internet_));
                    }
                }
            }

            @Override
            public void success(Call<MyOrder> call, Response<MyOrder> response) {
                // Unlike onError, the loading indicator is hidden even when the fragment is
                // detached.
                hideLoading();
                if (UnpaidOrderFragment.this.isDetached() || !UnpaidOrderFragment.this.isAdded()) {

                } else {
                    // Both the HTTP status and the body's own code must be 200; anything else
                    // falls to one of the two failure branches.
                    if (response.code() == 200) {
                        if (response.body().getCode() == 200) {
                            MyOrder myOrder = response.body();
                            emptyLayout.setVisibility(View.INVISIBLE);
                            List<MyOrder.DataBean.RowsBean> rowsBeans = myOrder.getData().getRows();
                            int unpaidTotal = myOrder.getData().getTotal();
                            adapter.setTotal(unpaidTotal);
                            // Load-more stays enabled whenever the server reports at least one
                            // matching order.
                            recyclerView.setLoadMoreEnabled(unpaidTotal!=0?true:false);
                            switch (stated) {
                                case DOWN:
                                    adapter.setOrders(rowsBeans);
                                    recyclerView.setRefreshing(false);
                                    // The footer reaches an end state only once one page holds
                                    // every order. For example, total 2 with 3 items gives
                                    // VISIBLE_END (2 <= 3 and 3 < 5); total 2 with 6 items gives
                                    // THE_END; 20 rows of 45 leave the footer alone so load-more
                                    // goes on.
                                    if (rowsBeans.size() == unpaidTotal) {
                                        int goodsNum = countOrderItems(rowsBeans);
                                        footerView.setStatus(unpaidTotal <= 3 && goodsNum < 5 ?
                                                IntegrationFooterView.Status.VISIBLE_END : IntegrationFooterView.Status.THE_END);
                                    }

                                    break;
                                case UP:
                                    // A non-empty page is appended. An empty page while total is
                                    // nonzero means the list is exhausted, so THE_END is shown. A
                                    // null page or a zero total hides the footer.
                                    if (rowsBeans != null && rowsBeans.size() > 0) {
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                        adapter.appendOrders(rowsBeans);

                                    } else if (rowsBeans != null && rowsBeans.size() == 0 && unpaidTotal != 0) {
                                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                    } else {
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                    }
                                    break;
                            }
                            // Cleared only here, so every later failure is reported by toast.
                            firstLoad = false;
                        } else {
                            // The server answered but with a non-200 code: the list is kept and a
                            // failed UP page is rolled back.
                            recyclerView.setRefreshing(false);
                            if (stated == ActionState.UP) {
                                pageNo--;
                            }
                            if (firstLoad) {
                                errorText.setText(getString(R.string.bm_loading_failed));
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                                ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_loading_failed), Toast.LENGTH_SHORT,-(getResources().getDimensionPixelOffset(R.dimen.x24)));
                            }
                        }
                    } else {
                        // Non-200 HTTP status; handled the same way as a failing body code.
                        recyclerView.setRefreshing(false);
                        if (stated == ActionState.UP) {
                            pageNo--;
                        }
                        if (firstLoad) {
                            errorText.setText(getString(R.string.bm_loading_failed));
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            ToastUtil.singleToastMove(activity.getApplication(), getString(R.string.bm_loading_failed), Toast.LENGTH_SHORT,-(getResources().getDimensionPixelOffset(R.dimen.x24)));

                        }
                    }
                }
            }
        });
    }

    /**
     * 获取当前页面订单实际的商品总数
     */
    private int countOrderItems(List<MyOrder.DataBean.RowsBean> rowsBeans) {
        // Sums the item-list sizes; for example, orders with 2 and 1 items give 3. Each row's item
        // list must be non-null.
        int total = 0;
        for (MyOrder.DataBean.RowsBean rowsBean : rowsBeans) {
            total += rowsBean.getOrderItemList().size();
        }
        return total;
    }

    @Override
    public void onAction(View clickedItem, int type, int status, MyOrder.DataBean.RowsBean rowsBean, String acttionType) {
        // Only rows with status 3 react; taps on any other status are ignored.
        if (status == 3) {
            final long id = rowsBean.getId();
            Bundle bundle;
            switch (acttionType) {
                // Paying and tapping the row both open the unpaid-order detail fragment, keyed by
                // order id, in the activity's order container.
                case "btn_pay":
                case "item":
                    bundle = new Bundle();
                    bundle.putLong("unpaidOrderGoods", id);
                    Fragment orderDetailsFragment = new OrderDetailsUnpaidFragment();
                    orderDetailsFragment.setArguments(bundle);
                    addFragment(R.id.container_order, orderDetailsFragment, OrderDetailsUnpaidFragment.TAG);
                    break;
                case "btn_cancel":
                    // The tag is refreshed before every show, so confirming always cancels the
                    // most recently chosen order.
                    if (confirmDialog == null)
                        createConfirmDialog();
                    confirmText.setTag(id);
                    confirmDialog.show();
                    break;
            }
        }
    }

    private void cancelOrder(final long id) {
        // Like loadOrders, this needs BeautyUser.userId to parse as a long.
        Long aLong_user = Long.parseLong(BeautyUser.userId);
        new MyOrderHttpHelper().PostAsyncCancelOrder(id, aLong_user, new MyOrderHttpHelper.ShopBagCallBack<CancelOrder>() {
            @Override
            public void onError(Call<CancelOrder> call, Throwable t) {
                // The popup closes on every outcome; a network failure is told by a toast.
                confirmDialog.hide();
                hideLoading();
                // The toast is shown only while the fragment is attached, because getString needs
                // an attached fragment.
                if (isAdded() && !isDetached()) {
                    ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_err_no_internet_));
                }
            }

            @Override
            public void success(Call<CancelOrder> call, Response<CancelOrder> response) {
                confirmDialog.hide();
                hideLoading();
                // Only a fully successful cancel reloads the list; any other answer just closes
                // the popup.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        CancelOrder cancelOrder = response.body();
                        // Reloads with DOWN, so the list is replaced. pageNo is set back to 1.
                        pageNo = 1;
                        loadOrders(ActionState.DOWN);
                    }
                }
            }
        });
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
            // Only the view at layout position 0 gets the top gap; every other view keeps the zero
            // offsets set by super.
            int itemPosition = parent.getLayoutManager().getPosition(view);
            if ((itemPosition) == 0) {
                outRect.top = topOffset;
            }
        }
    }

    /**
     * DOWN replaces the list starting from page 1; UP appends the page that pageNo currently
     * points to.
     */
    private enum ActionState {
        UP, DOWN
    }
}
