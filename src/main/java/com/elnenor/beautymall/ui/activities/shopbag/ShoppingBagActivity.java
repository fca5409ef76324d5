/*
 * Shows the user's shopping bag as a swipeable list and lets the user check items, change
 * quantities, delete items and start checkout. A pull-to-refresh calls loadShopBag, which flattens
 * the server's shop groups into the goods list, sorts it and hands it to ShopBagAdapter. Per-cart
 * check states live in the static ShopBagCheckState.checkSatates map, so they outlive this
 * activity; syncCheckStates reconciles that map with each new load, and totals and the check-all
 * box are recomputed from it after every check, quantity or delete change. Checkout runs
 * fetchIntegration and then submitOrder, which opens PlaceOrderActivity, with the submitting flag
 * blocking a second checkout while one is running. One SlideInPopup confirmation dialog serves
 * both bulk deletes in edit mode and single swipe deletes, so its button listeners are rebound
 * before each use.
 */
package com.elnenor.beautymall.ui.activities.shopbag;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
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
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, check boxes, adapter events, refresh and swipe
 * menus, so the callbacks below tell their sources apart by view id or by the component that calls
 * them.
 */
public class ShoppingBagActivity extends BeautyMallBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShopBagAdapter.OnEmptyStateListener, ShopBagAdapter.OnItemCheckListener, ShopBagAdapter.OnItemClickListener, JanefreshLayout.OnRefreshListener, SwipeStateListener, SwipeMenuChangeListener {

    private static final String TAG = ShoppingBagActivity.class.getSimpleName();
    private JanefreshLayout refreshLayout;
    private JaneSwipeDeleteRecycle recyclerView;
    private TextView titleText;
    private ImageView backButton;
    private TextView totalPriceText;
    private TextView buyNowButton;
    private CheckBox checkAllBox;
    private ShopBagAdapter adapter;
    /**
     * Holds the last successful bag response; deleteItem reads its group count.
     */
    private ShopBag shopBag;
    private RelativeLayout emptyLayout;
    /**
     * A single popup is reused for both delete paths, and every showing path binds fresh listeners
     * to its buttons.
     */
    SlideInPopup dialog;
    private TextView cancelDialogText;
    private TextView confirmDialogText;
    private RelativeLayout rootLayout;
    private LinearLayout balanceLayout;
    /**
     * Stays true until the first check-all change in normal mode is handled. While it is true,
     * onCheckedChanged also acts on programmatic setChecked calls, not only on presses.
     */
    private boolean checkAllPending = true;
    /**
     * Starts as true, so the buy button does nothing until a successful load sets it to false.
     * Checkout sets it to true, and each checkout completion path sets it back to false.
     */
    private boolean submitting = true;
    /**
     * Set after the first successful load. Later load failures then show a toast and keep the
     * list, instead of covering the screen with the error layout.
     */
    private boolean hasLoaded;
    /**
     * A flat list of every cart item across all shop groups, with on-shelf, in-stock items placed
     * first. Adapter positions and the button tags index into this list.
     */
    ArrayList<GoodsInShopBag> goods;

    private View dialogView;
    private RelativeLayout dialogLayout;
    private SwipeCloseable swipeHolder;
    private RelativeLayout loadErrLayout;
    private TextView loadErrText;
    /**
     * The credit balance from the integration response, kept as a string and parsed with
     * Integer.parseInt. It is null until fetchIntegration succeeds.
     */
    private String freeCredit;
    /**
     * Sent with confirmOrder as 1 or 0. fetchIntegration sets it just before submitOrder reads it.
     */
    private int creditFlag = 0;
    /**
     * Sent unchanged with every confirmOrder request.
     */
    private int payType = 1;
    private TextView goHomeText;
    private CheckBox editCheckBox;
    private TextView totalText;
    private TextView freightText;

    @Override
    protected void initData() {
        titleText.setText(getResources().getString(R.string.bm_shopping_bag_title));
    }

    @Override
    protected void initListener() {
        // Uses the views and the adapter that initView creates, so it must run after initView. The
        // adapter's item-click listener is set in initView instead.
        refreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        recyclerView.setSwipeMenuItemClickListener(this);
        checkAllBox.setOnCheckedChangeListener(this);
        adapter.setCheckListener(this);
        adapter.setEmptyListener(this);
        editCheckBox.setOnCheckedChangeListener(this);
        goHomeText.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Fields are looked up in the order their later uses need; rootLayout must already be set
        // before initDialog runs, because the popup is attached to it.
        setContentView(R.layout.activity_shopping_bag_bm);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_shop_bag);
        loadErrLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        loadErrText = (TextView) loadErrLayout.findViewById(R.id.tv_loading_err);

        refreshLayout = (JanefreshLayout) findViewById(R.id.refresh_layout_shopping);
        recyclerView = (JaneSwipeDeleteRecycle) findViewById(R.id.recycle_shopping);
        titleText = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);

        checkAllBox = (CheckBox) findViewById(R.id.cbox_shop_checkall);
        // Enlarges the check-all box's touch area by the x50 dimension on all four sides.
        int expandPx = (int) getResources().getDimension(R.dimen.x50);
        ClickUtils.expandViewTouchDelegate(checkAllBox, expandPx, expandPx, expandPx, expandPx);
        totalPriceText = (TextView) findViewById(R.id.txt_shop_totalprice);

        buyNowButton = (AlphaTextView) findViewById(R.id.btn_shop_buynow);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_shop_bag_balance);

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_shop_bag_empty);
        // The adapter starts without goods; loadShopBag supplies the real list.
        adapter = new ShopBagAdapter(null, this, this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Makes onMenuChanged build the right-hand delete menu for each row.
        recyclerView.setSwipeMenuCreator(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Adds a y20-dimension gap above every row.
        SpacingItemDecoration decoration = new SpacingItemDecoration((int) getResources().getDimension(R.dimen.y20));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        initDialog();
        goHomeText = (TextView) findViewById(R.id.txt_go_home_page);
        editCheckBox = (CheckBox) findViewById(R.id.cbox_shop_editor);
        totalText = (TextView) findViewById(R.id.txt_shop_total);
        freightText = (TextView) findViewById(R.id.txt_without_yunfei);

    }

    @Override
    public void onBackPressed() {
        // While the confirmation popup is showing, Back closes it and any open swipe menu instead
        // of leaving the screen.
        if (dialog.isShowing()) {
            closeSwipeMenu();
            dialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic changes are only handled until the first check-all has been processed
        if (!buttonView.isPressed() && !checkAllPending) {
            return;
        }
        // Any check change first closes an open swipe menu, so a half-open row is never left
        // behind the dialog flow.
        closeSwipeMenu();
        if (buttonView.getId() == R.id.cbox_shop_checkall) {
            // In edit mode, check-all only changes the adapter's delete selection (setAllChecked
            // branches on the edit box). It leaves the purchase states in the shared map alone.
            if (editCheckBox.isChecked()){
                setAllChecked(isChecked);
            }else{
                // In normal mode, the first handled change clears the pending flag, and the bag is
                // marked as operated so later loads no longer force check-all off. Then every cart
                // in the map gets the new state.
                if (checkAllPending) {
                    checkAllPending = false;
                }
                ShopBag.isFirstOprateShoppingbag = false;
                setAllChecked(isChecked);
                // Re-setting the goods redraws each row's box from the new states, and the total
                // is recomputed. Both steps are skipped while nothing has been loaded.
                if (goods != null && goods.size() > 0) {
                    adapter.setGoods(goods);
                    updateTotalPrice();
                }
            }
        } else if (buttonView.getId() == R.id.cbox_shop_editor) {
            // The edit box's label toggles between finish and edit, and the buy button's label
            // between delete and buy.
            editCheckBox.setText(isChecked?"完成":"编辑");
            buyNowButton.setText(isChecked?"删除":"去购买");
            // Entering edit mode clears check-all for the delete selection and hides the price
            // texts, because the main button now deletes instead of buying.
            if (isChecked) {
                adapter.enterEditMode();
                checkAllBox.setChecked(false);
                checkAllBox.setEnabled(true);
                totalPriceText.setVisibility(View.GONE);
                totalText.setVisibility(View.GONE);
                freightText.setVisibility(View.GONE);
            }else{
                totalPriceText.setVisibility(View.VISIBLE);
                totalText.setVisibility(View.VISIBLE);
                freightText.setVisibility(View.VISIBLE);

                // Leaving edit mode restores check-all from the purchase states in the shared map,
                // which are separate from the adapter's delete selection.
                checkAllBox.setChecked(isAllChecked());

                adapter.exitEditMode();

                // Check-all is disabled when nothing can be bought. For example, one item off the
                // shelf and one on the shelf with quantity 0 gives hasNoPurchasable true, so the
                // box is unchecked and disabled.
                if (hasNoPurchasable(goods)) {
                    checkAllBox.setChecked(false);
                    checkAllBox.setEnabled(false);
                }else{
                    checkAllBox.setEnabled(true);
                }
            }

        }
    }

    /**
     * Returns false as soon as any item is on the shelf with a quantity above zero. An empty list
     * returns true.
     */
    private boolean hasNoPurchasable(ArrayList<GoodsInShopBag> goods) {
        for (GoodsInShopBag good : goods) {
            if (good.isIsUpshelf() && good.getQuantity() > 0)
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_mall_toolbar_back) {
            closeSwipeMenu();
            exitFinish();
        } else if (v.getId() == R.id.btn_shop_buynow) {
            // In edit mode the button deletes the selected items after confirmation. The dialog
            // buttons are rebound here because a swipe delete may have left its own listeners on
            // them.
            if (editCheckBox.isChecked()){
                if (adapter.hasCheckedItems()) {
                    dialog.show();
                    bindCancelDialog();
                    bindDeleteConfirm();
                }else {
                    ToastUtil.singleToastMove(getApplication(), "您还没有选择商品哦~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }else{
                // The purchase goes ahead only when ClickUtils.isFastClick() returns true, at
                // least one checked item can be bought, and no checkout is already running.
                if (ClickUtils.isFastClick())
                    if (hasCheckedPurchasable()) {
                        if (!submitting) {
                            submitting = true;
                            // The wait dialog stays open until a checkout completion path calls
                            // removeDialog.
                            mWaitAnimDialog.show();
                            fetchIntegration();
                        }
                    } else {
                        ToastUtil.singleToastMove(getApplication(), "您还没有选择商品哦~", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
            }
        }else if (v.getId() == R.id.btn_shop_add || v.getId() == R.id.btn_shop_reduce){
            // The add and reduce buttons carry their adapter position in the view tag, and that
            // position indexes goods.
            int pos = (Integer) v.getTag();
            GoodsInShopBag item = goods.get(pos);
            if (v.getId() == R.id.btn_shop_add){
                addQuantity(item);
            }else if (v.getId() == R.id.btn_shop_reduce){
                // A reduce request is sent only while the quantity is above zero; at zero the
                // tapped button is disabled instead.
                if(item.getQuantity() > 0){
                    reduceQuantity(item);
                }else{
                    v.setEnabled(false);
                }
            }
        }else if (v.getId() == R.id.txt_go_home_page) {
            goToActivity(NewBeautyMallHomeActivity.class, new Bundle());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page analytics are ended here and restarted in onResume under the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "我的购物袋", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P04_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "我的购物袋", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start returns the list to the top and calls scrollBackToRefresh on the refresh
        // layout. In this class, loads happen only through onRefresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.scrollBackToRefresh();
    }

    /**
     * Collects the cart ids whose delete selection is true and removes those entries from the
     * adapter's map through the iterator. The trimmed map is written back before the bulk delete
     * request is sent. For example, {11:true, 12:false, 13:true} gives ids [11, 13] and leaves
     * {12:false}.
     */
    private void bindDeleteConfirm() {
        confirmDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                Map<Long, Boolean> map = adapter.getCheckStates();
                ArrayList<Long> checkedItemsIds = new ArrayList<>();
                checkedItemsIds.clear();
                Iterator<Map.Entry<Long, Boolean>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Long, Boolean>  entry= iterator.next();
                    if(entry.getValue()){
                        checkedItemsIds.add(entry.getKey());
                        iterator.remove();
                    }
                }
                adapter.setCheckStates(map);
                deleteCartItems(checkedItemsIds);
            }
        });
    }

    private void bindCancelDialog() {
        cancelDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
    }

    private boolean canPayWithCredit() {
        if (freeCredit != null){
            int faultRemain = Integer.parseInt(freeCredit);
            ArrayList<GoodsInShopBag> remain = goods;
            int hasCredit = 0;
            int needCredit = 0;
            for (GoodsInShopBag bag : remain) {
                if (ShopBagCheckState.checkSatates.get(bag.getCartId()).isChecked() && bag.getStockNumber() > 0 && bag.isIsUpshelf()){
                    needCredit++;
                    int leastCredit = bag.getLeastCredit();
                    int quantity = bag.getQuantity();
                    int faultCost = leastCredit * quantity;
                    faultRemain -= faultCost ;
                    if (leastCredit != 0){
                        hasCredit++;
                    }

                    if (needCredit == hasCredit){
                        return true;
                    }
                }
            }
            for (GoodsInShopBag bag : remain) {
                if (ShopBagCheckState.checkSatates.get(bag.getCartId()).isChecked() && bag.getStockNumber() > 0 && bag.isIsUpshelf()&& bag.getLeastCredit() == 0){
                    BLog.i(TAG,"canUserCreait:    freeCredit" + faultRemain + "\tmFreeCredit" + freeCredit);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Subtracts leastCredit times quantity, for each checked, on-shelf, in-stock item, from the
     * parsed balance. It returns true when the remainder is not negative, and false while no
     * balance has been fetched. Items with no entry in the map are skipped. For example, a balance
     * of "100" with items needing 30×2 and 20×1 leaves 20, so the result is true. A balance that
     * is not an integer string makes parseInt throw NumberFormatException.
     */
    private boolean isCreditSufficient() {
        if (freeCredit != null){
            int faultRemain = Integer.parseInt(freeCredit);
            ArrayList<GoodsInShopBag> remain = goods;
            for (GoodsInShopBag bag : remain) {
                int leastCredit = bag.getLeastCredit();
                ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(bag.getCartId());
                if (cart != null && cart.isChecked() && bag.isIsUpshelf() && bag.getStockNumber() > 0) {
                    int quantity = bag.getQuantity();
                    int faultCost = leastCredit * quantity;
                    faultRemain -= faultCost ;
                }
            }
            return faultRemain >= 0;
        }
        return false;
    }

    /**
     * Keeps checked items whose map entry is marked on-shelf and whose stock is not zero, in goods
     * order. The result is both sent with the order request and passed to PlaceOrderActivity.
     */
    private ArrayList<GoodsInShopBag> getCheckedUpshelfGoods() {
        ArrayList<GoodsInShopBag> checkedUpshelfGoodsList = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            long cartId = goods.get(i).getCartId();
            int stockNumber = goods.get(i).getStockNumber();
            if (ShopBagCheckState.checkSatates.get(cartId).isChecked() && ShopBagCheckState.checkSatates.get(cartId).isUpshelf() && stockNumber != 0) {
                checkedUpshelfGoodsList.add(goods.get(i));
            }
        }
        return checkedUpshelfGoodsList;
    }

    /**
     * Adds costMoney times quantity for each checked, on-shelf, in-stock item and shows the sum
     * with two decimals. For example, 2×19.9 plus 1×5 is shown as "¥44.80".
     */
    private double updateTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < goods.size(); i++) {
            long cartId = goods.get(i).getCartId();
            if (ShopBagCheckState.checkSatates.get(cartId).isChecked() && goods.get(i).isIsUpshelf() && goods.get(i).getStockNumber() > 0) {
                totalPrice += goods.get(i).getCostMoney() * goods.get(i).getQuantity();
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String mTotalPrice = decimalFormat.format(totalPrice);
        totalPriceText.setText("¥" + mTotalPrice);
        return totalPrice;
    }

    /**
     * Only entries that are on the shelf with a count above zero can make this false; entries that
     * cannot be bought are ignored. An empty map returns true. The count is the quantity the entry
     * was created with in syncCheckStates.
     */
    private boolean isAllChecked() {
        Set<Long> keySet = ShopBagCheckState.checkSatates.keySet();
        for (Long key : keySet) {
            ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key);
            if (cart.isUpshelf() && cart.getCount() > 0 && !cart.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True as soon as one entry is checked, on the shelf and has a count above zero.
     */
    private boolean hasCheckedPurchasable() {
        Set<Long> keySet = ShopBagCheckState.checkSatates.keySet();
        for (Long key : keySet) {
            ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key);
            if (cart.isChecked() && cart.isUpshelf() && cart.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped in edit mode, where check-all shows the delete selection. setChecked fires
     * onCheckedChanged only when the state actually changes. While checkAllPending is still true,
     * that programmatic change rewrites every cart's state.
     */
    private void syncCheckAllState() {
        if (!editCheckBox.isChecked()){
            checkAllBox.setChecked(isAllChecked());
            BLog.i(TAG, "checkAllChecked:     isAllChecked: " + isAllChecked());
        }
    }

    private void closeSwipeMenu() {
        recyclerView.closeMenu();
    }

    /**
     * Gets the credit balance first, so that the credit check and creditFlag rest on fresh data
     * before the order is confirmed.
     */
    private void fetchIntegration() {
        new ShopBagHttpHelper().getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {
            @Override
            public void success(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                // Success needs both an HTTP 200 status and a body code of 200; anything else
                // counts as a load error.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    MyIntegrationBean integrationBean = response.body();
                    freeCredit = integrationBean.getData().getFreeCredit();
                    boolean hasEnoughCredits = isCreditSufficient();
                    if (hasEnoughCredits) {
                        creditFlag = canPayWithCredit() ? 1 : 0;
                        submitOrder(getCheckedUpshelfGoods());
                    } else {
                        // Each failure path clears submitting and closes the wait dialog, so the
                        // buy button works again.
                        submitting = false;
                        removeDialog();
                        ToastUtil.singleToastMove(getApplication(), getString(R.string.bm_credit_is_not_enough), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                } else {
                    submitting = false;
                    removeDialog();
                    ToastUtil.singleToastMove(getApplication(), getString(R.string.bm_loading_err), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }

            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable t) {
                submitting = false;
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    /**
     * Nothing is requested for an empty list; submitting and the wait dialog are then released.
     */
    private void submitOrder(List<GoodsInShopBag> goodsInShopBags) {
        if (goodsInShopBags.size() > 0) {
            new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, goodsInShopBags, creditFlag, payType, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
                @Override
                public void success(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                    // The whole response is passed on as JSON under "shopBagAddress". The checked
                    // goods are gathered again at this point rather than reused from the request.
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        GoPayResponse goPayResponse = response.body();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopBagAddress", new Gson().toJson(goPayResponse));
                        bundle.putParcelableArrayList("shopBagGoods", getCheckedUpshelfGoods());
                        goToActivity(PlaceOrderActivity.class, bundle, TAG);
                        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P04_L1_F00");
                    } else {
                        // An HTTP 200 response whose body code is not 200 shows nothing to the
                        // user, but it still releases the flag and the dialog below.
                        if (response.code()!=200) {
                            showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                        }
                    }
                    submitting = false;
                    removeDialog();
                }

                @Override
                public void onError(Call<GoPayResponse> call, Throwable t) {
                    ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
                    submitting = false;
                    removeDialog();
                }
            });
        } else {
            submitting = false;
            removeDialog();
        }
    }

    private void loadShopBag() {
        ShopBagHttpHelper initShopBagHelper = new ShopBagHttpHelper();
        initShopBagHelper.initShopBagHttp(new ShopBagHttpHelper.ShopBagCallBack<ShopBag>() {
            @Override
            public void success(Call<ShopBag> call, Response<ShopBag> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    // A successful load re-enables checkout and hides the error layout before the
                    // list is rebuilt.
                    editCheckBox.setVisibility(View.VISIBLE);
                    submitting = false;
                    adapter.selectAll = true;
                    loadErrLayout.setVisibility(View.INVISIBLE);
                    shopBag = response.body();
                    // Each response builds a new flat list from every shop group's cart.
                    goods = new ArrayList<>();
                    List<ShopBagData> shopBagData = shopBag.getData();
                    Iterator<ShopBagData> iterator = shopBagData.iterator();
                    while (iterator.hasNext()) {
                        ShopBagData data = iterator.next();
                        List<GoodsInShopBag> cart = data.getCart();
                        for (GoodsInShopBag good : cart) {
                            goods.add(good);
                        }
                    }
                    hasLoaded = true;
                    // For an empty bag the adapter is set to its EMPTY state and the method
                    // returns early. The refresh is finished here because the shared finishRefresh
                    // at the end is skipped.
                    if (goods.size() == 0) {
                        adapter.setGoods(goods);
                        adapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                        refreshLayout.finishRefresh(0);
                        return;
                    } else {
                        // Check states are reconciled before sorting, so the map matches the new
                        // list before the totals and check-all are computed from it.
                        syncCheckStates(goods);
                        goods = sortUpshelfFirst(goods);
                        adapter.setGoods(goods);
                        adapter.setState(ShopBagAdapter.ShopBagaState.NORMAL);
                        // Until the user first works with check-all or an item box, each load
                        // unchecks check-all.
                        if (ShopBag.isFirstOprateShoppingbag)
                            checkAllBox.setChecked(false);

                        updateTotalPrice();
                        syncCheckAllState();
                        if (hasNoPurchasable(goods)) {
                            checkAllBox.setChecked(false);
                            checkAllBox.setEnabled(false);
                        } else {
                            checkAllBox.setEnabled(true);
                        }
                        balanceLayout.setVisibility(View.VISIBLE);

                    }
                } else {
                    // A server failure after an earlier load keeps the list and shows a toast. A
                    // failure on the first load replaces the screen with the error layout and
                    // hides the edit box.
                    adapter.setState(ShopBagAdapter.ShopBagaState.LOADERRO);
                    if (hasLoaded) {
                        loadErrLayout.setVisibility(View.GONE);
                        ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
                    }else {
                        editCheckBox.setVisibility(View.GONE);
                        loadErrLayout.setVisibility(View.VISIBLE);
                        loadErrText.setText(R.string.bm_loading_failed);
                    }
                    balanceLayout.setVisibility(View.GONE);
                }
                refreshLayout.finishRefresh(0);
            }

            @Override
            public void onError(Call<ShopBag> call, Throwable t) {
                // A network error follows the same split as a server failure, using the
                // no-internet texts.
                adapter.setState(ShopBagAdapter.ShopBagaState.NONET);
                if (hasLoaded) {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    editCheckBox.setVisibility(View.GONE);
                    loadErrLayout.setVisibility(View.VISIBLE);
                    loadErrText.setText(R.string.bm_loading_err_no_internet);
                }
                refreshLayout.finishRefresh(0);
            }
        });

    }

    /**
     * Sorts the list in place by GoodsInShopBag's natural order, then splits it stably: on-shelf
     * items with stock above zero come first, the rest after, each group keeping its sorted order.
     * For example, sorted [A off-shelf, B on-shelf stock 3, C on-shelf stock 0] becomes [B, A, C].
     */
    private ArrayList<GoodsInShopBag> sortUpshelfFirst(List<GoodsInShopBag> shopBagData) {
        Collections.sort(shopBagData);
        ArrayList<GoodsInShopBag> disableds = new ArrayList<>();
        ArrayList<GoodsInShopBag> enabledes = new ArrayList<>();
        ArrayList<GoodsInShopBag> goodsInShopBags = new ArrayList<>();
        for (GoodsInShopBag good : shopBagData) {
            if (good.isIsUpshelf() && good.getStockNumber() > 0) {
                enabledes.add(good);
            }else{
                disableds.add(good);
            }
        }
        enabledes.addAll(disableds);
        return enabledes;
    }

    /**
     * The popup is built once; its root view and content layout are cached so that the delete
     * paths can rebind listeners on them.
     */
    private void initDialog() {
        dialog = new SlideInPopup.Builder()
                .setContext(this)
                .setParent(rootLayout)
                .setLayoutId(R.layout.dialog_shop_bag_bm)
                .setContainerId(R.id.layout_dialog_shop_bag)
                .build();
        dialogView = dialog.getRootView();
        dialogLayout = dialog.getContentLayout();
        cancelDialogText = (TextView) dialogView.findViewById(R.id.txt_cancel_dialog_shop_bag);
        confirmDialogText = (TextView) dialogView.findViewById(R.id.txt_confirm_dialog_shop_bag);
    }

    /**
     * The first pass adds an unchecked entry for each new cart. Existing entries keep their check
     * state across reloads.
     */
    private void syncCheckStates(List<GoodsInShopBag> list) {
        for (GoodsInShopBag bag : list) {
            if (!ShopBagCheckState.checkSatates.containsKey(bag.getCartId())) {
                ShopBagCheckState.checkSatates.put(bag.getCartId(),
                        new ShopBagCheckState.Cart(bag.getCartId(), false, bag.isIsUpshelf(), bag.getQuantity()));
            }
        }
        // Uncheck goods that can no longer be bought and drop states of goods no longer in the bag
        Iterator<Long> iterator = ShopBagCheckState.checkSatates.keySet().iterator();
        while (iterator.hasNext()) {
            Long key = iterator.next();
            // Scans the list for the key. A match that can still be bought is left alone, a match
            // that cannot is unchecked, and reaching the last index without a match removes the
            // entry. For example, map {1, 2, 9} with list ids [1, 2], where 2 has quantity 0,
            // keeps 1, unchecks 2 and drops 9. It is called only with a non-empty list.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCartId() == key.longValue()) {
                    if (list.get(i).getQuantity() > 0 && list.get(i).isIsUpshelf()) {
                        break;
                    }
                    ShopBagCheckState.checkSatates.get(key).setChecked(false);
                    break;
                }
                if (i == list.size() - 1) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onRefresh(JanefreshLayout refreshLayout) {
        loadShopBag();
    }

    @Override
    public void onLoadMore(JanefreshLayout refreshLayout) {

    }

    @Override
    public void onMenuChanged(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setText("删除")
                .setTextColor(0xffffffff)
                .setWidth((int) getResources().getDimension(R.dimen.x134))
                .setBackgroundColor(getResources().getColor(R.color.bm_color_e56866))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    }

    @Override
    public void onSwipe(SwipeCloseable itemHolder, int position, int direction, int state) {
        this.swipeHolder = itemHolder;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        bindCancelToSwipeMenu(itemHolder);
        bindSwipeConfirm(itemHolder, position, direction);
        bindSwipeCancel(itemHolder);
    }

    /**
     * Cancelling a swipe delete hides the popup and closes the swiped row.
     */
    private void bindCancelToSwipeMenu(SwipeCloseable itemHolder) {
        cancelDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                itemHolder.close();
            }
        });
    }

    private void bindSwipeCancel(SwipeCloseable itemHolder) {
        // Tapping the popup's content layout dismisses it in the same way as cancel.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                itemHolder.close();
            }
        });
    }

    private void bindSwipeConfirm(SwipeCloseable itemHolder, int position, int direction) {
        confirmDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                // The item is deleted once the popup has been dismissed
                dialog.setListener(new SlideInPopup.PopupStateListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        // An item is deleted only for direction 0 and a position within goods. The
                        // end listener is cleared after that delete, so a later dismissal does not
                        // delete again.
                        if (direction == 0 && position < goods.size()) {
                            if (position >= 0) {
                                mWaitAnimDialog.show();
                                deleteItem(goods.get(position), position);
                                dialog.clearListener();
                            }
                        }
                        // The swiped row closes whether or not a delete was started.
                        itemHolder.close();
                    }
                });
            }
        });
    }

    private void setAllChecked(boolean isChecked) {
        // In edit mode only the adapter's delete selection changes. Otherwise every cart in the
        // map is written, including ones that cannot be bought. Putting a value back under an
        // existing key does not change the map's structure, so the keySet loop can go on.
        if (editCheckBox.isChecked()){
            adapter.setAllChecked(isChecked);
        }else{
            Set<Long> keySet = ShopBagCheckState.checkSatates.keySet();
            for (Long key : keySet) {
                ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key);
                cart.setChecked(isChecked);
                ShopBagCheckState.checkSatates.put(key, cart);
            }
        }

    }

    private void deleteItem(final GoodsInShopBag bag, final int pos) {
        // The server deletes one cart. Only on success are the check state, the goods entry and
        // the adapter row removed.
        new ShopBagHttpHelper().shopBagItemDeleteHelper(bag.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopItemDelete>() {
            @Override
            public void success(Call<ShopItemDelete> call, Response<ShopItemDelete> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (ShopBagCheckState.checkSatates.containsKey(bag.getCartId())) {
                        ShopBagCheckState.checkSatates.remove(Long.valueOf(bag.getCartId()));
                    }
                    // Removes the item from goods by equality; the contains check allows only one
                    // removal, however many groups the loop covers.
                    for (int i = 0; i < shopBag.getData().size(); i++) {
                        if (goods.contains(bag)) {
                            goods.remove(bag);
                        }
                    }
                    adapter.removeItem(pos);
                } else {
                    if (response.code()!=200) {
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    }
                }
                // Closes the wait dialog that the swipe confirm opened, and refreshes the total
                // whether or not the delete succeeded.
                removeDialog();
                updateTotalPrice();
            }

            @Override
            public void onError(Call<ShopItemDelete> call, Throwable t) {
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    @Override
    public void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // The item's own flag is set before the press check, so programmatic binds are recorded
        // too.
        goods.get(position).setChecked(isChecked);
        // Only real presses update check-all and the total.
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView.getId() == R.id.cbox_shopping_check) {
            // In edit mode check-all follows the adapter's delete selection. In normal mode it
            // follows the shared purchase states.
            if (editCheckBox.isChecked()){
                checkAllBox.setChecked(adapter.isAllChecked());
            }else{
                ShopBag.isFirstOprateShoppingbag = false;
                checkAllBox.setChecked(isAllChecked());
                updateTotalPrice();
            }
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        BLog.i(TAG, "addEmptyListener: " + isEmpty);
        // An empty bag shows the empty layout and hides the balance bar and the edit box; a
        // non-empty bag shows them.
        if (isEmpty) {
            emptyLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);
            editCheckBox.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.VISIBLE);
            editCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // The position is checked against goods before the details screen opens with that item's
        // goodsId.
        if (goods.size() > position) {
            GoodsInShopBag bag = goods.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", bag.getGoodsId());
            goToActivity(GoodsDetailsActivity.class,bundle);
        }
    }

    private void addQuantity(final GoodsInShopBag bag) {
        // The server returns the new quantity and stock, which are applied to the same goods
        // object. The list is then re-set on the adapter, and the item is checked and totals
        // refreshed. A non-200 response changes nothing.
        new ShopBagHttpHelper().shopBagAddHelper(bag.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopPlus>() {
            @Override
            public void success(Call<ShopPlus> call, Response<ShopPlus> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopPlus body = response.body();
                    int quantity = body.getData().getQuantity();
                    int stockNumber = body.getData().getStockNumber();
                    bag.setQuantity(quantity);
                    bag.setStockNumber(stockNumber);
                    adapter.setGoods(goods);
                    checkCartItem(body.getData().getCartId());

                }
            }

            @Override
            public void onError(Call<ShopPlus> call, Throwable t) {
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    private void reduceQuantity(final GoodsInShopBag bag) {
        // Mirrors addQuantity for a decrease, applying the returned quantity and stock and
        // checking the item.
        new ShopBagHttpHelper().shopBagReduceHelper(bag.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopReduce>() {
            @Override
            public void success(Call<ShopReduce> call, Response<ShopReduce> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopReduce body = response.body();
                    int quantity = body.getData().getQuantity();
                    int stockNumber = body.getData().getStockNumber();
                    bag.setQuantity(quantity);
                    bag.setStockNumber(stockNumber);
                    adapter.setGoods(goods);
                    checkCartItem(body.getData().getCartId());
                }
            }

            @Override
            public void onError(Call<ShopReduce> call, Throwable t) {
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }
    /**
     * Changing a quantity marks that cart as checked so it counts in the total; a cart with no
     * entry is skipped. The total and check-all are then recomputed.
     */
    private void checkCartItem(long cartId) {
        if (ShopBagCheckState.checkSatates.containsKey(cartId)) {
            ShopBagCheckState.checkSatates.get(cartId).setChecked(true);
        }
        updateTotalPrice();
        syncCheckAllState();
    }

    /**
     * Puts a fixed gap above every row, including the first.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
        }
    }

    private void deleteCartItems(final ArrayList<Long> cartIds) {
        // On success, each deleted id loses its check state and every goods entry with that cart
        // id. The list is then re-set, and the EMPTY state is used once nothing is left. The check
        // states of these ids were already removed in bindDeleteConfirm before this request, and
        // failures leave them removed.
        new ShopBagHttpHelper().shopBagItemsDeleteHelper(cartIds, new ShopBagHttpHelper.ShopBagCallBack<ShopItemsDelete>() {
            @Override
            public void success(Call<ShopItemsDelete> call, Response<ShopItemsDelete> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    for (Long id : cartIds) {
                          if (ShopBagCheckState.checkSatates.containsKey(id)) {
                            ShopBagCheckState.checkSatates.remove(id);
                        }
                            for (Iterator<GoodsInShopBag> iterator = goods.iterator(); iterator.hasNext(); ) {
                                GoodsInShopBag good = iterator.next();
                                if(good.getCartId() == id){
                                    iterator.remove();
                                }
                            }
                    }
                    adapter.setGoods(goods);
                    if (goods.size() == 0){
                        adapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                    }
                    updateTotalPrice();
                }
            }

            @Override
            public void onError(Call<ShopItemsDelete> call, Throwable t) {
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

}
