/*
 * Drives the shopping bag screen: each refresh loads the bag from the server, flattens its
 * per-shop carts into one list, syncs a static per-cart selection map, puts purchasable goods
 * first and hands the list to ShopBagAdapter. Selection lives in ShopBagCheckState.checkSatates,
 * keyed by cart id, and the total price, select-all box, credit check and order list are all
 * recomputed from that map together with the flattened list. An edit toggle switches the bottom
 * button between checkout and batch delete, while swipe menus delete single items; both share one
 * dialog whose button listeners are reinstalled before each use. Checkout fetches the user's
 * credit, then confirms the order, then opens the order screen.
 */
package com.elnenor.beautymall.ui.activities;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.elnenor.beautymall.ui.activities.goodsDetails.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.refresh.JaneSwipeDeleteRecycle;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenu;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuCloseable;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuCreator;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuItem;
import com.elnenor.beautymall.views.swiprecyclerview.SwipeMenuItemClickListener;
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

public class ShoppingBagActivity extends BeautyMallBaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ShopBagAdapter.EmptyListener, ShopBagAdapter.ItemClickListener,
        ShopBagAdapter.CboxCheckedListener, JanefreshLayout.OnRefreshListener,
        SwipeMenuCreator, SwipeMenuItemClickListener {

    private static final String TAG = "ShoppingBagActivity";
    /**
     * 整体背景布局
     */
    private RelativeLayout mRLShopBag;
    /**
     * 加载失败布局
     */
    private RelativeLayout mLoadingErr;
    /**
     * 请求失败提示
     */
    private TextView mTxtLoadErrTip;
    /**
     * 刷新控件
     */
    private JanefreshLayout mRefreshLayout;
    /**
     * recyclerView
     */
    private JaneSwipeDeleteRecycle mRecycle;
    /**
     * 标题
     */
    private TextView mTxtTitle;
    /**
     * 返回键
     */
    private ImageView mImgBack;
    /**
     * 全选按钮
     */
    private CheckBox mCboxBuyAll;
    /**
     * 总计
     */
    private TextView mTxtTotalPrice;
    /**
     * 去购买按钮
     */
    private TextView mTxtBuyNow;
    /**
     * 结算区（总计+去购买）
     */
    private LinearLayout mLlShopBagBlance;
    /**
     * 进入逛逛区域
     */
    private RelativeLayout mShopBagEmpty;
    /**
     * 适配器
     */
    private ShopBagAdapter mShopBagAdapter;
    /**
     * 服务器返回的数据
     */
    private ShopBag mData;
    /**
     * All goods from every shop in the last successful response, flattened and sorted. It stays
     * null until the first successful load, and the click and pricing code index into it by
     * adapter position.
     */
    private ArrayList<GoodsInShopBag> goodsInShopBags;
    /**
     * 自定义弹窗
     */
    private CommonDialog dialog;
    /**
     * Root view of the dialog. The two buttons below are looked up in it once, and each delete
     * flow attaches its own listeners to them before showing the dialog.
     */
    private View mDialogView;
    private RelativeLayout mDialogBg;
    /**
     * The swipe row whose delete menu was tapped most recently.
     */
    private SwipeMenuCloseable mCloseable;
    private TextView mTxtCancle;
    private TextView mTxtConfirm;
    private TextView mTxtGoHomePage;
    private CheckBox mCBoxEditor;
    private TextView mTxtShopTotal;
    private TextView mTxtWithoutYunfei;


    /**
     * While true, onCheckedChanged also handles check changes made by code, not only taps.
     * Handling the select-all box outside edit mode sets it to false.
     */
    private boolean isFirst = true;
    /**
     * Becomes true after the first successful load, so later failures only show a toast and keep
     * the current list instead of the error layout.
     */
    private boolean isHaveCache;
    /**
     * Lock for the checkout button. It starts true, so checkout is blocked until a load succeeds.
     * Clicking sets it, and every ending of the credit and order requests clears it again, so one
     * checkout runs at a time.
     */
    private boolean isGoPayClick = true;

    /**
     * Sent to confirmOrder as 1 to spend credit or 0 not to. It is set from canUserCreait just
     * before ordering.
     */
    private int mCreditFlag = 0;
    /**
     * Always sent to confirmOrder as 1.
     */
    private int mWalletFlag = 1;
    /**
     * Free credit from the last credit response, kept as text and parsed with Integer.parseInt
     * when checked. Non-numeric text would throw NumberFormatException.
     */
    private String mFreeCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each time the screen becomes visible, the list jumps to the top and a refresh starts, and
     * that refresh ends in getData through onRefresh. It needs initView to have assigned both
     * views already.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mRecycle.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_shopping_bag_bm);
        mRLShopBag = (RelativeLayout) findViewById(R.id.layout_shop_bag);
        mLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mTxtLoadErrTip = (TextView) mLoadingErr.findViewById(R.id.tv_loading_err);
        mRefreshLayout = (JanefreshLayout) findViewById(R.id.refresh_layout_shopping);
        mRecycle = (JaneSwipeDeleteRecycle) findViewById(R.id.recycle_shopping);
        mTxtTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mImgBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mCboxBuyAll = (CheckBox) findViewById(R.id.cbox_shop_checkall);
        // Widens the select-all box's touch area by the x50 dimension on all four sides.
        int touch = (int) getResources().getDimension(R.dimen.x50);
        ClickUtils.expandViewTouchDelegate(mCboxBuyAll, touch, touch, touch, touch);

        mTxtTotalPrice = (TextView) findViewById(R.id.txt_shop_totalprice);
        mTxtBuyNow = (AlphaTextView) findViewById(R.id.btn_shop_buynow);
        mLlShopBagBlance = (LinearLayout) findViewById(R.id.ll_shop_bag_balance);
        mShopBagEmpty = (RelativeLayout) findViewById(R.id.layout_shop_bag_empty);

        // The adapter starts with no data; getData supplies the list once the response arrives.
        mShopBagAdapter = new ShopBagAdapter(null, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle.setLayoutManager(layoutManager);
        // 设置菜单创建器。
        mRecycle.setSwipeMenuCreator(this);
        mShopBagAdapter.setOnItemCliclListener(this);
        // 设置适配器。
        mRecycle.setAdapter(mShopBagAdapter);
        // Adds a top gap of the y20 dimension above every row.
        SpaceItemDecoration itemdDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y20));
        mRecycle.addItemDecoration(itemdDecoration);//添加分割线
        mRecycle.setItemAnimator(new DefaultItemAnimator());//添加动画

        // Must run after mRLShopBag is assigned, because the dialog is built with it as parent
        // view.
        initDialog();

        mTxtGoHomePage = (TextView) findViewById(R.id.txt_go_home_page);

        mCBoxEditor = (CheckBox) findViewById(R.id.cbox_shop_editor);
        mTxtShopTotal = (TextView) findViewById(R.id.txt_shop_total);
        mTxtWithoutYunfei = (TextView) findViewById(R.id.txt_without_yunfei);
    }

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        dialog = new CommonDialog.Builder()
                .setContext(this)
                .setParentView(mRLShopBag)
                .setLayoutId(R.layout.dialog_shop_bag_bm)
                .setContentId(R.id.layout_dialog_shop_bag)
                .build();
        mDialogView = dialog.getDialogView();
        mDialogBg = dialog.getBackgroundView();
        mTxtCancle = (TextView) mDialogView.findViewById(R.id.txt_cancel_dialog_shop_bag);
        mTxtConfirm = (TextView) mDialogView.findViewById(R.id.txt_confirm_dialog_shop_bag);
    }

    /**
     * 获取购物袋数据
     */
    private void getData() {
        // Requires both the HTTP status and the body code to be 200. Short-circuiting keeps body()
        // from being read when the HTTP status fails.
        new ShopBagHttpHelper().initShopBagHttp(new ShopBagHttpHelper.ShopBagCallBack<ShopBag>() {
            @Override
            public void success(Call<ShopBag> call, Response<ShopBag> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    //加载成功，需要显示编辑按钮
                    mCBoxEditor.setVisibility(View.VISIBLE);
                    // A successful load releases the checkout lock, which is also how checkout
                    // first becomes usable.
                    isGoPayClick = false;
                    mShopBagAdapter.isDataLoaded = true;
                    mLoadingErr.setVisibility(View.INVISIBLE);
                    mData = response.body();
                    // Rebuilt on every load; e.g. two shops holding 2 and 3 cart lines give a list
                    // of 5 items.
                    goodsInShopBags = new ArrayList<>();
                    for (ShopBagData shopBagData : mData.getData()) {
                        for (GoodsInShopBag goodsInShopBag : shopBagData.getCart()) {
                            goodsInShopBags.add(goodsInShopBag);

                        }
                    }
                    isHaveCache = true;
                    // An empty bag skips state sync, sorting and pricing. The adapter is given the
                    // empty list and EMPTY state, and the refresh ends here.
                    if (goodsInShopBags.size() == 0) {
                        mShopBagAdapter.setData(goodsInShopBags);
                        mShopBagAdapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                        mRefreshLayout.finishRefresh(0);
                        return;
                    }
                    // Must run before pricing, because statisticsPrice and the checkout helpers
                    // read the map entry for every cart id without a null check.
                    matchShopBagCheckState(goodsInShopBags);
                    goodsInShopBags = sortShopBag(goodsInShopBags);
                    mShopBagAdapter.setData(goodsInShopBags);
                    mShopBagAdapter.setState(ShopBagAdapter.ShopBagaState.NORMAL);
                    //第一次操作购物袋时不全选
                    if (ShopBag.isFirstOprateShoppingbag) {
                        mCboxBuyAll.setChecked(false);
                    }
                    statisticsPrice();
                    checkAllChecked();

                    // When no item is both on shelf and above zero quantity, select-all is forced
                    // off and disabled, since there is nothing it could select.
                    if (checkIsAllLoseEffect(goodsInShopBags)) {
                        mCboxBuyAll.setChecked(false);
                        mCboxBuyAll.setEnabled(false);
                    } else {
                        mCboxBuyAll.setEnabled(true);
                    }

                    mLlShopBagBlance.setVisibility(View.VISIBLE);
                } else {
                    // Error on load: with data already shown, the list stays and a toast appears.
                    // Otherwise the error layout replaces the list and the edit toggle is hidden.
                    mShopBagAdapter.setState(ShopBagAdapter.ShopBagaState.LOADERRO);
                    if (isHaveCache) {
                        mLoadingErr.setVisibility(View.GONE);
                        ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
                    } else {
                        mCBoxEditor.setVisibility(View.GONE);
                        mLoadingErr.setVisibility(View.VISIBLE);
                        mTxtLoadErrTip.setText(R.string.bm_loading_failed);
                    }
                    mLlShopBagBlance.setVisibility(View.GONE);
                }
                mRefreshLayout.finishRefresh(0);
            }

            @Override
            public void onError(Call<ShopBag> call, Throwable t) {
                mShopBagAdapter.setState(ShopBagAdapter.ShopBagaState.NONET);
                if (isHaveCache) {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    mCBoxEditor.setVisibility(View.GONE);
                    mLoadingErr.setVisibility(View.VISIBLE);
                    mTxtLoadErrTip.setText(R.string.bm_loading_err_no_internet);
                }
                mRefreshLayout.finishRefresh(0);
            }
        });
    }

    /**
     * Returns false as soon as one item is on shelf with quantity above zero. So an empty list
     * gives true, as does a list whose items are all off shelf or at zero quantity.
     */
    private boolean checkIsAllLoseEffect(ArrayList<GoodsInShopBag> goodsInShopBags) {
        for (GoodsInShopBag inShopBag : goodsInShopBags) {
            if (inShopBag.isIsUpshelf() && inShopBag.getQuantity() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Syncs the static selection map with a fresh list. Each new cart id gets an unchecked entry
     * that stores its shelf state and quantity at that moment. Existing entries keep their fields,
     * except that items now off shelf or at zero quantity are unchecked. Entries whose id is no
     * longer in the list are removed.
     */
    private void matchShopBagCheckState(List<GoodsInShopBag> goodsInShopBags) {

        for (GoodsInShopBag data : goodsInShopBags) {
            if (!ShopBagCheckState.checkSatates.containsKey(data.getCartId())) {
                ShopBagCheckState.checkSatates.put(data.getCartId(),
                        new ShopBagCheckState.Cart(data.getCartId(), false, data.isIsUpshelf(), data.getQuantity()));
            }
        }
        //移除已经删除的
        Iterator<Long> iterator = ShopBagCheckState.checkSatates.keySet().iterator();
        while (iterator.hasNext()) {
            Long key2 = iterator.next();
            // The id match is tested before the last-index test, so a match at the last position
            // breaks out before removal; only ids missing from every position reach
            // iterator.remove(). The list must be non-empty for any removal to happen.
            for (int i = 0; i < goodsInShopBags.size(); i++) {
                if (goodsInShopBags.get(i).getCartId() == key2) {
                    if (goodsInShopBags.get(i).getQuantity() > 0 &&
                            goodsInShopBags.get(i).isIsUpshelf()) {
                        break;
                    } else {
                        ShopBagCheckState.checkSatates.get(key2).setChecked(false);
                        break;
                    }
                }
                if (i == goodsInShopBags.size() - 1) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sorts by the goods' natural order, then moves items that are on shelf with stock above zero
     * to the front. Each group keeps its sorted order; e.g. sorted [A off shelf, B ok, C no stock,
     * D ok] becomes [B, D, A, C].
     */
    private ArrayList<GoodsInShopBag> sortShopBag(List<GoodsInShopBag> goodsInShopBags) {
        Collections.sort(goodsInShopBags);
        ArrayList<GoodsInShopBag> lists1 = new ArrayList<>();
        ArrayList<GoodsInShopBag> lists2 = new ArrayList<>();
        ArrayList<GoodsInShopBag> lists3 = new ArrayList<>();
        for (GoodsInShopBag data : goodsInShopBags) {
            if (data.isIsUpshelf() && data.getStockNumber() > 0) {
                lists1.add(data);
            } else {
                lists2.add(data);
            }
        }
        lists1.addAll(lists2);
        return lists1;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        mTxtTitle.setText(getResources().getString(R.string.bm_shopping_bag_title));
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mImgBack.setOnClickListener(this);
        mTxtBuyNow.setOnClickListener(this);
        mRecycle.setSwipeMenuItemClickListener(this);
        mCboxBuyAll.setOnCheckedChangeListener(this);
        mShopBagAdapter.setOnCboxCheckedChangeListener(this);
        mShopBagAdapter.setOnEmptyListener(this);
        mCBoxEditor.setOnCheckedChangeListener(this);
        mTxtGoHomePage.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh and the automatic refresh from onStart both reload the whole bag.
     */
    @Override
    public void onRefresh(JanefreshLayout janefreshLayout) {
        getData();
    }


    @Override
    public void onLoadMore(JanefreshLayout janefreshLayout) {

    }


    /**
     * Second step of checkout, after the click handler has shown the wait dialog. With enough
     * credit it picks the credit flag and sends the selected goods to goPayHttp. Every other
     * outcome clears the checkout lock, removes the dialog and shows a toast, so the button can be
     * used again.
     */
    private void getUserCredit() {
        new ShopBagHttpHelper().getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {
            @Override
            public void success(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    MyIntegrationBean myIntegrationBean = response.body();
                    mFreeCredit = myIntegrationBean.getData().getFreeCredit();
                    if (haveEnoughCredit()) {
                        mCreditFlag = canUserCreait() ? 1 : 0;//是否使用积分，1表示使用，0不使用
                        goPayHttp(getCheckList());
                    } else {
                        isGoPayClick = false;
                        removeDialog();
                        ToastUtil.singleToastMove(getApplication(), getString(R.string.bm_credit_is_not_enough), 0,
                                -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                } else {
                    isGoPayClick = false;
                    removeDialog();
                    ToastUtil.singleToastMove(getApplication(), getString(R.string.bm_loading_err), 0,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }

            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable t) {
                isGoPayClick = false;
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the toolbar, the bottom button, the go-home link and the per-row plus
        // and minus buttons.
        int id = v.getId();
        if (id == R.id.img_mall_toolbar_back) {
            closeSwipItem();
            exitFinish();
        } else if (id == R.id.btn_shop_buynow) {
            // In edit mode the bottom button deletes. The dialog's cancel and confirm buttons are
            // rewired for batch delete, replacing any listeners left by a swipe delete.
            if (mCBoxEditor.isChecked()) {
                if (mShopBagAdapter.hasDeleteChecked()) {
                    dialog.show();
                    cancleDeleteItems();
                    confirmDeleteItems();
                } else {
                    ToastUtil.singleToastMove(getApplication(), "您还没有选择商品哦~", 0,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            } else {
                // Checkout goes ahead only when isFastClick returns true, at least one map entry
                // is checked, on shelf and has a count above zero, and no other checkout is
                // running.
                if (ClickUtils.isFastClick()) {
                    if (isHaveChecked()) {
                        if (!isGoPayClick) {
                            isGoPayClick = true;
                            mWaitAnimDialog.show();
                            getUserCredit();
                        }
                    } else {
                        ToastUtil.singleToastMove(getApplication(), "您还没有选择商品哦~", 0,
                                -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }
            }
        } else if (id == R.id.btn_shop_add || id == R.id.btn_shop_reduce) {
            // The row's tag is read as its index into goodsInShopBags, so the adapter list and
            // this list must stay in the same order.
            int position = (int) v.getTag();
            GoodsInShopBag currentGood = goodsInShopBags.get(position);
            if (v.getId() == R.id.btn_shop_add) {
                goodsPlusPlus(currentGood);
            } else if (v.getId() == R.id.btn_shop_reduce) {
                // Minus at zero quantity sends no request and disables the button instead.
                if (currentGood.getQuantity() > 0) {
                    goodsReduceReduce(currentGood);
                } else {
                    v.setEnabled(false);
                }
            }
        } else if (id == R.id.txt_go_home_page) {
            goToActivity(NewBeautyMallHomeActivity.class, new Bundle());
        }
    }

    /**
     * 确认删除选中商品
     */
    private void confirmDeleteItems() {
        // Gathers the cart ids that the adapter marks true for deletion and sends them as one
        // request. Ids marked false are skipped.
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Map<Long, Boolean> delItems = mShopBagAdapter.getDeleteCheckStates();
                ArrayList<Long> deleteItems = new ArrayList<>();
                deleteItems.clear();
                for (Map.Entry<Long, Boolean> entry : delItems.entrySet()) {
                    boolean value = entry.getValue();
                    if (value) {
                        deleteItems.add(entry.getKey());
                    }
                }
                deleteItems(deleteItems);
            }
        });
    }

    /**
     * After the server confirms, each id is removed from both the selection map and the flattened
     * list before the adapter is refreshed. Failing body codes change nothing and show nothing.
     */
    private void deleteItems(final ArrayList<Long> deleteItems) {

        new ShopBagHttpHelper().shopBagItemsDeleteHelper(deleteItems, new ShopBagHttpHelper.ShopBagCallBack<ShopItemsDelete>() {
            @Override
            public void success(Call<ShopItemsDelete> call, Response<ShopItemsDelete> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    for (Long deleteId : deleteItems) {
                        if (ShopBagCheckState.checkSatates.containsKey(deleteId)) {
                            ShopBagCheckState.checkSatates.remove(deleteId);
                        }
                        for (Iterator<GoodsInShopBag> iterator = goodsInShopBags.iterator(); iterator.hasNext(); ) {
                            GoodsInShopBag value = iterator.next();
                            if (value.getCartId() == deleteId) {
                                iterator.remove();
                            }
                        }
                    }
                    mShopBagAdapter.setData(goodsInShopBags);
                    if (goodsInShopBags.size() == 0) {
                        mShopBagAdapter.setState(ShopBagAdapter.ShopBagaState.EMPTY);
                    }
                    statisticsPrice();
                }
            }

            @Override
            public void onError(Call<ShopItemsDelete> call, Throwable t) {
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    /**
     * cancle删除选中商品
     */
    private void cancleDeleteItems() {
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Walks checked goods that are on shelf and in stock, counting them and those with a nonzero
     * least credit, and returns true once the counts are equal. E.g. if the first such item has
     * least credit 5, both counts are 1 and it returns at once. The second loop returns true when
     * any such item needs no credit; otherwise the final return is reached.
     */
    private boolean canUserCreait() {
        if (mFreeCredit != null) {

            int freeCredit = Integer.parseInt(mFreeCredit);
            int selectedGoods = 0;
            int needCerditGoods = 0;
            for (GoodsInShopBag goodsInShopBag : goodsInShopBags) {

                if (ShopBagCheckState.checkSatates.get(goodsInShopBag.getCartId()).isChecked()
                        && goodsInShopBag.getStockNumber() > 0 && goodsInShopBag.isIsUpshelf()) {
                    selectedGoods++;
                    freeCredit -= goodsInShopBag.getLeastCredit() * goodsInShopBag.getQuantity();
                    if (goodsInShopBag.getLeastCredit() != 0) {
                        needCerditGoods++;
                    }
                    if (selectedGoods == needCerditGoods) {
                        return true;
                    }
                }
            }

            for (GoodsInShopBag goodsInShopBag : goodsInShopBags) {
                if (ShopBagCheckState.checkSatates.get(goodsInShopBag.getCartId()).isChecked()
                        && goodsInShopBag.getStockNumber() > 0 && goodsInShopBag.isIsUpshelf()
                        && goodsInShopBag.getLeastCredit() == 0) {

                    BLog.i(TAG, "canUserCreait:    freeCredit" + freeCredit + "\t" + "mFreeCredit" + mFreeCredit);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Adds least credit times quantity over checked, on-shelf, in-stock goods and compares the sum
     * with the free credit. E.g. free credit "100" with 3 × 20 and 4 × 10 gives 100 − 100 = 0,
     * which is enough. A null credit gives false, and goods without a map entry are skipped.
     */
    private boolean haveEnoughCredit() {
        if (mFreeCredit == null) return false;
        int usedCredit = 0;
        int freeCredit = Integer.parseInt(mFreeCredit);
        for (GoodsInShopBag goodsInShopBag : goodsInShopBags) {
            int leastCredit = goodsInShopBag.getLeastCredit();

            ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(goodsInShopBag.getCartId());
            if (cart != null && cart.isChecked() && goodsInShopBag.isIsUpshelf() && goodsInShopBag.getStockNumber() > 0) {
                usedCredit += leastCredit * goodsInShopBag.getQuantity();
            }


        }
        return freeCredit - usedCredit >= 0;
    }


    /**
     * 进行加操作
     */
    private void goodsPlusPlus(GoodsInShopBag currentGood) {
        // The server answers with the new quantity and stock. These replace the local values, so
        // the view shows the server's figures rather than a local +1.
        new ShopBagHttpHelper().shopBagAddHelper(currentGood.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopPlus>() {
            @Override
            public void success(Call<ShopPlus> call, Response<ShopPlus> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopPlus shopPlus = response.body();
                    int quantity = shopPlus.getData().getQuantity();
                    int stockNumber = shopPlus.getData().getStockNumber();
                    currentGood.setQuantity(quantity);
                    currentGood.setStockNumber(stockNumber);
                    mShopBagAdapter.setData(goodsInShopBags);
                    checkAddGoods(shopPlus.getData().getCartId());
                }
            }

            @Override
            public void onError(Call<ShopPlus> call, Throwable t) {
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    /**
     * 添加完商品判断商品是否应该勾选上
     *
     * @param cardId 购物袋Id
     */
    private void checkAddGoods(long cardId) {
        // Any change to a row's quantity selects that row. Afterwards the total and the select-all
        // box are recomputed.
        if (ShopBagCheckState.checkSatates.containsKey(cardId)) {
            ShopBagCheckState.checkSatates.get(cardId).setChecked(true);
        }
        statisticsPrice();
        checkAllChecked();
    }

    /**
     * 进行减操作
     */
    private void goodsReduceReduce(GoodsInShopBag currentGood) {
        // Works like goodsPlusPlus, and also calls checkAddGoods, so reducing an item selects it
        // as well.
        new ShopBagHttpHelper().shopBagReduceHelper(currentGood.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopReduce>() {
            @Override
            public void success(Call<ShopReduce> call, Response<ShopReduce> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopReduce shopReduce = response.body();
                    int quantity = shopReduce.getData().getQuantity();
                    int stockNumber = shopReduce.getData().getStockNumber();
                    currentGood.setQuantity(quantity);
                    currentGood.setStockNumber(stockNumber);
                    mShopBagAdapter.setData(goodsInShopBags);
                    checkAddGoods(shopReduce.getData().getCartId());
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
     * Builds the order screen's bundle from the confirm response as JSON plus the selected goods.
     * A body code other than 200 with HTTP 200 shows no toast. Every path releases the lock and
     * the wait dialog.
     */
    private void goPayHttp(List<GoodsInShopBag> goodsInShopBags) {
        // An empty list sends no request and releases the wait dialog and the pay lock.
        if (goodsInShopBags.size() > 0) {
            //确认订单数据请求
            new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, goodsInShopBags, mCreditFlag, mWalletFlag, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
                @Override
                public void success(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        GoPayResponse goPayResponse = response.body();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopBagAddress", new Gson().toJson(goPayResponse));
                        bundle.putParcelableArrayList("shopBagGoods", getCheckList());
                        goToActivity(PlaceOrderActivity.class, bundle, "ShoppingBagActivity");

                        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P04_L1_F00");
                    } else if (response.code() != 200) {
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    }
                    isGoPayClick = false;
                    removeDialog();
                }

                @Override
                public void onError(Call<GoPayResponse> call, Throwable t) {
                    ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
                    isGoPayClick = false;
                    removeDialog();
                }
            });
        } else {
            isGoPayClick = false;
            removeDialog();
        }
    }

    /**
     * 得到选中的物品
     *
     * @return 购物袋里面的商品List
     */
    private ArrayList<GoodsInShopBag> getCheckList() {
        // Keeps goods whose map entry is checked and on shelf and whose own stock is not zero. The
        // shelf flag comes from the map entry, while stock comes from the list item.
        ArrayList<GoodsInShopBag> checkList = new ArrayList<>();
        for (int j = 0; j < goodsInShopBags.size(); j++) {
            long key = goodsInShopBags.get(j).getCartId();
            int stockNumber = goodsInShopBags.get(j).getStockNumber();
            if (ShopBagCheckState.checkSatates.get(key).isChecked()
                    && ShopBagCheckState.checkSatates.get(key).isUpshelf() && stockNumber != 0) {
                checkList.add(goodsInShopBags.get(j));
            }
        }
        return checkList;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Every row gets one right-side delete action, x134 wide and as tall as the row.
        SwipeMenuItem swipeDeleteItem = new SwipeMenuItem(this)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth((int) getResources().getDimension(R.dimen.x134))
                .setBackgroundColor(getResources().getColor(R.color.bm_color_e56866))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRightMenu.addMenuItem(swipeDeleteItem);
    }

    @Override
    public void onItemClick(SwipeMenuCloseable mCloseable, int adapterPosition, int menuDirection, int menuPosition) {
        // Each swipe delete rewires the shared dialog's cancel, confirm and background taps to
        // this row, replacing listeners left by an earlier row or by batch delete.
        this.mCloseable = mCloseable;
        if (!dialog.isShowing()) {
            dialog.show();
        }
        goodsDeleteCancle(mCloseable);
        goodsDeleteConfirm(mCloseable, adapterPosition, menuDirection);
        dialogBgClick(mCloseable);
    }

    private void dialogBgClick(final SwipeMenuCloseable mCloseable) {
        mDialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mCloseable.closeMenu();
            }
        });
    }

    /**
     * 确认删除
     *
     * @param mCloseable   点击事件的对象
     * @param adapterPosition
     */
    private void goodsDeleteConfirm(final SwipeMenuCloseable mCloseable, final int adapterPosition, final int menuDirection) {
        // Deletion runs in the dialog's onDismissFinish callback, not in the click itself. It only
        // handles menu direction 0 and a position still inside the list. The callback is cleared
        // after a delete is started.
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.setDialogCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onShowFinish() {
                    }

                    @Override
                    public void onDismissFinish() {
                        if (menuDirection == 0
                                && adapterPosition < goodsInShopBags.size() && adapterPosition >= 0) {
                            mWaitAnimDialog.show();
                            dataResDelete(goodsInShopBags.get(adapterPosition), adapterPosition);
                            dialog.clearDialogCallback();
                        }

                        //关闭菜单
                        mCloseable.closeMenu();
                    }
                });

            }
        });
    }

    /**
     * 取消删除
     *
     * @param mCloseable 点击事件的对象
     */
    private void goodsDeleteCancle(final SwipeMenuCloseable mCloseable) {
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //关闭菜单
                mCloseable.closeMenu();
            }
        });
    }

    /**
     * 数据异步删除
     *
     * @param absData 购物袋实体
     * @param position
     */
    private void dataResDelete(final GoodsInShopBag absData, final int position) {

        // On success the entry is dropped from the selection map, the entity is removed from the
        // flattened list by object, and the adapter removes the row at the same position. The wait
        // dialog is removed and the total is recomputed whether the request succeeds or not.
        new ShopBagHttpHelper().shopBagItemDeleteHelper(absData.getCartId(), new ShopBagHttpHelper.ShopBagCallBack<ShopItemDelete>() {
            @Override
            public void success(Call<ShopItemDelete> call, Response<ShopItemDelete> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {

                    if (ShopBagCheckState.checkSatates.containsKey(absData.getCartId())) {
                        ShopBagCheckState.checkSatates.remove(absData.getCartId());
                    }

                    for (int j = 0; j < mData.getData().size(); j++) {
                        if (goodsInShopBags.contains(absData)) {
                            goodsInShopBags.remove(absData);//根据实体类进行删除
                        }
                    }
                    mShopBagAdapter.removeItem(position);//删除适配器要删除的数据
                } else if (response.code() != 200) {
                    showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                }
                removeDialog();
                statisticsPrice();
            }

            @Override
            public void onError(Call<ShopItemDelete> call, Throwable t) {
                removeDialog();
                ToastUtil.showOffLineToast(getApplication(), getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Check changes made by code are ignored once isFirst is false. Before that, they go
        // through the same path as a tap, which also sets isFirst to false.
        if (!buttonView.isPressed() && !isFirst) return;
        closeSwipItem();
        int id = buttonView.getId();
        if (id == R.id.cbox_shop_checkall) {
            // In edit mode select-all marks rows for deletion through the adapter. Otherwise it
            // sets every entry in the selection map, refreshes the rows and reprices.
            if (mCBoxEditor.isChecked()) {
                setAllChecked(isChecked);
            } else {
                if (isFirst) {
                    isFirst = false;
                }
                ShopBag.isFirstOprateShoppingbag = false;

                setAllChecked(isChecked);
                if (goodsInShopBags != null && goodsInShopBags.size() > 0) {
                    mShopBagAdapter.setData(goodsInShopBags);
                    statisticsPrice();
                }
            }
        } else if (id == R.id.cbox_shop_editor) {
            // Entering edit mode clears select-all and hides the price labels. Leaving it restores
            // select-all from the selection map and disables it again when nothing can be bought.
            mCBoxEditor.setText(isChecked ? "完成" : "编辑");
            mTxtBuyNow.setText(isChecked ? "删除" : "去购买");
            if (isChecked) {//按下
                mShopBagAdapter.enterEditMode();
                mCboxBuyAll.setChecked(false);
                mCboxBuyAll.setEnabled(true);
                mTxtTotalPrice.setVisibility(View.GONE);
                mTxtShopTotal.setVisibility(View.GONE);
                mTxtWithoutYunfei.setVisibility(View.GONE);
            } else {
                mTxtTotalPrice.setVisibility(View.VISIBLE);
                mTxtShopTotal.setVisibility(View.VISIBLE);
                mTxtWithoutYunfei.setVisibility(View.VISIBLE);
                mCboxBuyAll.setChecked(isAllChecked());
                mShopBagAdapter.exitEditMode();
                if (checkIsAllLoseEffect(goodsInShopBags)) {
                    mCboxBuyAll.setChecked(false);
                    mCboxBuyAll.setEnabled(false);
                } else {
                    mCboxBuyAll.setEnabled(true);
                }
            }
        }
    }

    /**
     * Outside edit mode this sets every entry in the static map, including entries for goods that
     * are off shelf or out of stock. Pricing and checkout skip those later.
     */
    private void setAllChecked(boolean isChecked2) {
        if (mCBoxEditor.isChecked()) {
            mShopBagAdapter.setAllDeleteChecked(isChecked2);
        } else {
            for (Long key2 : ShopBagCheckState.checkSatates.keySet()) {
                ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key2);
                cart.setChecked(isChecked2);
                ShopBagCheckState.checkSatates.put(key2, cart);
            }
        }
    }

    /**
     * 选择完商品和增删商品时调用统计价格
     */
    private double statisticsPrice() {
        // Adds cost times quantity for checked goods that are on shelf and in stock, then formats
        // with two decimals. E.g. 2 × 59.9 + 1 × 120 = 239.8 shows as "¥239.80", and nothing
        // selected shows "¥0.00".
        double totlePrice = 0;
        for (int j = 0; j < goodsInShopBags.size(); j++) {
            long key = goodsInShopBags.get(j).getCartId();
            if (ShopBagCheckState.checkSatates.get(key).isChecked()
                    && goodsInShopBags.get(j).isIsUpshelf() && goodsInShopBags.get(j).getStockNumber() > 0) {
                totlePrice += goodsInShopBags.get(j).getCostMoney() * goodsInShopBags.get(j).getQuantity();
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String s = decimalFormat.format(totlePrice);
        mTxtTotalPrice.setText("¥" + s);
        return totlePrice;
    }

    @Override
    public void addOnCboxCheckedChangeListener(int position, CompoundButton buttonView, boolean isChecked) {
        // The item's own checked flag is written for every change, before the pressed filter. Only
        // taps on the row box go on to update select-all.
        goodsInShopBags.get(position).setChecked(isChecked);
        if (!buttonView.isPressed()) return;
        if (buttonView.getId() == R.id.cbox_shopping_check) {
            if (mCBoxEditor.isChecked()) {
                mCboxBuyAll.setChecked(mShopBagAdapter.isAllDeleteChecked());
            } else {
                ShopBag.isFirstOprateShoppingbag = false;

                // This setChecked is made by code, so onCheckedChanged ignores it once isFirst is
                // false, and it does not select every row.
                mCboxBuyAll.setChecked(isAllChecked());
                statisticsPrice();
            }
        }
    }

    /**
     * 判断是否全选上
     */
    private boolean isAllChecked() {
        // Only entries saved as on shelf with a count above zero count here. Returns true when
        // none of those is unchecked, which includes an empty map.
        for (Long key2 : ShopBagCheckState.checkSatates.keySet()) {
            ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key2);
            if (cart.isUpshelf() && cart.getCount() > 0 && !cart.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when at least one entry is checked, on shelf and has a count above zero, using the
     * values stored in the map entry.
     */
    private boolean isHaveChecked() {
        for (Long key : ShopBagCheckState.checkSatates.keySet()) {
            ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(key);
            if (cart.isChecked() && cart.isUpshelf() && cart.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addEmptyListener(boolean isEmpty) {
        BLog.i(TAG, "addEmptyListener: " + isEmpty);
        if (isEmpty) {
            mShopBagEmpty.setVisibility(View.VISIBLE);
            mLlShopBagBlance.setVisibility(View.GONE);

            mCBoxEditor.setVisibility(View.GONE);
        } else {
            mShopBagEmpty.setVisibility(View.GONE);
            mLlShopBagBlance.setVisibility(View.VISIBLE);

            mCBoxEditor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addOnItemClickListener(int position, View view) {
        // Ignores positions past the end of the list, then opens the details screen with that
        // item's goods id.
        if (goodsInShopBags.size() > position) {
            GoodsInShopBag data = goodsInShopBags.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", data.getGoodsId());
            goToActivity(GoodsDetailsActivity.class, bundle);
        }
    }

    /**
     * 检查是否是全选
     */
    private void checkAllChecked() {
        // Skipped in edit mode, where select-all reflects delete marks rather than purchase
        // selection.
        if (!mCBoxEditor.isChecked()) {
            mCboxBuyAll.setChecked(isAllChecked());
            BLog.i(TAG, "checkAllChecked:     isAllChecked: " + isAllChecked());
        }
    }

    @Override
    public void onBackPressed() {
        // With the dialog open, back closes it and any open swipe menu instead of leaving the
        // screen.
        if (dialog.isShowing()) {
            closeSwipItem();
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 关闭已展开的侧滑菜单
     */
    private void closeSwipItem() {
        mRecycle.closeSwipeMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view timing that onResume starts, under the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "我的购物袋", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P04_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "我的购物袋", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    /**
     * Gives every row, the first one too, the same top gap.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int topSpace;

        public SpaceItemDecoration(int topSpace) {
            this.topSpace = topSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = topSpace;
        }
    }
}
