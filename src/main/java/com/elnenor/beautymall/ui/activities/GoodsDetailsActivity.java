/*
 * Runs a product detail screen. It loads a signed goods-detail request for the goodsId passed in
 * the intent, feeds the result to GoodsDetailAdapter, and turns the SKU list into
 * specificationsList for a bottom popup where the user picks a spec and a quantity. From that
 * popup, add-to-bag and buy-now first check login and a bound phone; buy-now also compares the
 * credit cost with the user's free credit before posting a pay request and opening
 * PlaceOrderActivity. A separate share popup uses a blurred snapshot of the window as its
 * background and hands the chosen network to ShareUtil. The popup handlers share selectedPosition,
 * buyCount and specificationsList, while short worker threads dim the background by stepping
 * mAlpha and posting each value to mHandler; the spec popup only has data once getPopData has
 * processed a detail response.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.GoodsDetailAdapter;
import com.elnenor.beautymall.adapters.TagAdapter;
import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodSDetailBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.request.GoPayRequest;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ImageUtils;
import com.elnenor.beautymall.utils.Imagecrop;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ShareUtil;
import com.elnenor.beautymall.utils.ShopBagHttpHelper;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.FlowTagLayout;
import com.elnenor.beautymall.views.JaneDialog;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.beautymall.views.listen.OnTagSelectListener;
import com.elnenor.beautymall.views.listen.PopViewClickListener;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commit451.nativestackblur.NativeStackBlur;
import com.example.beautylogin.BeautyLoginCall;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Serves as the listener for popup buttons (through ViewClickListener), its own header, bottom-bar
 * and share-icon clicks, pull-to-refresh, login success, and banner taps coming from the detail
 * list.
 */
public class GoodsDetailsActivity extends BeautyMallBaseActivity implements PopViewClickListener, View.OnClickListener, OnRefreshListener, BeautyLoginCall.OnLoginSuccessListener, GoodsDetailAdapter.OnViewPagerClickListener {
    public static final String TAG = GoodsDetailsActivity.class.getSimpleName();
    private PopupWindow mPopupWindow;
    private RelativeLayout mLoading_net_error;
    /**
     * Read from the intent in initData, then used both as a JSON field and as a signed parameter
     * in getGoodsDetailData.
     */
    private long goodsId;
    /**
     * Holds one entry per SKU, built in getPopData in the same order as getGoodsSkus(). An index
     * here therefore also indexes the server SKU list, which checkCredit and the popup dismiss
     * listener rely on.
     */
    List<GoodsDetailPopBean> specificationsList = new ArrayList<>();
    private IRecyclerView mRecyclerView;
    private GoodsDetailAdapter mGoodsDetailAdapter;
    private FlowTagLayout flowLayout;
    private AlphaTextView tv_buy_now, tv_addToBag;
    private ImageView im_pop_icon;
    private TextView tv_pop_selected, tv_pop_remain, tv_pop_price, tv_pop_direct, tv_pop_num, mTv_title;
    /**
     * Index into specificationsList of the chosen SKU, or -1 when none is chosen. getPopData
     * resets it to the first SKU that has stock.
     */
    private int selectedPosition = -1;
    /**
     * Indexes of SKUs whose stock is 0, passed to TagAdapter.setDisable when the popup is filled.
     */
    private List<Integer> disablePosition = new ArrayList<>();
    private AlphaImageView im_pop_close, im_pop_reduce, im_pop_add;
    /**
     * Quantity shown in the popup. It is reset to 1 whenever the popup opens or the tag selection
     * changes, and moved by the minus and plus buttons.
     */
    int buyCount = 1;
    /**
     * Holds the last SKU bean built in getPopData. initPopData treats null as "no data loaded yet"
     * and takes the product icon URL from it.
     */
    GoodsDetailPopBean goodsDetailPopBean;
    private ScrollView scrollView;
    private TextView mTv_status;
    /**
     * True until the first good detail response. While true, a failure replaces the page with the
     * error layout; afterwards a failure only shows a toast.
     */
    private boolean isFirstHttp = true;
    private FrameLayout mFrame_frameLayout_goods_detail;
    private RelativeLayout mBannerDetailContainer;
    private PhotoViewPager mBannerDetailViewPager;
    private LinearLayout mBannerDotContainer, mLl_bottom;
    private TextView mTv_add_shopping_bag;
    private WaitAnimDialog mWaitAnimDialog;
    private TextView mTv_shopping_now;
    private TextView mTv_shopping_bag;
    private TextView mTv_angel;
    private ImageView mIv_back;
    /**
     * Copied from the goods' isImmediately flag. When true, the add-to-bag buttons on the page and
     * in the tag-0 popup are hidden.
     */
    private boolean isAlowAddtoShoppingBag;
    private GoodSDetailBean mGoodSDetailBean;
    private ImageView mImageView_share;

    private ImageView mImg_share_ic_wechat;
    private ImageView mImg_share_ic_moment;
    private ImageView mImg_share_ic_qq;
    private ImageView mImg_share_ic_qzone;
    private ImageView mImg_share_ic_weibo;
    private ImageView mImg_share_ic_facebook;
    private ImageView mImg_share_ic_twitter;
    private AlphaTextView mBtn_popup_cancel;


    private PopupWindow mPupop_share;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImgUrl;
    private String mShareJumpUrl;
    private Bitmap bitmap;
    private String mJumpUrl = "http://203.0.113.10:28001/services/mall/goods/preview?goodsId=";
    private JaneDialog mJaneDialog_share_success;
    private View mView_popupwindow_share;
    private View mDialog_share_success;
    /**
     * Free credit as text from the credit request, null until it arrives. checkCredit parses it as
     * an int and treats null as 0.
     */
    private String mFreeCredit;
    /**
     * Current window background alpha: 1.0 is undimmed, and it is stepped toward 0.7 while a popup
     * is open. It is volatile because the fade threads read and write it off the main thread.
     */
    private volatile float mAlpha = 1.0f;
    /**
     * Incremented whenever a fade starts. Each fade loop keeps its own copy and stops once the
     * field has moved on, so a newer fade takes control of mAlpha from an older one.
     */
    private volatile int mFadeToken;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_details_bm);
        mTv_title = (TextView) findViewById(R.id.tv_goods_detail_title);
        mTv_title.setOnClickListener(this);
        mIv_back = (ImageView) findViewById(R.id.im_goods_detail_back);
        mIv_back.setOnClickListener(this);
        mImageView_share = (ImageView) findViewById(R.id.im_goods_detail_right);
        mImageView_share.setOnClickListener(this);
        mTv_add_shopping_bag = (TextView) findViewById(R.id.tv_goods_detail_add);
        mTv_add_shopping_bag.setOnClickListener(this);
        mTv_shopping_bag = (TextView) findViewById(R.id.tv_goods_detail_shopping_bag);
        mTv_shopping_bag.setOnClickListener(this);
        mTv_shopping_now = (TextView) findViewById(R.id.tv_goods_detail_shopping_now);
        mTv_shopping_now.setOnClickListener(this);
        mTv_angel = (TextView) findViewById(R.id.tv_goods_detail_angle);
        mLl_bottom = (LinearLayout) findViewById(R.id.ll_goods_detail_bottom);
        // Created once and reused by the add-to-bag and pay requests, which close it through
        // removeWaitingDialog.
        mWaitAnimDialog = new WaitAnimDialog(this);
        initRecyclerView();
        mLoading_net_error = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mTv_status = (TextView) findViewById(R.id.tv_goods_detail_status);
        mFrame_frameLayout_goods_detail = (FrameLayout) findViewById(R.id.frameLayout_goods_detail);
        mBannerDetailContainer = (RelativeLayout) findViewById(R.id.rl_banner_detail);
        mBannerDetailViewPager = (PhotoViewPager) findViewById(R.id.vp_banner_detail);
        mBannerDotContainer = (LinearLayout) findViewById(R.id.ll_banner_detail);
    }


    @Override
    protected void initData() {
        mTv_title.setText(R.string.bm_goods_detail_title);
        // Expects the launching intent to carry a Bundle under "data" with a long "goodsId".
        // Without that bundle, getBundleExtra returns null and the getLong call fails.
        goodsId = getIntent().getBundleExtra("data").getLong("goodsId");
    }

    @Override
    protected void initListener() {
        // Registered again in onResume. onDestroy clears it only while a GoodsDetailsActivity is
        // still the registered listener, so returning to this screen takes the login callback
        // back.
        BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
        // isSendSorson is set when the login-only list item sent a guest to the login screen. Once
        // the user is back with a userId, the click event is posted once and the flag is cleared.
        if (!TextUtils.isEmpty(BeautyUser.userId) && isSendSorson) {
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F04");
            isSendSorson = false;
        }
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P03_L1");
        // Paired with the END event in onPause under the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分详情", this, BaseEvent.PagerProperty.ACTIVITY);

    }


    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分详情", this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another activity reloads the detail and, for a logged-in user, the bag
        // badge count.
        getGoodsDetailData();//刷新页面信息
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            getShoppingBagNum();
        }
    }

    private boolean isSendSorson = false;

    private void initRecyclerView() {
        mRecyclerView = (IRecyclerView) findViewById(R.id.rv_goods_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setOnRefreshListener(this);
        mGoodsDetailAdapter = new GoodsDetailAdapter(this, null, this);
        mRecyclerView.setIAdapter(mGoodsDetailAdapter);
        // Posted so the refresh indicator starts once the list is attached. Among the methods
        // here, only onRefresh and onRestart call getGoodsDetailData.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(true);
            }
        });
        mGoodsDetailAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dispatches on the adapter's view type. Type 4 opens the spec popup in mode 0,
                // but only while goods status is 2. Type 8 sends a guest to login and marks the
                // sensor event for onResume.
                int type = mGoodsDetailAdapter.getItemViewType(position);
                switch (type) {
                    case 4:
                        if (mGoodSDetailBean.getData().getGoods().getStatus() == 2) {
                            showPop(0);
                            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F01");
                        }
                        break;
                    case 8:
                        if (TextUtils.isEmpty(BeautyUser.userId)) {
                            LoginUtils.goLogin(GoodsDetailsActivity.this);
                            isSendSorson = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * tag selects the popup's buttons. 0 shows buy-now and add-to-bag (add-to-bag hidden when
     * isAlowAddtoShoppingBag); 1 keeps only add-to-bag, relabelled as confirm; 2 keeps only
     * buy-now, relabelled as confirm. The bottom-bar add and buy buttons pass 1 and 2, and the
     * list item passes 0.
     */
    private void showPop(int tag) {
        // One PopupWindow is reused across openings; its dismiss listener and content view are
        // replaced each time.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(this);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fades back to full brightness by adding 0.01 to the alpha about every 4 ms.
                // Going from 0.7 to 1.0 takes about 30 steps, roughly 120 ms plus scheduling
                // delays.
                final int token = ++mFadeToken;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (mAlpha < 1.0f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Checked after each sleep, so a fade started later (for example by
                            // the next popup opening) stops this loop before it changes mAlpha
                            // again.
                            if (token != mFadeToken) break;
                            // The value goes through mHandler so BackgroundAlphaSet runs on the
                            // main thread that owns the window.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            mAlpha += 0.01f;
                            msg.obj = mAlpha;
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
                // Pushes the popup's final choice back to the detail list. With no SKU chosen,
                // spec and price are cleared; otherwise the spec, formatted price, money-only
                // price and market price come from the server SKU at selectedPosition.
                if (selectedPosition == -1) {
                    mGoodsDetailAdapter.upDataSpecification("");
                    mGoodsDetailAdapter.upDataPrice("");
                } else {
                    mGoodsDetailAdapter.upDataSpecification(mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getSpec());
                    mGoodsDetailAdapter.upDataPrice(selectSkuPrice());
                    BLog.e(TAG, "cost=" + mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostOnlyMoney());
                    mGoodsDetailAdapter.upDataDirectBuy(mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostOnlyMoney(), false);
                    mGoodsDetailAdapter.upDataOldPrice(mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getMarketPrice());
                }
            }
        });
        // A fresh layout is inflated on each opening, so every pop view field is rebound to the
        // new content.
        View contentView = LayoutInflater.from(this).inflate(R.layout.goods_detail_pop_bm, null);
        scrollView = (ScrollView) contentView.findViewById(R.id.ss_goods_deyail_pop);
        tv_pop_num = (TextView) contentView.findViewById(R.id.tv_goods_detail_pop_num);
        im_pop_icon = (ImageView) contentView.findViewById(R.id.im_goods_detail_pop_icon);
        tv_pop_selected = (TextView) contentView.findViewById(R.id.tv_goods_detail_pop_selected);
        tv_pop_price = (TextView) contentView.findViewById(R.id.tv_goods_detail_pop_price);
        tv_pop_remain = (TextView) contentView.findViewById(R.id.tv_goods_detail_pop_remain);
        tv_pop_direct = (TextView) contentView.findViewById(R.id.tv_goods_detail_pop_direct_buy);
        flowLayout = (FlowTagLayout) contentView.findViewById(R.id.goods_detail_flowTag);
        tv_buy_now = (AlphaTextView) contentView.findViewById(R.id.tv_goods_detail_pop_buy_now);
        // The codes 1 to 5 given to ViewClickListener are the viewType values handled by
        // popViewClick: buy now, add to bag, close, minus, plus.
        tv_buy_now.setOnClickListener(new ViewClickListener(this, contentView, 1));
        tv_addToBag = (AlphaTextView) contentView.findViewById(R.id.tv_goods_detail_pop_add_shopping_bag);
        tv_addToBag.setOnClickListener(new ViewClickListener(this, contentView, 2));
        im_pop_close = (AlphaImageView) contentView.findViewById(R.id.im_goods_detail_pop_close);
        im_pop_close.setOnClickListener(new ViewClickListener(this, contentView, 3));
        im_pop_reduce = (AlphaImageView) contentView.findViewById(R.id.im_goods_detail_pop_reduce);
        im_pop_reduce.setOnClickListener(new ViewClickListener(this, contentView, 4));
        im_pop_add = (AlphaImageView) contentView.findViewById(R.id.im_goods_detail_pop_add);
        im_pop_add.setOnClickListener(new ViewClickListener(this, contentView, 5));
        if (tag == 1) {
            tv_buy_now.setVisibility(View.GONE);
            tv_addToBag.setBackgroundColor(getResources().getColor(R.color.bm_color_e75988));
            tv_addToBag.setText("确认");
        } else if (tag == 2) {
            tv_addToBag.setVisibility(View.GONE);
            tv_buy_now.setText("确认");
        } else if (tag == 0) {
            tv_addToBag.setVisibility(isAlowAddtoShoppingBag ? View.GONE : View.VISIBLE);
        }
        // Each opening starts at quantity 1 with minus disabled.
        buyCount = 1;
        tv_pop_num.setText(String.valueOf(buyCount));
        // With a preselected SKU, plus is enabled only when its stock is above 1, so stock 1
        // leaves both buttons off. Without a selection, both stay off until a tag is picked.
        if (selectedPosition != -1) {
            if (specificationsList.get(selectedPosition).getRemainCount() > 1) {
                im_pop_add.setEnabled(true);
                im_pop_reduce.setEnabled(false);
            } else {
                im_pop_add.setEnabled(false);
                im_pop_reduce.setEnabled(false);
            }
        } else {
            im_pop_add.setEnabled(false);
            im_pop_reduce.setEnabled(false);
        }
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // The background drawable, outside-touchable and focusable settings together let a touch
        // outside the popup or the back key dismiss it, which then runs the fade-back listener.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.bottom_pop);
        // Anchored at the bottom of the page's frame layout.
        mPopupWindow.showAtLocation(findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);
        // Dims the background toward 0.7 with the same token scheme as the fade-back. Bumping the
        // token stops any fade still running.
        final int token = ++mFadeToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mAlpha > 0.7f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (token != mFadeToken) break;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    mAlpha -= 0.01f;
                    msg.obj = mAlpha;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
        // The popup is filled after it is shown, and the height check is attached last so it
        // measures content that already includes the tags.
        initPopData();
        chenckPopHeight(contentView);

    }


    /**
     * Keeps the popup below a top margin. When the content is taller than screen height minus x90,
     * the scroll area gets screen height minus x90 minus x470. For example, with a 1920 px screen,
     * x90 = 90 px and x470 = 470 px, the limit is 1830 and the scroll area becomes 1360. The
     * listener is never removed, so the check repeats on every layout pass.
     */
    private void chenckPopHeight(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int popHeight = view.getHeight();
                int maxHeight = getScreenHeight(GoodsDetailsActivity.this) - (int) getResources().getDimension(R.dimen.x90);
                if (popHeight > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = maxHeight - (int) getResources().getDimension(R.dimen.x470);
                    scrollView.setLayoutParams(layoutParams);

                }
            }
        });
    }

    /**
     * Builds the price label for the selected SKU from its cost type: 0 gives credits only
     * ("300积分"), 1 gives money ("¥12.50"), 2 gives both ("¥12.50+300积分"), and any other type gives
     * "". It requires selectedPosition to be other than -1.
     */
    private String selectSkuPrice() {
        String price = "";
        if (specificationsList.get(selectedPosition).getCostType() == 0) {
            price = specificationsList.get(selectedPosition).getCostCredit() + "积分";
        } else if (specificationsList.get(selectedPosition).getCostType() == 1) {
            price = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney());
        } else if (specificationsList.get(selectedPosition).getCostType() == 2) {
            price = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()) + "+" + specificationsList.get(selectedPosition).getCostCredit() + "积分";
        }
        return price;
    }

    private void getGoodsDetailData() {
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("goodsId", String.valueOf(goodsId));
        hashMap.put("timestamp", time);
        // The sign is computed by UrlEncryption from the same goodsId and timestamp values that
        // are put into the JSON body.
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("timestamp", time);
            jsonObject.put("sign", sign);
            BLog.e("GoodsDetailFragment", "time=" + time);
            BLog.e("GoodsDetailFragment", "sign=" + sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).PostAsyncGoodsDetail(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<GoodSDetailBean>() {
            @Override
            public void onSuccess(Call<GoodSDetailBean> call, Response<GoodSDetailBean> response) {
                // The refresh indicator is stopped first in both callbacks.
                mRecyclerView.setRefreshing(false);
                mGoodSDetailBean = response.body(); //获取积分详情信息

                //更新分享图标的UI状态
                mImageView_share.setAlpha(1f);
                mImageView_share.setClickable(true);

                // Requested before the result is checked, so the free-credit figure is fetched
                // even when the detail response failed.
                getUserCredit();//获取可用积分,设置即时积分兑换的可用积分信息
                // A response counts as good only with HTTP 200, body code 200 and the success
                // flag. Share fields are overwritten only by non-null values, so a missing field
                // keeps whatever an earlier response set.
                if (response.code() == 200 && mGoodSDetailBean.getCode() == 200 && mGoodSDetailBean.isSuccess()) {
                    if (mGoodSDetailBean.getData().getGoods().getName() != null) {
                        mShareTitle = mGoodSDetailBean.getData().getGoods().getName();
                    }
                    if (mGoodSDetailBean.getData().getGoods().getGoodsIconUrl() != null) {
                        mShareImgUrl = mGoodSDetailBean.getData().getGoods().getGoodsIconUrl();
                    }
                    if (mGoodSDetailBean.getData().getGoods().getShareText() != null) {
                        mShareContent = mGoodSDetailBean.getData().getGoods().getShareText();
                    }
                    if (mGoodSDetailBean.getData().getGoods().getShareUrl() != null) {
                        mShareJumpUrl = mGoodSDetailBean.getData().getGoods().getShareUrl();
                    }
                    // Order matters here. The adapter gets the data first, getPopData then
                    // rebuilds the SKU list and resets the selection, and checkGoodsStatus can
                    // still swap in the not-exist page (status 4) after the error layout was
                    // hidden.
                    mGoodsDetailAdapter.upData(mGoodSDetailBean.getData());
                    getPopData(mGoodSDetailBean);
                    mLoading_net_error.setVisibility(View.GONE);
                    //判断商品状态，改变UI布局
                    checkGoodsStatus(mGoodSDetailBean.getData().getGoods().getStatus());
                    isAlowAddtoShoppingBag = mGoodSDetailBean.getData().getGoods().isImmediately();
                    mTv_add_shopping_bag.setVisibility(isAlowAddtoShoppingBag ? View.GONE : View.VISIBLE);
                    // After the first good response, later failures only toast and keep the
                    // current page.
                    isFirstHttp = false;
                } else if (isFirstHttp) {
                    //数据回调失败并且是第一次加载数据,显示加载失败界面
                    TextView tv = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                    tv.setText(R.string.bm_loading_failed);
                    mLoading_net_error.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
                }
            }

            @Override
            public void onError(Call<GoodSDetailBean> call, Throwable t) {
                mRecyclerView.setRefreshing(false);
                // On a network failure during the first load, sharing is disabled and the
                // no-internet layout is shown. Later loads keep the page and toast instead.
                if (isFirstHttp) {
                    //更新分享图标ui状态
                    mImageView_share.setAlpha(0.3f);
                    mImageView_share.setClickable(false);
                    //初次加载回调失败，显示无网络提示
                    TextView tv = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                    tv.setText(R.string.bm_loading_err_no_internet);
                    mLoading_net_error.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                }
            }
        });
    }

    /**
     * Maps the goods status onto the bottom bar. Statuses 0, 1, 3 and 5 show a status banner and
     * grey out and disable both bottom buttons. Status 2 hides the banner and enables the buttons.
     * Status 4 hides the list and bar, shows the not-exist page and disables sharing. Any other
     * value leaves the views as they were.
     */
    private void checkGoodsStatus(int status) {
        switch (status) {
            case 0://开售不可售
                mLl_bottom.setVisibility(View.VISIBLE);
                mTv_status.setVisibility(View.VISIBLE);
                mTv_status.setText(R.string.bm_goods_stay_on);
                mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_add_shopping_bag.setClickable(false);
                mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_shopping_now.setClickable(false);

                break;
            case 1://待开售
                mLl_bottom.setVisibility(View.VISIBLE);
                mTv_status.setVisibility(View.VISIBLE);
                mTv_status.setText(R.string.bm_goods_stay_on_time);
                mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_add_shopping_bag.setClickable(false);
                mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_shopping_now.setClickable(false);

                break;
            case 2://正常售卖状态
                mTv_status.setVisibility(View.GONE);
                mLl_bottom.setVisibility(View.VISIBLE);
                mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
                mTv_add_shopping_bag.setClickable(true);
                mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
                mTv_shopping_now.setClickable(true);
                break;
            case 3://售卖下架状态
                mLl_bottom.setVisibility(View.VISIBLE);
                mTv_status.setVisibility(View.VISIBLE);
                mTv_status.setText(R.string.bm_goods_stay_off);
                mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_add_shopping_bag.setClickable(false);
                mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_shopping_now.setClickable(false);
                break;
            case 4://删除状态
                mLl_bottom.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                TextView tv = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
                ImageView im = (ImageView) mLoading_net_error.findViewById(R.id.im_loading_no_exist);
                im.setImageResource(R.drawable.bm_icon_none);
                tv.setText(R.string.bm_page_no_exist_);
                mTv_title.setText(R.string.bm_page_no_exist);
                mLoading_net_error.setVisibility(View.VISIBLE);

                //更新分享图标ui状态
                mImageView_share.setAlpha(0.3f);
                mImageView_share.setClickable(false);

                break;
            case 5://售罄状态
                mLl_bottom.setVisibility(View.VISIBLE);
                mTv_status.setVisibility(View.VISIBLE);
                mTv_status.setText(R.string.bm_goods_sold_out);
                mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_add_shopping_bag.setClickable(false);
                mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                mTv_shopping_now.setClickable(false);
                break;

        }
    }

    /**
     * Rebuilds specificationsList and disablePosition from the SKUs and preselects the first SKU
     * that has stock. For example, stocks [0, 3, 5] give disablePosition [0] and selectedPosition
     * 1, and all-zero stocks leave selectedPosition at -1. A null bean leaves the lists and the
     * selection unchanged.
     */
    private void getPopData(GoodSDetailBean bean) {
        if (bean != null) {
            specificationsList.clear();
            disablePosition.clear();
            selectedPosition = -1;
            int size = bean.getData().getGoods().getGoodsSkus().size();
            // Cleared after the first in-stock SKU, so later in-stock SKUs do not move the
            // preselection.
            boolean is = true;
            for (int i = 0; i < size; i++) {
                goodsDetailPopBean = new GoodsDetailPopBean();
                goodsDetailPopBean.setSpecifition(bean.getData().getGoods().getGoodsSkus().get(i).getSpec());
                goodsDetailPopBean.setMarketPrice(bean.getData().getGoods().getGoodsSkus().get(i).getMarketPrice());
                goodsDetailPopBean.setCostMoney(bean.getData().getGoods().getGoodsSkus().get(i).getCostMoney());
                goodsDetailPopBean.setCostCredit(bean.getData().getGoods().getGoodsSkus().get(i).getCostCredit());
                goodsDetailPopBean.setRemainCount(bean.getData().getGoods().getGoodsSkus().get(i).getGoodsStock().getStockNumber());
                goodsDetailPopBean.setSkuId(bean.getData().getGoods().getGoodsSkus().get(i).getGoodsStock().getSkuId());
                // Icon URL, goods id and name are goods-level values copied into every SKU entry.
                goodsDetailPopBean.setUrl(bean.getData().getGoods().getGoodsIconUrl());
                goodsDetailPopBean.setGoodsId(bean.getData().getGoods().getId());
                goodsDetailPopBean.setName(bean.getData().getGoods().getName());
                goodsDetailPopBean.setCostMoney_direct_buy(bean.getData().getGoods().getGoodsSkus().get(i).getCostOnlyMoney());
                goodsDetailPopBean.setCostType(bean.getData().getGoods().getGoodsSkus().get(i).getCostType());
                int remainCount = bean.getData().getGoods().getGoodsSkus().get(i).getGoodsStock().getStockNumber();
                BLog.e(TAG, "remainCount==>" + remainCount);
                if (remainCount == 0) {//记录库存为0的位置
                    disablePosition.add(i);
                }
                if (is && remainCount > 0) {
                    selectedPosition = i;
                    is = false;
                }
                specificationsList.add(goodsDetailPopBean);
            }
        }
    }


    /**
     * Fetches the bag item count for the badge, signed over userId and timestamp like the detail
     * request. Errors are ignored and leave the badge as it was.
     */
    private void getShoppingBagNum() {
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", BeautyUser.userId);
        hashMap.put("timestamp", time);
        String sign = UrlEncryption.getUrl(hashMap);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", time);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).PostAsyncShoppingBagNnum(String.valueOf(jsonObject), new RetrofitManager.NetWorkCallBack<ShoppingBagNumBean>() {
            @Override
            public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                ShoppingBagNumBean bean = response.body();
                if (response.code() == 200 && bean.getCode() == 200) {
                    // A count of 0 hides the badge, 1 to 9 use an x28 square, and 10 or more fall
                    // to the last branch with a wider x36 badge.
                    if (bean.getData() == 0) {
                        mTv_angel.setVisibility(View.GONE);
                    } else if (bean.getData() > 0 && bean.getData() < 10) {//个位数显示
                        ViewGroup.LayoutParams params = mTv_angel.getLayoutParams();
                        params.width = (int) getResources().getDimension(R.dimen.x28);
                        params.height = (int) getResources().getDimension(R.dimen.x28);
                        mTv_angel.setLayoutParams(params);
                        mTv_angel.setVisibility(View.VISIBLE);
                        mTv_angel.setText(String.valueOf(bean.getData()));
                    } else {//大于等于10的
                        ViewGroup.LayoutParams params = mTv_angel.getLayoutParams();
                        params.width = (int) getResources().getDimension(R.dimen.x36);
                        params.height = (int) getResources().getDimension(R.dimen.x28);
                        mTv_angel.setLayoutParams(params);
                        mTv_angel.setVisibility(View.VISIBLE);
                        mTv_angel.setText(String.valueOf(bean.getData()));
                    }
                }
            }

            @Override
            public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

            }
        });

    }

    /**
     * 获取可用积分信息
     */
    private void getUserCredit() {
        // Skipped for guests. A good response stores the free credit and passes it to the adapter,
        // and any other response shows a retry text in its place. Network errors change nothing,
        // so mFreeCredit keeps its last value.
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            ShopBagHttpHelper httpHelper = new ShopBagHttpHelper();
            httpHelper.getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {
                @Override
                public void success(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        MyIntegrationBean myIntegrationBean = response.body();
                        mFreeCredit = myIntegrationBean.getData().getFreeCredit();
                        if (mGoodsDetailAdapter != null) {
                            mGoodsDetailAdapter.upDataCredit(mFreeCredit);
                        }
                    } else {
                        mGoodsDetailAdapter.upDataCredit("请稍后再试");
                    }
                }

                @Override
                public void onError(Call<MyIntegrationBean> call, Throwable t) {
                }
            });
        }
    }


    /**
     * 加入购物车
     */
    private void addtoShoppingBag() {
        // Adds the selected SKU with the quantity stored on its bean. Callers call setBuyCount
        // first, and only when selectedPosition is not -1.
        long skuId = specificationsList.get(selectedPosition).getSkuId();
        int quantity = specificationsList.get(selectedPosition).getBuyCount();
        mWaitAnimDialog.show();
        ShopBagHttpHelper shopBagHttpHelper = new ShopBagHttpHelper();
        shopBagHttpHelper.addGoodsToShopBagHelper(BeautyUser.userId, skuId, quantity, BeautyUser.appSourceCode, new ShopBagHttpHelper.ShopBagCallBack<ShopBagAddGoods>() {
            @Override
            public void success(Call<ShopBagAddGoods> call, Response<ShopBagAddGoods> response) {
                removeWaitingDialog();
                // The popup closes as soon as a response arrives, whatever its code. A body code
                // other than 200 shows no message.
                popDismiss(mPopupWindow);
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopBagHttpHelper shopBagHttpHelper = new ShopBagHttpHelper();
                    // After a good add, the local bag copy is refreshed through initShopBag and
                    // the badge count is fetched again.
                    shopBagHttpHelper.initShopBag();
                    getShoppingBagNum();
                    ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_add_to_shopping_bag_success), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F02");
                }
            }

            @Override
            public void onError(Call call, Throwable t) {
                removeWaitingDialog();
                ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        });
    }

    private void removeWaitingDialog() {
        if (mWaitAnimDialog != null && mWaitAnimDialog.isShowing()) {
            mWaitAnimDialog.dismiss();
        }
    }

    /**
     * 立即购买，生成订单界面
     */
    private void goToPayNow(ArrayList<GoodsInShopBag> goodsInShopBags, String credit) {
        // Only the first item of goodsInShopBags is sent, and its quantity comes from buyCount.
        // goodsEntityMap is a hand-built string keyed by skuId, whose value is
        // GoPayRequest.Goods.toString() with every '=' turned into ':'.
        GoodsInShopBag bean = goodsInShopBags.get(0);
        String time = String.valueOf(System.currentTimeMillis());
        HashMap<String, GoPayRequest.Goods> hashMap = new HashMap<>();
        long skuId = bean.getSkuId();
        GoPayRequest.Goods goods = new GoPayRequest.Goods();
        goods.setGoodsId(bean.getGoodsId());
        goods.setGoodsName(bean.getGoodsName());
        goods.setGoodsPic(bean.getGoodsIconUrl());
        goods.setNum(buyCount);
        goods.setSkuId(bean.getSkuId());
        hashMap.put(String.valueOf(skuId), goods);
        Set<String> keySet = hashMap.keySet();
        StringBuilder mapStr = new StringBuilder("{");
        for (String key : keySet) {
            mapStr.append("\"").append(key).append("\"").append(":").append(hashMap.get(key).toString().replace("=", ":")).append(",");
        }
        // Removes the trailing comma left by the loop. The map always holds one entry, so a comma
        // exists, and for skuId 123 the string becomes {"123":...}.
        mapStr.deleteCharAt(mapStr.lastIndexOf(","));
        mapStr.append("}");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("timestamp", String.valueOf(time));
        params.put("goodsEntityMap", mapStr.toString().trim());
        params.put("walletFlag", "1");
        params.put("creditFlag", credit);
        // The signed parameters carry walletFlag "1" and the given credit flag, matching the 1 and
        // Integer.parseInt(credit) set on the request. checkCredit passes credit as "1" or "0".
        String sign = UrlEncryption.getUrl(params);

        GoPayRequest goPayRequest = new GoPayRequest();
        goPayRequest.setUserId(BeautyUser.userId);
        goPayRequest.setTimestamp(time);
        goPayRequest.setSign(sign);
        goPayRequest.setGoodsEntityMap(mapStr.toString());
        goPayRequest.setCreditFlag(Integer.parseInt(credit));
        goPayRequest.setWalletFlag(1);
        Gson gson = new Gson();
        String json = gson.toJson(goPayRequest);
        mWaitAnimDialog.show();
        BLog.e(TAG, "json========" + json);
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).PostAsyncGoPay(json, new RetrofitManager.NetWorkCallBack<GoPayResponse>() {
            @Override
            public void onSuccess(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                // On success, the local item list and the pay response serialised to JSON go to
                // PlaceOrderActivity in a bundle under "GoodsDetailFragment". A toast appears only
                // for a non-200 HTTP code; HTTP 200 with another body code shows nothing.
                removeWaitingDialog();
                popDismiss(mPopupWindow);
                if (response.code() == 200 && response.body().getCode() == 200) {
                    Intent intent = new Intent(GoodsDetailsActivity.this, PlaceOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("goodsDetailGoods_local", goodsInShopBags);
                    Gson gson = new Gson();
                    bundle.putString("goodsDetailGoods_net", gson.toJson(response.body()));
                    intent.putExtra("GoodsDetailFragment", bundle);
                    startActivity(intent);
                    overridePendingTransitionEnter();
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F03");
                } else if (response.code() != 200) {
                    ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_loading_err), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }

            @Override
            public void onError(Call<GoPayResponse> call, Throwable t) {
                removeWaitingDialog();
                ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }
        });
    }

    /**
     * Formats money with at least one integer digit and exactly two decimals, so 5 gives "5.00",
     * 0.5 gives "0.50" and 1234.5 gives "1234.50".
     */
    private String changeONEtoTWO(double content) {
        DecimalFormat doubleFormat = new DecimalFormat("######0.00");
        String fortMoney = doubleFormat.format(content);
        return fortMoney;
    }


    private void initPopData() {
        // Returns before touching any view when no SKU data has been loaded, leaving the popup
        // with its layout defaults.
        if (goodsDetailPopBean == null || specificationsList.size() == 0) {
            return;
        }
        if (BeautyMallConfig.mApplication != null) {
            Glide.with(BeautyMallConfig.mApplication).load(goodsDetailPopBean.getUrl()).into(im_pop_icon);
        }
        // With no preselected SKU, the stock, price and direct-buy lines are hidden and a prompt
        // replaces the selected-spec text.
        if (selectedPosition == -1) {
            tv_pop_remain.setVisibility(View.INVISIBLE);
            tv_pop_price.setVisibility(View.INVISIBLE);
            tv_pop_direct.setVisibility(View.INVISIBLE);
            tv_pop_selected.setText(R.string.bm_goods_detail_pop_select);
            tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
        } else {
            tv_pop_remain.setVisibility(View.VISIBLE);
            tv_pop_price.setVisibility(View.VISIBLE);
            tv_pop_selected.setText("已选:" + specificationsList.get(selectedPosition).getSpecifition());
            tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_333333));
            if (specificationsList.get(selectedPosition).getCostType() == 0) {
                tv_pop_price.setText(specificationsList.get(selectedPosition).getCostCredit() + "积分");
            } else if (specificationsList.get(selectedPosition).getCostType() == 1) {
                tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()));
            } else if (specificationsList.get(selectedPosition).getCostType() == 2) {
                tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()) + "+" + specificationsList.get(selectedPosition).getCostCredit() + "积分");
            }
            // Stock below 6 uses the "only N left" wording, so 4 gives "(仅剩4件)". Stock of 6 or
            // more uses the plain stock wording, for example "(库存6件)".
            if (specificationsList.get(selectedPosition).getRemainCount() < 6) {
                tv_pop_remain.setText("(仅剩" + specificationsList.get(selectedPosition).getRemainCount() + "件)");
            } else {
                tv_pop_remain.setText("(库存" + specificationsList.get(selectedPosition).getRemainCount() + "件)");
            }
            // The money-only price line appears only when that price is above 0.
            if (specificationsList.get(selectedPosition).getCostMoney_direct_buy() > 0) {
                tv_pop_direct.setVisibility(View.VISIBLE);
                tv_pop_direct.setText(changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney_direct_buy()) + "元直接购买");
            } else {
                tv_pop_direct.setVisibility(View.INVISIBLE);
            }
            tv_pop_num.setText(String.valueOf(buyCount));
        }
        // A new TagAdapter is made per opening. Its selection listener writes selectedPosition, so
        // the picked tag is the SKU that buy-now and add-to-bag use.
        final TagAdapter adapter = new TagAdapter(GoodsDetailsActivity.this);
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.setTagCheckedMode(1);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // A non-empty selection resets the quantity to 1 and refreshes every label for the
                // picked SKU; if the list held several indexes, the last one is kept. Stock of 1
                // or less disables plus as well as minus.
                if (selectedList != null && selectedList.size() > 0) {
                    tv_pop_num.setText("1");
                    buyCount = 1;
                    im_pop_reduce.setEnabled(false);
                    for (int i : selectedList) {
                        selectedPosition = i;
                        adapter.setPosition(selectedPosition);
                        if (specificationsList.get(selectedPosition).getRemainCount() <= 1) {
                            im_pop_reduce.setEnabled(false);
                            im_pop_add.setEnabled(false);
                        } else {
                            im_pop_reduce.setEnabled(false);
                            im_pop_add.setEnabled(true);
                        }
                        tv_pop_remain.setVisibility(View.VISIBLE);
                        tv_pop_price.setVisibility(View.VISIBLE);
                        tv_pop_selected.setText("已选:" + specificationsList.get(selectedPosition).getSpecifition());
                        tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_333333));
                        if (specificationsList.get(selectedPosition).getCostType() == 0) {//积分
                            tv_pop_price.setText(specificationsList.get(selectedPosition).getCostCredit() + "积分");
                        } else if (specificationsList.get(selectedPosition).getCostType() == 1) {//现金
                            tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()));
                        } else if (specificationsList.get(selectedPosition).getCostType() == 2) {//混合
                            tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()) + "+" + specificationsList.get(selectedPosition).getCostCredit() + "积分");
                        }
                        if (specificationsList.get(selectedPosition).getRemainCount() < 6) {
                            tv_pop_remain.setText("(仅剩" + specificationsList.get(selectedPosition).getRemainCount() + "件)");
                        } else {
                            tv_pop_remain.setText("(库存" + specificationsList.get(selectedPosition).getRemainCount() + "件)");
                        }
                        if (specificationsList.get(selectedPosition).getCostMoney_direct_buy() > 0) {
                            tv_pop_direct.setVisibility(View.VISIBLE);
                            tv_pop_direct.setText(changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney_direct_buy()) + "元直接购买");
                        } else {
                            tv_pop_direct.setVisibility(View.INVISIBLE);
                        }

                    }
                } else {
                    // Clearing the selection sets selectedPosition to -1, which makes minus, plus
                    // and both confirm actions do nothing until another tag is picked.
                    selectedPosition = -1;
                    tv_pop_remain.setVisibility(View.INVISIBLE);
                    tv_pop_price.setVisibility(View.INVISIBLE);
                    tv_pop_direct.setVisibility(View.INVISIBLE);
                    tv_pop_num.setText("1");
                    buyCount = 1;
                    im_pop_reduce.setEnabled(false);
                    tv_pop_selected.setText(R.string.bm_goods_detail_pop_select);
                    tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
                }

            }
        });
        // Selection and disabled indexes are handed over before the adapter is attached and filled
        // with specificationsList.
        adapter.setPosition(selectedPosition);
        adapter.setDisable(disablePosition);
        flowLayout.setAdapter(adapter);
        adapter.onlyAddAll(specificationsList);

    }


    @Override
    public void popViewClick(View contentView, int viewType) {
        // Receives the code from ViewClickListener. Minus and plus act only when a SKU is chosen.
        // buyCount is not range-checked here; its limits come from the enabled state that
        // checkRemainCount gives the buttons.
        switch (viewType) {
            case 1://从弹框立即购买
                buyNowOrAddBagInPop(1);
                break;
            case 2://从弹框添加进购物车
                buyNowOrAddBagInPop(2);
                break;
            case 3://关闭弹框
                popDismiss(mPopupWindow);
                break;
            case 4:
                if (selectedPosition != -1) {
                    buyCount -= 1;
                    checkRemainCount(buyCount);
                }
                break;
            case 5:
                if (selectedPosition != -1) {
                    buyCount += 1;
                    checkRemainCount(buyCount);
                }
                break;
        }
    }

    /**
     * Stores the new quantity on the selected bean and sets the buttons' enabled state. With stock
     * 3, count 1 enables only plus, 2 enables both, and 3 enables only minus.
     */
    private void checkRemainCount(int count) {
        tv_pop_num.setText(String.valueOf(count));
        specificationsList.get(selectedPosition).setBuyCount(count);
        int remainCount_select = specificationsList.get(selectedPosition).getRemainCount();
        if (buyCount == 1) {
            im_pop_add.setEnabled(true);
            im_pop_reduce.setEnabled(false);
        } else if (buyCount >= remainCount_select) {
            im_pop_add.setEnabled(false);
            im_pop_reduce.setEnabled(true);
        } else {
            im_pop_reduce.setEnabled(true);
            im_pop_add.setEnabled(true);
        }
    }


    /**
     * Acts only when ClickUtils.isFastClick() returns true. Guests go to login, and users with a
     * known phone of at least 5 characters act at once. Otherwise the bind status is fetched: a
     * bound phone of more than 4 characters is stored and the same action is repeated on the UI
     * thread. Tag 1 builds one GoodsInShopBag for checkCredit; tag 2 stores the quantity and adds
     * to the bag.
     */
    private void buyNowOrAddBagInPop(final int tag) {
        if (ClickUtils.isFastClick()) {
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                if (!TextUtils.isEmpty(BeautyUser.telNumber) && BeautyUser.telNumber.length() >= 5) {
                    if (tag == 1) {
                        if (selectedPosition != -1) {
                            GoodsDetailPopBean bean = specificationsList.get(selectedPosition);
                            GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
                            goodsInShopBag.setGoodsId(bean.getGoodsId());
                            goodsInShopBag.setSkuId(bean.getSkuId());
                            goodsInShopBag.setSkuSpec(bean.getSpecifition());
                            goodsInShopBag.setGoodsName(bean.getName());
                            goodsInShopBag.setCostMoney(bean.getCostMoney());
                            goodsInShopBag.setCostCredit(bean.getCostCredit());
                            goodsInShopBag.setStockNumber(bean.getRemainCount());
                            goodsInShopBag.setQuantity(buyCount);
                            goodsInShopBag.setGoodsIconUrl(bean.getUrl());
                            ArrayList<GoodsInShopBag> goods = new ArrayList<>();
                            goods.add(goodsInShopBag);
                            checkCredit(goods);
                            BLog.e(TAG, "BEAN+++++" + bean);
                        }
                    } else if (tag == 2) {
                        if (selectedPosition != -1) {
                            specificationsList.get(selectedPosition).setBuyCount(buyCount);//加入购物车只需要数量
                            addtoShoppingBag();
                        }
                    }
                } else {
                    BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.IsBindPhone() {
                        @Override
                        public void success(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String string = body.string();
                                IsBindPhoneBean isBindPhoneBean = new Gson().fromJson(string, IsBindPhoneBean.class);
                                //已绑定手机号码
                                if (isBindPhoneBean.getCode() == 200 && isBindPhoneBean.getData().getPhone() != null && isBindPhoneBean.getData().getPhone().length() > 4) {
                                    BeautyUser.telNumber = isBindPhoneBean.getData().getPhone();
                                    GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                    if (tag == 1) {
                                        if (selectedPosition != -1) {
                                            GoodsDetailPopBean bean = specificationsList.get(selectedPosition);
                                            GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
                                            goodsInShopBag.setGoodsId(bean.getGoodsId());
                                            goodsInShopBag.setSkuId(bean.getSkuId());
                                            goodsInShopBag.setSkuSpec(bean.getSpecifition());
                                            goodsInShopBag.setGoodsName(bean.getName());
                                            goodsInShopBag.setCostMoney(bean.getCostMoney());
                                            goodsInShopBag.setCostCredit(bean.getCostCredit());
                                            goodsInShopBag.setStockNumber(bean.getRemainCount());
                                            goodsInShopBag.setQuantity(buyCount);
                                            goodsInShopBag.setGoodsIconUrl(bean.getUrl());
                                            ArrayList<GoodsInShopBag> goods = new ArrayList<>();
                                            goods.add(goodsInShopBag);
                                            checkCredit(goods);
                                            BLog.e(TAG, "BEAN+++++" + bean);
                                        }
                                    } else if (tag == 2) {
                                        if (selectedPosition != -1) {
                                            specificationsList.get(selectedPosition).setBuyCount(buyCount);//加入购物车只需要数量
                                            addtoShoppingBag();
                                        }
                                    }
                                        }
                                    });
                                } else {
                                    // When the response shows no usable bound phone, the
                                    // bind-phone flow starts instead of the purchase.
                                    GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LoginUtils.checkBindPhone(GoodsDetailsActivity.this, BeautyUser.userId);
                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void onError(final okhttp3.Call call, final IOException e) {
                            // A failed bind query only shows a toast; the purchase action is not
                            // retried.
                            GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.singleToastLongMove(GoodsDetailsActivity.this.getApplication(), "嘤嘤~加载失败了...", 0, (int) -getResources().getDimension(
                                            R.dimen.x24));
                                }
                            });
                        }
                    });
                }
            } else {
                LoginUtils.goLogin(this);
            }
        }
    }


    /**
     * 校验积分是否足够
     */
    private void checkCredit(ArrayList<GoodsInShopBag> goods) {
        // Credit and mixed SKUs (cost type other than 1) need costCredit times buyCount credits,
        // compared with the free credit (0 while unknown). If there is enough credit, creditFlag
        // is "1". Otherwise a SKU with a money-only price is paid with "0", and one without shows
        // a not-enough toast. For example, 300 credits x 2 = 600 against 500 free, with a
        // money-only price of 59.9, goes to pay with "0".
        if (mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostType() != 1) {
            int a = specificationsList.get(selectedPosition).getCostCredit() * buyCount;
            int b = 0;
            if (mFreeCredit != null) {
                b = Integer.valueOf(mFreeCredit);
            }
            double costOnlyMoney = mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostOnlyMoney();
            if (a <= b) {
                goToPayNow(goods, "1");
            } else {
                if (costOnlyMoney != 0) {
                    goToPayNow(goods, "0");
                } else {
                    ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_credit_is_not_enough), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        } else {
            // Cash-only SKUs go straight to pay with creditFlag "0".
            goToPayNow(goods, "0");
        }
    }

    @Override
    public void onClick(View v) {
        mJumpUrl += goodsId;
        BLog.e(TAG, "mShareJumpUrl===" + mShareJumpUrl);
        BLog.e(TAG, "mShareJumpUrl===" + mShareImgUrl);
        BLog.e(TAG, "mShareJumpUrl===" + mShareTitle);
        BLog.e(TAG, "mShareJumpUrl===" + mShareContent);

        // One handler serves the header, the bottom bar and the share popup icons, told apart by
        // view id.
        int id = v.getId();
        if (id == R.id.im_goods_detail_back) {
            // The back button finishes through exitFinish and clears KeyConstant.isFromWeb, as the
            // hardware back key does in onKeyDown.
            exitFinish();
            KeyConstant.isFromWeb = false;
        } else if (id == R.id.im_goods_detail_right) {
            // 分享
            showPopupShare();
            // The share popup is shown first, then the background dims toward 0.7. The popup's
            // dismiss listener fades it back.
            final int token = ++mFadeToken;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mAlpha > 0.7f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (token != mFadeToken) break;
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mAlpha -= 0.01f;
                        msg.obj = mAlpha;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();

        } else if (id == R.id.tv_goods_detail_title) {
            // Tapping the title scrolls the list back to the top.
            mRecyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.tv_goods_detail_add) {
            // The bottom add button opens the popup in add-only mode (tag 1).
            addToShoppingBagOrBuyNow(1);
        } else if (id == R.id.tv_goods_detail_shopping_bag) {
            if (ClickUtils.isFastClick()) {
                // The bag button goes through the login and bind-phone check before
                // ShoppingBagActivity opens.
                LoginUtils.checkLoginAndIsBindPhone(GoodsDetailsActivity.this, ShoppingBagActivity.class);
            }
        } else if (id == R.id.tv_goods_detail_shopping_now) {
            BLog.i("52012345", "onClick: userId：" + BeautyUser.userId + "\ttelNumber：" + BeautyUser.telNumber);
            // The bottom buy button opens the popup in buy-only mode (tag 2).
            addToShoppingBagOrBuyNow(2);
        } else if (id == R.id.share_ic_facebook) {

            // Each share icon closes the share popup, hands title, content, image and link to
            // ShareUtil for its network, and posts a share event named after the channel.
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.FACEBOOK, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("Facebook");

        } else if (id == R.id.share_ic_moment) {

            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("朋友圈");

        } else if (id == R.id.share_ic_qq) {
            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QQ, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            BLog.e("qq", "mShareTitle:" + mShareTitle + ",mShareContent:" + mShareContent + ",mShareImgUrl:" + mShareImgUrl + ",mShareJumpUrl:" + mShareJumpUrl);

            sensorStatics("QQ好友");

        } else if (id == R.id.share_ic_qzone) {

            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QZONE, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("QQ空间");

        } else if (id == R.id.share_ic_twitter) {

            popDismiss(mPupop_share);
            // For Twitter the content is passed where the other networks pass the title, and the
            // title where they pass the content; the Weibo branch does the same.
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.TWITTER, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
            sensorStatics("Twitter");

        } else if (id == R.id.share_ic_wechat) {

            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
            sensorStatics("微信好友");

        } else if (id == R.id.share_ic_weibo) {

            popDismiss(mPupop_share);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WEIBO, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
            sensorStatics("微博");

        } else if (id == R.id.popup_cancel) {

            popDismiss(mPupop_share);
        }

    }

    /**
     * Uses the same gates as buyNowOrAddBagInPop: the fast-click check, login, and either a bound
     * phone of at least 5 characters or a bind query. The final action here is opening the popup
     * with the given tag.
     */
    private void addToShoppingBagOrBuyNow(final int tag) {
        if (ClickUtils.isFastClick()) {
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                if (!TextUtils.isEmpty(BeautyUser.telNumber) && BeautyUser.telNumber.length() >= 5) {
                    showPop(tag);
                } else {
                    BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.IsBindPhone() {
                        @Override
                        public void success(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            String string = response.body().string();
                            IsBindPhoneBean isBindPhoneBean = new Gson().fromJson(string, IsBindPhoneBean.class);
                            //已绑定手机号码
                            if (isBindPhoneBean.getCode() == 200 && isBindPhoneBean.getData().getPhone() != null && isBindPhoneBean.getData().getPhone().length() > 4) {
                                BeautyUser.telNumber = isBindPhoneBean.getData().getPhone();
                                GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPop(tag);
                                    }
                                });
                            } else {
                                GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoginUtils.checkBindPhone(GoodsDetailsActivity.this, BeautyUser.userId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, IOException e) {
                            GoodsDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.singleToastLongMove(GoodsDetailsActivity.this.getApplication(), "嘤嘤~加载失败了...", 0, (int) -getResources().getDimension(
                                            R.dimen.x24));
                                }
                            });

                        }
                    });
                }
            } else {
                LoginUtils.goLogin(this);
            }
        }
    }


    /**
     * Posts a "mall_share" event with the channel label, a fixed page name and the current share
     * title.
     */
    private void sensorStatics(String channel) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("share_page", "商品");
        map.put("share_title", mShareTitle);
        SensorStatisticsUtils.postSensorEventStatics("mall_share", map);
    }

    /**
     * 展示分享成功提示框
     */
    private void showPopupwindowShareSuccessDialog() {
        // Builds a new dialog inside the page's frame layout each time. Its confirm button
        // dismisses it, and onBackPressed can dismiss it too.
        mJaneDialog_share_success = new JaneDialog.Builder().context(this).resId(R.layout.pupopwindow_share_success_bm).rectResId(R.id.share_success_dialog).containor(mFrame_frameLayout_goods_detail)
                .build();
        mDialog_share_success = mJaneDialog_share_success.getDialog();
        TextView mTv_dialog_share_success_confirm = (TextView) mDialog_share_success.findViewById(R.id.dialog_share_success_confirm);
        mTv_dialog_share_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJaneDialog_share_success != null && mJaneDialog_share_success.isShowing()) {
                    mJaneDialog_share_success.dismiss();
                }
            }
        });
        // The share popup is closed first if it is still open.
        popDismiss(mPupop_share);
        mJaneDialog_share_success.showDialog();
    }


    /**
     * 展示分享对话框
     */
    private void showPopupShare() {
        // The share icon stays unclickable until this popup is dismissed, so repeated taps cannot
        // stack popups.
        mImageView_share.setClickable(false);
        mView_popupwindow_share = View.inflate(this, R.layout.popupwindow_share_bm, null);
        mImg_share_ic_facebook = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_facebook);
        mImg_share_ic_moment = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_moment);
        mImg_share_ic_qq = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qq);
        mImg_share_ic_qzone = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qzone);
        mImg_share_ic_twitter = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_twitter);
        mImg_share_ic_wechat = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_wechat);
        mImg_share_ic_weibo = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_weibo);
        mBtn_popup_cancel = (AlphaTextView) mView_popupwindow_share.findViewById(R.id.popup_cancel);
        mPupop_share = new PopupWindow(mView_popupwindow_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured with unspecified sizes to get the content's natural height. 85% of that height
        // is passed to cropBitmap, so a natural height of 600 px gives 510.
        mPupop_share.getContentView().measure(0, 0);
        int mPopupShare_height = (int) (mPupop_share.getContentView().getMeasuredHeight() * 0.85);
        mPupop_share.setOutsideTouchable(true);
        mPupop_share.setFocusable(true);
        View view = getWindow().getDecorView();
        // The whole window is drawn into a bitmap, blurred with radius 100, tinted with the given
        // colour through ImageUtils, and cropped to form the popup background. The decor view must
        // already be laid out, because createBitmap rejects a zero width or height.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);
        bitmap = NativeStackBlur.process(bitmap, 100);
        bitmap = ImageUtils.toConformBitmap(bitmap, "#dbffffff");
        bitmap = Imagecrop.cropBitmap(bitmap, mPopupShare_height);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        mPupop_share.setBackgroundDrawable(bitmapDrawable);
        mPupop_share.setAnimationStyle(R.style.anim_menu_bottombar);
        mPupop_share.showAtLocation(findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);

        // The icons reuse the activity's onClick, which branches on their ids.
        mImg_share_ic_facebook.setOnClickListener(this);
        mImg_share_ic_moment.setOnClickListener(this);
        mImg_share_ic_qq.setOnClickListener(this);
        mImg_share_ic_qzone.setOnClickListener(this);
        mImg_share_ic_twitter.setOnClickListener(this);
        mImg_share_ic_wechat.setOnClickListener(this);
        mImg_share_ic_weibo.setOnClickListener(this);
        mBtn_popup_cancel.setOnClickListener(this);
        mPupop_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On dismiss, the share icon is re-enabled, the background bitmap is recycled, and
                // the fade-back starts.
                mImageView_share.setClickable(true);
                bitmap.recycle();
                final int token = ++mFadeToken;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (mAlpha < 1.0f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (token != mFadeToken) break;
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            mAlpha += 0.01f;
                            msg.obj = mAlpha;
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });

    }

    /**
     * Does nothing when the popup is null or not showing, so callers can pass popups that were
     * never created or are already closed.
     */
    private void popDismiss(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the detail and, for logged-in users, the bag badge count.
        getGoodsDetailData();//刷新页面信息
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            getShoppingBagNum();
        }
    }

    @Override
    public void loginSuccess(String userId, String phone) {
        // Stores the login result in BeautyUser. A phone of 4 characters or fewer is cleared to
        // null, so the next purchase action asks for the bind status first.
        BeautyUser.userId = userId;
        if (phone != null && phone.length() > 4) {
            BeautyUser.telNumber = phone;
        } else {
            BeautyUser.telNumber = null;
        }
    }

    private void changePager(int index) {
        // Marks the dot at index as the current page by disabling it, and enables every other dot.
        int childCount = mBannerDotContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View point = mBannerDotContainer.getChildAt(i);
            if (index == i) {
                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }
        }
    }


    private void setDot(List<String> list, int position) {
        // Rebuilds one dot per image, all sharing a single layout params object with an 8 px right
        // margin, and marks the starting position. position must be a valid index into list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 8;
        mBannerDotContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.bm_selector_point_dot_detail);
            mBannerDotContainer.addView(view);
        }
        ((ImageView) mBannerDotContainer.getChildAt(position)).setEnabled(false);


    }

    public int getScreenWidth(Context context) {
        // Reads the default display width through the deprecated Display.getWidth. Each image page
        // uses it as its height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        return width;
    }

    public int getScreenHeight(Context context) {
        // Reads the default display height through the deprecated Display.getHeight.
        // chenckPopHeight uses it to limit the popup's height.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        int Height = defaultDisplay.getHeight();
        return Height;
    }

    @Override
    public void viewPagerClick(View view, int position, final List<String> list) {
        // Opens the full-screen image viewer at the tapped image. A new ImageAdapter is set, the
        // pager slides in from 300 px above over 200 ms, and page changes move the current dot.
        // Dots are built only when there is more than one image.
        mBannerDetailContainer.setVisibility(View.VISIBLE);
        mBannerDetailViewPager.setAdapter(new ImageAdapter(list));
        mBannerDetailViewPager.setCurrentItem(position);
        TranslateAnimation animation = new TranslateAnimation(0, 0, -300, 0);
        animation.setDuration(200);
        mBannerDetailViewPager.setAnimation(animation);
        mBannerDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changePager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (list.size() > 1) {
            setDot(list, position);
        } else {
            mBannerDotContainer.removeAllViews();
        }
    }


    /**
     * Forwards a popup button click to popViewClick, with the fixed code given at construction and
     * the root view of the clicked view.
     */
    private class ViewClickListener implements View.OnClickListener {

        PopViewClickListener onViewClickListener;
        View view;
        int viewType;

        private ViewClickListener(PopViewClickListener onViewClickListener, View view,
                                  int viewType) {
            super();
            this.onViewClickListener = onViewClickListener;
            this.view = view;
            this.viewType = viewType;
        }

        @Override
        public void onClick(View v) {
            onViewClickListener.popViewClick(v.getRootView(), viewType);
        }
    }

    /**
     * Pages zoomable PhotoViews over a list of image URLs; a null list counts as empty.
     */
    public class ImageAdapter extends PagerAdapter {
        private List<String> mList;

        public ImageAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a white PhotoView as wide as the container and as tall as the screen
            // width. The bitmap is loaded through the application context, and loading is skipped
            // for an empty URL or a missing application. Tapping the image hides the viewer.
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.WHITE);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(GoodsDetailsActivity.this));
            String url = mList.get(position);
            if (!TextUtils.isEmpty(url) && BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        photoView.setImageBitmap(resource);
                    }
                });
            }
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    mBannerDetailContainer.setVisibility(View.GONE);
                }
            });
            return photoView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the image viewer first, then the share success dialog, and only then leaves
        // the screen.
        if (mBannerDetailContainer.isShown()) {
            mBannerDetailContainer.setVisibility(View.GONE);
        } else if (mJaneDialog_share_success != null && mJaneDialog_share_success.isShowing()) {
            mJaneDialog_share_success.dismiss();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Result code 1001 shows the share
        // success dialog.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }

        if (resultCode == 1001) {//分享成功
            showPopupwindowShareSuccessDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bitmap = null;
        // Clears the global login listener only while a GoodsDetailsActivity is still registered,
        // leaving a listener set by another screen in place.
        if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() instanceof GoodsDetailsActivity) {
            BeautyLoginCall.getInstance().setmOnLoginSuccessListener(null);
        }
    }

    /**
     * Created on the thread that constructs the activity, so the fade threads' messages are
     * handled there. A what of 2 carries a Float alpha for BackgroundAlphaSet.
     */
    @SuppressWarnings("deprecation")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    BackgroundAlphaSet.setBackgroundAlpha(GoodsDetailsActivity.this, (float) msg.obj);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press clears KeyConstant.isFromWeb before the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            KeyConstant.isFromWeb = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
