/*
 * Shows the user's free points balance and a list of recommended items in a pull-to-refresh list.
 * A refresh first requests the balance with a signed user request, and only when that succeeds
 * does it request the recommended items; the adapter then receives both results together. The
 * balance, remind version and remind text from the points response are kept in fields and passed
 * to the detail screen when it opens. The hasRecommendLoaded flag decides how failures show:
 * before the first successful list load a full error layout appears, and after it only a toast.
 * Item and button clicks open other screens and send statistics events.
 */
package com.elnenor.beautymall.ui.fragments.integrationFragment;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.MyIntegrationAdapter;
import com.elnenor.beautymall.bean.integrationBean.IntegrationRecommendBean;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.commutils.WebUtils;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.event.MallEvent;
import com.elnenor.beautymall.event.MallEventKeys;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BMInnerWebActivity;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.CouponCenterActivity;
import com.elnenor.beautymall.ui.activities.IntegrationDetailActivity;
import com.elnenor.beautymall.ui.activities.ProjectDetailsActivity;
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
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener2;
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
 * The fragment is its own click, refresh and load-more listener, so onClick, onRefresh and
 * onLoadMore below are the callbacks the views and the list call.
 */
public class MyIntegrationFragment extends BeautyMallBaseFragment implements View.OnClickListener, OnLoadMoreListener ,OnLoadMoreListener2{

    public static final String TAG = "MyIntegrationFragment";
    private View rootView;
    private ImageView backButton;
    private ImageView ruleButton;
    private IRecyclerView recyclerView;
    private MyIntegrationAdapter adapter;
    private TextView titleView;
    /**
     * Last parsed body of the recommend request. It is kept even when its code is not 200.
     */
    private IntegrationRecommendBean recommendBean;
    private MyIntegrationBean myIntegrationBean;
    /**
     * Data part of the last successful points response. It is handed to the adapter together with
     * the recommend list.
     */
    private MyIntegrationBean.DataBean dataBean;
    private String freeCredit; //我的积分
    /**
     * Remind version and text come from the points response and stay null until that request
     * succeeds once. They are forwarded to the detail screen.
     */
    private String remindVersion;
    private String remindText;
    private IntegrationFooterView footerView;
    /**
     * Set to true on the first successful recommend load and never reset here. From then on,
     * failures keep the list visible and only show a toast instead of the error layout.
     */
    private boolean hasRecommendLoaded;

    private RelativeLayout loadErrorLayout;
    /**
     * Lets onResume skip the first resume, because the first load comes from the refresh started
     * in initData.
     */
    public boolean hasResumed; //是否已经onResume过一次;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again. The initialized
        // guard stops listeners and the adapter from being set up twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_integration_bm, container, false);
        }

        if (!initialized) {
            initView();
            initData();
            initListener();
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        //从其他页面返回时重新请求积分接口
        if(hasResumed){
            //已经resume过一次之后
            loadMyIntegration();
            BLog.d(TAG,"返回是否请求重新请求接口");
        }
        hasResumed = true;

        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M81_P01_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "我的积分", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    protected void initView() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.rv_my_integraton);
        titleView = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        backButton = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        ruleButton = (ImageView) rootView.findViewById(R.id.mall_toolbar_next);
        loadErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);

        // 初始化footerView
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        titleView.setText(R.string.bm_my_integration);
        ruleButton.setVisibility(View.VISIBLE);
        ruleButton.setImageResource(R.drawable.bm_nav_ic_rule);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data and gets its rows from refreshRecommend. This fragment
        // is passed in as well, so clicks on views the adapter builds can reach onClick.
        adapter = new MyIntegrationAdapter(context, this, null);
        recyclerView.setIAdapter(adapter);
        // Posted so the refresh indicator starts once the list has been attached. The refresh
        // listener is this fragment, set in initListener.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initListener() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        backButton.setOnClickListener(this);
        ruleButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter position 0 is a row that is not backed by dataList, so it is ignored.
                // Every other position maps to dataList index position - 1; for example, position
                // 3 reads dataList.get(2).
                if (position == 0) {
                    return;
                }
                final IntegrationRecommendBean.DataBean bean = adapter.dataList.get(position - 1);
                // The type string picks the target. 1 is the mission hall through the host
                // callback, 2 is an external browser, 3 is a project detail by topic id, 4 is the
                // coupon center, and 5 is the in-app web page. Any other type opens nothing but is
                // still reported below.
                switch (bean.getType()) {
                    case "1":
                        // The host activity is finished only when a mission hall listener is
                        // registered. Without one, the click does nothing besides the report.
                        if (MallCallBack.getInstance().getOpenMissionHallListener() != null) {
                            MallCallBack.getInstance().getOpenMissionHallListener().open(getContext(), BeautyUser.userId);
                            activity.finish();
                        }
                        break;
                    case "2":
                        jumpToUrl(bean.getUrl());
                        break;
                    case "3":
                        Bundle bundle = new Bundle();
                        bundle.putLong("topicId", bean.getTopicId());
                        openActivity(ProjectDetailsActivity.class, bundle);
                        break;
                    case "4":
                        openActivity(CouponCenterActivity.class,null);
                        break;
                    case "5":
                        Intent intent = new Intent(getActivity(), BMInnerWebActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString(KeyConstant.KEY_BM_2TAOBAO, bean.getUrl());
                        intent.putExtras(bundle1);
                        startActivity(intent);
                        break;
                }
                //广告统计
                reportAdsClick(position);
            }
        });
    }

    private void reportAdsClick(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("ads_page","广告页面");
        map.put("ads_position",position+"");
        SensorStatisticsUtils.postSensorEventStatics("mall_ads_click", map);
    }

    private void reportAdsPosition(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("Position", position);
        SensorStatisticsUtils.postSensorEventStatics("mall_ads_click", map);
    }

    @Override
    public void onRefresh() {
        loadMyIntegration();
        // Marks the footer as the end of the list at each refresh, while the points request runs
        // in the background.
        footerView.setStatus(IntegrationFooterView.Status.THE_END);
    }

    // 我的积分请求
    private void loadMyIntegration() {
        RetrofitManager.get(RetrofitManager.Status.INTEGRATION).enqueue(buildSignedUserParams(), new RetrofitManager.ResponseCallback<MyIntegrationBean>() {
            @Override
            public void onSuccess(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                // The callback can arrive after the fragment has left its activity. Returning
                // early avoids touching views and calling getString, which needs an attached
                // fragment.
                if (!isAdded() || isDetached()) {
                    return;
                }

                // The refresh indicator stops as soon as the points reply arrives, before the
                // recommend request has finished and whether or not the reply succeeded.
                recyclerView.setRefreshing(false);

                myIntegrationBean = response.body();

                // Success needs both the HTTP status and the code inside the body to be 200. A
                // null body counts as a failure.
                if (response.code() == 200 && myIntegrationBean != null && myIntegrationBean.getCode() == 200) {
                    dataBean = myIntegrationBean.getData();
                    freeCredit = dataBean.getFreeCredit();
                    remindVersion = dataBean.getRemindVersion();
                    remindText = dataBean.getRemindText();

                    loadErrorLayout.setVisibility(View.GONE);
                    // The recommend request is made only from here, so the list is never loaded
                    // without a successful balance.
                    loadRecommend(dataBean);
                } else {
                    //服务器故障(返回code != 200)
                    if (hasRecommendLoaded) {
                        loadErrorLayout.setVisibility(View.GONE);
                        ToastUtil.showOffLineToast((Application)context.getApplicationContext(), getString(R.string.bm_loading_failed));
                    } else {
                        loadErrorLayout.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) loadErrorLayout.findViewById(R.id.tv_loading_err);
                        textView.setText(R.string.bm_loading_failed);
                    }
                }
            }

            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable t) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                BLog.d(TAG, "t = " + t.toString());
                if (hasRecommendLoaded) {
                    recyclerView.setRefreshing(false);
                    ToastUtil.showOffLineToast((Application)context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    recyclerView.setRefreshing(false);
                    loadErrorLayout.setVisibility(View.VISIBLE);
                    // Unlike a failed reply in onSuccess, a network error before any list has
                    // loaded also turns off load-more.
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }


    @NonNull
    private JSONObject buildSignedUserParams() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The string -100 marks that no remind version is cached. In that case the field is left
        // out of both the signed map and the request body.
        String remindV = (String) SPUtils.get(getActivity(), KeyConstant.CACHE_REMINDVERSION, "-100");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", BeautyUser.userId);
        map.put("channel", BeautyUser.appSourceCode);
        map.put("timestamps", timestamp);
        if (!remindV.equals("-100")) {
            map.put("remindVersion", remindV);
        }
        // The signature is computed from the same timestamp and field set that goes into the JSON
        // body. Adding a field to one without the other would make them disagree.
        String sign = UrlEncryption.getUrl(map);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", BeautyUser.userId);
            params.put("timestamps", timestamp);
            params.put("channel", BeautyUser.appSourceCode);
            params.put("sign", sign);
            if (!remindV.equals("-100")) {
                params.put("remindVersion", remindV);
            }
        } catch (JSONException e) {
            // Because the exception is only printed, the params built up to that point are still
            // returned.
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // This id and the one for tv_myitegration_myintegration do the same thing: they post the
        // detail event, open the detail screen and send the same F00 click code. The back and rule
        // buttons are the only views this fragment registers directly.
        if (viewId == R.id.ll_integrationdetail_myintegration) {   // 点击积分、 积分明细
            EventBus.getDefault().post(new MallEvent(MallEventKeys.A_INTEGRATION_DETAIL, MallEventKeys.N_INTEGRATION_DETAIL));
            openIntegrationDetail();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F00");
        } else if (viewId == R.id.ll_beautymall_myintegration) {  // 去首页
            EventBus.getDefault().post(new MallEvent(MallEventKeys.A_REFRESH_HOMEPAGE, MallEventKeys.N_REFRESH_HOMEPAGE));
            openActivity(NewBeautyMallHomeActivity.class, new Bundle());
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F01");

        } else if (viewId == R.id.tv_myitegration_myintegration) {    // 点击我的积分
            EventBus.getDefault().post(new MallEvent(MallEventKeys.A_INTEGRATION_DETAIL, MallEventKeys.N_INTEGRATION_DETAIL));
            openIntegrationDetail();
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F00");
        } else if (viewId == R.id.img_mall_toolbar_back) {
            ((BeautyMallBaseActivity) context).exitFinish();
        } else if (viewId == R.id.mall_toolbar_next) {    //免费积分规则
            EventBus.getDefault().post(new MallEvent(MallEventKeys.A_INTEGRATION_EXPLAIN, MallEventKeys.N_INTEGRATION_EXPLAIN));
            // The rule page replaces this fragment inside the container_integra layout of the host
            // activity.
            replaceFragment(R.id.container_integra, new IntegrationRuleFragment(), "integrationRuleFragment");
            SensorStatisticsUtils.postSensorClickStatics("P110_B01_M81_P01_L1_F02");

        }
    }

    private void openIntegrationDetail() {
        // The remind version is saved only after a points load has supplied one. Before that, the
        // extras below carry null values.
        if (remindVersion != null) {
            SPUtils.put(getContext(), KeyConstant.INTEGRATIONREMINDVERSION, remindVersion);
        }
        Intent intent = new Intent(context, IntegrationDetailActivity.class);
        intent.putExtra(KeyConstant.MY_INTEGRATION, freeCredit);
        intent.putExtra(KeyConstant.REMIND_VERSION, remindVersion);
        intent.putExtra(KeyConstant.REMIND_TEXT, remindText);

        startActivity(intent);
        // The slide animation is applied right after startActivity, so it affects this transition.
        activity.overridePendingTransition(R.anim.bm_slide_from_right, R.anim.bm_slide_to_left);

    }


    /**
     * The points data is passed through unchanged so the adapter can show the balance and the
     * recommend list together.
     */
    private void loadRecommend(final MyIntegrationBean.DataBean dataBean) {
        RetrofitManager.get(RetrofitManager.Status.TOPIC).enqueueRecommend(buildRecommendParams(), new RetrofitManager.ResponseCallback<IntegrationRecommendBean>() {
            @Override
            public void onSuccess(Call<IntegrationRecommendBean> call, Response<IntegrationRecommendBean> response) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                recommendBean = response.body();
                if (response.code() == 200 && recommendBean != null && recommendBean.getCode() == 200) {
                    hasRecommendLoaded = true;
                    loadErrorLayout.setVisibility(View.GONE);
                    List<IntegrationRecommendBean.DataBean> data = recommendBean.getData();
                    // The footer is shown only for three or more items. For example, two items
                    // keep it hidden, while three make it visible.
                    if (data.size() <= 2) {
                        BLog.d(TAG, "条目小于二");
                        footerView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    adapter.refreshRecommend(dataBean, data);
                } else {
                    //服务器故障(返回code != 200)
                    if (hasRecommendLoaded) {
                        loadErrorLayout.setVisibility(View.GONE);
                        // This branch shows the same toast text as the points failure, but gets
                        // the Application from the activity instead of from the context.
                        ToastUtil.showOffLineToast(activity.getApplication(), getString(R.string.bm_loading_failed));
                    } else {
                        loadErrorLayout.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) loadErrorLayout.findViewById(R.id.tv_loading_err);
                        textView.setText(R.string.bm_loading_failed);
                    }
                }
            }

            @Override
            public void onError(Call<IntegrationRecommendBean> call, Throwable t) {
                if (!isAdded() || isDetached()) {
                    return;
                }
                BLog.d(TAG, "t = " + t.toString());
                if (hasRecommendLoaded) {
                    // The indicator was already stopped when the points reply arrived. Stopping it
                    // again here has no further effect.
                    recyclerView.setRefreshing(false);
                    ToastUtil.showOffLineToast((Application)context.getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                } else {
                    recyclerView.setRefreshing(false);
                    loadErrorLayout.setVisibility(View.VISIBLE);
                    recyclerView.setLoadMoreEnabled(false);
                }
            }
        });
    }

    /**
     * Only the timestamp is signed and sent here, under the key "timestamp", unlike "timestamps"
     * in the user request.
     */
    public JSONObject buildRecommendParams() {
        String timestamp = String.valueOf(System.currentTimeMillis());

        HashMap<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = UrlEncryption.getUrl(map);

        JSONObject params = new JSONObject();
        try {
            params.put("timestamp", timestamp);
            params.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    private void jumpToUrl(String url) {
        BLog.d(TAG, "jumpUrl: " + url);
        // Checks for a browser first, so ACTION_VIEW is started only when some app can handle it;
        // otherwise a toast is shown.
        if (WebUtils.hasBrowser(context)) {
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            Toast.makeText(context, "手机还没有安装浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-view session that onResume opened with START under the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "我的积分", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }
}
