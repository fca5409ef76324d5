/*
 * Shows the user's shopping bag as a swipe-to-delete list with per-item selection, plus and minus
 * buttons, a select-all box, a running total and a checkout button. The same screen switches into
 * an edit mode in which the bottom button deletes the selected items instead of buying them. Every
 * server call goes through a ShopBagHttpHelper callback, and each success handler edits goodsList,
 * hands it back to the adapter and recomputes the total. The checkout selection lives in the
 * static map ShopBagCheckState.checkSatates, keyed by cart id, which lasts across loads and is
 * reconciled with each fresh list; the edit-mode selection lives in the adapter instead. Checkout
 * is a chain: the credit balance is fetched, checked against the selected goods, then the order is
 * confirmed and PlaceOrderActivity is opened.
 */
package com.elnenor.beautymall.ui.fragments.shopbag;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.ShopBagAdapter;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagCheckState;
import com.elnenor.beautymall.bean.shopbag.ShopBagData;
import com.elnenor.beautymall.bean.shopbag.ShopItemDelete;
import com.elnenor.beautymall.bean.shopbag.ShopItemsDelete;
import com.elnenor.beautymall.bean.shopbag.ShopPlus;
import com.elnenor.beautymall.bean.shopbag.ShopReduce;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.BeautyMallHomePageActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.refresh.JaneSwipeDeleteRecycle;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeCloseable;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenu;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuChangeListener;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuItem;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeStateListener;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fragment is its own listener for clicks, both checkboxes, adapter events, pull-to-refresh
 * and the swipe menu, so the shared handlers tell their sources apart by view id. Swipe deletion
 * and bulk deletion share one SlideInPopup, whose cancel and confirm buttons are rebound before
 * each use; setOnClickListener keeps only the last listener, so the most recent binding decides
 * what the buttons do.
 */
public class ShopBagFragment extends BeautyMallBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShopBagAdapter.OnEmptyStateListener, ShopBagAdapter.OnShopBagItemCheckListener, ShopBagAdapter.OnItemClickListener, JanefreshLayout.OnRefreshListener, SwipeStateListener, SwipeMenuChangeListener {
    /**
     * Log tag; it takes the simple name of ShoppingBagActivity, not of this fragment.
     */
    private static final String TAG = ShoppingBagActivity.class.getSimpleName();
    /**
     * Full-page error view; a successful load in loadShopBag makes it invisible again.
     */
    private RelativeLayout loadingErrorLayout;
    private TextView loadingErrorText;
    private JanefreshLayout refreshLayout;
    //商品列表
    private JaneSwipeDeleteRecycle recyclerView;
    //标题
    private TextView titleText;
    //后退
    private ImageView backButton;
    //全选
    private CheckBox checkAllBox;
    //总价格
    private TextView totalPriceText;
    //去购买
    private TextView buyNowButton;
    //支付方式，传给确认订单接口
    private int payMode = 1;
    //适配器
    private ShopBagAdapter adapter;
    //购物车列表
    private ShopBag shopBag;
    //购物车商品信息
    ArrayList<GoodsInShopBag> goodsList;
    //免加积分
    private String freeCredit;
    //首次操作全选前，也响应非手动触发的选中变化
    private boolean allowCheckAll = true;
    //是空布局
    private RelativeLayout emptyLayout;
    //dialog提示
    SlideInPopup dialog;
    //为true时不能提交订单（正在提交或尚未加载成功）
    private boolean canSubmitOrder = true;
    //首次刷新成功
    private boolean hasLoadedData;
    //dialog_view
    private View dialogView;
    //dialog_view_container
    private RelativeLayout dialogContainer;
    //最下面的容器，显示滑动删除
    private RelativeLayout contentLayout;
    //当前的滑动view
    private SwipeCloseable currentSwipeLayout;
    //编辑状态选择框
    private CheckBox editCheckBox;
    //取消、确定
    private TextView cancelButton, confirmButton;
    //总共、不含运费
    private TextView totalLabel, shippingNoteText;
    //去逛逛
    private TextView goHomePageText;
    //底部购买信息的容器，包括全选、总费用和立即购买
    private LinearLayout balanceLayout;
    //积分使用方式，传给确认订单接口
    private int creditMode = 0;


    /**
     * While the popup is open, back closes any open swipe row and hides the popup instead of
     * leaving the screen; otherwise the base class handles back.
     */
    @Override
    public void onActivityBackPress(boolean b) {
        if (dialog.isShowing()) {
            closeSwipeMenu();
            dialog.hide();

        } else {
            super.onActivityBackPress(b);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first closes an open swipe row, so a half-open delete menu never stays
        // behind another action.
        closeSwipeMenu();

        if (v.getId() == R.id.img_mall_toolbar_back) {
            ((BeautyMallBaseActivity) getActivity()).exitFinish();
        } else if (v.getId() == R.id.btn_shop_buynow) {
            // In edit mode the bottom button opens the confirm popup and binds its buttons for
            // bulk delete, replacing any listeners an earlier swipe left on them.
            if (editCheckBox.isChecked()) {
                //编辑模式，点击删除事件
                dialog.show();
                bindCancelDismiss();
                bindBatchDelete();
            } else {
                // With nothing selected, only a toast is shown and no request is made.
                if (hasCheckedGoods()) {
                    //防止重复提交
                    if (!canSubmitOrder) {
                        canSubmitOrder = true;
                        loadingDialog.show();
                        requestIntegration();
                    }
                } else {
                    ToastUtil.singleToastMove(getActivity().getApplication(), "您还没有选择商品哦~", 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        } else if (v.getId() == R.id.btn_shop_add) {
            // The adapter stores the row position as the button's tag; it must be an Integer for
            // this cast, and it indexes goodsList, so the adapter rows and goodsList must be in
            // the same order.
            int position = (int) v.getTag();
            GoodsInShopBag item = goodsList.get(position);
            addQuantity(item);
        } else if (v.getId() == R.id.btn_shop_reduce) {
            int position = (int) v.getTag();
            final GoodsInShopBag item = goodsList.get(position);
            // A zero quantity disables the minus button rather than sending a request; any
            // positive quantity, including 1, sends one, and the quantity the server returns
            // becomes the new value.
            if (item.getQuantity() > 0) {
                reduceQuantity(item);
            } else {
                v.setEnabled(false);
            }
        } else if (v.getId() == R.id.txt_go_home_page) {
            openActivity(BeautyMallHomePageActivity.class, new Bundle());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView and initialized come from the base fragment; reusing rootView keeps the
        // inflated layout when the view is recreated, and the init chain runs only while
        // initialized is false.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_shopping_bag_bm, container, false);
        }
        if (!initialized) {
            // Order matters: initView creates the adapter and finds the views that initData and
            // initListener use.
            initView();
            initData();
            initListener();
            initDialog();
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time record that onResume starts under the same title.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "我的购物袋", getActivity(), BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume scrolls to the top and sends the refresh layout back to its refreshing
        // position; in this class the bag is loaded only from onRefresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.scrollBackToRefresh();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P04_L1");
        String title = "我的购物袋";
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, title, getActivity(), BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViewCreated is a hook of the base fragment.
        afterViewCreated();
    }

    /**
     * First step of checkout; the loading dialog shown by onClick stays up through this call and
     * into confirmOrder, which dismisses it.
     */
    private void requestIntegration() {
        //先获取积分，再判断积分是否足够
        new ShopBagHttpHelper().getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {

            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable t) {
                // On a failure the busy flag and the loading dialog are cleared, so the user can
                // tap the button again.
                canSubmitOrder = false;
                hideLoading();
                showHttpResult(HttpResult.NONINTERNETMOVE);
            }

            @Override
            public void success(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                // Both the HTTP status and the code inside the body must be 200.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    MyIntegrationBean integration = response.body();

                    // freeCredit is kept as a string and parsed to an int later by isCreditEnough
                    // and canUseCredit.
                    freeCredit = integration.getData().getFreeCredit();
                    if (isCreditEnough()) {
                        // The credit mode sent with the order is 1 when canUseCredit holds and 0
                        // otherwise.
                        creditMode = canUseCredit() ? 1 : 0;
                        confirmOrder(getPayGoods());
                    } else {
                        canSubmitOrder = false;
                        hideLoading();
                        //积分不足
                        ToastUtil.singleToastMove(getActivity().getApplication(), getString(R.string.bm_credit_is_not_enough), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));

                    }

                } else {
                    canSubmitOrder = false;
                    hideLoading();
                    showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                }
            }
        });
    }

    /**
     * Rebinds confirm for bulk delete. It collects the cart ids whose edit-mode flag in the
     * adapter is true and sends them in one request; for example, {11=true, 12=false, 13=true}
     * sends [11, 13].
     */
    private void bindBatchDelete() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();

                Toast.makeText(getActivity(), "还没写删除呢，哈哈", Toast.LENGTH_SHORT).show();
                Map<Long, Boolean> selected = adapter.getEditCheckStates();
                ArrayList<Long> list = new ArrayList<>();
                list.clear();
                for (Map.Entry<Long, Boolean> entry : selected.entrySet()) {
                    if (entry.getValue()) {
                        list.add(entry.getKey());
                    }
                }
                deleteItems(list);

            }
        });

    }

    /**
     * In bulk-delete mode cancel only hides the popup, since no swipe row is open to close.
     */
    private void bindCancelDismiss() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
    }

    /**
     * Picks the credit mode from the goods that are selected in the state map, in stock and on
     * shelf; each goods item must have a state entry, which syncCheckStates ensures after a load.
     * In the first loop m counts qualifying items and n counts those with a nonzero least credit,
     * so at the first qualifying item m is 1 and the method returns true there if that item's
     * least credit is nonzero; after a zero one m stays ahead of n. The second loop then returns
     * true at the first qualifying item whose least credit is zero. A null freeCredit or no
     * qualifying item gives false.
     */
    private boolean canUseCredit() {
        if (freeCredit != null) {
            int mFreeCredit = Integer.parseInt(freeCredit);
            int n = 0;
            int m = 0;

            for (GoodsInShopBag commodity : goodsList) {
                ShopBagCheckState.Cart cartState = ShopBagCheckState.checkSatates.get(commodity.getCartId());
                //只有选中并且库存大于零并且上架的商品才计算在内
                if (cartState.isChecked() && commodity.getStockNumber() > 0 && commodity.isIsUpshelf()) {
                    m++;
                    mFreeCredit -= commodity.getLeastCredit() * commodity.getQuantity();
                    if (commodity.getLeastCredit() != 0) n++;
                    if (m == n) {
                        return true;
                    }
                }
            }

            for (GoodsInShopBag commodity : goodsList) {
                ShopBagCheckState.Cart cartState = ShopBagCheckState.checkSatates.get(commodity.getCartId());
                //只有选中并且库存大于零并且上架的商品才计算在内
                if (cartState.isChecked() && commodity.getStockNumber() > 0 && commodity.isIsUpshelf()) {
                    if (commodity.getLeastCredit() == 0) {
                        BLog.i(TAG, "canUserCreait:    freeCredit" + mFreeCredit + "\tmFreeCredit" + freeCredit);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Subtracts leastCredit times quantity for each selected, on-shelf, in-stock item from the
     * free credit and passes if the rest is not negative. For example, with a credit of "100" and
     * items of 30 times 2 and 50 times 1, the rest is 100 - 60 - 50 = -10, so it fails. A null
     * freeCredit also fails.
     */
    private boolean isCreditEnough() {
        if (freeCredit != null) {
            int mFreeCredit = Integer.parseInt(freeCredit);
            for (GoodsInShopBag commodity : goodsList) {
                int leastCredit = commodity.getLeastCredit();
                ShopBagCheckState.Cart cartState = ShopBagCheckState.checkSatates.get(commodity.getCartId());
                //只有选中、上架且有库存的商品才计算在内
                if (cartState != null && cartState.isChecked() && commodity.isIsUpshelf() && commodity.getStockNumber() > 0) {
                    mFreeCredit -= leastCredit * commodity.getQuantity();
                }
            }

            if (mFreeCredit >= 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Builds the list sent to order confirmation: items that are selected and on shelf by their
     * state entry, with a nonzero stockNumber. The on-shelf flag comes from the state entry, which
     * is stored when that entry is first created, not from the item itself.
     */
    private ArrayList<GoodsInShopBag> getPayGoods() {
        ArrayList<GoodsInShopBag> payList = new ArrayList<>();
        for (int i = 0; i < goodsList.size(); i++) {
            long id = goodsList.get(i).getCartId();
            int quantity = goodsList.get(i).getStockNumber();
            //只有选中是上架的、库存itemCount不是零才会添加到后台
            if (ShopBagCheckState.checkSatates.get(id).isChecked() && ShopBagCheckState.checkSatates.get(id).isUpshelf() && quantity != 0) {
                payList.add(goodsList.get(i));
            }
        }

        return payList;
    }

    /**
     * Sums cost times quantity over the selected, on-shelf, in-stock items and shows it with two
     * decimals after a yuan sign. For example, 12.5 times 2 plus 3.99 shows ¥28.99, 0.5 shows
     * ¥0.50 because the pattern keeps one integer digit, and an empty selection shows ¥0.00.
     */
    private double calculateTotalPrice() {
        double money = 0.00;
        for (int i = 0; i < goodsList.size(); i++) {
            long id = goodsList.get(i).getCartId();

            //只有选中、上架且有库存的商品才计算在内
            if (ShopBagCheckState.checkSatates.get(id).isChecked() && goodsList.get(i).isIsUpshelf() && goodsList.get(i).getStockNumber() > 0) {
                money += (goodsList.get(i).getCostMoney() * goodsList.get(i).getQuantity());

            }
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        String s = df.format(money);
        totalPriceText.setText("¥" + s);
        return money;
    }

    /**
     * An unselected entry blocks the all-checked state only if it is on shelf with a count above
     * zero, so sold-out or off-shelf items never keep the box clear; an empty map counts as all
     * checked. The count is the quantity stored when the entry was created.
     */
    private boolean isAllChecked() {
        for (long id : ShopBagCheckState.checkSatates.keySet()) {
            if ((!ShopBagCheckState.checkSatates.get(id).isChecked()) && ShopBagCheckState.checkSatates.get(id).isUpshelf() && ShopBagCheckState.checkSatates.get(id).getCount() > 0) {
                return false;
            }
        }
        BLog.i(TAG, "isAllChecked:  checkSatates" + ShopBagCheckState.checkSatates);
        return true;
    }

    /**
     * True if any entry is both selected and on shelf; its count is not looked at.
     */
    private boolean hasCheckedGoods() {
        for (long id : ShopBagCheckState.checkSatates.keySet()) {
            if (ShopBagCheckState.checkSatates.get(id).isChecked() && ShopBagCheckState.checkSatates.get(id).isUpshelf()) {
                return true;
            }
        }
        return false;
    }

    /**
     * In edit mode the select-all box mirrors the adapter's edit selection instead, which
     * onItemChecked keeps in step.
     */
    private void checkAllChecked() {
        if (!editCheckBox.isChecked()) {
            //只有在非编辑模式才会修改全选的状态
            checkAllBox.setChecked(isAllChecked());
            BLog.i(TAG, "checkAllChecked:     isAllChecked: " + isAllChecked());
        }
    }

    private void closeSwipeMenu() {
        recyclerView.smoothCloseMenu();
    }


    @Override
    protected void initData() {
        titleText.setText(getResources().getString(R.string.bm_shopping_bag_title));
    }

    /**
     * Runs after initView because it needs the adapter and the views found there.
     */
    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        recyclerView.setSwipeMenuItemClickListener(this);
        checkAllBox.setOnCheckedChangeListener(this);
        adapter.setCheckListener(this);
        adapter.setEmptyListener(this);
        editCheckBox.setOnCheckedChangeListener(this);
        goHomePageText.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_shop_bag);
        loadingErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        loadingErrorText = (TextView) loadingErrorLayout.findViewById(R.id.tv_loading_err);
        refreshLayout = (JanefreshLayout) rootView.findViewById(R.id.refresh_layout_shopping);
        recyclerView = (JaneSwipeDeleteRecycle) rootView.findViewById(R.id.recycle_shopping);
        titleText = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        checkAllBox = (CheckBox) rootView.findViewById(R.id.cbox_shop_checkall);

        // Enlarges the select-all box's touch area by the x50 dimension on every side.
        int offset = (int) getResources().getDimension(R.dimen.x50);
        ClickUtils.expandViewTouchDelegate(checkAllBox, offset, offset, offset, offset);

        totalPriceText = (TextView) rootView.findViewById(R.id.txt_shop_totalprice);
        buyNowButton = (AlphaTextView) rootView.findViewById(R.id.btn_shop_buynow);
        balanceLayout = (LinearLayout) rootView.findViewById(R.id.ll_shop_bag_balance);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_shop_bag_empty);
        // The adapter starts with no goods; loadShopBag supplies the list.
        adapter = new ShopBagAdapter(null, getActivity(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Adds a y20-sized gap above each row.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y20));
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The popup is built here, after contentLayout has been found, because that layout is its
        // parent view.
        initDialog();

        goHomePageText = (TextView) rootView.findViewById(R.id.txt_go_home_page);
        editCheckBox = (CheckBox) rootView.findViewById(R.id.cbox_shop_editor);
        totalLabel = (TextView) rootView.findViewById(R.id.txt_shop_total);
        shippingNoteText = (TextView) rootView.findViewById(R.id.txt_without_yunfei);
    }

    /**
     * Loads the bag and drives the screen's state from the reply. The adapter state becomes NONET,
     * LOADERRO, EMPTY or NORMAL, and the refresh layout's spinner is ended on every path.
     */
    private void loadShopBag() {
        new ShopBagHttpHelper().initShopBagHttp(new ShopBagHttpHelper.ShopBagCallBack<ShopBag>() {
            @Override
            public void onError(Call<ShopBag> call, Throwable t) {
                adapter.setState(ShopBagAdapter.ShopBagaState.NONET);
                // A failure before any successful load gets a full-page message; later failures
                // get a moving toast, so the list already shown stays in view.
                if (hasLoadedData) {
                    showHttpResult(HttpResult.NONINTERNETMOVE);
                } else {
                    showHttpResult(HttpResult.NOINTERNET);
                }
                refreshLayout.finishRefresh(0);
            }

            @Override
            public void success(Call<ShopBag> call, Response<ShopBag> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    // A successful load clears the busy flag; this is the first point at which
                    // checkout can start.
                    canSubmitOrder = false;
                    adapter.selectAll = true;
                    loadingErrorLayout.setVisibility(View.INVISIBLE);
                    shopBag = response.body();
                    // A new list is built by flattening the cart entries of each data group in
                    // server order.
                    goodsList = new ArrayList<>();
                    for (ShopBagData data : shopBag.getData()) {
                        for (GoodsInShopBag g : data.getCart()) {
                            goodsList.add(g);
                        }
                    }
                    hasLoadedData = true;

                    // An empty bag ends the refresh and returns early, so the state map, the total
                    // and the select-all box are left as they were.
                    if (goodsList.size() == 0) {
                        adapter.setGoods(goodsList);
                        adapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                        refreshLayout.finishRefresh(0);
                        return;
                    }

                    // Order matters: states are synced before sorting and before the total and
                    // select-all are computed, because those read the map for each listed cart id.
                    syncCheckStates(goodsList);
                    goodsList = sortGoods(goodsList);
                    adapter.setGoods(goodsList);

                    adapter.setState(ShopBagAdapter.ShopBagaState.NORMAL);

                    // While ShopBag.isFirstOprateShoppingbag is still true, each load clears the
                    // select-all box; whether the items are cleared too depends on
                    // onCheckedChanged letting this programmatic change through.
                    if (ShopBag.isFirstOprateShoppingbag) {
                        checkAllBox.setChecked(false);
                    }

                    calculateTotalPrice();
                    checkAllChecked();
                    // If no item is both on shelf and of positive quantity, select-all is cleared
                    // and disabled.
                    if (noAvailableGoods(goodsList)) {
                        checkAllBox.setChecked(false);
                        checkAllBox.setEnabled(false);
                    } else {
                        checkAllBox.setEnabled(true);
                    }

                    balanceLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.setState(ShopBagAdapter.ShopBagaState.LOADERRO);
                    if (hasLoadedData) {
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    } else {
                        showHttpResult(HttpResult.LOADINGFAILED);
                    }

                    // The bottom balance bar is hidden when the reply is not a success.
                    balanceLayout.setVisibility(View.GONE);
                }
                // Reached on both the success and the failure branch; only the empty case ends the
                // refresh earlier.
                refreshLayout.finishRefresh(0);
            }
        });
    }

    /**
     * Sorts the given list in place by the goods' natural order, then splits it while keeping that
     * order: on-shelf, in-stock items first and everything else after. For example, sorted [A off
     * shelf, B ok, C out of stock, D ok] becomes [B, D, A, C].
     */
    private ArrayList<GoodsInShopBag> sortGoods(List<GoodsInShopBag> goodsList) {
        Collections.sort(goodsList);
        ArrayList<GoodsInShopBag> upShelfList = new ArrayList<>();
        ArrayList<GoodsInShopBag> offShelfList = new ArrayList<>();
        ArrayList<GoodsInShopBag> zeroCountList = new ArrayList<>();

        for (GoodsInShopBag commoditySku : goodsList) {
            if (commoditySku.isIsUpshelf() && commoditySku.getStockNumber() > 0) {
                upShelfList.add(commoditySku);
            } else {
                offShelfList.add(commoditySku);
            }
        }

        upShelfList.addAll(offShelfList);
        return upShelfList;
    }


    /**
     * Builds the confirm popup inside contentLayout and looks up its cancel and confirm buttons,
     * which the bind methods rewire before each use.
     */
    private void initDialog() {
        dialog = new SlideInPopup.Builder()
                .setContext(getActivity())
                .setParentView(contentLayout)
                .setLayoutId(R.layout.dialog_shop_bag_bm)
                .setContainerId(R.id.layout_dialog_shop_bag)
                .build();

        dialogView = dialog.getContentView();
        dialogContainer = dialog.getContainerLayout();
        cancelButton = (TextView) dialogView.findViewById(R.id.txt_cancel_dialog_shop_bag);
        confirmButton = (TextView) dialogView.findViewById(R.id.txt_confirm_dialog_shop_bag);
    }

    /**
     * After a 200 reply, the state entry and each goods entry with a matching cart id are removed.
     * A reply that is not a 200 changes nothing and shows nothing.
     */
    private void deleteItems(final ArrayList<Long> cartIds) {
        new ShopBagHttpHelper().shopBagItemsDeleteHelper(cartIds, new ShopBagHttpHelper.ShopBagCallBack<ShopItemsDelete>() {
            @Override
            public void success(Call<ShopItemsDelete> call, Response<ShopItemsDelete> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    for (long id : cartIds) {
                        //删除购物车选中状态map
                        if (ShopBagCheckState.checkSatates.containsKey(id)) {
                            ShopBagCheckState.checkSatates.remove(id);
                        }

                        //删除商品列表对应商品
                        Iterator<GoodsInShopBag> iterator = goodsList.iterator();
                        while (iterator.hasNext()) {
                            GoodsInShopBag commodity = iterator.next();
                            long itemId = commodity.getCartId();
                            if (itemId == id) {
                                iterator.remove();
                            }
                        }
                    }

                    //更新到适配器
                    adapter.setGoods(goodsList);
                    calculateTotalPrice();
                    // Removing the last item switches the adapter to its empty state.
                    if (goodsList.size() == 0) {
                        adapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                    }
                }
            }

            @Override
            public void onError(Call<ShopItemsDelete> call, Throwable t) {
                showHttpResult(HttpResult.NONINTERNETMOVE);
            }
        });
    }

    /**
     * Puts a gap of the given number of pixels above each row, the first row included.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
        }
    }

    /**
     * The server returns the new quantity and stock. They are written into the same object taken
     * from goodsList, so setGoods shows them; checkCartItem then selects the changed item.
     */
    private void reduceQuantity(final GoodsInShopBag commodity) {
        new ShopBagHttpHelper().shopBagReduceHelper(commodity.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopReduce>() {
            @Override
            public void onError(Call<ShopReduce> call, Throwable t) {
                // The loading dialog is dismissed only if it is showing, since this request does
                // not show it.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                ToastUtil.showOffLineToast(getActivity().getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }

            @Override
            public void success(Call<ShopReduce> call, Response<ShopReduce> response) {
                ShopReduce shopReduce = response.body();
                if (response.code() == 200 && shopReduce.isSuccess() && shopReduce.getCode() == 200) {
                    int quantity = shopReduce.getData().getQuantity();
                    int stockNumber = shopReduce.getData().getStockNumber();
                    commodity.setQuantity(quantity);
                    commodity.setStockNumber(stockNumber);

                    adapter.setGoods(goodsList);
                    checkCartItem(shopReduce.getData().getCartId());
                }
            }
        });
    }

    /**
     * Cancel after a swipe hides the popup and slides the swiped row shut.
     */
    private void bindCancelClose(final SwipeCloseable swipeLayout) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                swipeLayout.close();
            }
        });
    }

    /**
     * In normal mode every state entry is set, off-shelf and sold-out ones included; the total,
     * isAllChecked and getPayGoods filter those out later.
     */
    private void setAllCheckStates(boolean b) {
        if (editCheckBox.isChecked()) {
            //编辑模式
            adapter.setAllChecked(b);
        } else {
            //非编辑模式
            for (long id : ShopBagCheckState.checkSatates.keySet()) {
                ShopBagCheckState.Cart cartState = ShopBagCheckState.checkSatates.get(id);
                cartState.setChecked(b);
                ShopBagCheckState.checkSatates.put(id, cartState);
            }
        }


    }

    /**
     * Checks quantity, not stock: true when no item is both on shelf and of positive quantity. An
     * empty list gives true.
     */
    private boolean noAvailableGoods(ArrayList<GoodsInShopBag> goods) {
        for (GoodsInShopBag commoditySku : goods) {
            if (commoditySku.isIsUpshelf() && commoditySku.getQuantity() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // A change that did not come from a touch is handled only while allowCheckAll is true;
        // after that, programmatic setChecked calls on both boxes are ignored here.
        if (!buttonView.isPressed() && !allowCheckAll) {
            return;
        }

        closeSwipeMenu();

        if (buttonView.getId() == R.id.cbox_shop_checkall) {
            if (editCheckBox.isChecked()) {
                setAllCheckStates(isChecked);
            } else {
                if (allowCheckAll) {
                    // The flag drops on the first select-all callback in normal mode, whether or
                    // not the user touched the box.
                    allowCheckAll = false;
                }
                // Clearing this static flag stops loadShopBag from clearing select-all on later
                // loads.
                ShopBag.isFirstOprateShoppingbag = false;

                setAllCheckStates(isChecked);
                // Skipped until a load has produced a non-empty list, so goodsList may still be
                // null here.
                if (goodsList != null && goodsList.size() > 0) {
                    adapter.setGoods(goodsList);
                    calculateTotalPrice();
                }

            }
        } else if (buttonView.getId() == R.id.cbox_shop_editor) {
            // The edit box switches modes. Entering edit mode changes the labels, hides the price
            // texts and clears select-all; leaving restores them and resets select-all from the
            // checkout map.
            editCheckBox.setText(isChecked ? "完成" : "编辑");
            buyNowButton.setText(isChecked ? "删除" : "去购买");
            if (isChecked) {
                adapter.enterEditMode();
                checkAllBox.setChecked(false);
                totalPriceText.setVisibility(View.GONE);
                totalLabel.setVisibility(View.GONE);
                shippingNoteText.setVisibility(View.GONE);


            } else {
                totalPriceText.setVisibility(View.VISIBLE);
                totalLabel.setVisibility(View.VISIBLE);
                shippingNoteText.setVisibility(View.VISIBLE);
                checkAllBox.setChecked(isAllChecked());
                adapter.exitEditMode();
            }
        }
    }

    /**
     * Reconciles the static state map with a freshly loaded list. For example, with map keys {1,
     * 2, 5} and goods [1, 2, 3] where 2 is off shelf, 3 is added unselected, 2 is unselected, 5 is
     * removed and 1 keeps its choice. New entries store the item's on-shelf flag and quantity. An
     * empty list would prune nothing, since the inner loop never runs.
     */
    private void syncCheckStates(List<GoodsInShopBag> goods) {
        for (GoodsInShopBag c : goods) {
            if (!ShopBagCheckState.checkSatates.containsKey(c.getCartId())) {
                ShopBagCheckState.checkSatates.put(c.getCartId(), new ShopBagCheckState.Cart(c.getCartId(), false, c.isIsUpshelf(), c.getQuantity()));
            }
        }

        //不可购买的商品取消选中，已不在列表中的状态移除
        for (Iterator<Long> iterator = ShopBagCheckState.checkSatates.keySet().iterator(); iterator.hasNext(); ) {
            Long id = iterator.next();
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).getCartId() == id) {
                    if (!(goods.get(j).getQuantity() > 0 && goods.get(j).isIsUpshelf())) {
                        ShopBagCheckState.checkSatates.get(id).setChecked(false);
                    }
                    break;
                } else if (j == goods.size() - 1) {
                    // A key is removed only after the last goods item has been compared without a
                    // match.
                    iterator.remove();
                }
            }
        }
    }

    private void confirmOrder(List<GoodsInShopBag> goods) {

        // An empty selection sends nothing; the flag and the loading dialog are reset right away.
        if (goods.size() == 0) {
            canSubmitOrder = false;
            hideLoading();
        }
        if (goods.size() > 0) {
            // Sends the user id, the chosen goods, the credit mode and the fixed pay mode.
            new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, goods, creditMode, payMode, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
                @Override
                public void onError(Call<GoPayResponse> call, Throwable t) {
                    showHttpResult(HttpResult.NONINTERNETMOVE);

                    canSubmitOrder = false;
                    loadingDialog.dismiss();
                }

                @Override
                public void success(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                    GoPayResponse goPayResponse = response.body();
                    if (response.code() == 200 && goPayResponse.getCode() == 200) {
                        if (goPayResponse.isSuccess()) {
                            Bundle bundle = new Bundle();
                            // The whole response goes along as JSON under "shopBagAddress", and
                            // getPayGoods is run again for the goods bundle, so it reflects the
                            // selection at reply time.
                            bundle.putString("shopBagAddress", new Gson().toJson(goPayResponse));
                            bundle.putParcelableArrayList("shopBagGoods", getPayGoods());
                            openActivity(PlaceOrderActivity.class, bundle, "ShoppingBagActivity");
                            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P04_L1_F00");
                        }
                    }

                    // Any reply clears the busy flag and the loading dialog, even when the body is
                    // not a success.
                    canSubmitOrder = false;
                    loadingDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onRefresh(JanefreshLayout refreshLayout) {
        // This is the only place in the class that loads the bag.
        loadShopBag();
    }

    @Override
    public void onLoadMore(JanefreshLayout refreshLayout) {

    }

    /**
     * Same flow as reduceQuantity, with the server's new quantity and stock.
     */
    private void addQuantity(final GoodsInShopBag commodity) {
        new ShopBagHttpHelper().shopBagAddHelper(commodity.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopPlus>() {
            @Override
            public void onError(Call<ShopPlus> call, Throwable t) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                ToastUtil.showOffLineToast(getActivity().getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }

            @Override
            public void success(Call<ShopPlus> call, Response<ShopPlus> response) {
                ShopPlus shopPlus = response.body();
                if (response.code() == 200 && shopPlus.isSuccess() && shopPlus.getCode() == 200) {
                    int quantity = shopPlus.getData().getQuantity();
                    int stockNumber = shopPlus.getData().getStockNumber();
                    commodity.setQuantity(quantity);
                    commodity.setStockNumber(stockNumber);

                    adapter.setGoods(goodsList);
                    checkCartItem(shopPlus.getData().getCartId());
                }
            }
        });
    }

    /**
     * Selects the entry if the map has it, then recomputes the total and select-all; an unknown id
     * only triggers the recompute.
     */
    private void checkCartItem(long sid) {
        if (ShopBagCheckState.checkSatates.containsKey(sid)) {
            ShopBagCheckState.checkSatates.get(sid).setChecked(true);
        }
        calculateTotalPrice();
        checkAllChecked();
    }

    /**
     * Each row gets one right-side delete item, full row height and x134 wide; being the only menu
     * item, it has menu position 0, which bindConfirmDelete checks.
     */
    @Override
    public void onMenuChanged(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth((int) getResources().getDimension(R.dimen.x134))
                .setBackgroundColor(getResources().getColor(R.color.bm_color_e56866))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void onSwipe(SwipeCloseable swipeLayout, int adapterPosition, int menuPosition, int direction) {
        // Each swipe rebinds the popup's three click targets to this row and position, so they act
        // on the latest swiped row.
        currentSwipeLayout = swipeLayout;
        if (!dialog.isShowing()) {
            dialog.show();
        }

        bindCancelClose(swipeLayout);
        bindConfirmDelete(swipeLayout, adapterPosition, menuPosition);
        bindContainerClose(swipeLayout);

    }

    /**
     * Tapping the popup's container also hides it and closes the row.
     */
    private void bindContainerClose(final SwipeCloseable swipeLayout) {
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                swipeLayout.close();
            }
        });
    }

    /**
     * Deletion runs in the popup's onEnd listener, set after hide is called, so the list changes
     * only once the popup has gone.
     */
    private void bindConfirmDelete(final SwipeCloseable swipeLayout, final int adapterPosition, final int menuPosition) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.hide();

                //弹窗关闭后再删除
                dialog.setListener(new SlideInPopup.PopupStateListener() {
                    @Override
                    public void onEnd() {
                        // The position is checked against the current list, which may have changed
                        // since the swipe; the row is closed even when no delete runs.
                        if (menuPosition == 0 && adapterPosition < goodsList.size()) {
                            if (adapterPosition >= 0) {
                                loadingDialog.show();
                                GoodsInShopBag commodity = goodsList.get(adapterPosition);
                                deleteItem(commodity, adapterPosition);
                                dialog.reset();
                            }
                        }
                        swipeLayout.close();
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
    }

    /**
     * The local list and adapter change only after a fully successful reply; the adapter row is
     * removed by the position captured at swipe time. The loading dialog is hidden and the total
     * recomputed after any reply.
     */
    private void deleteItem(final GoodsInShopBag commodity, final int adapterPosition) {
        new ShopBagHttpHelper().shopBagItemDeleteHelper(commodity.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopItemDelete>() {
            @Override
            public void onError(Call<ShopItemDelete> call, Throwable t) {
                hideLoading();
                ToastUtil.showOffLineToast(getActivity().getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }

            @Override
            public void success(Call<ShopItemDelete> call, Response<ShopItemDelete> response) {
                ShopItemDelete shopItemDelete = response.body();
                if (response.code() == 200 && shopItemDelete.isSuccess() && shopItemDelete.getCode() == 200) {

                    if (ShopBagCheckState.checkSatates.containsKey(commodity.getCartId())) {
                        ShopBagCheckState.checkSatates.remove(commodity.getCartId());
                    }

                    // commodity is the object taken from goodsList when the delete was confirmed,
                    // and remove runs only while contains still finds it.
                    for (int i = 0; i < shopBag.getData().size(); i++) {
                        if (goodsList.contains(commodity)) {
                            goodsList.remove(commodity);
                        }
                    }

                    adapter.removeItem(adapterPosition);
                }
                hideLoading();
                calculateTotalPrice();
            }
        });
    }

    @Override
    public void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // The item's flag is updated before the pressed test, so changes made by the adapter
        // itself still reach the model; only touches go further.
        goodsList.get(position).setChecked(isChecked);
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView.getId() == R.id.cbox_shopping_check) {
            if (editCheckBox.isChecked()) {
                // In edit mode select-all follows the adapter's edit selection.
                checkAllBox.setChecked(adapter.isAllChecked());
            } else {
                ShopBag.isFirstOprateShoppingbag = false;
                checkAllBox.setChecked(isAllChecked());
                // calculateTotalPrice reads checkSatates, not the item flag set above.
                calculateTotalPrice();
            }
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // Swaps the empty view and the balance bar whenever the adapter reports a change in
        // emptiness.
        BLog.i(TAG, "addEmptyListener: " + isEmpty);
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);

        } else {
            emptyLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Positions past the end of goodsList are ignored; otherwise the goods details screen
        // opens with that item's goodsId.
        if (goodsList.size() > position) {
            GoodsInShopBag goodsInShopBag = goodsList.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", goodsInShopBag.getGoodsId());
            openActivity(GoodsDetailsActivity.class, bundle);
        }
    }
}
