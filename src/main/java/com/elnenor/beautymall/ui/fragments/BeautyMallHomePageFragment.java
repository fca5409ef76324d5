/*
 * Shows a pull-to-refresh, paged list of topics with a cart button, a cart-count badge and an
 * order link in the title bar. initRecyclerView wires the list to this fragment as refresh and
 * load-more listener, and posts setRefreshing(true) on it. onRefresh resets pageNum to 1 and
 * fetches page one through refreshTopics, while onLoadMore increments pageNum and appends the next
 * page through loadNextPage. Both requests are built by buildSignedParams from the shared pageNum
 * and pageSize, so pageNum is set before each request and rolled back when a page fails. The badge
 * is fetched on each refresh and in onStart for a logged-in user, and a guide popup is shown after
 * a successful load while a stored flag is still true.
 */
package com.elnenor.beautymall.ui.fragments;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.BeautyMallHomePageAdapter;
import com.elnenor.beautymall.bean.beauty_mall.ProjectListBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.commutils.BMCheckNewTopic;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.tracking.TrackingLabels;
import com.elnenor.beautymall.tracking.TrackingPair;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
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
import com.elnenor.beautymall.views.CouponPopupWindow;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BeautyMallHomePageFragment extends BeautyMallBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    /**
     * navigation bar控件
     */
    private TextView titleView;
    /**
     * Title-bar text that opens the order list; it, the title and the back button all send their
     * clicks to onClick.
     */
    private TextView rightText;
    private ImageView backButton;

    /**
     * 购物车按钮
     */
    private AlphaImageView fabButton;
    /**
     * 购物车角标
     */
    private TextView cartBadge;

    /**
     * 数据加载异常layout
     */
    private RelativeLayout loadingErrLayout;

    /**
     * recycler view相关控件
     */
    private IRecyclerView recyclerView;
    /**
     * 加载更多footer view
     */
    private IntegrationFooterView footerView;
    /**
     * 引导图layout
     */
    private LinearLayout guideLayout;

    /**
     * Anchor for the guide popup; showGuidePopup drops the popup down from it.
     */
    private View topLayout;

    /**
     * Created in initRecyclerView with this fragment passed in; onDestroy nulls the adapter's
     * fragment field.
     */
    private BeautyMallHomePageAdapter adapter;

    /**
     * Holds only the last page received, not the whole list: refreshTopics replaces it with page
     * one and loadNextPage with each later page, while the adapter keeps the accumulated items.
     */
    private List<ProjectListBean.DataBeanX.DataBean> topicList;

    /**
     * Payload of the latest successful refresh; only its data list is read.
     */
    private ProjectListBean.DataBeanX projectData;

    /**
     * 1-based page index signed into every list request; reset to 1 by a refresh, incremented
     * before a next-page request and decremented again if that request fails, so a retry asks for
     * the same page.
     */
    int pageNum = 1;

    /**
     * Items requested per page; refreshTopics compares the first page against a literal 5, not
     * this field.
     */
    int pageSize = 5;

    /**
     * Cleared only by a successful refresh and never set back to true.
     */
    private boolean isFirstLoad = true;//是否第一次加载 用来区分页面加载失败和refreshview刷新失败提示

    private boolean isTopLayoutFixed = false;

    public static final String TAG = "BeautyMallHomePageFragment";

    /**
     * 数据刷新回调
     */
    @Override
    public void onRefresh() {
        // Clears any THE_END or ERROR footer status left by earlier paging before the list
        // restarts at page one.
        footerView.setStatus(IntegrationFooterView.Status.GONE);
        //加载专题数据
        refreshTopics();
        //更新购物车角标
        if (!TextUtils.isEmpty(BeautyUser.userId)){
           // Only fetched when a user id is set; otherwise the badge keeps whatever it showed.
           loadCartCount();
        }
    }

    /**
     * 请求刷新数据
     */
    private void refreshTopics() {
        // Must be reset before buildSignedParams runs, because that method reads pageNum when
        // building the signed body.
        pageNum = 1;
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getProjectList(buildSignedParams(), new RetrofitManager.ResultCallback<ProjectListBean>() {
            @Override
            public void onSuccess(Call<ProjectListBean> call, Response<ProjectListBean> response) {
                // The callback runs asynchronously and may arrive after the fragment has been
                // removed, so the response is ignored unless the fragment is still added.
                if (isAdded() && !isDetached()) {
                    // Stops the refresh spinner for every response that gets past the guard,
                    // whatever its code.
                    recyclerView.setRefreshing(false);
                    // Re-shows the cart button that onError hides after a failed first load.
                    fabButton.setVisibility(View.VISIBLE);
                    //接口请求成功再获取数据
                    if (response.code() == 200 && response.body().getCode() == 200) {
                        //梳理数据
                        projectData = response.body().getData();
                        /**
                         * 判断是否为首次进入app
                         */
                        if ((boolean) SPUtils.get(BeautyMallConfig.mApplication, "isFirstInApp", true)) {
                            // The stored flag defaults to true when absent, so the guide shows on
                            // the first successful load; showGuidePopup then stores false.
                            guideLayout.setVisibility(View.VISIBLE);
                            showGuidePopup();

                        }
                        // Hides the error layout a previous failed first load may have left
                        // visible.
                        loadingErrLayout.setVisibility(View.GONE);

                        topicList = projectData.getData();
                        // A first page shorter than five items means there are no more pages: 3
                        // items sets THE_END, while 5 items leaves the footer GONE so onLoadMore
                        // can fetch page 2. An empty list leaves the footer as onRefresh set it.
                        if (topicList != null && topicList.size() < 5) {
                            if (topicList.size() > 0) {
                                footerView.setStatus(IntegrationFooterView.Status.THE_END);
                            }
                        }
                        // Replaces the adapter's contents with page one rather than appending.
                        adapter.setData(topicList);
                        isFirstLoad = false;
                    } else {
                        // A non-200 HTTP or body code shows the full-screen load-failed message
                        // before any success, and afterwards only a toast, keeping the list
                        // already shown.
                        if (isFirstLoad) {
                            TextView tvLoadingErr = (TextView) loadingErrLayout.findViewById(R.id.tv_loading_err);
                            tvLoadingErr.setText(R.string.bm_loading_failed);
                            loadingErrLayout.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(),getString(R.string.bm_loading_failed));
                        }
                    }
                }
            }

            @Override
            public void onError(Call<ProjectListBean> call, Throwable t) {
                if (isAdded() && !isDetached()) {
                    BLog.e("error", "error===>>>" + t);
                    recyclerView.setRefreshing(false);
                    // Network or parse failure follows the same first-load versus later split, but
                    // with the no-internet messages; on a first load the cart button is hidden as
                    // well.
                    if (isFirstLoad) {
                        fabButton.setVisibility(View.GONE);
                        TextView tvLoadingErr = (TextView) loadingErrLayout.findViewById(R.id.tv_loading_err);
                        tvLoadingErr.setText(R.string.bm_loading_err_no_internet);
                        loadingErrLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(),getString(R.string.bm_loading_err_no_internet_));
                    }
                }
            }
        });
    }

    /**
     * 更新购物车角标
     */
    private void loadCartCount() {

        // The same timestamp string is put in the map passed to UrlEncryption.getUrl and in the
        // JSON body, so the sign is computed over the values that are sent.
        String timesTamp = String.valueOf(System.currentTimeMillis());
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("timestamp",timesTamp);
        String encryStr = UrlEncryption.getUrl(map);
        JSONObject object = new JSONObject();
        try {
            object.put("userId",BeautyUser.userId);
            object.put("timestamp",timesTamp);
            object.put("sign",encryStr);
        }catch (JSONException e){
            // On a JSONException the body is sent with whatever fields were put before the
            // failure.
            e.printStackTrace();
        }
        // The JSON object is sent as its string form.
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShoppingBagNum(String.valueOf(object), new RetrofitManager.ResultCallback<ShoppingBagNumBean>() {
            @Override
            public void onSuccess(Call<ShoppingBagNumBean> call, Response<ShoppingBagNumBean> response) {
                if (isAdded()&&!isDetached()){
                    ShoppingBagNumBean bean = response.body();
                    if (response.code()==200&&bean.getCode()==200){
                        // Zero hides the badge; 1 to 9 uses an x28 by x28 badge, and larger counts
                        // widen it to x36 so two digits fit, e.g. 12 is shown as "12" in an x36 by
                        // x28 badge.
                        if (bean.getData()==0){
                            cartBadge.setVisibility(View.GONE);
                        }else {
                            if (bean.getData()>0&&bean.getData()<10){
                                ViewGroup.LayoutParams layoutParams = cartBadge.getLayoutParams();
                                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.x28);
                                layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.x28);
                                cartBadge.setLayoutParams(layoutParams);
                                cartBadge.setVisibility(View.VISIBLE);
                                cartBadge.setText(String.valueOf(bean.getData()));
                            }else {
                                ViewGroup.LayoutParams layoutParams = cartBadge.getLayoutParams();
                                layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.x36);
                                layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.x28);
                                cartBadge.setLayoutParams(layoutParams);
                                cartBadge.setVisibility(View.VISIBLE);
                                cartBadge.setText(String.valueOf(bean.getData()));
                            }


                        }

                    }
                }

            }

            // Failures leave the badge unchanged.
            @Override
            public void onError(Call<ShoppingBagNumBean> call, Throwable t) {

            }
        });
    }

    /**
     * 加载更多模块
     */
    @Override
    public void onLoadMore() {
        // Requests only when the footer allows loading and the adapter already has items, so
        // reaching the end of an empty list does not ask for page 2.
        if (footerView.canLoadMore()) {
            if (adapter.getItemCount() > 0) {
                footerView.setStatus(IntegrationFooterView.Status.LOADING);
                loadNextPage();
            }
        }
    }

    /**
     * 请求下一页面的数据
     */
    private void loadNextPage() {
        // Incremented before the request is built so buildSignedParams signs the next page number.
        pageNum++;
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getProjectList(buildSignedParams(), new RetrofitManager.ResultCallback<ProjectListBean>() {
            @Override
            public void onSuccess(Call<ProjectListBean> call, Response<ProjectListBean> response) {
                if (isAdded() && !isDetached()) {
                    recyclerView.setRefreshing(false);
                    ProjectListBean bean = response.body();
                    if (response.code() == 200 && bean.getCode() == 200) {
                        // An empty page marks the end of the list; a non-empty one is appended and
                        // the footer hidden so the next scroll can load again.
                        topicList = bean.getData().getData();
                        if (topicList != null && topicList.size() <= 0) {
                            footerView.setStatus(IntegrationFooterView.Status.THE_END);
                        } else {
                            footerView.setStatus(IntegrationFooterView.Status.GONE);
                            adapter.addData(topicList);
                        }

                    } else {
                        //footerView加载失败
                        pageNum--;
                        // With pageNum rolled back, a later load-more asks for this same page
                        // again.
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(),getString(R.string.bm_loading_err));
                    }
                }
            }

            @Override
            public void onError(Call<ProjectListBean> call, Throwable t) {
                if (isAdded() && !isDetached()) {
                    BLog.e("error", "error===>>>" + t);
                    recyclerView.setRefreshing(false);
                    //footerView加载异常
                    pageNum--;
                    // Same rollback and ERROR footer as a failed response code, with the
                    // no-internet message.
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(),getString(R.string.bm_loading_err_no_internet_));
                }
            }
        });
    }

    /**
     * 构建带签名的专题列表请求参数
     */
    private String buildSignedParams() {
        // Signs pageNum, pageSize, timestamp and a fixed mallVersion through UrlEncryption.getUrl,
        // then sends the same fields plus that sign as a JSON string; e.g. on page 2 the body
        // carries pageNum "2", pageSize "5", the timestamp, mallVersion and sign.
        String timesTamp = String.valueOf(System.currentTimeMillis());
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("timestamp", timesTamp);
        map.put("mallVersion", "20171225");
        String encryStr = UrlEncryption.getUrl(map);
        JSONObject object = new JSONObject();
        try {
            object.put("pageNum", String.valueOf(pageNum));
            object.put("pageSize", String.valueOf(pageSize));
            object.put("timestamp", timesTamp);
            object.put("mallVersion", 20171225);
            object.put("sign", encryStr);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return String.valueOf(object);
    }

    @Override
    public void onActivityBackPress(boolean isBackClick) {
        super.onActivityBackPress(isBackClick);

    }

    @Override
    public void onClick(View v) {
        // One handler for the title bar and cart button, chosen by view id; ids without a branch
        // do nothing.
        int idStr = v.getId();
        //返回
        if (idStr == R.id.im_home_page_back) {
            ((BeautyMallBaseActivity) mContext).exitFinish();
            // The shared flag is cleared when leaving through the back button.
            KeyConstant.isFromWeb = false;
        //我的订单
        } else if (idStr == R.id.tv_home_page_right) {
            // Acts only when ClickUtils.isFastClick returns true; the order tap is posted as a
            // tracking event, then LoginUtils decides whether MyOrderActivity opens.
            if (ClickUtils.isFastClick()) {
                EventBus.getDefault().post(new TrackingPair(TrackingLabels.ORDER_CLICK_KEY, TrackingLabels.ORDER_CLICK_VALUE));
                LoginUtils.checkLoginAndIsBindPhone((BeautyMallBaseActivity) mContext, MyOrderActivity.class);
            }
        //购物车
        } else if (idStr == R.id.im_home_page_fab) {
            if (ClickUtils.isFastClick()) {
                LoginUtils.checkLoginAndIsBindPhone((BeautyMallBaseActivity) mContext, ShoppingBagActivity.class);
            }
        } else if (idStr == R.id.tv_home_page_title) {
            // Tapping the title scrolls the list back to the top.
            recyclerView.smoothScrollToPosition(0);
        }

    }

    /**
     * Adds bottom spacing only to rows strictly between the first two and the last two adapter
     * positions; with 10 items, positions 2 through 7 get the spacing.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int paramInt) {
            this.spacing = paramInt;
        }

        public SpacingItemDecoration(@NonNull Context context, @DimenRes int spacingId) {
            // Resolves the dimension resource to whole pixels.
            this(context.getResources().getDimensionPixelSize(spacingId));
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            // A view without an adapter position yields -1 and gets no spacing.
            int adapterposition = recyclerView.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapterposition > 1 && adapterposition < adapter.getItemCount() - 2) {//首尾的头部和尾部项不加间距
                rect.set(0, 0, 0, spacing);
            }
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and reused when the view is recreated. initViews and initData
        // run only while initialized is false, but listeners are set every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_beauty_mall_homepage_bm, container, false);
        }
        if (!initialized) {
            initViews();
            initData();//标记已经浏览
        }
        initListeners();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only runs once initialized is set, so the badge is not requested before the views exist.
        if (initialized&&!TextUtils.isEmpty(BeautyUser.userId)) {
            loadCartCount();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter's back-reference to this fragment set up in initRecyclerView.
        adapter.fragment = null;
        // Sends the page END event, which onPause also sends.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "专题精选", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_home_page_title);
        titleView.setOnClickListener(this);
        backButton = (ImageView) rootView.findViewById(R.id.im_home_page_back);
        backButton.setOnClickListener(this);
        rightText = (TextView) rootView.findViewById(R.id.tv_home_page_right);
        rightText.setOnClickListener(this);
        fabButton = (AlphaImageView) rootView.findViewById(R.id.im_home_page_fab);
        fabButton.setOnClickListener(this);
        cartBadge = (TextView) rootView.findViewById(R.id.tv_home_page_angel);
        // Also creates the adapter and footerView that the refresh and paging callbacks use.
        initRecyclerView();
        loadingErrLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        guideLayout = (LinearLayout) rootView.findViewById(R.id.rl_home_page_guide);
        guideLayout.setOnClickListener(this);
        topLayout = rootView.findViewById(R.id.rl_home_page_top);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListeners() {

    }

    /**
     * 标记新专题已经浏览
     */
    @Override
    protected void initData() {
        BMCheckNewTopic.browseNewTopic(getActivity());
    }

    private void initRecyclerView() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_beauty_mall_homepage);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Spacing between content rows comes from the x10 dimension.
        recyclerView.addItemDecoration(new SpacingItemDecoration(mContext, R.dimen.x10));
        // The footer belongs to the IRecyclerView; its status drives the end and error display and
        // the canLoadMore check in onLoadMore.
        footerView = ((IntegrationFooterView) recyclerView.getLoadMoreFooterView());
        adapter = new BeautyMallHomePageAdapter(mContext, this);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Posted to the view's message queue so refreshing starts after this setup, which begins
        // the first load.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The click position indexes adapter.getData() directly to get the topicId passed
                // to ProjectDetailsActivity.
                bundle.putLong("topicId", adapter.getData().get(position).getId());
                openActivity(ProjectDetailsActivity.class, bundle);
                Map<String, Object> extendProperties = new HashMap<String, Object>();
                // The position is sent as a string property of the click event.
                extendProperties.put("theme_position", String.valueOf(position));
                SensorStatisticsUtils.postSensorEventStatics("mall_theme_click", extendProperties);
            }
        });
    }

    /**
     * 显示首次进入app的引导popup
     */
    private void showGuidePopup() {
        // Skipped while the fragment is being removed, since the popup is anchored to one of its
        // views.
        if (!isRemoving()) {
            if (isTopLayoutFixed) {
                ViewGroup.LayoutParams topLayoutParams = topLayout.getLayoutParams();
                topLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                topLayoutParams.height = (int) mContext.getResources().getDimension(R.dimen.x154);
                topLayout.setLayoutParams(topLayoutParams);
            }
            // Shown below topLayout, offset by x102 horizontally and x352 vertically; dismissing
            // it hides guideLayout again.
            CouponPopupWindow couponPopupWindow = new CouponPopupWindow(getContext(), R.layout.bubbles_home_page_1);
            couponPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bm_trips_theme));
            couponPopupWindow.setAnimationStyle(R.style.bubble_pop_first);
            couponPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    guideLayout.setVisibility(View.GONE);
                }
            });
            couponPopupWindow.showAsDropDown(topLayout, (int) getResources().getDimension(R.dimen.x102), (int) getResources().getDimension(R.dimen.x352));
            // Stored as soon as the popup is shown, so it is not shown again even if the user
            // never dismisses it.
            SPUtils.put(BeautyMallConfig.mApplication, "isFirstInApp", false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // START here pairs with the END events sent in onPause and onDestroy.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "专题精选", getContext(), BaseEvent.PagerProperty.FRAGMENT);
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P13_L1");
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "专题精选", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }
}
