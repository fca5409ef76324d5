/*
 * Shows the user's points page as a pull-to-refresh list. The adapter receives both a points
 * summary and a list of recommended entries. A refresh runs two chained signed requests:
 * loadIntegration fetches the summary and keeps its credit and remind fields, and on success it
 * passes the summary to loadRecommend, which hands both to the adapter. The loaded flag is set
 * only after a successful recommend load; it decides whether a later failure shows a toast over
 * the existing content or the full error layout. Clicks open the points detail, the mall home or
 * the rules fragment, or, by recommend type, other screens, and most clicks also post tracking
 * events.
 */
package com.elnenor.beautymall.ui.fragments.accountFragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.MyIntegrationAdapter;
import com.elnenor.beautymall.bean.integrationBean.IntegrationRecommendBean;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.commutils.WebUtils;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.tracking.TrackingLabels;
import com.elnenor.beautymall.tracking.TrackingPair;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.account.CouponCenterActivity;
import com.elnenor.beautymall.ui.activities.account.IntegrationDetailActivity;
import com.elnenor.beautymall.ui.activities.goods.BMInnerWebActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SPUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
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

/**
 * 我的积分页面
 */
public class MyIntegrationFragment extends BeautyMallBaseFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = "MyIntegrationFragment";
    private View rootView;
    private IRecyclerView recyclerView;
    private MyIntegrationAdapter adapter;
    private ImageView backButton;
    private TextView titleView;
    private ImageView ruleButton;
    private MyIntegrationBean integrationBean;
    private IntegrationRecommendBean recommendBean;
    private MyIntegrationBean.DataBean dataBean;
    /**
     * False until the first recommend response succeeds. Nothing here sets it back to false, so
     * once content is shown, failures only toast.
     */
    private boolean loaded;
    /**
     * Copied from the last successful summary and null until then; passed on to the detail screen.
     */
    private String freeCredit;
    private String remindVersion;
    private String remindText;
    private IntegrationFooterView footerView;
    /**
     * Public flag that makes onResume skip the first resume and reload on each later one.
     */
    public boolean hasResumed;
    private RelativeLayout errorLayout;

    @Override
    public void onClick(View v) {
        // The detail row and the points text both open the detail with the same tracking pair and
        // event code.
        switch (v.getId()) {
            case R.id.ll_integrationdetail_myintegration:
                EventBus.getDefault().post(new TrackingPair(TrackingLabels.titleOne, TrackingLabels.codeOne));
                openIntegrationDetail();

                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F00");
                break;
            case R.id.ll_beautymall_myintegration:
                EventBus.getDefault().post(new TrackingPair(TrackingLabels.titleTwo, TrackingLabels.codeTwo));
                openActivity(NewBeautyMallHomeActivity.class, new Bundle());

                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F01");
                break;
            case R.id.tv_myitegration_myintegration:
                EventBus.getDefault().post(new TrackingPair(TrackingLabels.titleOne, TrackingLabels.codeOne));
                openIntegrationDetail();

                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F00");
                break;
            case R.id.img_mall_toolbar_back:
                ((BeautyMallBaseActivity) mContext).exitFinish();
                break;
            case R.id.mall_toolbar_next:
                EventBus.getDefault().post(new TrackingPair(TrackingLabels.titleFour, TrackingLabels.codeFour));
                // Shows the rules fragment inside container_integra under the given tag.
                showFragment(R.id.container_integra, new IntegrationRuleFragment(), "integrationRuleFragment");

                SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F02");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated once and then reused, so a recreated view keeps its state. Setup
        // runs only while the base class flag mInitialized is false.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_integration_bm, container, false);
        }
        if (!mInitialized) {
            initView();
            initData();
            initListener();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,"我的积分", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation only sets the flag; each later return to the page
        // reloads the points.
        if (hasResumed) {      //返回本页时刷新我的积分
            loadIntegration();
            BLog.d(TAG, "返回是否请求重新请求接口");
        }
        hasResumed = true;
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M81_P01_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,"我的积分", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * Requests the summary. Both callbacks stop when the fragment is not added or is detached,
     * because they touch views and call getString.
     */
    private void loadIntegration() {
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getMyIntegration(buildIntegrationParams(), new RetrofitManager.ResultCallback<MyIntegrationBean>() {
            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable t) {
                //当前Fragment未被添加或已分离时直接返回
                if (!isAdded()||isDetached())
                    return;
                BLog.d(TAG, "t = " + t.toString());
                // Before any successful load, the error layout replaces the content and load-more
                // is disabled; after one, a toast leaves the list visible.
                if (loaded) {
                    recyclerView.setRefreshing(false);
                    ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    recyclerView.setRefreshing(false);
                    errorLayout.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                //当前Fragment未被添加或已分离时直接返回
                if (!isAdded()||isDetached())
                    return;
                // The spinner stops before the body is checked, so it ends on both outcomes.
                recyclerView.setRefreshing(false);
                integrationBean = response.body();
                if (response.code() == 200 && integrationBean != null && integrationBean.getCode() == 200) {   //成功
                    dataBean = integrationBean.getData();
                    freeCredit = dataBean.getFreeCredit();
                    remindVersion = dataBean.getRemindVersion();
                    remindText = dataBean.getRemindText();
                    errorLayout.setVisibility(View.GONE);
                    // The recommend request starts only after the summary succeeds. The summary is
                    // handed to it so both reach the adapter in one update.
                    loadRecommend(dataBean);
                } else {
                    if (loaded) {
                        errorLayout.setVisibility(View.GONE);
                        ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(), getString(R.string.bm_loading_failed));
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
                    }
                }

            }
        });
    }

    @NonNull
    private JSONObject buildIntegrationParams() {
        String time = String.valueOf(System.currentTimeMillis());
        // -100 marks a missing cache entry; when a version is cached, it is both signed and sent
        // as remindVersion.
        String version = (String) SPUtils.get(getActivity(), KeyConstant.CACHE_REMINDVERSION, "-100");//未缓存时为-100
        String redirectString;
        JSONObject jsonObject = new JSONObject();
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("userId", BeautyUser.userId);
        params1.put("channel", BeautyUser.appSourceCode);
        params1.put("timestamps", time);
        // The map and the JSON gain remindVersion under the same condition, so the sign covers
        // exactly the fields that are sent.
        if (!version.equals("-100")) {
            params1.put("remindVersion", version);
        }
        redirectString = UrlEncryption.getUrl(params1);
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamps", time);
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("sign", redirectString);
            if (!version.equals("-100")) {
                jsonObject.put("remindVersion", version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 打开积分明细
     */
    private void openIntegrationDetail() {
        // The remind version is cached under INTEGRATIONREMINDVERSION only once a summary has
        // loaded. Before that, the extras below carry nulls.
        if (remindVersion != null) {
            SPUtils.put(getContext(), KeyConstant.INTEGRATIONREMINDVERSION, remindVersion);
        }
        Intent intent = new Intent(mContext, IntegrationDetailActivity.class);
        intent.putExtra(KeyConstant.MY_INTEGRATION, freeCredit);
        intent.putExtra(KeyConstant.REMIND_VERSION, remindVersion);
        intent.putExtra(KeyConstant.REMIND_TEXT, remindText);
        startActivity(intent);
        // Uses the base class activity field to apply the slide transition.
        activity.overridePendingTransition(R.anim.bm_slide_from_right, R.anim.bm_slide_to_left);
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 has no entry in recommendList, so a click on it does nothing. Row n maps
                // to index n minus 1; for example, row 3 maps to index 2.
                switch (position) {
                    case 0:
                        return;
                }
                IntegrationRecommendBean.DataBean dataBean = adapter.recommendList.get(position - 1);
                switch (dataBean.getType()) {
                    case "1": //任务
                        // Without a registered listener, a task item does nothing and the activity
                        // stays open. With one, the activity is finished after opening.
                        if (MallCallBack.getInstance().getOpenMissionHallListener() != null) {    //点击跳转
                            MallCallBack.getInstance().getOpenMissionHallListener().open(getContext(), BeautyUser.userId);
                            activity.finish();
                        }
                        break;
                    case "2": //浏览器打开链接
                        jumpToUrl(dataBean.getUrl());
                        break;
                    case "3": //专题
                        Bundle bundle = new Bundle();
                        bundle.putLong("topicId", dataBean.getTopicId());
                        openActivity(ProjectDetailsActivity.class, bundle);
                        break;
                    case "4": //领券中心
                        openActivity(CouponCenterActivity.class, null);
                        break;
                    case "5": //淘宝
                        Intent intent = new Intent(getActivity(), BMInnerWebActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(KeyConstant.KEY_BM_2TAOBAO, dataBean.getUrl());
                        intent.putExtras(bundle1);
                        startActivity(intent);
                        break;
                }
                // Every non-zero row is reported with its adapter position, including types that
                // match no case.
                reportAdClick(position);
            }
        });
    }

    /**
     * Signs only the timestamp; this body is sent with the recommend request.
     */
    public JSONObject buildTopicParams() {
        String time = String.valueOf(System.currentTimeMillis());
        String redirectString;
        JSONObject jsonObject = new JSONObject();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", time);
        redirectString = UrlEncryption.getUrl(params);
        try {
            jsonObject.put("timestamp", time);
            jsonObject.put("sign", redirectString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void initView() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_my_integraton);
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        ruleButton = (ImageView) rootView.findViewById(R.id.mall_toolbar_next);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        // The footer starts hidden; loadRecommend shows it when more than two items arrive.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        footerView.setVisibility(View.GONE); //隐藏上拉加载
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.bm_my_integration);
        ruleButton.setVisibility(View.VISIBLE);
        ruleButton.setImageResource(R.drawable.bm_nav_ic_rule);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with no data; rows arrive through updateData once both requests succeed.
        adapter = new MyIntegrationAdapter(mContext, this, null);
        recyclerView.setIAdapter(adapter);
        // Posted to the view's queue, so refreshing is set only after onCreateView has finished
        // and initListener has set the listeners.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
    }

    private void reportAdClick(int adconNumber) {
        Map params = new HashMap<>();
        params.put("ads_page", "广告页面");
        params.put("ads_position", adconNumber + "");
        SensorStatisticsUtils.postSensorEventStatics("mall_ads_click", params);
    }

    @Override
    public void onRefresh() {
        loadIntegration();
        // The footer is marked as at the end on every refresh.
        footerView.setStatus(IntegrationFooterView.Status.THE_END);
    }

    @Override
    public void onLoadMore() {//暂无

    }

    private void loadRecommend(final MyIntegrationBean.DataBean dataBean) {
        // Runs on the TOPIC service rather than INTEGRATION, with the timestamp-only body from
        // buildTopicParams.
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getIntegrationRecommend(buildTopicParams(), new RetrofitManager.ResultCallback<IntegrationRecommendBean>() {
            @Override
            public void onError(Call<IntegrationRecommendBean> call, Throwable t) {
                //当前Fragment未被添加或已分离时直接返回
                if (!isAdded()||isDetached())
                    return;
                BLog.d(TAG, "t = " + t.toString());
                if (loaded) {
                    recyclerView.setRefreshing(false);
                    ToastUtil.showOffLineToast((Application) mContext.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    recyclerView.setRefreshing(false);
                    errorLayout.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onSuccess(Call<IntegrationRecommendBean> call, Response<IntegrationRecommendBean> response) {
                //当前Fragment未被添加或已分离时直接返回
                if (!isAdded()||isDetached())
                    return;
                recommendBean = response.body();
                if (response.code() == 200 && recommendBean != null && recommendBean.getCode() == 200) {  //成功
                    loaded = true;
                    errorLayout.setVisibility(View.GONE);
                    List<IntegrationRecommendBean.DataBean> data = recommendBean.getData();
                    // Two or fewer items hide the footer; three or more show it.
                    if (data.size() <= 2) {
                        BLog.d(TAG, "条目小于二");
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    // The summary passed in from loadIntegration goes to the adapter together with
                    // the new list.
                    adapter.updateData(dataBean, data);
                } else {
                    if (loaded) {
                        errorLayout.setVisibility(View.GONE);
                        // Uses the base class activity for the application context, where the
                        // summary path uses mContext.
                        ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_failed));
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
                    }
                }
            }
        });
    }

    /**
     * 用浏览器打开指定url
     */
    private void jumpToUrl(String loadUrl) {
        BLog.d(TAG, "jumpUrl: " + loadUrl);
        // When WebUtils.hasBrowser is false, no intent is sent and a toast is shown instead.
        if (WebUtils.hasBrowser(mContext)) {
            Uri data = Uri.parse(loadUrl);
            Intent intent = new Intent("android.intent.action.VIEW", data);
            startActivity(intent);
        } else {
            Toast.makeText(mContext, "手机还没有安装浏览器", Toast.LENGTH_SHORT).show();
        }
    }
}
