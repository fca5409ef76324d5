/*
 * Shows one mall item by the goodsId from the launching intent: loadGoodsDetail fetches the item,
 * stores it in detailBean and hands it to GoodsDetailAdapter, and fillSkus turns each SKU into a
 * GoodsDetailPopBean in skuList. The specification popup changes selectedIndex and buyQuantity
 * through PositionClickListener and onItemClick, and handleBuyAction reads both to add to the bag
 * or place an order after login and phone-binding checks. Activity info inside detailBean holds
 * countdowns that are rewritten in place to absolute times, and the adapter's countdown callbacks
 * either resync them or reload the page. Coupons, notes, the credit balance, the bag badge, a
 * blurred share sheet, a full-screen image viewer and analytics events all hang off the same
 * instance state.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.SpecificationAdapter;
import com.elnenor.beautymall.adapters.goods.GoodsDetailAdapter;
import com.elnenor.beautymall.bean.beauty_mall.CountDownBean;
import com.elnenor.beautymall.bean.beauty_mall.CouponInGoodsBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.request.GoPayRequest;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.GoodsNoteActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ImageUtils;
import com.elnenor.beautymall.utils.Imagecrop;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ShareUtil;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.utils.httphelper.ProjectHttpHelper;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.FlowTagLayout;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.beautymall.views.listener.OnItemClickListener;
import com.elnenor.beautymall.views.listener.OnTagSelectedListener;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commit451.nativestackblur.NativeStackBlur;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own handler callback, click listener, banner listener, popup action listener and
 * pull-to-refresh listener, so events from the page, both popups and the adapter all come back to
 * methods of this one instance and share its fields.
 */
public class GoodsDetailsActivity extends BeautyMallBaseActivity implements Handler.Callback
        , View.OnClickListener
        , GoodsDetailAdapter.OnBannerClickListener
        , OnItemClickListener
        , OnRefreshListener
{
    /**
     * Log tag passed to BLog throughout this class.
     */
    public final static String TAG = "GoodsDetailsActivity";

    /*商品ID*/
    private long goodsId;

    private long lastRefreshTime = 0;

    /**
     * Bound in initView; the title, bag, add and buy views send their clicks to onClick, while
     * bagCountText and statusText are only written by loadShoppingBagCount and applyStatus.
     */
    private TextView titleText, shoppingBagText, addToBagText, buyNowText, bagCountText, statusText;
    private ImageView backIcon, shareIcon, noExistIcon;
    private LinearLayout bottomBar;

    /**
     * Last successful detail response, set only in loadGoodsDetail's success path; the buy, price,
     * popup-dismiss and countdown code all dereference it and so assume one load has succeeded,
     * and its activity countdown fields hold absolute epoch times once loaded.
     */
    private GoodsDetailBean detailBean;
    private IRecyclerView recyclerView;
    private GoodsDetailAdapter detailAdapter;

    private RelativeLayout errorLayout;
    private FrameLayout goodsFrame;

    /**
     * 规格弹窗
     */
    List<GoodsDetailPopBean> skuList = new ArrayList<>();//规格数据的集合。
    /**
     * Position of the chosen SKU, or -1 for none; it indexes both skuList and detailBean's
     * goodsSkus, which fillSkus keeps in the same order, so any index valid for one is valid for
     * the other.
     */
    int selectedIndex = -1;//初始化选择的规格
    /**
     * Positions whose regular stock number is exactly 0, rebuilt by fillSkus and handed to the
     * spec adapter as disabled tags.
     */
    private List<Integer> soldOutIndexes = new ArrayList<>();
    /**
     * Reset to 1 every time the popup opens or a tag selection changes, and copied into the SKU
     * bean before addToShoppingBag reads it.
     */
    int buyQuantity = 1;//当前选择的购买数量。
    private View shareView;
    private ImageView shareMomentIcon, shareQqIcon, shareQzoneIcon, shareWechatIcon, shareWeiboIcon;
    private AlphaTextView popupCancelText;
    /**
     * Created once in initView and reused; each successful loadCouponDialog refills and reshows
     * it.
     */
    private CouponPopupWindow couponDialog;
    /**
     * Rebuilt on every showShareSuccess call; onBackPressed hides it before letting the page
     * close.
     */
    private SlideInPopup successDialog;
    private View successDialogView;
    /**
     * Copied from the goods on each load; when true the add-to-bag buttons on the page and in the
     * spec popup are hidden.
     */
    private boolean immediately;

    /**
     * Created lazily on the first showSpecPopup and reused, but its content view is inflated anew
     * on every show, so the popup* view fields always point at the latest inflation.
     */
    private PopupWindow specPopup;
    /**
     * A new PopupWindow is built on every showSharePopup call.
     */
    private PopupWindow sharePopup;
    private ScrollView popupScroll;
    private FlowTagLayout specFlowTag;
    private TextView popupSpecText, popupPriceText, popupRemainText, popupDirectBuyText, popupNumText;
    private ImageView popupIcon;
    private AlphaTextView popupAddBagText, popupBuyNowText;
    private AlphaImageView popupCloseIcon, popupReduceIcon, popupAddIcon;

    private Handler handler;

    private RelativeLayout bannerLayout;
    private PhotoViewPager bannerPager;
    private LinearLayout bannerDots;
    /**
     * Screenshot of the window that is blurred, tinted and cropped into the share popup's
     * background; it is recycled when that popup is dismissed.
     */
    private Bitmap blurBitmap;
    private ContentObserver contentObserver;
    /**
     * Remaining time to the end of the activity as a relative duration, captured while activity
     * status is 1, so onCountdownEnd can turn it into an absolute deadline when the status moves
     * to 2 locally.
     */
    private long activityEndMs;
    /**
     * Set once the spec popup closes with a SKU selected; onCountdownEnd then shows that SKU's
     * cost label instead of the goods-level activity price.
     */
    private boolean skuSelected;
    /**
     * Formats with at least one integer digit and exactly two decimals, so 5 becomes "5.00" and
     * 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat;
    /**
     * When true, the next successful detail load calls updateActivityPrice once and clears it
     * again.
     */
    private boolean needActivityPrice;

    private String previewUrl = "http://203.0.113.10:28001/services/mall/goods/preview?goodsId=";

    /**
     * The four share fields are filled from the detail response and passed to ShareUtil and
     * trackShare; each stays null until the response carries a non-null value for it.
     */
    private String shareTitle;
    private String shareImageUrl;
    private String shareJumpUrl;
    private String shareContent;
    private CouponInGoodsBean.DataBean couponData;
    /**
     * True until the first successful detail load; while true, failures show the full-page error
     * layout and disable sharing, after that only a toast appears and the loaded page stays.
     */
    private boolean loading = true;
    /**
     * Available credit as text from loadIntegration; checkCreditAndPay parses it and treats null
     * as 0.
     */
    private String freeCredit;
    /**
     * Lets exactly one browse event be sent per load after creation or after each onRestart.
     */
    private boolean firstVisit = true;

    /**
     * Set when a logged-out user taps the login item (adapter view type 8); onResume sends a click
     * event once a userId is present and clears it.
     */
    private boolean loginPending = false;

    /**
     * Rebuilds one dot per image and marks the current one by disabling it, which updateDot later
     * moves; currPosition must be below list.size(), since getChildAt returns null otherwise.
     */
    private void showDots(List<String> list, int currPosition) {
        //获取布局容器，准备添加点
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // All dots share this one LayoutParams object, each spaced by an 8 px right margin.
        layoutParams.rightMargin = 8;
        bannerDots.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ImageView dot = new ImageView(GoodsDetailsActivity.this);
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(R.drawable.bm_selector_point_dot_detail);
            bannerDots.addView(dot);
        }
        //使当前位置的点不可用。
        bannerDots.getChildAt(currPosition).setEnabled(false);

    }


    /**
     * Width of the default display in pixels; ImageAdapter uses it as the page height so each
     * banner page is as tall as the screen is wide.
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Pager adapter for the full-screen viewer: each page is a zoomable PhotoView built on demand
     * in instantiateItem and removed again in destroyItem.
     */
    public class ImageAdapter extends PagerAdapter {
        private List<String> images;

        public ImageAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null image list gives an empty pager rather than an exception.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is returned from instantiateItem as its key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(0xffffffff);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Added with match-parent width and a height equal to the screen width.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(GoodsDetailsActivity.this));
            String url = images.get(position);
            // Loading is skipped when the URL is empty or the application reference is not set,
            // leaving a blank white page; the Glide request is bound to the application, so it is
            // not tied to this activity's lifecycle.
            if (!TextUtils.isEmpty(url) && BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    private void showBitmap(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        photoView.setImageBitmap(resource);
                    }


                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        showBitmap(resource, glideAnimation);
                    }
                });
            }
            // Tapping any image closes the whole viewer overlay, the same as back does in
            // onBackPressed.
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    //隐藏banner.
                    bannerLayout.setVisibility(View.GONE);
                }
            });
            return photoView;
        }
    }

    /**
     * Opens the viewer at the tapped image with a fresh adapter, sliding in from 300 px above over
     * 200 ms, and keeps the dot row in step with page changes through updateDot.
     */
    @Override
    public void onBannerClick(View view, int position, List<String> images) {
        bannerLayout.setVisibility(View.VISIBLE);
        ImageAdapter adapter = new ImageAdapter(images);
        bannerPager.setAdapter(adapter);
        bannerPager.setCurrentItem(position);
        Animation translateAnimation = new TranslateAnimation(0, 0, -300, 0);
        translateAnimation.setDuration(200);
        bannerPager.setAnimation(translateAnimation);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a single image no dots are shown; with two or more, showDots rebuilds the row with
        // the tapped position marked.
        if (images.size() > 1) {
            showDots(images, position);
        } else {
            bannerDots.removeAllViews();
        }
    }


    /**
     * Shows the share-success popup for message code 100001; returning false means the message is
     * not consumed, so the Handler's own handleMessage still runs.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100001) {
            showShareSuccess();
        }
        return false;
    }

    @Override
    public void goToActivity(Intent intent) {
        super.goToActivity(intent);
    }

    @Override
    public void exitFinish() {
        super.exitFinish();
    }

    /**
     * popupButton 1 buys now and 2 adds to the bag, matching the codes PositionClickListener
     * sends; the method proceeds only when ClickUtils.isFastClick() returns true, sends logged-out
     * users to login, and does nothing when no SKU is selected.
     */
    private void handleBuyAction(final int popupButton) {
        // Declared final so the callbacks below can fill it; it holds at most one item, the
        // selected SKU at the chosen quantity.
        final ArrayList<GoodsInShopBag> list = new ArrayList<>();
        if (ClickUtils.isFastClick()) {
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                // An empty phone number or one shorter than 5 characters triggers an account
                // lookup, and the purchase runs only in onAccountBindSuccess; otherwise the same
                // branches run at once in the else block.
                if (TextUtils.isEmpty(BeautyUser.telNumber) || BeautyUser.telNumber.length() < 5) {
                    BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.OnGetAccountInfoListener() {
                        @Override
                        public void onGetAccountInfoFailed() {
                            ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bindAccountFailMsg), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }

                        @Override
                        public void onAccountBindSuccess() {
                            if (popupButton == 1) {
                                int selectedIndex2 = GoodsDetailsActivity.this.selectedIndex;
                                if (selectedIndex2 != -1) {
                                    GoodsDetailPopBean popBean = skuList.get(selectedIndex2);
                                    GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
                                    goodsInShopBag.setGoodsId(popBean.getGoodsId());
                                    goodsInShopBag.setSkuId(popBean.getSkuId());
                                    goodsInShopBag.setSkuSpec(popBean.getSpecifition());
                                    goodsInShopBag.setGoodsName(popBean.getName());
                                    goodsInShopBag.setCostMoney(popBean.getCostMoney());
                                    goodsInShopBag.setCostCredit(popBean.getCostCredit());
                                    goodsInShopBag.setStockNumber(popBean.getRemainCount());
                                    goodsInShopBag.setQuantity(buyQuantity);
                                    goodsInShopBag.setGoodsIconUrl(popBean.getUrl());
                                    list.add(goodsInShopBag);
                                    // Posted to the UI thread so checkCreditAndPay, and the dialog
                                    // and toasts placeOrder shows, run there whichever thread
                                    // delivered the account callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkCreditAndPay(list);
                                        }
                                    });

                                    BLog.e(TAG, "BEAN+++++" + popBean);
                                }
                            } else if (popupButton == 2) {
                                int selectedIndex2 = GoodsDetailsActivity.this.selectedIndex;
                                if (selectedIndex2 != -1) {
                                    // The quantity is stored on the SKU bean because
                                    // addToShoppingBag reads the count from skuList, not from
                                    // buyQuantity.
                                    skuList.get(selectedIndex2).setBuyCount(buyQuantity);
                                    addToShoppingBag();

                                }
                            }
                        }
                    });
                } else {
                    if (popupButton == 1) {
                        int selectedIndex2 = GoodsDetailsActivity.this.selectedIndex;
                        if (selectedIndex2 != -1) {
                            GoodsDetailPopBean popBean = skuList.get(selectedIndex2);
                            GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
                            goodsInShopBag.setGoodsId(popBean.getGoodsId());
                            goodsInShopBag.setSkuId(popBean.getSkuId());
                            goodsInShopBag.setSkuSpec(popBean.getSpecifition());
                            goodsInShopBag.setGoodsName(popBean.getName());
                            goodsInShopBag.setCostMoney(popBean.getCostMoney());
                            goodsInShopBag.setCostCredit(popBean.getCostCredit());
                            goodsInShopBag.setStockNumber(popBean.getRemainCount());
                            goodsInShopBag.setQuantity(buyQuantity);
                            goodsInShopBag.setGoodsIconUrl(popBean.getUrl());
                            list.add(goodsInShopBag);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkCreditAndPay(list);
                                }
                            });
                            BLog.e(TAG, "BEAN+++++" + popBean);
                        }
                    } else if (popupButton == 2) {
                        int selectedIndex2 = GoodsDetailsActivity.this.selectedIndex;
                        if (selectedIndex2 != -1) {
                            skuList.get(selectedIndex2).setBuyCount(buyQuantity);
                            addToShoppingBag();
                        }

                    }
                }
            } else {
                LoginUtils.goLogin(this);
            }
        }
    }

    /**
     * Decides whether the order may go ahead, always with creditFlag "1": a SKU whose cost type is
     * 1 orders directly; any other compares total credit against the free balance, e.g. 200 credit
     * × 3 = 600 against "500" fails, and then it still orders only when the SKU has a non-zero
     * money-only price, otherwise it shows a toast. selectedIndex must not be -1.
     */
    private void checkCreditAndPay(ArrayList<GoodsInShopBag> list) {
        if (detailBean.getData().getGoods().getGoodsSkus().get(selectedIndex).getCostType() != 1) {
            int costCredit = skuList.get(selectedIndex).getCostCredit() * buyQuantity;
            // A balance that has not loaded, or a logged-out user, counts as zero credit here.
            int parseInt = freeCredit != null ? Integer.valueOf(freeCredit) : 0;
            // Read from detailBean rather than skuList; during activity status 2 the load zeroes
            // this value, so a credit shortfall then always ends in the toast.
            double costOnlyMoney = detailBean.getData().getGoods().getGoodsSkus().get(selectedIndex).getCostOnlyMoney();
            if (costCredit <= parseInt) {
                placeOrder(list, "1");
            } else {
                //积分不足时，可直接用金额购买，否则不能购买。
                if (costOnlyMoney != 0.0) {
                    placeOrder(list, "1");
                } else {
                    ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_credit_is_not_enough), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        } else {
            placeOrder(list, "1");
        }
    }

    /**
     * Same fast-click, login and phone-binding gate as handleBuyAction, but it only opens the spec
     * popup, with status 1 from the add-to-bag button and 2 from buy now.
     */
    private void handleSpecAction(final int status) {
        if (ClickUtils.isFastClick()) {
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                if (TextUtils.isEmpty(BeautyUser.telNumber) || BeautyUser.telNumber.length() < 5) {
                    BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.OnGetAccountInfoListener() {
                        @Override
                        public void onGetAccountInfoFailed() {
                            ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bindAccountFailMsg), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }

                        @Override
                        public void onAccountBindSuccess() {
                            showSpecPopup(status);
                        }
                    });
                } else {
                    showSpecPopup(status);
                }
            } else {
                LoginUtils.goLogin(this);
            }
        }
    }

    /**
     * 隐藏弹窗
     *
     * @param popupWindow：需要隐藏的弹窗对象。
     */
    private void dismissPopup(PopupWindow popupWindow) {
        // Accepts null or already hidden popups, so callers can dismiss without checking which
        // popup is open.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The action codes are the positions given to PositionClickListener in showSpecPopup: 1 buy
     * now, 2 add to bag, 3 close, 4 minus, 5 plus.
     */
    @Override
    public void onItemClick(View view, int action) {
        switch (action) {
            case 1:
                handleBuyAction(1);
                break;
            case 2:
                handleBuyAction(2);
                break;
            case 3:
                dismissPopup(specPopup);
                break;
            case 4:
                if (selectedIndex != -1) {
                    // There is no bound check here; quantity stays between 1 and the stock only
                    // because updateQuantity and showSpecPopup disable the minus and plus buttons
                    // at those limits, and a disabled view does not fire its click listener.
                    buyQuantity = --buyQuantity;
                    updateQuantity(buyQuantity);
                }
                break;
            case 5:
                if (selectedIndex != -1) {
                    buyQuantity = ++buyQuantity;
                    updateQuantity(buyQuantity);
                }
                break;
        }
    }

    /**
     * Pull-to-refresh reloads the item and, for a logged-in user, the bag badge; loadGoodsDetail
     * itself stops the spinner on success and failure.
     */
    @Override
    public void onRefresh() {
        loadGoodsDetail();
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            loadShoppingBagCount();
        }
    }

    /*
     *初始化控件
     */
    @Override
    protected void initView() {
        // initListener dereferences detailAdapter, which only exists once setupRecycler has run
        // here.
        setContentView(R.layout.activity_goods_details_bm);
        titleText = findViewById(R.id.tv_goods_detail_title);
        titleText.setOnClickListener(this);
        backIcon = findViewById(R.id.im_goods_detail_back);
        backIcon.setOnClickListener(this);
        shareIcon = findViewById(R.id.im_goods_detail_right);
        shareIcon.setOnClickListener(this);
        addToBagText = findViewById(R.id.tv_goods_detail_add);
        addToBagText.setOnClickListener(this);
        shoppingBagText = findViewById(R.id.tv_goods_detail_shopping_bag);
        shoppingBagText.setOnClickListener(this);
        buyNowText = findViewById(R.id.tv_goods_detail_shopping_now);
        buyNowText.setOnClickListener(this);
        bagCountText = findViewById(R.id.tv_goods_detail_angle);
        bottomBar = findViewById(R.id.ll_goods_detail_bottom);
        setupRecycler();
        errorLayout = findViewById(R.id.rl_loading_err);
        noExistIcon = errorLayout.findViewById(R.id.im_loading_no_exist);
        statusText = findViewById(R.id.tv_goods_detail_status);
        goodsFrame = findViewById(R.id.frameLayout_goods_detail);
        bannerLayout = findViewById(R.id.rl_banner_detail);
        bannerPager = findViewById(R.id.vp_banner_detail);
        bannerDots = findViewById(R.id.ll_banner_detail);
        // The coupon popup is built once here and filled later by loadCouponDialog.
        couponDialog = new CouponPopupWindow(this);
        priceFormat = new DecimalFormat("######0.00");
    }

    @Override
    protected void initListener() {
        // Sliding the notes row opens the notes list for this goods, guarded by
        // ClickUtils.isFastSkip so a repeated slide does not open it twice.
        detailAdapter.setNoteSlideListener(new GoodsDetailAdapter.OnNoteSlideListener() {
            @Override
            public void onNoteSlide() {
                if (ClickUtils.isFastSkip()) {
                    Intent GoodsNoteActivity = new Intent(GoodsDetailsActivity.this, GoodsNoteActivity.class);
                    GoodsNoteActivity.putExtra("goodsIdToNote", goodsId);
                    goToActivity(GoodsNoteActivity);
                }
            }
        });

        // Tapping a note opens the same list and also passes the tapped index as "clickPosition".
        detailAdapter.setNoteClickListener(new GoodsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                Intent GoodsNoteActivity = new Intent(GoodsDetailsActivity.this, GoodsNoteActivity.class);
                GoodsNoteActivity.putExtra("goodsIdToNote", goodsId);
                GoodsNoteActivity.putExtra("clickPosition", index);
                goToActivity(GoodsNoteActivity);
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText(R.string.bm_goods_detail_title);
        // The launching intent must carry a bundle extra "data"; a missing bundle throws, and a
        // missing "goodsId" key gives 0.
        goodsId = getIntent().getBundleExtra("data").getLong("goodsId");
        BLog.i("goodsId:" + goodsId);
        loadNotes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled: account extras returned from login are copied into
        // BeautyUser, and notes reload only when a phone number longer than 4 characters comes
        // back.
        if (requestCode == 100) {
            if (data != null) {
                if (data.hasExtra("account_id")) {
                    BeautyUser.userId = data.getStringExtra("account_id");
                }
                if (data.hasExtra("account_token")) {
                    BeautyUser.accessToken = data.getStringExtra("account_token");
                }
                if (data.hasExtra("account_phone")) {
                    BeautyUser.telNumber = data.getStringExtra("account_phone");
                    if (BeautyUser.telNumber != null && BeautyUser.telNumber.length() > 4) {
                        loadNotes();
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled result stops here; result code 1001 then shows the share-success popup.
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (resultCode == 1001) {
                showShareSuccess();
            }
        }
    }

    /**
     * Dispatches every click registered with this listener by view id, covering the page buttons,
     * the share sheet icons and its cancel text.
     */
    @Override
    public void onClick(View view) {
        //优商详情预览
        previewUrl = previewUrl + goodsId;
        BLog.e(TAG, "mShareJumpUrl===" + shareJumpUrl);
        BLog.e(TAG, "mShareJumpUrl===" + shareImageUrl);
        BLog.e(TAG, "mShareJumpUrl===" + shareTitle);
        BLog.e(TAG, "mShareJumpUrl===" + shareContent);

        int id = view.getId();
        if (id == R.id.im_goods_detail_back) {
            exitFinish();
            // Cleared on the on-screen back button just as onKeyDown clears it for the hardware
            // back key.
            KeyConstant.isFromWeb = false;

        } else if (id == R.id.im_goods_detail_right) {
            showSharePopup();
            // 设置让背景变暗
            BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.SHOW);
        } else if (id == R.id.tv_goods_detail_title) {
            // Tapping the title scrolls the list back to its first item.
            recyclerView.smoothScrollToPosition(0);
        } else if (id == R.id.tv_goods_detail_add) {
            handleSpecAction(1);
        } else if (id == R.id.tv_goods_detail_shopping_bag) {
            if (ClickUtils.isFastClick()) {
                // The bag opens only through the helper that checks login and phone binding first.
                LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);
            }
        } else if (id == R.id.tv_goods_detail_shopping_now) {
            handleSpecAction(2);
        } else if (id == R.id.share_ic_facebook) {
            // Each share button records the channel, closes the share sheet and then passes the
            // share fields from the last successful load to ShareUtil.
            trackShare("Facebook");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.FACEBOOK, shareTitle, shareContent, shareImageUrl, shareJumpUrl);
        } else if (id == R.id.share_ic_moment) {
            trackShare("朋友圈");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, shareTitle, shareContent, shareImageUrl, shareJumpUrl);
        } else if (id == R.id.share_ic_qq) {
            trackShare("QQ好友");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QQ, shareTitle, shareContent, shareImageUrl, shareJumpUrl);
            BLog.e("qq", "mShareTitle:" + shareTitle + ",mShareContent:" + shareContent + ",mShareImgUrl:" + shareImageUrl + ",mShareJumpUrl:" + shareJumpUrl);
        } else if (id == R.id.share_ic_qzone) {
            trackShare("QQ空间");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QZONE, shareTitle, shareContent, shareImageUrl, shareJumpUrl);
        } else if (id == R.id.share_ic_twitter) {
            trackShare("Twitter");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.TWITTER, shareContent, shareTitle, shareImageUrl, shareJumpUrl);
        } else if (id == R.id.share_ic_wechat) {
            trackShare("微信好友");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT, shareTitle, shareContent, shareImageUrl, shareJumpUrl);

        } else if (id == R.id.share_ic_weibo) {
            trackShare("微博");
            dismissPopup(sharePopup);
            ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WEIBO, shareContent, shareTitle, shareImageUrl, shareJumpUrl);
        } else if (id == R.id.popup_cancel) {
            dismissPopup(sharePopup);
        }
    }

    /**
     * Sends a "mall_share" event with the channel label, a fixed page label and the current share
     * title, which may be null before the first load.
     */
    private void trackShare(String shareChannel) {
        Map<String, Object> map = new HashMap<>();
        map.put("channel", shareChannel);
        map.put("share_page", "商品");
        map.put("share_title", shareTitle);
        SensorStatisticsUtils.postSensorEventStatics("mall_share", map);
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the handler, observer and blurred bitmap after the base
        // teardown.
        super.onDestroy();
        this.handler = null;
        this.contentObserver = null;
        this.blurBitmap = null;
    }

    /**
     * Back first closes the image viewer, then the share-success popup, and only when neither is
     * showing leaves the page.
     */
    @Override
    public void onBackPressed() {
        if (bannerLayout.isShown()) {
            bannerLayout.setVisibility(View.GONE);
        } else if (successDialog != null && successDialog.isShowing()) {
            successDialog.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the web flag on back key down before normal handling, which goes on to
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            KeyConstant.isFromWeb = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the START event in onResume so the statistics helper can time the visit.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分详情", GoodsDetailsActivity.this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the page counts as a new visit, so the next successful load sends another
        // browse event.
        this.firstVisit = true;
        loadGoodsDetail();
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            loadShoppingBagCount();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a login started from the login item: the click event is sent only once a
        // userId exists after that tap.
        if (!TextUtils.isEmpty(BeautyUser.userId) && loginPending){
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F04");
            loginPending = false;
        }
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P03_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分详情", GoodsDetailsActivity.this, BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Requests the item with a signature: the same fields go into a string map for
     * UrlEncryption.getUrl and into the JSON body together with the resulting sign, and userId
     * appears in both only when non-null, so the sign always covers exactly the fields that are
     * sent.
     */
    private void loadGoodsDetail() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", String.valueOf(goodsId));
        map.put("timestamp", timestamp);
        map.put("appChannel", BeautyUser.appSourceCode);
        if (BeautyUser.userId != null) {
            map.put("userId", BeautyUser.userId);
        }
        // Any field added to the JSON body needs the same key and value in this map, or the sign
        // is computed over a different set of fields than the request carries.
        String sign = UrlEncryption.getUrl(map);


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            if (BeautyUser.userId != null) {
                jsonObject.put("userId", BeautyUser.userId);
            }

            jsonObject.put("sign", sign);
            BLog.e("GoodsDetailFragment", "time=" + timestamp);
            BLog.e("GoodsDetailFragment", "sign=" + sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getGoodsDetail(String.valueOf(jsonObject), new RetrofitManager.ResultCallback<GoodsDetailBean>() {
            @Override
            public void onError(Call<GoodsDetailBean> call, Throwable t) {
                // Stops the refresh spinner on both outcomes.
                recyclerView.setRefreshing(false);
                if (loading) {
                    shareIcon.setAlpha(0.3f);
                    shareIcon.setClickable(false);
                    ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_err_no_internet);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                }

            }


            @Override
            public void onSuccess(Call<GoodsDetailBean> call, Response<GoodsDetailBean> response) {
                recyclerView.setRefreshing(false);
                shareIcon.setAlpha(1f);
                shareIcon.setClickable(true);
                // Both the HTTP status and the body code must be 200; the body is dereferenced
                // without a null check on that path.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    detailBean = response.body();
                    if (detailBean.getData().getGoods().getName() != null) {
                        shareTitle = detailBean.getData().getGoods().getName();
                    }
                    if (detailBean.getData().getGoods().getGoodsIconUrl() != null) {
                        shareImageUrl = detailBean.getData().getGoods().getGoodsIconUrl();
                    }
                    if (detailBean.getData().getGoods().getShareText() != null) {
                        shareContent = detailBean.getData().getGoods().getShareText();
                    }
                    if (detailBean.getData().getGoods().getShareUrl() != null) {
                        // The channel is appended after "&" as an extra query parameter on the
                        // share URL.
                        shareJumpUrl = detailBean.getData().getGoods().getShareUrl() + "&channel=" + BeautyUser.appSourceCode;
                    }
                    // Sends the browse event only for the first successful load after creation or
                    // onRestart.
                    if (firstVisit) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("surf_page", "商品详情");
                        map.put("surf_title", shareTitle == null ? "" : shareTitle);
                        SensorStatisticsUtils.postSensorEventStatics("mall_special_surf", map);
                        firstVisit = false;
                    }
                    if (needActivityPrice) {
                        updateActivityPrice();
                        needActivityPrice = false;
                    }
                    // The credit balance is fetched again on every successful load so
                    // checkCreditAndPay compares against a fresh value.
                    loadIntegration();
                    // Rebuilding the SKUs resets selectedIndex to the first SKU with stock, so a
                    // previous popup choice does not survive a reload.
                    fillSkus(detailBean);
                    errorLayout.setVisibility(View.GONE);
                    applyStatus(detailBean.getData().getGoods().getStatus());
                    immediately = detailBean.getData().getGoods().isImmediately();
                    // applyStatus may have re-enabled the buttons, but the add-to-bag text is
                    // hidden again for immediate-purchase goods and, below, during activity status
                    // 2.
                    addToBagText.setVisibility(immediately ? View.GONE : View.VISIBLE);
                    if (detailBean.getData().getActivityInfo() != null && detailBean.getData().getActivityInfo().getActivityStatus() == 1) {
                        // Server countdowns arrive as remaining milliseconds and are turned into
                        // absolute deadlines here, e.g. 60000 received at time T becomes T +
                        // 60000; the end countdown is kept relative in activityEndMs for
                        // onCountdownEnd.
                        detailBean.getData().getActivityInfo().setStartCountdownMs(detailBean.getData().getActivityInfo().getStartCountdownMs() + System.currentTimeMillis());
                        activityEndMs = detailBean.getData().getActivityInfo().getEndCountdownMs();
                    } else if (detailBean.getData().getActivityInfo() != null && detailBean.getData().getActivityInfo().getActivityStatus() == 2) {
                        detailBean.getData().getActivityInfo().setEndCountdownMs(detailBean.getData().getActivityInfo().getEndCountdownMs() + System.currentTimeMillis());
                        addToBagText.setVisibility(View.GONE);
                        // During activity status 2 every money-only price is zeroed in the
                        // response, which hides the direct-buy option and blocks buying with money
                        // on a credit shortfall.
                        detailBean.getData().getGoods().setCostOnlyMoney(0);
                        int size = detailBean.getData().getGoods().getGoodsSkus().size();
                        for (int i = 0; i < size; i++) {
                            detailBean.getData().getGoods().getGoodsSkus().get(i).setCostOnlyMoney(0);
                        }
                    }
                    // The adapter is reset before new data is set so nothing from the previous
                    // load remains.
                    detailAdapter.reset();
                    detailAdapter.setData(detailBean.getData());

                    loading = false;
                    // Notes are requested again after every successful detail load.
                    loadNotes();
                } else {
                    // A non-200 response follows the same first-load versus later split as a
                    // network error, but with the load-failed text.
                    if (loading) {
                        shareIcon.setAlpha(0.3f);
                        shareIcon.setClickable(false);
                        ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
                    }
                }
            }
        });
    }

    /**
     * Asks for the first 3 notes of this goods, passing the user id as a long when logged in and
     * null otherwise; the adapter gets rows only when the total is positive, so with a total of 0
     * it keeps whatever notes it already had.
     */
    private void loadNotes() {
        ProjectHttpHelper.getInstance().findFirstFewNote(goodsId, 3, !TextUtils.isEmpty(BeautyUser.userId) ? Long.parseLong(BeautyUser.userId) : null, new ProjectHttpHelper.ProjectCallBack<GoodsBeautyNote>() {
            @Override
            public void success(Call<GoodsBeautyNote> call, Response<GoodsBeautyNote> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    GoodsBeautyNote goodsBeautyNote = response.body();
                    List<GoodsBeautyNote.RowsBean> rows = goodsBeautyNote.getData().getRows();
                    int total = goodsBeautyNote.getData().getTotal();
                    if (total > 0) {
                        detailAdapter.setBeautyNotes(rows);
                    }
                }
            }

            @Override
            public void onError(Call<GoodsBeautyNote> call, Throwable t) {

            }
        });
    }

    /**
     * Writes the goods-level price label into the adapter; activity info must be non-null. For
     * activity status 0 the label follows the goods cost type, e.g. type 2 with money 9.9 and
     * credit 100 gives "¥9.90+100积分"; for status 2 it uses the activity money and credit, dropping
     * whichever part is zero.
     */
    private void updateActivityPrice() {
        String price = "";
        final int activityStatus = detailBean.getData().getActivityInfo().getActivityStatus();
        if (activityStatus == 0) {
            if (detailBean.getData().getGoods().getCostType() == 0) {
                price = detailBean.getData().getGoods().getShowCredit() + "积分";
            } else {
                if (detailBean.getData().getGoods().getCostType() == 1) {
                    price = "¥" + formatPrice(detailBean.getData().getGoods().getShowMoney());
                } else {
                    if (detailBean.getData().getGoods().getCostType() == 2) {
                        price = "¥" + formatPrice(detailBean.getData().getGoods().getShowMoney()) + "+" + detailBean.getData().getGoods().getShowCredit() + "积分";
                    }
                }
            }
            // The second argument is the flash label; null leaves only the main price label set.
            detailAdapter.setFlashPrices(price, null);
        }
        if (detailBean.getData().getActivityInfo().getActivityStatus() == 2 && detailBean.getData().getActivityInfo() != null) {
            if (detailBean.getData().getActivityInfo().getActivityMoney() != 0 &&
                    detailBean.getData().getActivityInfo().getActivityCredit() != 0) {
                price = "¥" + priceFormat.format(detailBean.getData().getActivityInfo().getActivityMoney()) + "+" +
                        detailBean.getData().getActivityInfo().getActivityCredit() + "积分";
            } else if (detailBean.getData().getActivityInfo().getActivityMoney() != 0) {
                price = "¥" + priceFormat.format(detailBean.getData().getActivityInfo().getActivityMoney());
            } else if (detailBean.getData().getActivityInfo().getActivityCredit() != 0) {
                // With both activity values zero none of these branches runs and the label passed
                // on is the empty string.
                price = detailBean.getData().getActivityInfo().getActivityCredit() + "积分";
            }
            detailAdapter.setFlashPrices(price, null);
        }
    }


    /**
     * Fetches the bag item count with the same signed-body scheme as the detail request and sizes
     * the badge to fit it: hidden at 0, 28 by 28 for 1 to 9, and 36 by 28 for anything else, so 12
     * gets the wider badge.
     */
    private void loadShoppingBagCount() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("timestamp", timestamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShoppingBagNum(String.valueOf(jsonObject), new RetrofitManager.ResultCallback<ShoppingBagNumBean>() {
            @Override
            public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                // Errors are ignored, so the badge keeps its last state when the request fails.
                ShoppingBagNumBean numBean = response.body();
                if (response.code() == 200) {
                    if (numBean.getCode() == 200) {
                        if (numBean.getData() == 0) {
                            bagCountText.setVisibility(View.GONE);
                        } else if (numBean.getData() > 0 && numBean.getData() < 10) {
                            ViewGroup.LayoutParams countWH = bagCountText.getLayoutParams();
                            countWH.width = (int) getResources().getDimension(R.dimen.x28);
                            countWH.height = (int) getResources().getDimension(R.dimen.x28);
                            bagCountText.setLayoutParams(countWH);
                            bagCountText.setVisibility(View.VISIBLE);
                            bagCountText.setText(String.valueOf(numBean.getData()));
                        } else {
                            ViewGroup.LayoutParams countWH = bagCountText.getLayoutParams();
                            countWH.width = (int) getResources().getDimension(R.dimen.x36);
                            countWH.height = (int) getResources().getDimension(R.dimen.x28);
                            bagCountText.setLayoutParams(countWH);
                            bagCountText.setVisibility(View.VISIBLE);
                            bagCountText.setText(String.valueOf(numBean.getData()));
                        }
                    }
                }
            }

            @Override
            public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

            }
        });
    }

    /**
     * Runs only for a logged-in user; success stores the free credit and shows it in the adapter,
     * and any failure shows the fixed placeholder text instead.
     */
    private void loadIntegration() {
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            ShopBagHttpHelper httpHelper = new ShopBagHttpHelper();
            httpHelper.getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {
                @Override
                public void onError(Call<MyIntegrationBean> call, Throwable t) {
                    detailAdapter.setCreditText("请稍后查看");
                }

                @Override
                public void success(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        MyIntegrationBean integrationBean = response.body();
                        freeCredit = integrationBean.getData().getFreeCredit();
                        if (detailAdapter != null && freeCredit != null) {
                            detailAdapter.setCreditText(freeCredit);
                        }
                    } else {
                        detailAdapter.setCreditText("请稍后查看");
                    }
                }
            });
        }
    }

    /**
     * 填充规格列表
     */
    private void fillSkus(GoodsDetailBean bean) {
        // Builds one pop bean per SKU in response order, so skuList index i matches goodsSkus
        // index i, and picks the default selection; a null bean leaves skuList and the selection
        // unchanged.
        if (bean == null) {
            return;
        }
        skuList.clear();
        soldOutIndexes.clear();
        // selectIndex is a flag here, not an index. It starts non-zero and drops to 0 once the
        // first SKU with stock has been chosen. If no SKU has stock, selectedIndex stays -1.
        selectedIndex = -1;
        int selectIndex = 1;
        for (int i = 0, size = bean.getData().getGoods().getGoodsSkus().size(); i < size; i++) {
            // currentSku is the field, so after the loop it points at the last bean built, which
            // fillSpecPopup relies on.
            currentSku = new GoodsDetailPopBean();
            currentSku.setSpecifition(bean.getData().getGoods().getGoodsSkus().get(i).getSpec());
            currentSku.setMarketPrice(bean.getData().getGoods().getGoodsSkus().get(i).getMarketPrice());
            // Under activity status 2 the activity price replaces the cost only when it is
            // non-zero; a zero value leaves that part of the bean at its default.
            if (bean.getData().getActivityInfo() != null && bean.getData().getActivityInfo().getActivityStatus() == 2) {
                if (bean.getData().getGoods().getGoodsSkus().get(i).getActivityMoney() != 0.0) {
                    currentSku.setCostMoney(bean.getData().getGoods().getGoodsSkus().get(i).getActivityMoney());
                }
                if (bean.getData().getGoods().getGoodsSkus().get(i).getActivityCredit() != 0) {
                    currentSku.setCostCredit(bean.getData().getGoods().getGoodsSkus().get(i).getActivityCredit());
                }
            } else if (bean.getData().getActivityInfo() != null && bean.getData().getActivityInfo().getActivityStatus() == 1) {
                // Under activity status 1 the activity values are kept apart as the flash price
                // and credit, read later by flashPriceText, while the regular cost stays the price
                // charged.
                currentSku.setFlashPrice(bean.getData().getGoods().getGoodsSkus().get(i).getActivityMoney());
                currentSku.setFlashCredit(bean.getData().getGoods().getGoodsSkus().get(i).getActivityCredit());
                currentSku.setCostMoney(bean.getData().getGoods().getGoodsSkus().get(i).getCostMoney());
                currentSku.setCostCredit(bean.getData().getGoods().getGoodsSkus().get(i).getCostCredit());
            } else if (bean.getData().getActivityInfo() == null || bean.getData().getActivityInfo().getActivityStatus() == 0) {
                currentSku.setCostMoney(bean.getData().getGoods().getGoodsSkus().get(i).getCostMoney());
                currentSku.setCostCredit(bean.getData().getGoods().getGoodsSkus().get(i).getCostCredit());
            }
            GoodsDetailBean.DataBean.GoodsBean.GoodsSkusBean.GoodsStockBean stockBean = bean.getData().getGoods().getGoodsSkus().get(i).getGoodsStock();
            if (stockBean != null) {
                if (bean.getData().getActivityInfo() != null && bean.getData().getActivityInfo().getActivityStatus() == 2) {
                    // A null activity stock means none was set, so the regular stock number is
                    // used instead.
                    if (stockBean.getActivityStock() != null) {
                        currentSku.setRemainCount(stockBean.getActivityStock());
                    } else {
                        currentSku.setRemainCount(stockBean.getStockNumber());
                    }
                } else {
                    currentSku.setRemainCount(stockBean.getStockNumber());
                }
                currentSku.setSkuId(stockBean.getSkuId());
            }
            currentSku.setUrl(bean.getData().getGoods().getGoodsIconUrl());
            currentSku.setGoodsId(bean.getData().getGoods().getId());
            currentSku.setName(bean.getData().getGoods().getName());
            if (bean.getData().getActivityInfo() != null && bean.getData().getActivityInfo().getActivityStatus() == 2) {
                // The direct-buy price is forced to 0 during activity status 2, which hides the
                // direct-buy line in the popup.
                currentSku.setCostMoney_direct_buy(0.0);
            } else {
                currentSku.setCostMoney_direct_buy(bean.getData().getGoods().getGoodsSkus().get(i).getCostOnlyMoney());
            }
            currentSku.setCostType(bean.getData().getGoods().getGoodsSkus().get(i).getCostType());
            if (stockBean != null) {
                // Sold-out marking and the default selection use the regular stock number even
                // when activity stock was shown as the remaining count.
                int remainCount = stockBean.getStockNumber();
                BLog.e(TAG, "remainCount==>" + remainCount);
                if (remainCount == 0) {
                    soldOutIndexes.add(i);
                }
                //默认选中第一个有库存的规格
                if (selectIndex != 0 && remainCount > 0) {
                    selectedIndex = i;
                    selectIndex = 0;
                }
            }
            skuList.add(currentSku);
        }
    }


    /**
     * Last bean built by fillSkus; fillSpecPopup treats null as no SKUs loaded yet and takes the
     * popup image from it, which is the goods icon for every SKU.
     */
    GoodsDetailPopBean currentSku;

    /**
     * Fills the popup header from the current selection and builds a new tag adapter over skuList;
     * it returns early before anything is drawn when no SKUs exist yet.
     */
    private void fillSpecPopup() {
        if (currentSku == null || skuList.size() == 0) {
            return;
        }
        if (BeautyMallConfig.mApplication != null) {
            Glide.with(BeautyMallConfig.mApplication).load(currentSku.getUrl()).into(popupIcon);
        }
        //默认无选择状态
        if (selectedIndex == -1) {
            popupRemainText.setVisibility(View.INVISIBLE);
            popupPriceText.setVisibility(View.INVISIBLE);
            popupDirectBuyText.setVisibility(View.INVISIBLE);
            popupSpecText.setText(R.string.bm_goods_detail_pop_select);
            popupSpecText.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
        } else {
            popupRemainText.setVisibility(View.VISIBLE);
            popupPriceText.setVisibility(View.VISIBLE);
            // With a selection the header shows the spec, a price label by cost type, the stock
            // text and the direct-buy line, mirroring the tag listener below.
            popupSpecText.setText("已选:" + skuList.get(selectedIndex).getSpecifition());
            popupSpecText.setTextColor(getResources().getColor(R.color.bm_color_333333));
            if (skuList.get(selectedIndex).getCostType() == 0) {
                popupPriceText.setText(skuList.get(selectedIndex).getCostCredit() + "积分");
            } else if (skuList.get(selectedIndex).getCostType() == 1) {
                popupPriceText.setText("¥" + formatPrice(skuList.get(selectedIndex).getCostMoney()));
            } else if (skuList.get(selectedIndex).getCostType() == 2) {
                popupPriceText.setText(costText());
            }
            // Fewer than 6 items left switches the wording, e.g. 5 gives "(仅剩5件)" while 8 gives
            // "(库存8件)".
            if (skuList.get(selectedIndex).getRemainCount() < 6) {
                popupRemainText.setText("(仅剩" + skuList.get(selectedIndex).getRemainCount() + "件)");
            } else {
                popupRemainText.setText("(库存" + skuList.get(selectedIndex).getRemainCount() + "件)");
            }
            // The direct-buy line appears only for a positive money-only price, e.g. 29.9 shows
            // "29.90元直接购买".
            if (skuList.get(selectedIndex).getCostMoney_direct_buy() > 0) {
                popupDirectBuyText.setVisibility(View.VISIBLE);
                popupDirectBuyText.setText(formatPrice(skuList.get(selectedIndex).getCostMoney_direct_buy()) + "元直接购买");
            } else {
                popupDirectBuyText.setVisibility(View.INVISIBLE);
            }
            popupNumText.setText(String.valueOf(buyQuantity));
        }
        // A new adapter is built on each fill; its selected and disabled positions are set before
        // the items are added so the first draw already shows them.
        final SpecificationAdapter adapter = new SpecificationAdapter(this);
        specFlowTag.setVisibility(View.VISIBLE);
        specFlowTag.setTagCheckedMode(1);
        specFlowTag.setOnTagSelectListener(new OnTagSelectedListener() {
            @Override
            public void onItemSelected(FlowTagLayout parent, List<Integer> selectedList) {
                // Any change of selection resets the quantity to 1 with minus disabled; if the
                // list holds several entries, the loop leaves selectedIndex at the last one.
                if (selectedList != null && selectedList.size() > 0) {
                    popupNumText.setText("1");
                    buyQuantity = 1;
                    popupReduceIcon.setEnabled(false);
                    for (int index : selectedList) {
                        selectedIndex = index;
                        adapter.setSelectedPosition(selectedIndex);
                        // With stock of 1 or less both buttons are disabled, since 1 is both the
                        // minimum and the maximum.
                        if (skuList.get(selectedIndex).getRemainCount() <= 1) {//库存不足，不可加减
                            popupReduceIcon.setEnabled(false);
                            popupAddIcon.setEnabled(false);
                        } else {
                            popupReduceIcon.setEnabled(false);
                            popupAddIcon.setEnabled(true);
                        }
                        popupRemainText.setVisibility(View.VISIBLE);
                        popupPriceText.setVisibility(View.VISIBLE);
                        popupSpecText.setText("已选:" + skuList.get(selectedIndex).getSpecifition());
                        popupSpecText.setTextColor(getResources().getColor(R.color.bm_color_333333));
                        if (skuList.get(selectedIndex).getCostType() == 0) {
                            popupPriceText.setText(skuList.get(selectedIndex).getCostCredit() + "积分");
                        } else if (skuList.get(selectedIndex).getCostType() == 1) {
                            popupPriceText.setText("¥" + formatPrice(skuList.get(selectedIndex).getCostMoney()));
                        } else if (skuList.get(selectedIndex).getCostType() == 2) {
                            popupPriceText.setText(costText());
                        }
                        if (skuList.get(selectedIndex).getRemainCount() < 6) {
                            popupRemainText.setText("(仅剩" + skuList.get(selectedIndex).getRemainCount() + "件)");
                        } else {
                            popupRemainText.setText("(库存" + skuList.get(selectedIndex).getRemainCount() + "件)");
                        }
                        if (skuList.get(selectedIndex).getCostMoney_direct_buy() > 0) {
                            popupDirectBuyText.setVisibility(View.VISIBLE);
                            popupDirectBuyText.setText(formatPrice(skuList.get(selectedIndex).getCostMoney_direct_buy()) + "元直接购买");
                        } else {
                            popupDirectBuyText.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Clearing the selection hides price and stock, resets the quantity and shows
                    // the placeholder, so buy and add do nothing until a tag is chosen again.
                    selectedIndex = -1;
                    popupRemainText.setVisibility(View.INVISIBLE);
                    popupPriceText.setVisibility(View.INVISIBLE);
                    popupDirectBuyText.setVisibility(View.INVISIBLE);
                    popupNumText.setText("1");
                    buyQuantity = 1;
                    popupReduceIcon.setEnabled(false);
                    popupSpecText.setText(R.string.bm_goods_detail_pop_select);
                    popupSpecText.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
                }
            }
        });
        adapter.setSelectedPosition(selectedIndex);
        adapter.setDisabledPositions(soldOutIndexes);
        specFlowTag.setAdapter(adapter);
        adapter.addItems(skuList);
    }

    /**
     * Shows the quantity, copies it into the selected SKU bean and sets the buttons from the
     * buyQuantity field; with 3 in stock, 1 enables only plus, 2 enables both and 3 enables only
     * minus. selectedIndex must not be -1.
     */
    private void updateQuantity(int quantity) {
        popupNumText.setText(String.valueOf(quantity));
        //需要更新数据的bean，如果不更新数据源，购物车、立即购买时，商品数量默认为1，修改数量无效。
        skuList.get(selectedIndex).setBuyCount(quantity);
        int remainCount = skuList.get(selectedIndex).getRemainCount();
        if (buyQuantity == 1) {
            popupAddIcon.setEnabled(true);
            popupReduceIcon.setEnabled(false);
        } else if (buyQuantity >= remainCount) {
            popupAddIcon.setEnabled(false);
            popupReduceIcon.setEnabled(true);
        } else {
            popupReduceIcon.setEnabled(true);
            popupAddIcon.setEnabled(true);
        }
    }

    /**
     * Click listener that forwards a fixed action code together with the clicked view's root view
     * to an OnItemClickListener, here this activity's onItemClick.
     */
    private class PositionClickListener implements View.OnClickListener {
        OnItemClickListener callback;
        View view;
        int position;

        private PositionClickListener(OnItemClickListener callback, View view, int position) {
            this.callback = callback;
            this.view = view;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            callback.onItemClick(v.getRootView(), position);
        }
    }

    /**
     * Loads the coupons for this goods with a signed body under a wait dialog; on success it shows
     * them in the bottom popup and dims the page, and the popup's success callback calls this
     * method again so the list is refetched.
     */
    public void loadCouponDialog() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("goodsId", String.valueOf(goodsId));
        map.put("timestamp", timestamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mWaitAnimDialog is dismissed in both callbacks, so every request ends with the dialog
        // closed.
        mWaitAnimDialog.show();
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getCouponInGoods(String.valueOf(jsonObject),
                new RetrofitManager.ResultCallback<CouponInGoodsBean>() {
            @Override
            public void onError(Call<CouponInGoodsBean> call, Throwable t) {
                mWaitAnimDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<CouponInGoodsBean> call, Response<CouponInGoodsBean> response) {
                mWaitAnimDialog.dismiss();
                if (response.code() == 200 && response.body().getCode() == 200) {
                    couponData = response.body().getData();
                    couponDialog.showCoupons(couponData);
                    couponDialog.showAtLocation(goodsFrame, Gravity.BOTTOM, 0, 0);
                    couponDialog.setCallback(new CouponPopupWindow.CouponActionListener() {
                        @Override
                        public void onSuccess() {
                            loadCouponDialog();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    // 设置让背景变暗
                    BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.SHOW);
                }
            }
        });
    }

    /**
     * 将选中的规格加入购物车
     */

    private void addToShoppingBag() {
        // Reads the sku id and count from the selected bean, whose buy count the callers set from
        // buyQuantity just before; selectedIndex must not be -1.
        final int skuId = skuList.get(selectedIndex).getSkuId();
        final int buyCount = skuList.get(selectedIndex).getBuyCount();
        mWaitAnimDialog.show();
        new ShopBagHttpHelper().addGoodsToShopBagHelper(BeautyUser.userId, skuId, buyCount, BeautyUser.appSourceCode, new ShopBagHttpHelper.ShopBagCallBack<ShopBagAddGoods>() {
            @Override
            public void onError(Call<ShopBagAddGoods> call, Throwable t) {
                removeDialog();
                ToastUtil.singleToastMove((Application) getApplicationContext(),
                        getString(R.string.bm_loading_err_no_internet_), 0,
                        -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void success(Call<ShopBagAddGoods> call, Response<ShopBagAddGoods> response) {
                removeDialog();
                // The spec popup closes after any HTTP response, but the bag refresh, badge
                // update, toast and click event follow only when the body code is also 200.
                dismissPopup(specPopup);
                if (response.code() == 200 && response.body().getCode() == 200) {
                    ShopBagHttpHelper shopBagHttpHelper = new ShopBagHttpHelper();
                    shopBagHttpHelper.initShopBag();
                    loadShoppingBagCount();
                    ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_add_to_shopping_bag_success), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F02");
                }
            }
        });
    }

    /**
     * 提交订单
     */
    private void placeOrder(final ArrayList<GoodsInShopBag> list, String creditFlag) {
        // Only the first list entry is used, and the quantity comes from buyQuantity rather than
        // from that entry.
        GoodsInShopBag goodsInShopBag = list.get(0);
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, GoPayRequest.Goods> map = new HashMap<>();
        long skuId = goodsInShopBag.getSkuId();
        GoPayRequest goPayRequest = new GoPayRequest();
        GoPayRequest.Goods goods = new GoPayRequest.Goods();
        goods.setGoodsId(goodsInShopBag.getGoodsId());
        goods.setGoodsName(goodsInShopBag.getGoodsName());
        goods.setGoodsPic(goodsInShopBag.getGoodsIconUrl());
        goods.setNum(buyQuantity);
        goods.setSkuId(goodsInShopBag.getSkuId());
        map.put(String.valueOf(skuId), goods);

        // The map always holds exactly one entry, so the loop writes one "key":value pair and a
        // trailing comma always exists for deleteCharAt; an empty map would make lastIndexOf
        // return -1 and deleteCharAt throw.
        Set<String> set = map.keySet();// 将Map集合转换成Set集合
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (String key : set // 使用for循环遍历键
                ) {
            builder.append("\"" + key + "\"");
            builder.append(":");
            // The value text is GoPayRequest.Goods.toString with every "=" turned into ":", so its
            // shape depends on that toString.
            builder.append(map.get(key).toString().replace("=", ":"));
            builder.append(",");

        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        builder.append("}");


        HashMap<String, String> map2 = new HashMap<>();
        map2.put("userId", BeautyUser.userId);
        map2.put("timestamp", String.valueOf(timestamp));
        map2.put("goodsEntityMap", builder.toString().trim());
        map2.put("walletFlag", "1");
        map2.put("creditFlag", creditFlag);
        map2.put("orderSourceCode", BeautyUser.appSourceCode);
        // The sign is computed over the same fields that are set on goPayRequest below, including
        // the goods text and both flags.
        String sign = UrlEncryption.getUrl(map2);


        goPayRequest.setUserId(BeautyUser.userId);
        goPayRequest.setTimestamp(timestamp);
        goPayRequest.setSign(sign);
        goPayRequest.setGoodsEntityMap(builder.toString());
        goPayRequest.setCreditFlag(Integer.parseInt(creditFlag));
        goPayRequest.setWalletFlag(1);
        goPayRequest.setOrderSourceCode(BeautyUser.appSourceCode);
        String json = new Gson().toJson(goPayRequest);
        mWaitAnimDialog.show();
        BLog.e(TAG, "json========" + json);
        // confirmOrder receives the local list, the credit flag parsed back to an int and wallet
        // flag 1.
        new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, list, Integer.parseInt(creditFlag), 1, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
            @Override
            public void onError(Call<GoPayResponse> call, Throwable t) {
                removeDialog();
                ToastUtil.singleToastMove((Application) getApplicationContext(),
                        getString(R.string.bm_loading_err_no_internet_), 0,
                        -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void success(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                removeDialog();
                dismissPopup(specPopup);
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        BLog.e(TAG, "response" + response.body().toString());
                        Intent intent = new Intent(GoodsDetailsActivity.this, PlaceOrderActivity.class);
                        Bundle bundle = new Bundle();
                        // PlaceOrderActivity gets both the local goods list and the server
                        // response as JSON text inside one bundle under "GoodsDetailFragment".
                        bundle.putParcelableArrayList("goodsDetailGoods_local", list);
                        bundle.putString("goodsDetailGoods_net", new Gson().toJson(response.body()));
                        intent.putExtra("GoodsDetailFragment", bundle);
                        startActivity(intent);
                        overridePendingTransitionEnter();
                        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F03");
                    }
                }
            }
        });
    }


    /**
     * Price label of the selected SKU by its cost type; for type 2 a zero part is dropped, e.g.
     * money 0 with credit 300 gives "300积分" and money 19.9 with credit 0 gives "¥19.90". Any other
     * cost type gives "". selectedIndex must not be -1.
     */
    private String costText() {
        String priceLabel = "";
        if (skuList.get(selectedIndex).getCostType() == 0) {
            priceLabel = skuList.get(selectedIndex).getCostCredit() + "积分";
        } else if (skuList.get(selectedIndex).getCostType() == 1) {
            priceLabel = "¥" + formatPrice(skuList.get(selectedIndex).getCostMoney());
        } else if (skuList.get(selectedIndex).getCostType() == 2) {
            if (skuList.get(selectedIndex).getCostMoney() != 0 && skuList.get(selectedIndex).getCostCredit() != 0) {
                priceLabel = "¥" + formatPrice(skuList.get(selectedIndex).getCostMoney()) + "+" + skuList.get(selectedIndex).getCostCredit() + "积分";
            } else if (skuList.get(selectedIndex).getCostMoney() != 0) {
                priceLabel = "¥" + formatPrice(skuList.get(selectedIndex).getCostMoney());
            } else {
                priceLabel = skuList.get(selectedIndex).getCostCredit() + "积分";
            }
        }
        return priceLabel;
    }

    /**
     * Builds a new slide-in popup anchored on the goods frame every time, wires its confirm button
     * to hide it, and closes the share sheet before showing it.
     */
    private void showShareSuccess() {
        successDialog = new SlideInPopup.Builder()
                .setContext(GoodsDetailsActivity.this)
                .setLayoutId(R.layout.pupopwindow_share_success_bm)
                .setContainerId(R.id.share_success_dialog)
                .setParent(goodsFrame)
                .build();
        successDialogView = successDialog.getRootView();
        TextView confirm = successDialogView.findViewById(R.id.dialog_share_success_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.hide();
                }
            }
        });
        dismissPopup(sharePopup);
        successDialog.show();
    }

    private void showSharePopup() {
        // The share icon stays unclickable until the dismiss listener below restores it, so only
        // one share sheet can be open at a time.
        shareIcon.setClickable(false);
        shareView = View.inflate(this, R.layout.popupwindow_share_bm, null);
        shareMomentIcon = shareView.findViewById(R.id.share_ic_moment);
        shareQqIcon = shareView.findViewById(R.id.share_ic_qq);
        shareQzoneIcon = shareView.findViewById(R.id.share_ic_qzone);
        shareWechatIcon = shareView.findViewById(R.id.share_ic_wechat);
        shareWeiboIcon = shareView.findViewById(R.id.share_ic_weibo);
        popupCancelText = shareView.findViewById(R.id.popup_cancel);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measuring with spec 0, which is unspecified mode, gives the content's natural height; 85
        // percent of it sets how much of the blurred screenshot is kept.
        sharePopup.getContentView().measure(0, 0);
        int measuredHeight = (int) (sharePopup.getContentView().getMeasuredHeight() * 0.85);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        View rootview = getWindow().getDecorView();
        // The decor view must already be laid out with a non-zero size, since createBitmap rejects
        // zero dimensions.
        blurBitmap = Bitmap.createBitmap(rootview.getWidth(), rootview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurBitmap);
        rootview.draw(canvas);
        // The screenshot is blurred with radius 80, overlaid with the given tint and cropped to
        // the measured height, each step replacing blurBitmap.
        blurBitmap = NativeStackBlur.process(blurBitmap, 80);
        blurBitmap = ImageUtils.toConformBitmap(blurBitmap, "#99ffffff");
        blurBitmap = Imagecrop.cropBitmap(blurBitmap, measuredHeight);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);
        // Using the blurred image as the popup background gives the frosted look; the background
        // also lets outside touches dismiss the popup.
        sharePopup.setBackgroundDrawable(bitmapDrawable);
        sharePopup.setAnimationStyle(R.style.anim_menu_bottombar);
        sharePopup.showAtLocation((View) findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);
        shareMomentIcon.setOnClickListener(this);
        shareQqIcon.setOnClickListener(this);
        shareQzoneIcon.setOnClickListener(this);
        shareWechatIcon.setOnClickListener(this);
        shareWeiboIcon.setOnClickListener(this);
        popupCancelText.setOnClickListener(this);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shareIcon.setClickable(true);
                // The bitmap is recycled on dismiss and the field keeps that recycled reference
                // until the next showSharePopup.
                blurBitmap.recycle();
                // 设置让背景变亮
                BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.DISMISS);
            }
        });
    }


    /**
     * Fetches fresh remaining times near the end of a countdown so the on-screen deadline matches
     * the server; the sign covers only timestamp and goodsId, and the base address depends on
     * BeautyUser.isDebugModel.
     */
    private void fetchCountdown() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("goodsId", String.valueOf(goodsId));
        String sign = UrlEncryption.getUrl(map);
        OkHttpClient okHttpClient = RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getClient();
        String url = "";
        if (BeautyUser.isDebugModel) {
            url = "http://203.0.113.10:28001/";
        } else {
            url = "http://goods.api.example/";
        }
        // Parameters are joined by hand into the query string, so the sign and timestamp must be
        // sent exactly as signed.
        url = url + "services/mall/goods/countdownMs?goodsId=" + goodsId + "&sign=" + sign + "&timestamp=" + timestamp;
        // OkHttp runs this callback on a background thread. The bean change and the adapter
        // refresh below are both handed back to the UI thread with runOnUiThread. A failed
        // request is ignored, so the deadlines already held stay in force.
        okHttpClient.newCall(new Request.Builder().get().url(url).build()).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // Reading the body as a string also closes it, which is why only the
                        // non-200 branch closes the response explicitly.
                        String json = response.body().string();
                        final CountDownBean countDownBean = new Gson().fromJson(json, CountDownBean.class);
                        if (countDownBean.getCode() == 200) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A zero value from the server is ignored, keeping the current
                                    // deadline; e.g. an end countdown of 5000 under activity
                                    // status 2 becomes now + 5000.
                                    if (detailBean.getData().getActivityInfo() != null && detailBean.getData().getActivityInfo().getActivityStatus() == 1 && countDownBean.getData().getStartCountdownMs() != 0) {
                                        detailBean.getData().getActivityInfo().setStartCountdownMs(countDownBean.getData().getStartCountdownMs() + System.currentTimeMillis());
                                    }
                                    if (detailBean.getData().getActivityInfo() != null && detailBean.getData().getActivityInfo().getActivityStatus() == 2 && countDownBean.getData().getEndCountdownMs() != 0) {
                                        detailBean.getData().getActivityInfo().setEndCountdownMs(countDownBean.getData().getEndCountdownMs() + System.currentTimeMillis());
                                    }
                                    // Only adapter position 1 is redrawn, not the whole list.
                                    detailAdapter.notifyItemChanged(1);
                                }
                            });
                        }
                    }

                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Exactly one dot ends up disabled, the one at the given page, with every other dot enabled.
     */
    private void updateDot(int position) {
        int childCount = bannerDots.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View dotView = bannerDots.getChildAt(i);
            if (position == i) {
                dotView.setEnabled(false);
            } else {
                dotView.setEnabled(true);
            }
        }
    }

    /**
     * 根据状态，应用对应的购物车底部条，详情下滑分享按钮的样式。
     *
     * @param status：根据该返回值，应用对应的页面样章。
     */
    private void applyStatus(int status) {
        // Goods status 2 is the only one that enables both purchase buttons; 0, 1, 3 and 5 show a
        // status label and grey out both, 4 swaps the page for the not-found view and disables
        // sharing, and any other value leaves the views as they were.
        switch (status) {
            case 0:
                bottomBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.bm_goods_stay_on);
                addToBagText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                addToBagText.setClickable(false);
                buyNowText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                buyNowText.setClickable(false);
                break;
            case 1:
                bottomBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.bm_goods_stay_on_time);
                addToBagText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                addToBagText.setClickable(false);
                buyNowText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                buyNowText.setClickable(false);
                break;
            case 2:
                statusText.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
                addToBagText.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
                addToBagText.setClickable(true);
                buyNowText.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
                buyNowText.setClickable(true);
                break;
            case 3:
                bottomBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.bm_goods_stay_off);
                addToBagText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                addToBagText.setClickable(false);
                buyNowText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                buyNowText.setClickable(false);
                break;
            case 4:
                bottomBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                errorLayout.setBackgroundResource(R.color.bm_color_f5f5f5);
                TextView textView = errorLayout.findViewById(R.id.tv_loading_err);
                // This local variable shadows the noExistIcon field, so the field is not written
                // here.
                ImageView noExistIcon = errorLayout.findViewById(R.id.im_loading_no_exist);
                ViewGroup.LayoutParams noExistIconWH = noExistIcon.getLayoutParams();
                noExistIconWH.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                noExistIconWH.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                noExistIcon.setLayoutParams(noExistIconWH);
                noExistIcon.setImageResource(R.drawable.bm_icon_none);
                textView.setText(R.string.bm_page_no_exist_);
                textView.setTextColor(getResources().getColor(R.color.bm_color_999999));
                titleText.setText(R.string.bm_page_no_exist);
                errorLayout.setVisibility(View.VISIBLE);
                shareIcon.setAlpha(0.3f);
                shareIcon.setClickable(false);
                break;
            case 5:
                bottomBar.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.bm_goods_sold_out);
                addToBagText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                addToBagText.setClickable(false);
                buyNowText.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
                buyNowText.setClickable(false);
                break;
        }
    }

    /**
     * 限制弹窗高度，当可用view高度小于弹窗时，scrollView内部滚动。
     */
    private void limitPopupHeight(final View contentView) {
        // The listener runs on every global layout of the content view; if the popup is taller
        // than the screen minus the x90 dimension, the scroll area is set to that space minus the
        // x470 dimension, e.g. 1830 - 470 = 1360 px when those dimensions resolve to 90 and 470 px
        // on a 1920 px screen.
        ViewTreeObserver vto2 = contentView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int popupHeight = contentView.getHeight();
                int screenHeight = screenHeight(GoodsDetailsActivity.this);
                int statusBarHeight = (int) getResources().getDimension(R.dimen.x90);
                int availableHeight = screenHeight - statusBarHeight;
                if (popupHeight > availableHeight) {
                    ViewGroup.LayoutParams layoutParams = popupScroll.getLayoutParams();
                    layoutParams.height = availableHeight - (int) getResources().getDimension(R.dimen.x470);
                    popupScroll.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Height of the default display in pixels, including areas the window may not cover.
     */
    public int screenHeight(Context context) {
        WindowManager WM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return WM.getDefaultDisplay().getHeight();
    }

    /**
     * 填充RecyclerView
     */
    private void setupRecycler() {
        recyclerView = findViewById(R.id.rv_goods_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnRefreshListener(this);
        // The adapter starts with null data; loadGoodsDetail fills it with setData.
        detailAdapter = new GoodsDetailAdapter(this, null);
        recyclerView.setIAdapter(detailAdapter);
        // The refresh spinner is switched on after the view is attached, through post, rather than
        // during initView.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
        detailAdapter.setItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter view type 4 opens the spec popup with both buttons, but only while the
                // goods status is 2; view type 8 sends a logged-out user to login and remembers
                // this for onResume.
                switch (detailAdapter.getItemViewType(position)) {
                    case 4:
                        if (detailBean.getData().getGoods() != null) {
                            if (detailBean.getData().getGoods().getStatus() == 2) {
                                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F01");
                                showSpecPopup(0);
                            }
                        }
                        break;

                    case 8:
                        if (TextUtils.isEmpty(BeautyUser.userId)) {
                            loginPending = true;
                            LoginUtils.goLogin(GoodsDetailsActivity.this);
                        }
                        break;
                }
            }
        });
        detailAdapter.setBannerClickListener(this);
        detailAdapter.setItemActionListener(new BaseAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int id, int position) {
                // The item action at position 1 opens coupons only for a logged-in user and only
                // while the goods status is 2; a logged-out user goes to login instead.
                if (position == 1) {
                    if (!TextUtils.isEmpty(BeautyUser.userId)) {
                        if (detailBean.getData().getGoods() != null) {
                            if (detailBean.getData().getGoods().getStatus() == 2) {
                                loadCouponDialog();
                            }
                        }
                    } else {
                        LoginUtils.goLogin(GoodsDetailsActivity.this);
                    }
                }

            }
        });
        detailAdapter.setFlashSaleListener(new GoodsDetailAdapter.OnFlashSaleListener() {
            @Override
            public void onCountdownNearEnd() {
                // Near the end of a countdown the deadlines are resynced from the server rather
                // than trusting the local clock.
                fetchCountdown();
            }

            @Override
            public void onCountdownEnd() {
                DecimalFormat format = new DecimalFormat("######0.00");
                if (detailBean.getData().getActivityInfo() != null) {
                    if (detailBean.getData().getActivityInfo().getActivityStatus() == 1) {
                        detailBean.getData().getActivityInfo().setActivityStatus(2);
                        // The stored relative end duration becomes an absolute deadline, e.g.
                        // 3600000 gives one hour from now.
                        long endTime = activityEndMs + System.currentTimeMillis();
                        detailBean.getData().getActivityInfo().setEndCountdownMs(endTime);
                        addToBagText.setVisibility(View.GONE);
                        detailBean.getData().getGoods().setSalesVolume(0);
                        int size = skuList.size();
                        for (int i = 0; i < size; i++) {
                            // Direct-buy prices are cleared on the existing beans here, and
                            // fillSkus below rebuilds them with 0 as well since the status is now
                            // 2.
                            skuList.get(i).setCostMoney_direct_buy(0);
                        }
                        // fillSkus may move selectedIndex to the first SKU that has stock, so an
                        // existing selection is put back before costText() below reads it.
                        int keptIndex = selectedIndex;
                        fillSkus(detailBean);
                        if (keptIndex != -1) {
                            selectedIndex = keptIndex;
                        }
                        String activityMoneyText = format.format(detailBean.getData().getActivityInfo().getActivityMoney());
                        String price = "";
                        if (detailBean.getData().getActivityInfo().getActivityMoney() != 0 &&
                                detailBean.getData().getActivityInfo().getActivityCredit() != 0) {
                            price = "¥" + activityMoneyText + "+" + detailBean.getData().getActivityInfo().getActivityCredit() + "积分";
                        } else if (detailBean.getData().getActivityInfo().getActivityMoney() != 0) {
                            price = "¥" + activityMoneyText;
                        } else {
                            price = detailBean.getData().getActivityInfo().getActivityCredit() + "积分";
                        }
                        // A SKU picked earlier in the popup shows its own cost label; otherwise
                        // the goods-level activity price built above is shown.
                        if (skuSelected && selectedIndex != -1) {
                            detailAdapter.setFlashPrices(costText(), null);
                        } else {
                            detailAdapter.setFlashPrices(price, null);
                        }
                        detailAdapter.notifyItemChanged(1);
                    } else {
                        detailAdapter.reset();
                        loadGoodsDetail();
                    }
                }
            }
        });
    }

    /**
     * Flash-sale label of the selected SKU, dropping a zero part, e.g. flash price 9.9 with flash
     * credit 0 gives "¥9.90"; both zero gives "". selectedIndex must not be -1.
     */
    private String flashPriceText() {
        String priceText = "";
        if (skuList.get(selectedIndex).getFlashCredit() != 0 && skuList.get(selectedIndex).getFlashPrice() != 0) {
            priceText = "¥" + formatPrice(skuList.get(selectedIndex).getFlashPrice()) + "+" + skuList.get(selectedIndex).getFlashCredit() + "积分";
        } else if (skuList.get(selectedIndex).getFlashCredit() != 0) {
            priceText = skuList.get(selectedIndex).getFlashCredit() + "积分";
        } else if (skuList.get(selectedIndex).getFlashPrice() != 0) {
            priceText = "¥" + formatPrice(skuList.get(selectedIndex).getFlashPrice());
        }
        return priceText;
    }

    /**
     * Builds a new formatter on each call with the same pattern as priceFormat, e.g. 3 gives
     * "3.00".
     */
    private String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(price);

    }

    /**
     * Status 0 shows both popup buttons, 1 only add-to-bag and 2 only buy-now, the remaining one
     * relabelled as "确认"; the popup is shown first, then fillSpecPopup fills it and
     * limitPopupHeight watches its layout.
     */
    private void showSpecPopup(final int status) {
        if (specPopup == null) {
            specPopup = new PopupWindow(this);
        }
        // The dismiss listener is replaced on every show because the PopupWindow itself is reused.
        specPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // 设置让背景变亮
                BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.DISMISS);
                // On close, the selected SKU's spec, cost and flash labels, money-only price and
                // market price are pushed to the adapter and skuSelected is set; with no selection
                // the labels are cleared.
                if (selectedIndex == -1) {
                    detailAdapter.setSpecText("");
                    detailAdapter.setFlashPrices("", "");

                } else {
                    detailAdapter.setSpecText(detailBean.getData().getGoods().getGoodsSkus().get(selectedIndex).getSpec());
                    detailAdapter.setFlashPrices(costText(), flashPriceText());
                    skuSelected = true;
                    detailAdapter.setDirectPrice(detailBean.getData().getGoods().getGoodsSkus().get(selectedIndex).getCostOnlyMoney(), false);
                    detailAdapter.setOriginalPrice(detailBean.getData().getGoods().getGoodsSkus().get(selectedIndex).getMarketPrice());
                }

            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.goods_detail_pop_bm, null);
        popupScroll = contentView.findViewById(R.id.ss_goods_deyail_pop);
        popupNumText = contentView.findViewById(R.id.tv_goods_detail_pop_num);
        popupIcon = contentView.findViewById(R.id.im_goods_detail_pop_icon);
        popupSpecText = contentView.findViewById(R.id.tv_goods_detail_pop_selected);
        popupPriceText = contentView.findViewById(R.id.tv_goods_detail_pop_price);
        popupRemainText = contentView.findViewById(R.id.tv_goods_detail_pop_remain);
        popupDirectBuyText = contentView.findViewById(R.id.tv_goods_detail_pop_direct_buy);
        specFlowTag = contentView.findViewById(R.id.goods_detail_flowTag);
        popupBuyNowText = contentView.findViewById(R.id.tv_goods_detail_pop_buy_now);
        popupBuyNowText.setOnClickListener(new PositionClickListener(this, contentView, 1));
        popupAddBagText = contentView.findViewById(R.id.tv_goods_detail_pop_add_shopping_bag);
        popupAddBagText.setOnClickListener(new PositionClickListener(this, contentView, 2));
        // Set from immediately before the status check, so status 2 still hides this button
        // whatever immediately holds.
        popupAddBagText.setVisibility(immediately ? View.GONE : View.VISIBLE);
        popupCloseIcon = contentView.findViewById(R.id.im_goods_detail_pop_close);
        popupCloseIcon.setOnClickListener(new PositionClickListener(this, contentView, 3));
        popupReduceIcon = contentView.findViewById(R.id.im_goods_detail_pop_reduce);
        popupReduceIcon.setOnClickListener(new PositionClickListener(this, contentView, 4));
        popupAddIcon = contentView.findViewById(R.id.im_goods_detail_pop_add);
        popupAddIcon.setOnClickListener(new PositionClickListener(this, contentView, 5));
        if (status == 1) {
            popupBuyNowText.setVisibility(View.GONE);
            popupAddBagText.setBackgroundColor(getResources().getColor(R.color.bm_color_e75988));
            popupAddBagText.setText("确认");
        } else if (status == 2) {
            popupAddBagText.setVisibility(View.GONE);
            popupBuyNowText.setText("确认");
        }
        // Every open starts at quantity 1, so a quantity chosen earlier does not carry over.
        buyQuantity = 1;
        popupNumText.setText(String.valueOf(buyQuantity));
        if (selectedIndex != -1) {
            int remainCount = skuList.get(selectedIndex).getRemainCount();
            // Plus is enabled only when more than one item is in stock; minus always starts
            // disabled at quantity 1.
            if (remainCount > 1) {
                popupAddIcon.setEnabled(true);
                popupReduceIcon.setEnabled(false);
            } else {
                //不处于可选择状态。
                popupAddIcon.setEnabled(false);
                popupReduceIcon.setEnabled(false);
            }
        } else {
            //不处于可选择状态。
            popupAddIcon.setEnabled(false);
            popupReduceIcon.setEnabled(false);
        }
        specPopup.setContentView(contentView);
        specPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        specPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        specPopup.setFocusable(true);
        // A background drawable is set so, together with setOutsideTouchable, touches outside the
        // popup dismiss it.
        specPopup.setBackgroundDrawable(new BitmapDrawable());
        specPopup.setOutsideTouchable(true);
        specPopup.setTouchable(true);
        specPopup.setAnimationStyle(R.style.bottom_pop);
        specPopup.showAtLocation((View) findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);
        // 设置让背景变暗
        BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.SHOW);
        fillSpecPopup();
        limitPopupHeight(contentView);
    }
}
