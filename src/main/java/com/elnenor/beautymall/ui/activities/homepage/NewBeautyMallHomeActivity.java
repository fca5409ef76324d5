/*
 * Shows the beauty-mall home page as a two-column grid, built from one home-page request whose
 * level-one entries each become one or more list items. Data enters through loadHomePage, which
 * signs and posts the request. On success it rebuilds the shared items list and refreshes the
 * multi-type adapter; on failure it shows a toast or a full-screen error, depending on whether an
 * earlier response is still held in homePage. Clicks on list items come back through onItemClick
 * with the level-one and level-two indexes, which are looked up again in homePage to record
 * analytics and choose a screen to open. A notice bar, two chained first-run bubbles and a cart
 * badge are driven by SharedPreferences flags and static BeautyUser fields.
 */
package com.elnenor.beautymall.ui.activities.homepage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.bean.homepage.BannerBean;
import com.elnenor.beautymall.bean.homepage.DoubleBean;
import com.elnenor.beautymall.bean.homepage.FlashSaleBean;
import com.elnenor.beautymall.bean.homepage.HomePageBean;
import com.elnenor.beautymall.bean.homepage.ProjectBean;
import com.elnenor.beautymall.commutils.BMCheckNewTopic;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.tracking.TrackingLabels;
import com.elnenor.beautymall.tracking.TrackingPair;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.account.CouponCenterActivity;
import com.elnenor.beautymall.ui.activities.goods.BMInnerWebActivity;
import com.elnenor.beautymall.ui.activities.goods.BeautyMallHomePageActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.items.BannerDelegate;
import com.elnenor.beautymall.ui.activities.homepage.items.BannerItem;
import com.elnenor.beautymall.ui.activities.homepage.items.BigImageItem;
import com.elnenor.beautymall.ui.activities.homepage.items.DoubleColumnItem;
import com.elnenor.beautymall.ui.activities.homepage.items.DoubleImageDelegate;
import com.elnenor.beautymall.ui.activities.homepage.items.EmptyDelegate;
import com.elnenor.beautymall.ui.activities.homepage.items.EmptyItem;
import com.elnenor.beautymall.ui.activities.homepage.items.FlashSaleItem;
import com.elnenor.beautymall.ui.activities.homepage.items.FlashSaleItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.FooterItem;
import com.elnenor.beautymall.ui.activities.homepage.items.FooterItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.ProductItem;
import com.elnenor.beautymall.ui.activities.homepage.items.ProductItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.ProjectDelegate;
import com.elnenor.beautymall.ui.activities.homepage.items.ProjectItem;
import com.elnenor.beautymall.ui.activities.homepage.items.SingleGoodsItem;
import com.elnenor.beautymall.ui.activities.homepage.items.SingleGoodsItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.SingleImageItem;
import com.elnenor.beautymall.ui.activities.homepage.items.SingleImageItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.TitleItem2;
import com.elnenor.beautymall.ui.activities.homepage.items.TitleItemBinder;
import com.elnenor.beautymall.ui.activities.homepage.items.BigImageItemBinder;
import com.elnenor.beautymall.ui.activities.order.MyOrderActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CouponPopupWindow;
import com.elnenor.beautymall.views.ErrorLayout;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.MultiTypeAdapter;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for the toolbar, the notice views and the list items, and as the
 * pull-to-refresh listener, so every callback runs on this one instance and shares its fields.
 */
public class NewBeautyMallHomeActivity extends BeautyMallBaseActivity implements View.OnClickListener, OnItemClickListener
        , OnRefreshListener
{
    /**
     * Passed to setActivityTag and used as the tag for log output.
     */
    public static final String logTag = "NewBeautyMallHomeActivity";
    /**
     * Takes the grid layout manager, the refresh listener and the adapter in initRecyclerView.
     */
    IRecyclerView recyclerView;
    /**
     * The adapter and the span-size lookup both read this same list, so loadHomePage clears and
     * refills it in place instead of replacing it.
     */
    List<Item> items = new ArrayList<>();
    /**
     * Wraps the items list; after the list is rebuilt, notifyDataSetChanged makes it redraw.
     */
    MultiTypeAdapter adapter;
    /**
     * Kept as a field so that onDestroy can call releaseBanner on the same delegate instance the
     * adapter uses.
     */
    private BannerDelegate bannerBinder;
    /**
     * Created before the adapter because ProductItemBinder is given this lookup when it is
     * registered.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Holds the last response that returned code 200; it stays null until then. The error branches
     * test it to choose between a toast and the error layout, and the click handlers read entries
     * back from it by index.
     */
    private HomePageBean homePage;
    private AlphaImageView backButton;
    private AlphaTextView rightText;
    private AlphaImageView fabButton;//购物袋
    private RelativeLayout hintLayout;//公告
    private AlphaImageView hintDeleteButton;//公告删除按钮
    /**
     * Built in initHintDialog with rvContainer as its parent, and shown or hidden from onClick.
     */
    private SlideInPopup hintDialog;//滑动公告对话框
    private TextView cartBadgeText;//购物袋角标
    /**
     * Created lazily on first use; its dismiss listener opens cartBubble, so the two bubbles
     * appear one after the other.
     */
    private CouponPopupWindow firstRunBubble;//第一次进入页面的气泡
    private CouponPopupWindow cartBubble;//购物车气泡
    /**
     * Must be found before initHintDialog runs, because the dialog builder takes it as the parent
     * view.
     */
    private RelativeLayout rvContainer;//内容布局
    private ErrorLayout errorLayout;


    @Override
    public void exitFinish()
    {
        super.exitFinish();
    }

    /**
     * Makes one browseNewTopic call with this activity; the page data itself is loaded later,
     * through refresh.
     */
    @Override
    protected void initData()
    {
        BMCheckNewTopic.browseNewTopic(this);
    }

    @Override
    protected void initListener()
    {

    }

    /**
     * Finds the views and wires their click listeners, then builds the notice dialog and the list.
     * The steps run in this order because initHintDialog reads rvContainer and initRecyclerView
     * needs the views already found.
     */
    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_home_page);

        rvContainer = (RelativeLayout) findViewById(R.id.home_page_rv_container);

        backButton = (AlphaImageView) findViewById(R.id.im_new_home_page_back);
        backButton.setOnClickListener(this);
        rightText = (AlphaTextView) findViewById(R.id.tv_new_home_page_right);
        rightText.setOnClickListener(this);
        fabButton = (AlphaImageView) findViewById(R.id.im_new_home_page_fab);
        fabButton.setOnClickListener(this);
        cartBadgeText = (TextView) findViewById(R.id.tv_home_page_angel_new);
        errorLayout = (ErrorLayout) findViewById(R.id.error_layout);

        //公告和删除
        hintLayout = (RelativeLayout) findViewById(R.id.bm_home_page_hint_relative);
        hintDeleteButton = (AlphaImageView) findViewById(R.id.bm_home_page_hint_delete);
        hintDeleteButton.setOnClickListener(this);

        // Tags the activity with logTag before the dialog and list are built.
        setActivityTag(logTag);
        initHintDialog();
        initRecyclerView();
    }

    /**
     * For request code 100, copies any account id, token and phone extras into the static
     * BeautyUser fields. Each extra is copied only if it is present, so a missing extra leaves the
     * old value in place. A null Intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100)
        {
            if (data != null)
            {
                if (data.hasExtra("account_id"))
                    BeautyUser.userId = data.getStringExtra("account_id");
                if (data.hasExtra("account_token"))
                    BeautyUser.accessToken = data.getStringExtra("account_token");
                if (data.hasExtra("account_phone"))
                    BeautyUser.telNumber = data.getStringExtra("account_phone");
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Sends clicks by view id. The ids txt_cancel_no_hint and txt_confirm_close_hint belong to the
     * hint dialog's layout, and initHintDialog registers this listener on those views.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.im_new_home_page_back)
        {
            exitFinish();
        } else if (id == R.id.tv_new_home_page_right)
        {
            // The order screen is opened through LoginUtils only when ClickUtils.isFastClick
            // returns true.
            if (ClickUtils.isFastClick())
                LoginUtils.checkLoginAndIsBindPhone(this, MyOrderActivity.class);
        } else if (id == R.id.im_new_home_page_fab)
        {
            // Uses the same isFastClick gate as the order button, this time before opening the
            // shopping bag through LoginUtils.
            if (ClickUtils.isFastClick())
                LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);
        } else if (id == R.id.bm_home_page_hint_delete)//公告删除
        {
            // The delete icon on the notice bar does not close the bar directly; it opens the
            // dialog, which offers the two closing choices handled below.
            hintDialog.show();
        } else if (id == R.id.txt_cancel_no_hint)//公告下次不提示
        {
            hintDialog.hide();
            hintLayout.setVisibility(View.GONE);
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F03");
            if (homePage.getData().getNoticeInfoVersion() != null)
            {
                SPUtils.put(BeautyMallConfig.mApplication, "isShow_hint_boo", false);
            }
        } else if (id == R.id.txt_confirm_close_hint)//公告关闭
        {
            hintLayout.setVisibility(View.GONE);
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F04");
            BeautyUser.isShowHomePageHint = false;
            hintDialog.hide();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the banner delegate that initAdapter created and registered with the adapter.
        bannerBinder.releaseBanner();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Ends the page-view span that onResume starts, using the same page name and FRAGMENT
        // property so the two calls pair up.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "福利社", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * Reloads the page each time the activity comes back from the stopped state. loadHomePage is
     * called only from here and from onRefresh.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        loadHomePage();
    }

    /**
     * Refreshes the cart badge only when a user id is set, so a guest never sends the cart
     * request. It then posts the tracking pair and the screen-view and page-start analytics
     * events.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (!TextUtils.isEmpty(BeautyUser.userId))
            loadCartCount();
        EventBus.getDefault().post(new TrackingPair(TrackingLabels.codeFive, TrackingLabels.codeSix));
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P01_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "福利社", this, BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * 弹出首次进入气泡
     */
    private void showFirstRunBubble()
    {
        // The flag defaults to true, so the bubble shows on every successful load until
        // showCartBubble writes false. The isFinishing check keeps a popup from being attached to
        // a window that is going away.
        boolean isFirstRun = (boolean) SPUtils.get(BeautyMallConfig.mApplication, "isFirstInNewHome", true);
        if (isFinishing())
            return;
        if (isFirstRun)
        {
            // The bubble is created once and reused. Its dismiss listener chains to
            // showCartBubble, so the cart bubble appears only after this one is dismissed.
            if (firstRunBubble == null)
            {
                firstRunBubble = new CouponPopupWindow(this, R.layout.bubbles_home_page_1);
                firstRunBubble.setBackgroundDrawable(getResources().getDrawable(R.drawable.bm_trips_order));
                firstRunBubble.setAnimationStyle(R.style.bubble_pop_second);
                firstRunBubble.setOnDismissListener(new PopupWindow.OnDismissListener()
                {
                    @Override
                    public void onDismiss()
                    {
                        showCartBubble();
                    }
                });
            }

            // Anchored below rl_home_page, shifted right by dimension x470 and up by x14; the
            // negative y offset lifts it.
            firstRunBubble.showAsDropDown(findViewById(R.id.rl_home_page), (int) getResources().getDimension(R.dimen.x470), -(int) getResources().getDimension(R.dimen.x14));

        }
    }

    /**
     * 弹出购物车角标气泡
     */
    private void showCartBubble()
    {
        // Reuses the layout of the first bubble with a different background and animation, and is
        // created on first use only.
        if (cartBubble == null)
        {
            cartBubble = new CouponPopupWindow(this, R.layout.bubbles_home_page_1);
            cartBubble.setBackgroundDrawable(getResources().getDrawable(R.drawable.bm_trips_cart));
            cartBubble.setAnimationStyle(R.style.bubble_pop_third);

        }

        // Both offsets are negative, so the bubble is placed left of and above the bag button, by
        // x16 and x228.
        cartBubble.showAsDropDown(fabButton, -(int) getResources().getDimension(R.dimen.x16), -(int) getResources().getDimension(R.dimen.x228));

        // Writing false here ends the first-run chain, so later loads skip both bubbles. The flag
        // is set only when this second bubble is actually shown.
        SPUtils.put(BeautyMallConfig.mApplication, "isFirstInNewHome", false);

    }

    /**
     * 初始化公告大弹窗
     */
    private void initHintDialog()
    {
        // Builds the slide-in notice dialog inside rvContainer from the home_page_hint_bm layout,
        // using layout_dialog_home_page_hint as its container.
        hintDialog = new SlideInPopup.Builder()
                .setContext(this)
                .setLayoutId(R.layout.home_page_hint_bm)
                .setContainerId(R.id.layout_dialog_home_page_hint)
                .setParent(rvContainer)
                .build();
        // The cancel and confirm views live in the dialog's own view tree, so they are looked up
        // from its root view, and onClick tells them apart by id.
        View rootView = hintDialog.getRootView();

        ((TextView) rootView.findViewById(R.id.txt_cancel_no_hint)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.txt_confirm_close_hint)).setOnClickListener(this);
    }

    /**
     * 初始化Recycler
     */
    private void initRecyclerView()
    {
        // Sets up a two-span grid with a custom span lookup, registers the refresh listener and
        // the adapter, then asks the list to show its refreshing state.
        recyclerView = (IRecyclerView) findViewById(R.id.recycler_home_page);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Product items take one span each, so they sit two to a row; every other item takes the
        // full width of two spans. For example, with items [Banner, Product, Product, Footer],
        // positions 0 and 3 get 2 and positions 1 and 2 get 1 each. A position equal to
        // items.size(), or any position while the list is empty, also gets 2, and both checks come
        // before items.get so it is never called out of range.
        spanSizeLookup = new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                return position == items.size() || items.size() == 0 || !(items.get(position) instanceof ProductItem) ? 2 : 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnRefreshListener(this);
        initAdapter();
        // Posted to the view's message queue, so setRefreshing(true) runs after initView has
        // returned rather than while the view is still being set up.
        recyclerView.post(new Runnable()
        {
            @Override
            public void run()
            {
                recyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter()
    {
        // Links each item class to the delegate that draws it. An item whose class is not
        // registered here cannot be shown, so a new item type needs both a register call and a
        // case in loadHomePage.
        adapter = new MultiTypeAdapter(items);
        adapter.register(EmptyItem.class, new EmptyDelegate());
        // Stored in a field as well as registered, so onDestroy can release it.
        bannerBinder = new BannerDelegate(this);
        adapter.register(BannerItem.class, bannerBinder);
        adapter.register(SingleImageItem.class, new SingleImageItemBinder(this));//单图
        adapter.register(DoubleColumnItem.class, new DoubleImageDelegate(NewBeautyMallHomeActivity.this));//双图
        adapter.register(ProjectItem.class, new ProjectDelegate(this));//项目列表
        adapter.register(FlashSaleItem.class, new FlashSaleItemBinder(this));//限时抢购
        adapter.register(SingleGoodsItem.class, new SingleGoodsItemBinder(this));//单品
        adapter.register(TitleItem2.class, new TitleItemBinder(NewBeautyMallHomeActivity.this));
        // Gets the same span lookup the layout manager uses, so the binder can see each product's
        // span.
        adapter.register(ProductItem.class, new ProductItemBinder(spanSizeLookup
                , NewBeautyMallHomeActivity.this));
        adapter.register(FooterItem.class, new FooterItemBinder());
        adapter.register(BigImageItem.class, new BigImageItemBinder());//单张大图
        recyclerView.setIAdapter(adapter);

    }

    /**
     * 获取首页数据
     */
    private void loadHomePage()
    {
        // One timestamp is used for both the signed map and the JSON body, so the sign is computed
        // over the same values that are sent.
        long timestamp = System.currentTimeMillis();
        HashMap<String, String> hs = new HashMap<>();
        hs.put("channel", BeautyUser.appSourceCode);
        hs.put("version", "20171027");
        hs.put("timestamp", String.valueOf(timestamp));
        // The signing map holds every value as a string. The JSON body below carries version as an
        // int and timestamp as a long, with the same digits.
        String sign = UrlEncryption.getUrl(hs);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("version", 20171027);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", sign);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Posts the signed JSON as a string to the TOPIC endpoint. Both callbacks first stop the
        // refresh indicator, so it never stays spinning after a reply or a failure.
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getHomePage(String.valueOf(jsonObject), new RetrofitManager.ResultCallback<HomePageBean>()
        {
            @Override
            public void onError(Call<HomePageBean> call, Throwable t)
            {
                recyclerView.setRefreshing(false);

                // When an earlier response with a level-one list is still shown, a failure only
                // shows the offline toast; otherwise the full NONET error layout replaces the
                // content.
                if (homePage != null && homePage.getData().getLevelOneVOList() != null)
                {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                } else
                {
                    errorLayout.setStatus(ErrorLayout.Status.NONET);
                }
            }

            @Override
            public void onSuccess(Call<HomePageBean> call, Response<HomePageBean> response)
            {
                recyclerView.setRefreshing(false);
                // Both the HTTP status and the code in the body must be 200. Only then is the
                // response stored and the error layout cleared.
                if (response.code() == 200 && response.body().getCode() == 200)
                {

                    homePage = response.body();
                    errorLayout.setStatus(ErrorLayout.Status.NONE);
                    // An empty or missing level-one list leaves the old items and the notice bar
                    // as they were, even though the error layout has already been cleared.
                    if (homePage.getData().getLevelOneVOList() != null && homePage.getData().getLevelOneVOList().size() > 0)
                    {

                        // Both calls read the new homePage, so they must run after the assignment
                        // above.
                        showNoticeHint();
                        showFirstRunBubble();
                        // The list is rebuilt from scratch on every successful load; nothing from
                        // the previous load is merged in.
                        items.clear();
                        List<HomePageBean.DataBean.LevelOneVOListBean> listBeen = homePage
                                .getData().getLevelOneVOList();
                        // Each item stores this server index as its group position, not its
                        // adapter position. Entries skipped below still use up an index, so
                        // onItemClick can look up the same entry in homePage.getData().
                        for (int position = 0; position < listBeen.size(); position++)
                        {
                            HomePageBean.DataBean.LevelOneVOListBean oneVOListBean = listBeen.get(position);
                            // Chooses an item type from the entry's type; a type not listed here
                            // adds nothing. Most cases need a non-empty level-two list and
                            // otherwise skip the entry.
                            switch (oneVOListBean.getType())
                            {
                                // A spacer is added only when both the height and the background
                                // color are present.
                                case 0://空行
                                    if (oneVOListBean.getHeight() != null)
                                    {
                                        if (oneVOListBean.getBackgroundColor() != null)
                                        {
                                            String height = oneVOListBean.getHeight();
                                            String backgroundColor = oneVOListBean.getBackgroundColor();
                                            items.add(new EmptyItem(height, backgroundColor));
                                        }
                                    }
                                    break;
                                case 1://banner
                                    // Every level-two entry becomes one banner slide carrying its
                                    // image URL and name, and all slides go into a single
                                    // BannerItem.
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        List<BannerBean> bannerBeanList = new ArrayList<>();
                                        int count = oneVOListBean.getLevelTwoVOList().size();
                                        for (int i = 0; i < count; i++)
                                        {
                                            BannerBean bannerBean = new BannerBean();
                                            bannerBean.setImageUrl(oneVOListBean.getLevelTwoVOList()
                                                    .get(i).getImgUrl());
                                            bannerBean.setAdverName(oneVOListBean.
                                                    getLevelTwoVOList().get(i).getName());
                                            bannerBeanList.add(bannerBean);
                                        }
                                        items.add(new BannerItem(bannerBeanList, position));
                                    }
                                    break;
                                case 2://单品
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        // Only the first level-two entry is used, for its image
                                        // and id; the image URL is set only when it is not null.
                                        SingleGoodsItem single = new SingleGoodsItem(position);
                                        if (oneVOListBean.getLevelTwoVOList()
                                                .get(0).getImgUrl() != null)
                                            single.setImageUrl(oneVOListBean.getLevelTwoVOList()
                                                    .get(0).getImgUrl());
                                        single.setId(oneVOListBean.getLevelTwoVOList()
                                                .get(0).getId());
                                        items.add(single);
                                    }
                                    break;
                                case 3://单列
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        // Again only the first level-two entry is read; its image
                                        // and name are each copied only when not null.
                                        SingleImageItem single = new SingleImageItem(position);
                                        if (oneVOListBean.getLevelTwoVOList()
                                                .get(0).getImgUrl() != null)
                                            single.setImageUrl(oneVOListBean.getLevelTwoVOList()
                                                    .get(0).getImgUrl());
                                        if (oneVOListBean.getLevelTwoVOList()
                                                .get(0).getName() != null)
                                            single.setName(oneVOListBean.getLevelTwoVOList()
                                                    .get(0).getName());
                                        items.add(single);
                                    }
                                    break;
                                case 4://双列
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        // Every level-two entry becomes one image-and-name pair
                                        // inside a single DoubleColumnItem. The inner null check
                                        // repeats the condition already tested above.
                                        List<DoubleBean> doubleBeanList = new ArrayList<>();
                                        if (oneVOListBean.getLevelTwoVOList() != null)
                                        {
                                            for (int j = 0; j < oneVOListBean.getLevelTwoVOList().size(); j++)
                                            {
                                                DoubleBean doubleBean = new DoubleBean();
                                                doubleBean.setImageUrl(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getImgUrl());
                                                doubleBean.setName(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getName());
                                                doubleBeanList.add(doubleBean);
                                            }
                                        }

                                        items.add(new DoubleColumnItem(doubleBeanList, position));
                                    }
                                    break;
                                case 5://项目部分
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        List<ProjectBean> projectBeanList = new ArrayList<>();
                                        for (int j = 0; j < oneVOListBean.getLevelTwoVOList().size(); j++)
                                        {
                                            ProjectBean projectBean = new ProjectBean();
                                            // Entries without an image URL are left out of the
                                            // project list. The list that remains can then be
                                            // shorter than the level-two list, so its indexes can
                                            // differ from the server's.
                                            if (oneVOListBean.getLevelTwoVOList()
                                                    .get(j).getImgUrl() != null)
                                            {
                                                projectBean.setIamgeUrl(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getImgUrl());
                                                projectBean.setName(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getName());
                                                projectBeanList.add(projectBean);
                                            }
                                        }
                                        items.add(new ProjectItem(projectBeanList, position));
                                    }
                                    break;
                                case 6://限时抢购
                                    // Flash sale entries are built only when the activity status
                                    // is 2; any other status adds nothing for the entry.
                                    if (listBeen.get(position).getActivityStatus() == 2)
                                    {
                                        if (oneVOListBean.getLevelTwoVOList() != null
                                                && oneVOListBean.getLevelTwoVOList().size() > 0)
                                        {
                                            List<FlashSaleBean> flashSaleBeanList = new ArrayList<>();
                                            for (int j = 0; j < oneVOListBean
                                                    .getLevelTwoVOList().size(); j++)
                                            {
                                                FlashSaleBean flashSaleBean = new FlashSaleBean();
                                                flashSaleBean.setImageUrl(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getImgUrl());
                                                flashSaleBean.setPrice(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getShowMoney());
                                                flashSaleBean.setOldPrice(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getMarketPrice());
                                                flashSaleBean.setGoodsId(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getId());
                                                flashSaleBean.setCredit(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getShowCredit());
                                                flashSaleBean.setGoodsStatus(oneVOListBean
                                                        .getLevelTwoVOList().get(j).getGoodsStatus());
                                                flashSaleBeanList.add(flashSaleBean);
                                            }
                                            //拿活动的结束时间
                                            long timeRemain = oneVOListBean.getRemainTime();
                                            // The remaining time is added to the current epoch
                                            // milliseconds to get an absolute end time. For
                                            // example, a remainTime of 60000 read at time t gives
                                            // an endTime of t + 60000; this is only right when the
                                            // server sends milliseconds.
                                            long endTime = System.currentTimeMillis() + timeRemain;

                                            long activityId = oneVOListBean.getActivityId();//活动ID

                                            items.add(new FlashSaleItem(flashSaleBeanList, endTime, activityId, position));
                                        }
                                    }
                                    break;
                                case 7://商品列表（双列）
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0)
                                    {
                                        // Taken before the loop, so every product from one entry
                                        // shares the adapter index of the first product. For
                                        // example, if items already holds 3 entries, products j =
                                        // 0, 1, 2 are all created with index 3, each with its own
                                        // j.
                                        int index = items.size();
                                        for (int j = 0; j < oneVOListBean.getLevelTwoVOList().size(); j++)
                                        {
                                            // Each level-two entry becomes its own ProductItem, so
                                            // products take one span each and fill the grid two at
                                            // a time.
                                            ProductItem productItem = new ProductItem(index, position, j);
                                            productItem.setName(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getName());
                                            productItem.setImageUrl(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getImgUrl());
                                            productItem.setMarketPrice(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getMarketPrice());
                                            productItem.setShowMoney(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getShowMoney());
                                            productItem.setShowCredit(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getShowCredit());
                                            productItem.setCornerText(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getCornerFlagTextEI());
                                            productItem.setCornerColor(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getBackGroundColorEI());
                                            productItem.setGoodsStatus(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getGoodsStatus());
                                            // The id is cast to long to match ProductItem.setGoodsId.
                                            productItem.setGoodsId(oneVOListBean
                                                    .getLevelTwoVOList().get(j).getId());
                                            items.add(productItem);
                                        }

                                    }
                                    break;
                                case 8://标题
                                    // The title is the first level-two entry's name. It is null
                                    // when the list is missing or empty, and then no title item is
                                    // added.
                                    String titleName = oneVOListBean.getLevelTwoVOList() != null && oneVOListBean.getLevelTwoVOList().size() > 0
                                            ? oneVOListBean.getLevelTwoVOList().get(0).getName() : null;
                                    if (titleName != null)
                                        items.add(new TitleItem2(titleName, position));
                                    break;

                                case 9://单张大图
                                    // The conditions run left to right, so each one is checked
                                    // only after the one before it holds; the item is added only
                                    // when the first entry and its image URL both exist.
                                    if (oneVOListBean.getLevelTwoVOList() != null
                                            && oneVOListBean.getLevelTwoVOList().size() > 0
                                            && oneVOListBean.getLevelTwoVOList().get(0) != null
                                            && oneVOListBean.getLevelTwoVOList().get(0).getImgUrl() != null)
                                    {
                                        items.add(new BigImageItem(oneVOListBean.getLevelTwoVOList().get(0).getImgUrl()));
                                    }
                                    break;

                            }

                        }
                        // A footer always closes the list. It is added, and the adapter notified,
                        // only on this path, where the list had at least one level-one entry.
                        items.add(new FooterItem());
                        adapter.notifyDataSetChanged();
                    }
                } else
                {
                    // A reply that is not code 200 is handled the same way as a network error: a
                    // toast when older data is on screen, otherwise the FAILURE error layout.
                    if (homePage != null && homePage.getData().getLevelOneVOList() != null)
                        ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
                    else
                        errorLayout.setStatus(ErrorLayout.Status.FAILURE);
                }

            }
        });
    }

    /**
     * Notice提示
     */
    private void showNoticeHint()
    {
        // Decides whether to show the notice bar by comparing the server's notice version with the
        // version stored last time. The stored version defaults to "-100", and the stored show
        // flag defaults to true.
        HomePageBean.DataBean dataBean = homePage.getData();
        TextView marqueeText = (TextView) hintLayout
                .findViewById(R.id.home_page_hint_marqueeText);//跑马灯控件
        final String oldVersion = (String) SPUtils.get(BeautyMallConfig.mApplication, "isShow_hint", "-100");
        boolean noTips = (boolean) SPUtils.get(BeautyMallConfig.mApplication, "isShow_hint_boo", true);
        // A matching version means this notice has been seen before. It is shown again only if the
        // user has not chosen not to see it and the static flag was not cleared by the close
        // button.
        if (dataBean.getNoticeInfoVersion() != null
                && dataBean.getNoticeInfoVersion().equals(oldVersion))//如果有tips且版本号相等
        {
            if (noTips && BeautyUser.isShowHomePageHint) //如果没有选择不再提示
            {
                // A notice text of "-1" counts as no notice, the same as null, in both branches.
                if (dataBean.getNoticeInfo() != null && !dataBean.getNoticeInfo().equals("-1"))
                {
                    hintLayout.setVisibility(View.VISIBLE);
                    marqueeText.setText(dataBean.getNoticeInfo());
                    // Starts the marquee one second after the text is set; the limit of -1 makes
                    // it scroll without end.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            marqueeText.setHorizontallyScrolling(true);
                            marqueeText.setMarqueeRepeatLimit(-1);
                        }
                    }, 1000);
                }
            }
        } else
        {
            // A new or missing version goes to this branch: the notice is shown if it has text,
            // its version is saved, and both the stored flag and the static flag are reset to
            // true, so an earlier choice not to see the notice does not carry over.
            if (dataBean.getNoticeInfo() != null && !dataBean.getNoticeInfo().equals("-1"))
            {
                hintLayout.setVisibility(View.VISIBLE);
                marqueeText.setText(dataBean.getNoticeInfo());
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        marqueeText.setHorizontallyScrolling(true);
                        marqueeText.setMarqueeRepeatLimit(-1);
                    }
                }, 1000);
                //同时去保存版本号
                SPUtils.put(BeautyMallConfig.mApplication, "isShow_hint", dataBean.getNoticeInfoVersion());
                // Together with the saved version above, this makes the next load with the same
                // version take the matching branch with the show flags turned on.
                BeautyUser.isShowHomePageHint = true;
                SPUtils.put(BeautyMallConfig.mApplication, "isShow_hint_boo", true);
            }
        }
    }

    /**
     * 加载购物袋数量
     */
    private void loadCartCount()
    {
        // As in loadHomePage, the same timestamp string goes into both the signed map and the JSON
        // body.
        String timestamp = String.valueOf(System.currentTimeMillis());

        HashMap<String, String> hs = new HashMap<>();
        hs.put("userId", BeautyUser.userId);
        hs.put("appChannel", BeautyUser.appSourceCode);
        hs.put("timestamp", timestamp);
        String sign = UrlEncryption.getUrl(hs);

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Logs the whole request body, including the user id and sign, at error level.
        BLog.e(logTag, "jsonObject===>>>" + jsonObject);


        // Failures are ignored, so the badge keeps whatever it showed before.
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShoppingBagNum(String.valueOf(jsonObject), new RetrofitManager.ResultCallback<ShoppingBagNumBean>()
        {
            @Override
            public void onError(Call<ShoppingBagNumBean> call, Throwable t)
            {

            }

            @Override
            public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response)
            {
                ShoppingBagNumBean numBean = response.body();
                // Requires HTTP 200 and a body code of 200 before reading the count.
                if (response.code() == 200 && numBean.getCode() == 200)
                {

                    // The badge size follows the count: 0 hides it; 1 to 9 uses a square of x28 by
                    // x28; any other value, meaning 10 or more or a negative number, uses the
                    // wider x36 by x28. For example, 5 gets the square badge and 12 gets the wide
                    // one.
                    if (numBean.getData() == 0)
                    {
                        cartBadgeText.setVisibility(View.GONE);
                    } else if (numBean.getData() > 0 && numBean.getData() < 10)
                    {
                        ViewGroup.LayoutParams lp = cartBadgeText.getLayoutParams();
                        lp.width = (int) getResources().getDimension(R.dimen.x28);
                        lp.height = (int) getResources().getDimension(R.dimen.x28);
                        cartBadgeText.setLayoutParams(lp);
                        cartBadgeText.setVisibility(View.VISIBLE);
                        cartBadgeText.setText(String.valueOf(numBean.getData()));
                        Log.i(logTag, "onSuccess: " + numBean.getData());
                    } else
                    {
                        ViewGroup.LayoutParams lp = cartBadgeText.getLayoutParams();
                        lp.width = (int) getResources().getDimension(R.dimen.x36);
                        lp.height = (int) getResources().getDimension(R.dimen.x28);
                        cartBadgeText.setLayoutParams(lp);
                        cartBadgeText.setVisibility(View.VISIBLE);
                        cartBadgeText.setText(String.valueOf(numBean.getData()));
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        // Each pull-to-refresh starts a new home-page load; the reply replaces the whole list.
        loadHomePage();
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(int groupPosition, int childPosition)
    {
        // groupPosition and childPosition are the server indexes that item delegates report back,
        // so the entry is read from the current homePage, not from the items list.
        if (homePage.getData().getLevelOneVOList().get(groupPosition) != null)
        {
            if (homePage.getData().getLevelOneVOList()
                    .get(groupPosition).getLevelTwoVOList().get(childPosition) != null)
            {
                // Analytics are sent before the isLink check, so a click on an entry that has no
                // link is still recorded.
                trackItemClick(groupPosition, childPosition);

                HomePageBean.DataBean.LevelOneVOListBean.LevelTwoVOListBean levelTwoVOListBean = homePage.getData().getLevelOneVOList()
                        .get(groupPosition).getLevelTwoVOList().get(childPosition);
                int urlType = levelTwoVOListBean.getUrlType();

                // Only entries with isLink equal to 1 open anything; the case chosen depends on
                // urlType.
                if (levelTwoVOListBean.getIsLink() == 1)
                {//如果能跳转才进行跳转 不能跳转就点了也不处理
                    Bundle bundle = new Bundle();
                    switch (urlType)
                    {
                        // urlType 0 opens the other mall home screen with an empty bundle.
                        case 0:
                            goToActivity(BeautyMallHomePageActivity.class, new Bundle());
                            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P01_L1_F05");
                            break;
                        case 1:
                            String jump1 = levelTwoVOListBean.getUrl();
                            if (jump1 != null)
                            {
                                // For urlType 1 and 2, the URL field holds a numeric id. It is
                                // parsed as a long and passed under topicId or goodsId.
                                bundle.putLong("topicId", Long.parseLong(jump1));
                                goToActivity(ProjectDetailsActivity.class, bundle);  //话题
                            }
                            break;
                        case 2:
                            String jump2 = levelTwoVOListBean.getUrl();
                            if (jump2 != null)
                            {
                                bundle.putLong("goodsId", Long.parseLong(jump2));
                                goToActivity(GoodsDetailsActivity.class, bundle);   //商品
                            }

                            // The goods event is posted even when the URL is null and nothing
                            // opens. This event replaces the generic tracking, which
                            // trackItemClick skips for urlType 2.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("home_page_goods_name", levelTwoVOListBean.getGoodsName());
                            SensorStatisticsUtils.postSensorEventStatics("home_page_goods", map);
                            break;
                        case 3:
                            String jump3 = levelTwoVOListBean.getUrl();
                            if (jump3 != null)
                            {
                                Intent intent = new Intent(NewBeautyMallHomeActivity.this, BMInnerWebActivity.class);
                                intent.putExtra(KeyConstant.KEY_BM_2TAOBAO, jump3);
                                startActivity(intent);
                                overridePendingTransitionEnter();
                            }
                            break;
                        case 4:
                            // The coupon center opens only for a logged-in user; otherwise the
                            // login screen opens instead.
                            if (!TextUtils.isEmpty(BeautyUser.userId))
                            {
                                goToActivity(CouponCenterActivity.class, bundle);
                            } else
                            {
                                LoginUtils.goLogin(NewBeautyMallHomeActivity.this);
                            }
                            break;
                        case 999:
                            // urlType 999 picks a target by the value of linkTargetEI: "1" opens
                            // the URL in the in-app web screen, "2" hands it to an external app
                            // through a VIEW intent, and any other value does nothing.
                            if (levelTwoVOListBean.getLinkTargetEI() != null)
                            {
                                if (levelTwoVOListBean.getLinkTargetEI().equals("1"))
                                {
                                    Intent intent = new Intent(NewBeautyMallHomeActivity.this, BMInnerWebActivity.class);
                                    intent.putExtra(KeyConstant.KEY_BM_2TAOBAO, levelTwoVOListBean.getUrl());
                                    startActivity(intent);
                                    overridePendingTransitionEnter();
                                } else if (levelTwoVOListBean.getLinkTargetEI().equals("2"))
                                {
                                    if (levelTwoVOListBean.getUrl() != null)
                                    {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri url = Uri.parse(levelTwoVOListBean.getUrl());
                                        intent.setData(url);
                                        try
                                        {
                                            startActivity(intent);
                                        } catch (Exception e)
                                        {
                                            BLog.e(logTag, "where: " + e.getMessage());
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }


            }
        }


    }

    /**
     * 首页点击统计神策
     */
    private void trackItemClick(int groupPosition, int childPosition)
    {
        // Reads the same level-one and level-two entries that onItemClick looked up, and builds
        // one analytics event from the entry's type.
        HashMap<String, Object> map = new HashMap<>();
        int type = homePage.getData().getLevelOneVOList().get(groupPosition).getType();
        HomePageBean.DataBean.LevelOneVOListBean.LevelTwoVOListBean levelTwoVOListBean = homePage.getData().getLevelOneVOList()
                .get(groupPosition).getLevelTwoVOList().get(childPosition);
        // Goods links are skipped here because onItemClick reports them through its own
        // home_page_goods event.
        if (levelTwoVOListBean.getUrlType() == 2)
        {
            return;
        }
        // Type 1, a banner, posts mall_banner_click. Types 2 to 8 post mall_icon_click with a
        // fixed icon_type label. Other types post nothing. A null name is sent as an empty string.
        switch (type)
        {
            case 1:
                map.put("banner_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("banner_position", String.valueOf(childPosition));
                SensorStatisticsUtils.postSensorEventStatics("mall_banner_click", map);
                break;
            case 2:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "通栏图");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;
            case 3:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                // The single-column type always reports position 0, since only its first level-two
                // entry is ever shown.
                map.put("icon_position", String.valueOf(0));
                map.put("icon_type", "单列图");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;
            case 4:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "双列图");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;
            case 5:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "分类");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;
            case 6:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "限时抢购");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;
            case 7:
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "双列列表");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;

            case 8://标题
                map.put("icon_name", levelTwoVOListBean.getName() != null ? levelTwoVOListBean.getName() : "");
                map.put("icon_position", String.valueOf(childPosition));
                map.put("icon_type", "标题");
                SensorStatisticsUtils.postSensorEventStatics("mall_icon_click", map);
                break;


        }
    }

}
