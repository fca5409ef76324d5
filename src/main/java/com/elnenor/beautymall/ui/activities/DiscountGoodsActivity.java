/*
 * Shows the list of goods that can be used with one coupon instance, whose id arrives in the
 * launching Intent, and keeps a cart-count badge on the floating cart button. The first page comes
 * from initDiscountGoodsData, which resets mPageNum to 1 and replaces the contents of
 * mDiscountGoodsDatas. Later pages come from loadMoreDiscountGoodsData, which advances mPageNum
 * and appends to that list. Both fill the one list instance the adapter was built with and then
 * call notifyDataSetChanged. Goods requests and the cart-count request are signed from the same
 * field values they send and run independently. The badge is shown only when both mShoppingBagNum
 * is positive and isRequestSuccess is true, so it depends on which reply lands last.
 */
package com.elnenor.beautymall.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.DiscountGoodsRecyclerAdapter;
import com.elnenor.beautymall.bean.DiscountBean;
import com.elnenor.beautymall.bean.DiscountGoodsBean;
import com.elnenor.beautymall.bean.RequestDiscountGoodsBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.goodsDetails.GoodsDetailsActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 处理可用商品的activity
 */

public class DiscountGoodsActivity extends BeautyMallBaseActivity implements View.OnClickListener, DiscountGoodsRecyclerAdapter.GoodsClickListener, OnLoadMoreListener, OnLoadMoreListener2 {

    private static final String TAG = "DiscountGoodsActivity";
    private TextView mTxtMallToolbarTitle;
    private ImageView mImg_mall_toolbar_back;
    private IRecyclerView mIrvDiscountGoods;
    private RelativeLayout mRlLoadingErr;
    private ImageView mImLoadingNoExist;
    /**
     * Page index sent to the server, starting at 1. A refresh sets it back to 1 and a load-more
     * raises it before sending. A failed load-more lowers it again, but never below 1.
     */
    private int mPageNum = 1;
    /**
     * Created at most once and handed to the adapter, so every change is made in place (clear/add)
     * on this same instance.
     */
    private ArrayList<DiscountGoodsBean> mDiscountGoodsDatas;
    private DiscountGoodsRecyclerAdapter mDiscountGoodsRecyclerAdapter;
    /**
     * Left null when the Intent carries no "COUPONINSTANCE_ID" extra; onRefresh loads nothing
     * while it is null.
     */
    private String mCouponId;
    private IntegrationFooterView mLoadMoreFooterView;
    private ImageView mImProjectDetailFab;
    private String mStringExtra;
    private TextView mTvProjectDetailAngle;
    /**
     * Written only by the first-page request. The cart-count callback reads it and shows the badge
     * only after goods have loaded successfully.
     */
    private boolean isRequestSuccess;//请求是否成功
    /**
     * Last cart count received from the server.
     */
    private int mShoppingBagNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the cart count and the first page whenever the user comes back to this screen while
     * a user id is set, so changes made in the cart or detail screens show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!TextUtils.isEmpty(BeautyUser.userId)) {
            getShoppingBagNum();
            initDiscountGoodsData();
        }
    }

    /**
     * 用于跳转的接受参数
     */
    private void initJumpData() {
        // Called from initView, so mCouponId is set before initData wires up the list and any
        // refresh can run.
        Intent intent = getIntent();
        mStringExtra = intent.getStringExtra("COUPONINSTANCE_ID");
        BLog.i(TAG, "couponInstanceId" + mStringExtra);
        // Only overwrites the coupon id when the extra is present, so an absent extra leaves
        // mCouponId at its previous value.
        if (mStringExtra != null) {
            mCouponId = mStringExtra;
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_discount_goods);
        // Reads the Intent before any view is bound; the request methods read mCouponId.
        initJumpData();
        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        mImg_mall_toolbar_back = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mRlLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mImLoadingNoExist = (ImageView) mRlLoadingErr.findViewById(R.id.im_loading_no_exist);
        mImProjectDetailFab = (ImageView) findViewById(R.id.im_project_detail_fab);
        mTvProjectDetailAngle = (TextView) findViewById(R.id.tv_project_detail_angle);
    }

    /**
     * Builds the paged list: linear layout, adapter over mDiscountGoodsDatas, refresh and
     * load-more listeners, and a spacing decoration. It must run before initListener, which uses
     * the adapter created here.
     */
    private void initIRecyclerView() {
        //找到
        mIrvDiscountGoods = (IRecyclerView) findViewById(R.id.irv_discount_goods);
        //设置layoutManager
        mIrvDiscountGoods.setLayoutManager(new LinearLayoutManager(this));
        //得到加载更多的视图
        mLoadMoreFooterView = (IntegrationFooterView) mIrvDiscountGoods.getLoadMoreFooterView();

        //初始化数据集合
        if (mDiscountGoodsDatas == null) {
            // The null check keeps an existing list, so a second call does not orphan data already
            // shown.
            mDiscountGoodsDatas = new ArrayList<>();
        }
        //创建适配器
        mDiscountGoodsRecyclerAdapter = new DiscountGoodsRecyclerAdapter(this, mDiscountGoodsDatas);
        //设置适配器
        mIrvDiscountGoods.setIAdapter(mDiscountGoodsRecyclerAdapter);
        //设置刷新監聽
        mIrvDiscountGoods.setOnRefreshListener(this);
        // Footer status changes (LOADING, GONE, THE_END, ERROR) go through mLoadMoreFooterView,
        // fetched just above from this same view.
        mIrvDiscountGoods.setOnLoadMoreListener(this);
        // Posted so the refresh indicator is switched on after the current UI work, once the view
        // is in the hierarchy, rather than during setup.
        mIrvDiscountGoods.post(new Runnable() {
            @Override
            public void run() {
                mIrvDiscountGoods.setRefreshing(true);
            }

        });
        // Passes x40 converted to pixels; SpaceItemDecoration applies it only above the third
        // item.
        mIrvDiscountGoods.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.x40)));
    }

    /**
     * Sets the title, then builds the list. initListener depends on the adapter created in this
     * step.
     */
    @Override
    protected void initData() {
        mTxtMallToolbarTitle.setText("可用商品");
        //设置RecyclerView的内容
        initIRecyclerView();

    }

    /**
     * Registers the back button, item clicks and the cart button. It assumes initData has already
     * created mDiscountGoodsRecyclerAdapter.
     */
    @Override
    protected void initListener() {
        mImg_mall_toolbar_back.setOnClickListener(this);
        mDiscountGoodsRecyclerAdapter.setGoodsClickListener(this);
        mImProjectDetailFab.setOnClickListener(this);
    }

    /**
     * Needs both a logged-in user and a coupon id. Otherwise nothing is requested and the refresh
     * indicator is never cleared here.
     */
    @Override
    public void onRefresh() {
        //已登录且有优惠券ID时才刷新
        if (!TextUtils.isEmpty(BeautyUser.userId) && mCouponId != null) {
            getShoppingBagNum();
            initDiscountGoodsData();
        }
    }

    /**
     * Fires only when the footer reports it is loadable and at least one row exists, so an empty
     * list never asks for page 2. The footer is set to LOADING before the request goes out.
     */
    @Override
    public void onLoadMore() {
        if (mLoadMoreFooterView.isLoadable() && mDiscountGoodsRecyclerAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.LOADING);
            loadMoreDiscountGoodsData();
        }
    }

    /**
     * Back closes the screen. The cart button is gated by ClickUtils.isFastClick and then goes
     * through LoginUtils, which decides whether to open ShoppingBagActivity.
     */
    @Override
    public void onClick(View v) {
        if (R.id.img_mall_toolbar_back == v.getId()) {
            finish();
        } else if (R.id.im_project_detail_fab == v.getId()) {//点击了浮动按钮到购物车页面
            // The whole navigation is skipped when ClickUtils.isFastClick returns false.
            if (ClickUtils.isFastClick()) {
                //跳转处理
                //检查登录状态，是否跳转到绑定手机号界面
                LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);

            }

        }
    }

    /**
     * 获取商城购物车小红点数
     *
     */
    private void getShoppingBagNum() {
        // Fetches the cart count from the SHOPCENTER service, stores it in mShoppingBagNum and
        // sizes the badge text for it. One timestamp string is used for both the signature and the
        // body, so the two stay consistent.
        String timestamp = String.valueOf(System.currentTimeMillis());

        //用于签名
        HashMap<String, String> map = new HashMap<>();
        // Fields fed to UrlEncryption.getUrl to produce the sign. The JSON below must carry the
        // same values or the signature will not match them.
        map.put("userId", BeautyUser.userId);
        map.put("appChannel", BeautyUser.appSourceCode);
        map.put("timestamp", timestamp);
        //签名算法
        String sign = UrlEncryption.getUrl(map);
        //用于JsonObject打包请求参数
        JSONObject jsonObject = new JSONObject();

        // A JSONException here is only printed, and the request still goes out with whatever
        // fields were added.
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("appChannel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //调用请求数据方法,注册回调
        RetrofitManager.
                getService(RetrofitManager.Status.SHOPCENTER)
                .requestShoppingBagNum(String.valueOf(jsonObject), new RetrofitManager.ResponseCallback<ShoppingBagNumBean>() {
                    @Override
                    public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                        //请求服务器正确响应时走的回调
                        ShoppingBagNumBean shoppingBagNumBean = response.body();
                        // The reply is used only when both the HTTP status and the body's own code
                        // are 200. Otherwise the badge is left unchanged.
                        if (response.code() == 200 && shoppingBagNumBean.getCode() == 200) {
                            // Stored before any view work so the goods callbacks can later decide
                            // badge visibility from it.
                            mShoppingBagNum = shoppingBagNumBean.getData();
                            // The layout parameters depend on the number of digits. For example, 0
                            // hides the badge, 3 gets an x28 by x28 badge, and 12 falls to the
                            // last branch and gets x36 by x28 to fit two digits.
                            if (shoppingBagNumBean.getData() == 0) {
                                mTvProjectDetailAngle.setVisibility(View.GONE);
                            } else if (shoppingBagNumBean.getData() > 0 && shoppingBagNumBean.getData() < 10) {
                                // Single-digit count, 1 to 9: the badge is square.
                                ViewGroup.LayoutParams layoutParams = mTvProjectDetailAngle.getLayoutParams();
                                //设置宽度
                                layoutParams.width = (int) getResources().getDimension(R.dimen.x28);
                                //设置高度
                                layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                // Visibility is granted only after a successful goods load; the
                                // size and text are still updated either way.
                                if (isRequestSuccess) {
                                    mTvProjectDetailAngle.setVisibility(View.VISIBLE);
                                }

                                mTvProjectDetailAngle.
                                        setLayoutParams(layoutParams);
                                 /*设置购物车图标右上角数字的内容*/
                                mTvProjectDetailAngle.setText(String.valueOf(shoppingBagNumBean.getData()));
                            } else {
                                // Counts of 10 and above, plus any value not matched above, use
                                // the wider x36 badge.
                                ViewGroup.LayoutParams layoutParams = mTvProjectDetailAngle.getLayoutParams();
                                //设置宽度
                                layoutParams.width = (int) getResources().getDimension(R.dimen.x36);
                                //设置高度
                                layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
                                if (isRequestSuccess) {
                                    mTvProjectDetailAngle.setVisibility(View.VISIBLE);
                                }

                                mTvProjectDetailAngle.
                                        setLayoutParams(layoutParams);
                                 /*设置购物车图标右上角数字的内容*/
                                mTvProjectDetailAngle.setText(String.valueOf(shoppingBagNumBean.getData()));
                            }
                        }
                    }

                    // Failures leave the previous count and badge as they are.
                    @Override
                    public void onError(Call<ShoppingBagNumBean> call, Throwable t) {
                        //请求服务器错误响应时走的回调
                    }
                });
    }

    /**
     * 获取可用商品数据
     */

    private void initDiscountGoodsData() {
        // A refresh always restarts at page 1, undoing any pages advanced by load-more.
        mPageNum = 1;

        long timestamp = new Date().getTime();
        String couponId = mCouponId;
        //用于签名
        HashMap<String, String> map = new HashMap<>();
        // Page size is fixed at 20 in both the signed map and the body. loadMoreDiscountGoodsData
        // uses the same size, so the pages line up.
        map.put("size", String.valueOf(20));
        map.put("page", String.valueOf(mPageNum));
        map.put("couponInstanceId", couponId);
        map.put("userId", BeautyUser.userId);
        map.put("timestamp", String.valueOf(timestamp));
        //签名算法
        String sign = UrlEncryption.getUrl(map);
        //用于JsonObject打包请求参数
        JSONObject jsonObject = new JSONObject();
        // Same field set as the signed map, with sign added last. A JSONException is only printed
        // and the request still goes out.
        try {
            jsonObject.put("size", String.valueOf(20));
            jsonObject.put("page", String.valueOf(mPageNum));
            jsonObject.put("couponInstanceId", String.valueOf(couponId));
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamp", String.valueOf(timestamp));
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //调用请求数据方法,注册回调
        RetrofitManager.
                getService(RetrofitManager.Status.INTEGRATION)
                .requestDiscountGoods(String.valueOf(jsonObject), new RetrofitManager.ResponseCallback<DiscountBean>() {
                    @Override
                    public void onSuccess(Call<DiscountBean> call, Response<DiscountBean> response) {
                        //请求服务器正确响应时走的回调
                        mIrvDiscountGoods.setRefreshing(false);
                        // Any reply ends the refresh animation and hides the footer. The cart
                        // button reappears, and the badge too if a count above 0 is already known.
                        mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.GONE);
                        mImProjectDetailFab.setVisibility(View.VISIBLE);
                        // Covers the case where the cart count arrived before this reply, while
                        // isRequestSuccess was still false.
                        if (mShoppingBagNum > 0) {
                            mTvProjectDetailAngle.setVisibility(View.VISIBLE);
                        }
                        //响应码判断
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            // Success path: the error panel is hidden and isRequestSuccess is
                            // raised so later cart-count replies may show the badge.
                            mRlLoadingErr.setVisibility(View.GONE);
                            // Set before the list is rebuilt; only this first-page request writes
                            // the flag.
                            isRequestSuccess = true;
                            //得到数据bean
                            DiscountBean.DataBean dataBean = response.body().getData();
                            // Existing rows are cleared only once a good reply arrives, so a
                            // failed refresh keeps what is on screen.
                            if (mDiscountGoodsDatas != null) {
                                mDiscountGoodsDatas.clear();
                            }
                            // Every row is copied into a DiscountGoodsBean with the same eight
                            // fields, in the order the adapter's bean constructor takes them.
                            for (int i = 0; i < dataBean.getRows().size(); i++) {
                                //添加数据到集合里面
                                DiscountBean.DataBean.RowsBean rowsBean = dataBean.getRows().get(i);
                                //初始化bean
                                DiscountGoodsBean data = new DiscountGoodsBean(
                                        rowsBean.getGoodsId(),
                                        rowsBean.getTitle(),
                                        rowsBean.getPicUrl(),
                                        rowsBean.getMarketPrice(),//市场价格，原价格
                                        rowsBean.getPrice(),
                                        rowsBean.getCredit(),
                                        rowsBean.getStatus(),
                                        rowsBean.getCostType());
                                mDiscountGoodsDatas.add(data);
                            }
                            // The list was changed in place, so a full data-set notification is
                            // enough for the adapter to redraw.
                            mDiscountGoodsRecyclerAdapter.notifyDataSetChanged();

                        } else { //请求数据错误的情况
                            //弹吐司

                            isRequestSuccess = false;
                            // If rows are already shown they stay, and only a toast reports the
                            // failure. With no rows, the error panel replaces the list and the
                            // cart button and badge are hidden.
                            if (mDiscountGoodsDatas != null && mDiscountGoodsDatas.size() != 0) {

                                mImProjectDetailFab.setVisibility(View.VISIBLE);
                                if (mShoppingBagNum > 0) {
                                    mTvProjectDetailAngle.setVisibility(View.VISIBLE);
                                }
                                ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                            } else {
                                // Empty list: the error panel text is set and the cart button
                                // becomes INVISIBLE, so it keeps its place in the layout.
                                mRlLoadingErr.setVisibility(View.VISIBLE);
                                TextView viewById = (TextView) mRlLoadingErr.findViewById(R.id.tv_loading_err);
                                viewById.setText(R.string.bm_loading_err_no_internet);
                                mImProjectDetailFab.setVisibility(View.INVISIBLE);
                                mTvProjectDetailAngle.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A transport failure is handled like a bad reply: a toast if rows exist,
                    // otherwise the error panel. isRequestSuccess is cleared either way.
                    @Override
                    public void onError(Call<DiscountBean> call, Throwable t) {
                        //请求服务器错误响应时走的回调
                        mIrvDiscountGoods.setRefreshing(false);
                        isRequestSuccess = false;
                        if (mDiscountGoodsDatas != null && mDiscountGoodsDatas.size() != 0) {
                            ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                            mImProjectDetailFab.setVisibility(View.VISIBLE);
                            if (mShoppingBagNum > 0) {
                                mTvProjectDetailAngle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mRlLoadingErr.setVisibility(View.VISIBLE);
                            TextView viewById = (TextView) mRlLoadingErr.findViewById(R.id.tv_loading_err);
                            viewById.setText(R.string.bm_loading_err_no_internet);
                            mImProjectDetailFab.setVisibility(View.INVISIBLE);
                            mTvProjectDetailAngle.setVisibility(View.GONE);
                        }

                    }
                });
    }


    /**
     * 加载更多请求处理
     */
    private void loadMoreDiscountGoodsData() {
        // Appends the next page. The body is a Gson-serialised RequestDiscountGoodsBean rather
        // than a hand-built JSONObject, signed from the same five values as the first-page
        // request.
        long timestamp = new Date().getTime();
        // Advanced before signing, so the signature and body both carry the new page number.
        mPageNum++;
        String couponId = mCouponId;
        //用于签名
        HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(20));
        map.put("page", String.valueOf(mPageNum));
        map.put("couponInstanceId", couponId);
        map.put("userId", BeautyUser.userId);
        // The signed map and the bean below must hold identical values; both take couponId,
        // mPageNum, size 20 and this timestamp.
        map.put("timestamp", String.valueOf(timestamp));
        //签名算法
        String sign = UrlEncryption.getUrl(map);
        //用于打印测试
        Log.i(TAG, "timestamp: " + timestamp + "sign:" + sign);


        //初始化请求bean
        RequestDiscountGoodsBean requestDiscountGoodsBean = new RequestDiscountGoodsBean(BeautyUser.userId, couponId, String.valueOf(mPageNum), String.valueOf(20), String.valueOf(timestamp), sign);
        //将请求bean转化为json串
        String request = new Gson().toJson(requestDiscountGoodsBean);

        //调用请求数据方法,注册回调
        RetrofitManager.
                getService(RetrofitManager.Status.INTEGRATION)
                .requestDiscountGoods(request, new RetrofitManager.ResponseCallback<DiscountBean>() {
                    @Override
                    public void onSuccess(Call<DiscountBean> call, Response<DiscountBean> response) {
                        //请求服务器正确响应时走的回调
                        mIrvDiscountGoods.setRefreshing(false);
                        //响应码判断
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            mRlLoadingErr.setVisibility(View.GONE);
                            //得到数据bean
                            DiscountBean.DataBean dataBean = response.body().getData();
                            // The end is detected from the size before appending. For example,
                            // with total 45 the pages give 20, 40 and then 45 rows, and only the
                            // fourth load-more meets 45 >= 45 and shows THE_END.
                            if (mDiscountGoodsDatas.size() >= dataBean.getTotal()) {
                                mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.THE_END);
                            } else {
                                // Null data or rows skip the append but still reset the footer to
                                // GONE below.
                                if (response.body().getData() != null && response.body().getData().getRows() != null) {
                                    for (int i = 0; i < dataBean.getRows().size(); i++) {
                                        //添加数据到集合里面
                                        DiscountBean.DataBean.RowsBean rowsBean = dataBean.getRows().get(i);
                                        //初始化bean
                                        DiscountGoodsBean data = new DiscountGoodsBean(
                                                rowsBean.getGoodsId(),
                                                rowsBean.getTitle(),
                                                rowsBean.getPicUrl(),
                                                rowsBean.getMarketPrice(),//市场价格，原价格
                                                rowsBean.getPrice(),
                                                rowsBean.getCredit(),
                                                rowsBean.getStatus(),
                                                rowsBean.getCostType());
                                        mDiscountGoodsDatas.add(data);
                                    }
                                }
                                // Hiding the footer lets the next scroll request another page.
                                mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.GONE);

                            }
                            mDiscountGoodsRecyclerAdapter.notifyDataSetChanged();
                        } else { //请求数据错误的情况
                            //弹吐司
                            if (mPageNum > 1) {
                                // Steps back to the page that failed, so a retry asks for it
                                // again. The guard keeps the index at 1 or above.
                                mPageNum--;
                            }
                            // The footer shows ERROR and the toast uses the general loading-error
                            // text; existing rows stay on screen.
                            mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                            ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err));
                        }
                    }

                    @Override
                    public void onError(Call<DiscountBean> call, Throwable t) {
                        //请求服务器错误响应时走的回调
                        if (mPageNum > 1) {
                            // Transport failure: roll back the page index, show the ERROR footer
                            // and toast the offline message.
                            mPageNum--;
                        }
                        mIrvDiscountGoods.setRefreshing(false);
                        mLoadMoreFooterView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast((Application) getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                    }
                });
    }


    /**
     * Opens the goods detail screen for a tapped row. Rows with a null goodsId are ignored.
     */
    @Override
    public void goGoodsDetail(View v, DiscountGoodsBean data) {
        if (data.goodsId != null) {
            Log.e(TAG, "data.goodsId: " + data.goodsId);
            //打包要传的数据
            Bundle bundle = new Bundle();
            // The id goes through Integer.valueOf and is stored as a long under "goodsId" for
            // GoodsDetailsActivity.
            bundle.putLong("goodsId", Integer.valueOf(data.goodsId));
            goToActivity(GoodsDetailsActivity.class, bundle);
        }

    }

    /**
     * 给第三个条目添加顶部间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Offset in pixels, taken from the x40 dimension when the decoration is created.
         */
        int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds top spacing only above the item at layout position 2, the third position
            // counted by the layout manager; every other item keeps the default offsets.
            if (parent.getLayoutManager().getPosition(view) == 2) {

                outRect.top = space;
            }

        }

    }
}
