/*
 * Lists the goods that can be bought with a coupon whose instance id arrives in the launching
 * Intent, loading them 20 at a time through signed JSON requests. It also keeps a cart-count badge
 * over a floating button that leads to the shopping bag. initView reads the coupon id and finds
 * the views, initData builds the recycler and its adapter, and initListener registers on that
 * adapter, so the adapter must exist before initListener runs. A refresh reloads the cart count
 * and page 1, while load-more appends the next page. The callbacks share page, goodsList,
 * cartCount and hasLoaded, and hasLoaded decides whether a cart-count reply may reveal the badge.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.DiscountGoodsRecyclerAdapter;
import com.elnenor.beautymall.bean.DiscountBean;
import com.elnenor.beautymall.bean.DiscountGoodsBean;
import com.elnenor.beautymall.bean.RequestDiscountGoodsBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class DiscountGoodsActivity extends BeautyMallBaseActivity implements View.OnClickListener,
        DiscountGoodsRecyclerAdapter.GoodsClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * This holds the 1-based number of the last page requested. loadFirstPage resets it to 1, and
     * loadNextPage raises it before sending and lowers it again on failure.
     */
    private int page = 1;
    private TextView titleView;
    private ImageView backButton;
    private IRecyclerView recyclerView;
    private DiscountGoodsRecyclerAdapter adapter;
    /**
     * This is the same list object given to the adapter, so it is cleared and filled in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<DiscountGoodsBean> goodsList;
    private RelativeLayout errorLayout;
    private IntegrationFooterView footerView;
    private ImageView emptyImage;
    private ImageView fabButton;
    private TextView cartCountView;
    private String couponInstanceId;
    /**
     * This stays null when the Intent has no coupon instance id, and onRefresh and onRestart then
     * send no goods request.
     */
    private String couponId;
    /**
     * This becomes true after page 1 loads successfully and false after any page-1 failure. Until
     * it is true, a cart-count reply sizes and fills the badge but does not show it.
     */
    private boolean hasLoaded;
    /**
     * The last count received from the server. The list callbacks use it to decide whether the
     * badge is shown, with 0 meaning hidden.
     */
    private int cartCount;

    @Override
    protected void initData() {
        // initData runs after initView, which set titleView.
        titleView.setText("可用商品");
        setupRecycler();
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        adapter.setListener(this);
        fabButton.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_discount_goods);

        // couponId is read before any view is found; the request paths check it.
        readCouponId();

        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        emptyImage = (ImageView) errorLayout.findViewById(R.id.im_loading_no_exist);
        fabButton = (ImageView) findViewById(R.id.im_project_detail_fab);
        cartCountView = (TextView) findViewById(R.id.tv_project_detail_angle);

    }

    @Override
    public void onClick(View v) {
        if (R.id.img_mall_toolbar_back == v.getId()) {
            finish();
        } else if (R.id.im_project_detail_fab == v.getId()) {
            // The bag opens only when ClickUtils.isFastClick returns true. LoginUtils then applies
            // its login and phone-binding check before going to ShoppingBagActivity.
            if (ClickUtils.isFastClick()) {
                LoginUtils.checkLoginAndIsBindPhone(DiscountGoodsActivity.this, ShoppingBagActivity.class);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen re-fetches the cart count, and page 1 when a coupon is set,
        // but only for a logged-in user id. This way changes made in the bag or on a detail page
        // show up.
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            loadCartCount();
            if (couponId != null) {
                loadFirstPage();
            }
        }
    }

    private void readCouponId() {
        Intent intent = getIntent();
        couponInstanceId = intent.getStringExtra("COUPONINSTANCE_ID");
        BLog.i("DiscountGoodsActivity", "couponInstanceId" + couponInstanceId);
        if (couponInstanceId != null) {
            // Without the extra, couponId stays null and no goods are ever requested.
            couponId = couponInstanceId;
        }

    }

    // 设置RecyclerView相关
    private void setupRecycler() {
        recyclerView = (IRecyclerView) findViewById(R.id.irv_discount_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // An existing list is kept, so calling this again does not drop loaded goods.
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        adapter = new DiscountGoodsRecyclerAdapter(this, goodsList);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // 自动刷新
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });

        // The x40 dimension becomes the top offset that SpaceItemDecoration gives to the item at
        // position 2.
        int margin_top = (int) getResources().getDimension(R.dimen.x40);
        recyclerView.addItemDecoration(new SpaceItemDecoration(margin_top));
    }

    /**
     * 请求购物车数量
     */
    private void loadCartCount() {
        // The same timestamp string goes into the signed map and the JSON body. The sign covers
        // userId, appChannel and timestamp, and the sign field itself is added only to the body.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("timestamp", timestamp);
        String sign = UrlEncryption.getUrl(map);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BeautyUser.userId);
            json.put("timestamp", timestamp);
            json.put("appChannel", BeautyUser.appSourceCode);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShoppingBagNum(String.valueOf(json),
                new RetrofitManager.ResultCallback<ShoppingBagNumBean>() {
                    @Override
                    public void onSuccess(Call<ShoppingBagNumBean> call, final Response<ShoppingBagNumBean> response) {
                        ShoppingBagNumBean data = response.body();
                        // Both the HTTP status and the body's own code must be 200 before the
                        // count is used.
                        if (response.code() == 200 && data.getCode() == 200) {
                            cartCount = data.getData();
                            // Badge sizing works like this: 0 hides it, 1 to 9 gets a round x28 by
                            // x28 badge, and any other value, such as 12, gets a wider x36 by x28
                            // badge.
                            if (data.getData() == 0) {
                                cartCountView.setVisibility(View.GONE);
                            } else if (data.getData() > 0 && data.getData() < 10) {
                                ViewGroup.LayoutParams radiusLayoutParams = cartCountView.getLayoutParams();
                                radiusLayoutParams.width = (int) getResources().getDimension(R.dimen.x28);
                                radiusLayoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                // Before the list has loaded, the badge stays hidden. The next
                                // page-1 reply shows it from cartCount.
                                if (hasLoaded) {
                                    cartCountView.setVisibility(View.VISIBLE);
                                }
                                cartCountView.setLayoutParams(radiusLayoutParams);
                                cartCountView.setText(String.valueOf(data.getData()));
                            } else {
                                ViewGroup.LayoutParams elliptoidLayoutParams = cartCountView.getLayoutParams();
                                elliptoidLayoutParams.width = (int) getResources().getDimension(R.dimen.x36);
                                elliptoidLayoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                if (hasLoaded) {
                                    cartCountView.setVisibility(View.VISIBLE);
                                }
                                cartCountView.setLayoutParams(elliptoidLayoutParams);
                                cartCountView.setText(String.valueOf(data.getData()));
                            }
                        }

                    }

                    // On failure, cartCount and the badge keep their previous state.
                    @Override
                    public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

                    }
                });
    }

    private void loadFirstPage() {
        // The page resets to 1 so that a following load-more asks for page 2.
        page = 1;
        long timestamp = new Date().getTime();
        String mallId = couponId;
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(20));
        map.put("page", String.valueOf(page));
        // The coupon instance id is sent under couponInstanceId and is part of the signed values
        // together with size, page, userId and timestamp.
        map.put("couponInstanceId", mallId);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(map);
        JSONObject json = null;
        json = new JSONObject();
        try {
            json.put("size", String.valueOf(20));
            json.put("page", String.valueOf(page));
            json.put("couponInstanceId", String.valueOf(mallId));
            json.put("userId", BeautyUser.userId);
            json.put("timestamp", String.valueOf(timestamp));
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getDiscount(json.toString(),
                new RetrofitManager.ResultCallback<DiscountBean>() {
                    @Override
                    public void onSuccess(Call<DiscountBean> call, Response<DiscountBean> response) {
                        // Before the result is checked, the spinner stops, the footer hides and
                        // the button reappears, with the badge following the last known cartCount.
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                        fabButton.setVisibility(View.VISIBLE);
                        cartCountView.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            errorLayout.setVisibility(View.GONE);
                            hasLoaded = true;
                            DiscountBean.DataBean data = response.body().getData();
                            // Page 1 replaces the whole list. Clearing and refilling the adapter's
                            // own list keeps the adapter bound to it.
                            if (goodsList != null) goodsList.clear();
                            for (int i = 0; i < data.getRows().size(); i++) {
                                DiscountBean.DataBean.RowsBean rowsBean = data.getRows().get(i);
                                DiscountGoodsBean goods = new DiscountGoodsBean(
                                        rowsBean.getGoodsId(),
                                        rowsBean.getTitle(),
                                        rowsBean.getPicUrl(),
                                        rowsBean.getMarketPrice(),
                                        rowsBean.getPrice(),
                                        rowsBean.getCredit(),
                                        rowsBean.getStatus(),
                                        rowsBean.getCostType());
                                goodsList.add(goods);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On a server-side failure with nothing on screen, the error layout
                            // replaces the list and the button and badge are hidden. If goods are
                            // already shown, they are kept and only a toast appears.
                            hasLoaded = false;
                            if (goodsList == null || goodsList.size() == 0) {
                                errorLayout.setVisibility(View.VISIBLE);
                                TextView tipText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
                                tipText.setText(R.string.bm_loading_err);
                                fabButton.setVisibility(View.INVISIBLE);
                                cartCountView.setVisibility(View.GONE);
                            } else {
                                fabButton.setVisibility(View.VISIBLE);
                                cartCountView.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
                                ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                            }
                        }

                    }

                    @Override
                    public void onError(Call<DiscountBean> call, Throwable t) {
                        recyclerView.setRefreshing(false);
                        // A transport failure follows the same split as a server failure, but uses
                        // the no-internet texts.
                        hasLoaded = false;
                        if (goodsList == null || goodsList.size() == 0) {
                            errorLayout.setVisibility(View.VISIBLE);
                            TextView tipText = (TextView) errorLayout.findViewById(R.id.tv_loading_err);
                            tipText.setText(R.string.bm_loading_err_no_internet);
                            fabButton.setVisibility(View.INVISIBLE);
                            cartCountView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showOffLineToast((Application) getApplicationContext(),
                                    getString(R.string.bm_loading_err_no_internet_));
                            fabButton.setVisibility(View.VISIBLE);
                            cartCountView.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    // 加载下一页数据
    private void loadNextPage() {
        // The page number is raised before the request, so a failure has to undo it for the retry
        // to ask for the same page.
        page++;
        long timestamp = new Date().getTime();
        String mallId = couponId;
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(20));
        map.put("page", String.valueOf(page));
        map.put("couponInstanceId", mallId);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(map);
        Log.i("DiscountGoodsActivity", "timestamp: " + timestamp + "sign:" + sign);

        // Later pages are serialized from a RequestDiscountGoodsBean with Gson instead of a
        // JSONObject, carrying the same values that were signed in the map.
        RequestDiscountGoodsBean params = new RequestDiscountGoodsBean(BeautyUser.userId,
                mallId, String.valueOf(page), String.valueOf(20),
                String.valueOf(timestamp), sign);
        String jsonString = new Gson().toJson(params);
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getDiscount(jsonString,
                new RetrofitManager.ResultCallback<DiscountBean>() {
                    @Override
                    public void onSuccess(Call<DiscountBean> call, Response<DiscountBean> response) {
                        recyclerView.setRefreshing(false);
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            errorLayout.setVisibility(View.GONE);
                            DiscountBean.DataBean data = response.body().getData();
                            // The end test counts what was held before this reply. With a total of
                            // 45, holding 40 appends page 3's rows. The next reply then sees 45 of
                            // 45, sets THE_END and skips its rows.
                            if (goodsList.size() >= data.getTotal()) {
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            } else {
                                if (response.body().getData() != null && response.body().getData().getRows() != null) {
                                    for (int i = 0; i < data.getRows().size(); i++) {
                                        DiscountBean.DataBean.RowsBean rowsBean = data.getRows().get(i);
                                        DiscountGoodsBean goods = new DiscountGoodsBean(
                                                rowsBean.getGoodsId(),
                                                rowsBean.getTitle(),
                                                rowsBean.getPicUrl(),
                                                rowsBean.getMarketPrice(),
                                                rowsBean.getPrice(),
                                                rowsBean.getCredit(),
                                                rowsBean.getStatus(),
                                                rowsBean.getCostType());
                                        goodsList.add(goods);
                                    }
                                }
                                footerView.setStatus(IntegrationFooterView.Status.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // The decrement never takes the page below 1.
                            if (page > 1) page--;
                            footerView.setStatus(IntegrationFooterView.Status.ERROR);
                            ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                        }
                    }

                    @Override
                    public void onError(Call<DiscountBean> call, Throwable t) {
                        if (page > 1) page--;
                        recyclerView.setRefreshing(false);
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Load-more runs only when the footer allows it and the adapter has items. The footer is
        // set to LOADING before the request is sent.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            loadNextPage();
        }
    }

    @Override
    public void onRefresh() {
        // Without a user id or a coupon, a refresh sends no request.
        if (!TextUtils.isEmpty(BeautyUser.userId) && couponId != null) {
            loadCartCount();
            loadFirstPage();
        }
    }

    @Override
    public void onGoodsClick(View view, DiscountGoodsBean data) {
        // goodsId is parsed with Integer.valueOf and widened to a long extra. A non-numeric id, or
        // one beyond the int range, throws NumberFormatException.
        if (data.goodsId != null) {
            Log.e("DiscountGoodsActivity", "data.goodsId: " + data.goodsId);
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", Integer.valueOf(data.goodsId));
            goToActivity(GoodsDetailsActivity.class, bundle);
        }
    }

    /**
     * The decoration adds the given top offset to a single item and leaves every other item's
     * offsets at their defaults.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int offset;

        public SpaceItemDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The position comes from the layout manager, and only position 2 receives the offset.
            int viewLayoutPosition = parent.getLayoutManager().getPosition(view);
            if (viewLayoutPosition == 2) {
                outRect.top = offset;
            }
        }
    }

}
