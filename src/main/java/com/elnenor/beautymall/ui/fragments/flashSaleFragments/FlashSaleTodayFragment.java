/*
 * Shows the goods of the flash sale currently running, loaded from the flash-sale endpoint through
 * pull-to-refresh and paged load-more, and counts down once per second to the end of that sale.
 * requestTodayFlashSale reloads from page 1 and replaces the list, while requestMoreFlashSale asks
 * for the next page and appends it. Both responses go through the same decision chain on the
 * global KeyConstant.FLASH_SALE_LOCK and NOW_FLASH_SALE_PAGE_SIZE and on which of the going and
 * next sections came back, and they report to the host through MallCallBack listeners,
 * titleListener and stateListener. startCountdown runs a Timer that refreshes the day, hour,
 * minute and second views on the UI thread, and when it reaches zero onCountdownFinished reloads
 * the data, limited by needRefresh. onCreateView must call initViews, then initData, then
 * initListeners, because the adapter and the views have to exist before listeners and responses
 * use them.
 */
package com.elnenor.beautymall.ui.fragments.flashSaleFragments;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.FlashSaleRecyclerAdapter;
import com.elnenor.beautymall.bean.FlashSaleDataBean;
import com.elnenor.beautymall.bean.RequestFlashSaleNoParamBean;
import com.elnenor.beautymall.bean.RequestFlashSaleParamBean;
import com.elnenor.beautymall.bean.beauty_mall.FlashSaleBean;
import com.elnenor.beautymall.bean.flashSaleEventBusBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener;
import com.elnenor.beautymall.views.irecyclerview.OnRefreshListener;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the IRecyclerView refresh and load-more listener and as the adapter's item click
 * listener, so list gestures feed straight into the two request methods below.
 */
public class FlashSaleTodayFragment extends BeautyMallBaseFragment implements View.OnClickListener, FlashSaleRecyclerAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {

    private IRecyclerView recyclerView;
    // 列表数据实体类集合
    private ArrayList<FlashSaleDataBean> flashSaleGoods;
    private boolean hasMorePages = true;//是否还有更多页数的数据供加载
    /**
     * The 1-based page number sent to the server. A refresh resets it to 1, a load-more adds 1
     * before its request, and a failed load-more subtracts 1 again.
     */
    private int pageNum = 1;
    /**
     * The number of sections (going, next) present in the latest successful response, from 0 to 2.
     * It is compared with KeyConstant.NOW_FLASH_SALE_PAGE_SIZE to detect that more sections now
     * exist than the host shows.
     */
    private int loadedPageCount;

    private FlashSaleRecyclerAdapter adapter;
    private IntegrationFooterView footerView;

    private View rootView;
    private RelativeLayout loadingErrorLayout;


    /**
     * The countdown parts are written on the Timer thread and read inside the runnable posted to
     * the UI thread.
     */
    private int remainingDays;
    private int remainingHours;
    private int remainingMinutes;
    private int remainingSeconds;
    /**
     * Each countdown tick that decrements the time sets this to false, and onCountdownFinished
     * sets it back to true.
     */
    private boolean resetTimer = true;
    /**
     * Allows onCountdownFinished to reload once. It is re-armed by onResume and by any response
     * whose going sale still has remaining time, which prevents a reload loop when the server
     * keeps reporting zero.
     */
    private boolean needRefresh = true;


    private Timer countdownTimer;
    private TextView remainingTimeText;
    private View remainingTimeLayout;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView dayPointText;
    private LinearLayout remainingTimeContainer;
    private LinearLayout flashSaleTimeLayout;


    /**
     * These values are passed as the type argument of updateTitles2. stateError is used on load
     * failure, stateNotStarted while counting down, stateDefault once the sale has ended and
     * typeGoing when both titles are known.
     */
    private final int stateDefault = 0;
    private final int stateGoing = 1;
    private final int stateError = 2;
    private final int stateNotStarted = 3;
    private final int stateEnded = 4;
    private final int typeGoing = 1;
    private final int typeNext = 2;
    /**
     * These callbacks are read once from the MallCallBack singleton in onCreateView.
     * refreshFinishCallback, noActivityCallback and stateListener are invoked without null checks,
     * so the host must have supplied them before any response arrives.
     */
    private MallCallBack.updateErrorInfoListener errorInfoListener;
    private MallCallBack.upDateAllFlashSaleInfoListener allFlashSaleUpdateListener;
    private MallCallBack.noActivityListener noActivityCallback;
    private MallCallBack.refreshFinishListener refreshFinishCallback;
    /**
     * The titles are kept from the last response that carried them and are reused in every title
     * update, including the one made by startCountdown.
     */
    private String nextTitle;
    private String goingTitle;
    /**
     * When true, this suppresses the branches that compare against NOW_FLASH_SALE_PAGE_SIZE. A
     * refresh response always clears it, and a load-more clears it only on the normal render path.
     */
    private boolean skipUpdate = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_flash_sale_today, container, false);
        Log.i("FlashSaleTodayFragment", "onCreateView: ");
        // The listeners are captured at view creation, so a listener that MallCallBack replaces
        // later is not seen by this instance.
        errorInfoListener = MallCallBack.getInstance().mUpdateErrorInfoListener;//获取更新当前界面错误提示信息回调
        allFlashSaleUpdateListener = MallCallBack.getInstance().mUpDateAllFlashSaleInfoListener;//获取更新所有tabLayout界面信息回调
        noActivityCallback = MallCallBack.getInstance().mNoActivityListener;//获取判断是否还有活动的回调
        refreshFinishCallback=MallCallBack.getInstance().mRefreshFinishListener;//获取刷新完成的回调
        // The order matters. initViews finds the views used by the response handlers, initData
        // builds the adapter, and initListeners needs that adapter to be non-null.
        initViews();
        initData();
        initListeners();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops the Timer thread from ticking after destruction, and
        // clearing titleListener and stateListener drops the references to the host.
        releaseListeners();
        // The registration check matches the guarded register in initData, so a second call never
        // unregisters twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "限时抢购进行中", getActivity(), BaseEvent.PagerProperty.FRAGMENT);
    }
    /**
     * Delivered on the main thread, so the request and its view updates start on the UI thread.
     * Only events with isRefresh set trigger a full reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
         public void onEvent(flashSaleEventBusBean eventBusBean) {
             if (eventBusBean.isRefresh) {
                 requestTodayFlashSale();
             }
         }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the one-shot reload so that a countdown finishing after the user returns fetches
        // fresh data.
        needRefresh = true;
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "限时抢购进行中", getActivity(), BaseEvent.PagerProperty.FRAGMENT);
    }

    private void initRecyclerView() {
        recyclerView = (IRecyclerView) rootView.findViewById(R.id.irv_flash_sale);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();

        // An existing list is kept when the view is recreated. The adapter is given this same list
        // reference, so later clear, add and notifyDataSetChanged calls update what it shows.
        if (flashSaleGoods == null) {
            flashSaleGoods = new ArrayList<>();
        }
        adapter = new FlashSaleRecyclerAdapter(getContext(), flashSaleGoods, true);
        recyclerView.setIAdapter(adapter);
        // 设置刷新、加载更多监听器
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // 进入页面时显示刷新头部
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });

    }

    /**
     * 网络请求：请求今日抢购
     */
    private void requestTodayFlashSale() {
        //重置页码加载页数
        pageNum = 1;

        // The signed parameters are pageSize 20, pageNum and the current time in milliseconds. The
        // same three values go into the request bean, so the sign and the body describe the same
        // request.
        long nowTimeStamp = new Date().getTime();
        HashMap<String, String> averageMap = new HashMap<>();
        averageMap.put("pageSize", String.valueOf(20));
        averageMap.put("pageNum", String.valueOf(pageNum));
        averageMap.put("timestamp", String.valueOf(nowTimeStamp));
        String sign = UrlEncryption.getUrl(averageMap);
        BLog.e("FlashSaleTodayFragment", "timestamp: " + nowTimeStamp + "sign:" + sign);
        // The refresh body carries no type field, unlike load-more, whose request adds type 1.
        RequestFlashSaleNoParamBean noParamBean = new RequestFlashSaleNoParamBean(String.valueOf(20), String.valueOf(pageNum), sign, String.valueOf(nowTimeStamp));
        String json = new Gson().toJson(noParamBean);
        RetrofitManager.getInstance(RetrofitManager.Status.FLASHSALE).getFlashSale(json, new RetrofitManager.ResultCallback<FlashSaleBean>() {
            @Override
            public void onError(Call<FlashSaleBean> call, Throwable throwable) {
                // On a network failure the waiting dialog and refresh header are closed first. If
                // nothing is shown yet, the full error layout appears with the no-internet text
                // and the time bar is hidden. Otherwise the current list stays, the footer shows
                // an error and a toast is raised.
                refreshFinishCallback.waittingDialogDismiss(true);
                recyclerView.setRefreshing(false);
                if (flashSaleGoods == null || flashSaleGoods.size() == 0) {
                    TextView textView = (TextView) loadingErrorLayout.findViewById(R.id.tv_loading_err);
                    textView.setText(R.string.bm_loading_err_no_internet);
                    if (null != errorInfoListener) {
                        errorInfoListener.updateErrorInfo(true);//更新error界面提示信息
                    }
                    loadingErrorLayout.setVisibility(View.VISIBLE);
                    if (titleListener != null) {
                        titleListener.updateTitles2(null, null, stateError);
                    }
                    flashSaleTimeLayout.setVisibility(View.GONE);
                } else {
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    // The context is checked because the callback may arrive after the fragment
                    // has been detached, when getContext returns null.
                    if (getContext() != null) {
                        ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                    }
                }
            }

            @Override
            public void onSuccess(Call<FlashSaleBean> call, Response<FlashSaleBean> response) {
                refreshFinishCallback.waittingDialogDismiss(true);
                // Recounted on every response. For example, a going section without a next section
                // gives 1.
                loadedPageCount = 0;
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.GONE);

                // The HTTP status and the body's own code must both be 200. Anything else falls
                // through to the failure branch below.
                if (response.code() == 200 && response.body().getCode() == 200) {
                  if (response.body().getData().getGoingFlashSale()!=null) {
                     loadedPageCount++;
                  }
                   if (response.body().getData().getNextFlashSale()!=null) {
                     loadedPageCount++;
                   }
                    // The first three branches each consume the global lock by setting it false,
                    // and the last branch sets it back to true, so each case other than normal
                    // rendering fires only once until a normal render happens. With neither
                    // section present, the whole activity page is hidden.
                    if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale()==null && response.body().getData().getGoingFlashSale()==null) {
                        Log.i("mm","走了删除两天活动的方法1");
                        KeyConstant.FLASH_SALE_LOCK = false;
                        noActivityCallback.hideActivityPage(true);

                    }else if (KeyConstant.FLASH_SALE_LOCK &&  response.body().getData().getGoingFlashSale()==null) {
                        //当今天过了活动时间，回到此页面进行更新，并且删除今天的活动

                        stateListener.onStateChanged(false);
                        // With no going section, the host is told through onStateChanged(false)
                        // and the countdown bar is hidden.
                        remainingTimeContainer.setVisibility(View.GONE);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm","走了今天活动删除方法1");

                    }else if (!skipUpdate && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE==2 && response.body().getData().getNextFlashSale() == null) {
                            // When the host currently shows two sections and the next one has
                            // disappeared, the host is told through onStateChanged(true).
                            stateListener.onStateChanged(true);
                            KeyConstant.FLASH_SALE_LOCK = false;
                            Log.i("mm", "走了明天活动删除方法1--KeyConstant.NOW_FLASH_SALE_PAGE_SIZE:" + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE);

                        }else {
                        Log.i("mm","KeyConstant.NOW_FLASH_SALE_PAGE_SIZE: "+KeyConstant.NOW_FLASH_SALE_PAGE_SIZE+"\nmCurrentPages:"+loadedPageCount);
                        // Sections have been added since the host built its pages, for example
                        // NOW_FLASH_SALE_PAGE_SIZE 1 against loadedPageCount 2, so every tab is
                        // asked to update.
                        if (!skipUpdate && KeyConstant.FLASH_SALE_LOCK && (KeyConstant.NOW_FLASH_SALE_PAGE_SIZE < loadedPageCount)) {
                            if (allFlashSaleUpdateListener != null) {//更新正常的提示状态
                                Log.i("mm", "走了今天更新全局方法1");
                                allFlashSaleUpdateListener.upDateAllFlashSaleInfo(true, 0);
                            }
                        }
                        // Re-arms the lock so that a later response can trigger one of the removal
                        // branches again.
                        KeyConstant.FLASH_SALE_LOCK = true;
                        Log.i("哈哈", "KeyConstant.NOW_FLASH_SALE_PAGE_SIZE: " + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE + "\nmCurrentPages:" + loadedPageCount);
                        remainingTimeContainer.setVisibility(View.VISIBLE);
                        loadingErrorLayout.setVisibility(View.GONE);
                        if (null != errorInfoListener) {
                            errorInfoListener.updateErrorInfo(false);//更新error界面提示信息
                        }
                        flashSaleTimeLayout.setVisibility(View.VISIBLE);
                        FlashSaleBean.DataBean data = response.body().getData();
                        // The list, titles and countdown are updated only when the going section
                        // and its goods page are both present. Otherwise only the visibility
                        // changes above apply.
                        if (data.getGoingFlashSale() != null) {
                            if (data.getGoingFlashSale().getGoodsPage() != null) {
                                if (data.getGoingFlashSale().getTitle() != null) {
                                    goingTitle = data.getGoingFlashSale().getTitle();
                                }
                                if (data.getNextFlashSale() != null && data.getNextFlashSale().getTitle() != null) {
                                    nextTitle = data.getNextFlashSale().getTitle();
                                }


                                // The remaining time is in milliseconds. Any positive value
                                // re-arms the reload that runs when this countdown ends.
                                long remainTime = data.getGoingFlashSale().getRemainTime();//单位:毫秒
                                if (remainTime > 0) {
                                    needRefresh = true;
                                }

                                // 更新标题
                                if (titleListener != null) {
                                    // The going title is suffixed as running when time remains and
                                    // as ended otherwise. The next title is always suffixed as
                                    // starting soon.
                                    if (data.getGoingFlashSale() != null && data.getGoingFlashSale().getRemainTime() > 0) {
                                        titleListener.updateTitles2(goingTitle + "\n抢购中", nextTitle + "\n即将开抢", typeGoing);
                                    } else {
                                        titleListener.updateTitles2(goingTitle + "\n已结束", nextTitle + "\n即将开抢", typeGoing);
                                    }
                                }

                                // 更新数据内容
                                if (flashSaleGoods == null) {
                                    flashSaleGoods = new ArrayList<>();
                                } else {
                                    // A refresh replaces the contents of the list in place instead
                                    // of creating a new list, so the adapter keeps pointing at the
                                    // same list.
                                    flashSaleGoods.clear();
                                }
                                if (data.getGoingFlashSale().getGoodsPage().getList() != null) {
                                    List<FlashSaleBean.DataBean.GoingFlashSaleBean.GoodsPageBean.ListBean> list = data.getGoingFlashSale().getGoodsPage().getList();
                                    for (int i = 0; i < list.size(); i++) {
                                        FlashSaleBean.DataBean.GoingFlashSaleBean.GoodsPageBean.ListBean listBean = list.get(i);
                                        // Numeric fields such as price, market price, credit and
                                        // goods id are converted to strings for the adapter's
                                        // model.
                                        FlashSaleDataBean flashSaleDataBean = new FlashSaleDataBean(listBean.getPicUrl(), listBean.getTitle(), String.valueOf(listBean.getPrice()), String.valueOf(listBean.getMarketPrice()), listBean.getStockNum(), listBean.getStatus(), String.valueOf(listBean.getCredit()), String.valueOf(listBean.getGoodsId()), listBean.getLimitNum());
                                        flashSaleGoods.add(flashSaleDataBean);
                                    }
                                    // The adapter normally already exists from initRecyclerView.
                                    // This fallback builds one and attaches it with setAdapter.
                                    if (adapter == null) {
                                        adapter = new FlashSaleRecyclerAdapter(getContext(), flashSaleGoods, true);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // 更新时间模块
                                startCountdown(remainTime);
                            }
                        }
                    }
                } else {
                    // A non-200 reply is handled like a network error but shows the generic
                    // loading-failed text.
                    if (flashSaleGoods == null || flashSaleGoods.size() == 0) {
                        TextView textView = (TextView) loadingErrorLayout.findViewById(R.id.tv_loading_err);
                        textView.setText(R.string.bm_loading_failed);
                        if (null != errorInfoListener) {
                            errorInfoListener.updateErrorInfo(true);//更新error界面提示信息
                        }
                        loadingErrorLayout.setVisibility(View.VISIBLE);
                        if (titleListener != null) {
                            titleListener.updateTitles2(null, null, stateError);
                        }
                        flashSaleTimeLayout.setVisibility(View.GONE);
                    } else {
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        if (getContext() != null) {
                            ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                        }
                    }

                }
                // Cleared after every refresh response, whichever branch ran.
                skipUpdate = false;
            }
        });
    }

    /**
     * 网络请求：请求更多今日抢购
     */
    private void requestMoreFlashSale() {
        //每次加载，页数增加
        pageNum++;
        // pageNum has already been incremented here. For example, after a refresh it is 1, so this
        // request asks for page 2, and a failure puts it back to 1.
        long nowTimeStamp = new Date().getTime();
        HashMap<String, String> averageMap = new HashMap<>();
        averageMap.put("pageSize", String.valueOf(20));
        averageMap.put("pageNum", String.valueOf(pageNum));
        averageMap.put("timestamp", String.valueOf(nowTimeStamp));
        // type 1 is part of both the signed map and the request bean, so the sign matches the body
        // sent.
        averageMap.put("type", String.valueOf(1));
        String sign = UrlEncryption.getUrl(averageMap);
        BLog.e("FlashSaleTodayFragment", "timestamp: " + nowTimeStamp + "sign:" + sign);
        RequestFlashSaleParamBean paramBean = new RequestFlashSaleParamBean(String.valueOf(20), String.valueOf(pageNum), sign, String.valueOf(nowTimeStamp), String.valueOf(1));
        String json = new Gson().toJson(paramBean);
        RetrofitManager.getInstance(RetrofitManager.Status.FLASHSALE).getFlashSale(json, new RetrofitManager.ResultCallback<FlashSaleBean>() {
            @Override
            public void onError(Call<FlashSaleBean> call, Throwable throwable) {
                refreshFinishCallback.waittingDialogDismiss(true);
                // The rollback keeps pageNum pointing at the last page that loaded and never lets
                // it drop below 1.
                if (pageNum > 1) {
                    //如果加载不成功，页码退回上一页
                    pageNum--;
                }
                BLog.e("error", "error===>>>" + throwable);
                // Stops any refresh header that may still be showing, and the footer error lets
                // the user see that the page failed.
                recyclerView.setRefreshing(false);
                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                if (getContext() != null) {
                    ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                }
            }

            @Override
            public void onSuccess(Call<FlashSaleBean> call, Response<FlashSaleBean> response) {
                refreshFinishCallback.waittingDialogDismiss(true);
                recyclerView.setRefreshing(false);
              // Recounted per response, exactly as in the refresh handler.
              loadedPageCount = 0;
                if (response.code() == 200 && response.body().getCode() == 200) {
                    if (response.body().getData().getGoingFlashSale()!=null) {
                        loadedPageCount++;
                    }
                    if (response.body().getData().getNextFlashSale()!=null) {
                        loadedPageCount++;
                    }
                    // This is the same lock-driven decision chain as in the refresh handler, so a
                    // load-more response can also hide the page or remove a section.
                    if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale()==null && response.body().getData().getGoingFlashSale()==null) {
                        KeyConstant.FLASH_SALE_LOCK = false;
                        noActivityCallback.hideActivityPage(true);
                        Log.i("mm","走了删除两天活动的方法1");

                    }else if (KeyConstant.FLASH_SALE_LOCK  &&  response.body().getData().getGoingFlashSale()==null) {
                        //当今天过了活动时间，回到此页面进行更新，并且删除今天的活动
                        stateListener.onStateChanged(false);
                        remainingTimeContainer.setVisibility(View.GONE);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm","走了今天活动删除方法1");
                    }else if (!skipUpdate && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE==2 && response.body().getData().getNextFlashSale()==null) {
                            stateListener.onStateChanged(true);
                            KeyConstant.FLASH_SALE_LOCK = false;
                            Log.i("mm", "走了明天活动删除方法1--KeyConstant.NOW_FLASH_SALE_PAGE_SIZE:" + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE);
                    }else {
                        if (!skipUpdate && KeyConstant.FLASH_SALE_LOCK && (KeyConstant.NOW_FLASH_SALE_PAGE_SIZE < loadedPageCount)) {
                            if (allFlashSaleUpdateListener != null) {
                                Log.i("mm", "走了今天更新全局方法1");
                                allFlashSaleUpdateListener.upDateAllFlashSaleInfo(true, 0);//更新全局为正常显示
                            }
                        }
                       // Unlike the refresh handler, skipUpdate is cleared here only on the normal
                       // render path.
                       skipUpdate = false;
                        KeyConstant.FLASH_SALE_LOCK = true;
                        remainingTimeContainer.setVisibility(View.VISIBLE);
                        // This reads the same going and next structure as the refresh response,
                        // and goods are appended rather than replacing the list.
                        FlashSaleBean.DataBean data = response.body().getData();
                        if (data.getGoingFlashSale() != null) {
                            if (data.getGoingFlashSale().getGoodsPage() != null) {
                                if (data.getGoingFlashSale().getTitle() != null) {
                                    goingTitle = data.getGoingFlashSale().getTitle();
                                }
                                if (data.getNextFlashSale() != null && data.getNextFlashSale().getTitle() != null) {
                                    nextTitle = data.getNextFlashSale().getTitle();
                                }
                                long remainTime = data.getGoingFlashSale().getRemainTime();//单位:毫秒
                                if (remainTime > 0) {
                                    needRefresh = true;
                                }

                                // 更新标题
                                if (titleListener != null) {
                                    if (data.getGoingFlashSale() != null && data.getGoingFlashSale().getRemainTime() > 0) {
                                        titleListener.updateTitles2(goingTitle + "\n抢购中", nextTitle + "\n即将开抢", typeGoing);
                                    } else {
                                        titleListener.updateTitles2(goingTitle + "\n已结束", nextTitle + "\n即将开抢", typeGoing);
                                    }
                                }

                                // 更新数据内容
                                if (flashSaleGoods == null) {
                                    flashSaleGoods = new ArrayList<>();
                                }
                                if (data.getGoingFlashSale().getGoodsPage().getList() != null) {
                                    // The check compares the count held before appending against
                                    // the server's total. With pages of 20 and a total of 45,
                                    // pages 2 and 3 bring the list to 40 and then 45. The
                                    // following request then sees 45 >= 45, shows the end footer
                                    // and does not add that response's items.
                                    if (flashSaleGoods.size() >= data.getGoingFlashSale().getGoodsPage().getTotal()) {
                                        //已加载数量达到总数时，不再加载
                                        footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                    } else {
                                        // Clears the LOADING status that onLoadMore set before the
                                        // items are appended.
                                        footerView.setStatus(IntegrationFooterView.Status.GONE);
                                        List<FlashSaleBean.DataBean.GoingFlashSaleBean.GoodsPageBean.ListBean> list = data.getGoingFlashSale().getGoodsPage().getList();
                                        for (int i = 0; i < list.size(); i++) {
                                            FlashSaleBean.DataBean.GoingFlashSaleBean.GoodsPageBean.ListBean listBean = list.get(i);
                                            FlashSaleDataBean flashSaleDataBean = new FlashSaleDataBean(listBean.getPicUrl(), listBean.getTitle(), String.valueOf(listBean.getPrice()), String.valueOf(listBean.getMarketPrice()), listBean.getStockNum(), listBean.getStatus(), String.valueOf(listBean.getCredit()), String.valueOf(listBean.getGoodsId()), listBean.getLimitNum());
                                            flashSaleGoods.add(flashSaleDataBean);
                                        }
                                    }
                                    if (adapter == null) {
                                        adapter = new FlashSaleRecyclerAdapter(getContext(), flashSaleGoods, true);
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // 更新时间模块
                                startCountdown(remainTime);
                            }
                        }
                    }
                } else {
                    // On a non-200 reply the page number is rolled back as on a network error, and
                    // the list is left unchanged.
                    if (pageNum > 1) {
                        //如果加载不成功，页码退回上一页
                        pageNum--;
                    }
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    if (getContext() != null) {
                        ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The guard prevents EventBus from registering the same subscriber twice if initData runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i("FlashSaleTodayFragment", "initData: ");
        // Builds the adapter and list here, so initListeners, which runs after this, can attach
        // the item click listener.
        initRecyclerView();
    }

    @Override
    protected void initListeners() {
        // 设置每个产品的点击事件监听器
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {
        // All countdown, error and time views come from rootView, so this must run after inflation
        // and before any response handler touches them.
        dayText = (TextView) rootView.findViewById(R.id.tv_remaining_time_day);
        hourText = (TextView) rootView.findViewById(R.id.tv_remaining_time_hour);
        minuteText = (TextView) rootView.findViewById(R.id.tv_remaining_time_minute);
        secondText = (TextView) rootView.findViewById(R.id.tv_remaining_time_second);
        dayPointText = (TextView) rootView.findViewById(R.id.tv_remaining_time_day_point);
        remainingTimeText = (TextView) rootView.findViewById(R.id.tv_remaining_time);
        remainingTimeContainer = (LinearLayout) rootView.findViewById(R.id.ll_remaining_time);
        remainingTimeLayout = rootView.findViewById(R.id.layout_remaining_time);
        loadingErrorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading_err);
        flashSaleTimeLayout = (LinearLayout) rootView.findViewById(R.id.ll_flash_sale_time);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore() {
        // A load-more starts only when the footer permits it and the list already has items, so it
        // cannot run before the first page is shown. The footer is set to LOADING before the
        // request.
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            requestMoreFlashSale();
        }
    }

    /**
     * 释放监听器
     */
    private void releaseListeners() {
        // Also called from onDestroy. It drops the host listeners and stops and discards the
        // countdown timer.
        titleListener = null;
        stateListener = null;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }


    // 提供给Activity的接口
    public interface TitleUpdateListener {
        /**
         * type is one of the state or type constants declared above. Either title may be null, as
         * in the error and not-started calls.
         */
        void updateTitles2(String titleGoing, String titleNext, int type);
    }

    public interface FlashSaleStateListener {
        /**
         * Called with false when the going section disappears, and with true when the next section
         * disappears while the host shows two sections.
         */
        void onStateChanged(boolean isToday);
    }

    // 用于把状态传递给Activity并更新Title
    public TitleUpdateListener titleListener;
    // 用于传递状态给Activity
    public FlashSaleStateListener stateListener;

    /**
     * 设置标题监听器
     */
    public void setTitleListener(TitleUpdateListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * 设置状态监听器
     */
    public void setStateListener(FlashSaleStateListener stateListener) {
        this.stateListener = stateListener;
    }


    /**
     * Shared between startCountdown and the Timer thread, which subtracts 1000 from it on every
     * tick.
     */
    private long remainingMillis;//单位:毫秒

    public void startCountdown(long millis) {

        // Only exactly 0 counts as ended. In that case the adapter is marked as shopping, the
        // global timeout flag is set and the ended message replaces the countdown. Any other
        // value, including a negative one, takes the counting branch.
        if (0 == millis) {
            adapter.isShopping = true;
            KeyConstant.FLASH_SALE_IS_TIME_OUT = true;
            if (titleListener != null) {
                titleListener.updateTitles2(goingTitle + "\n已结束", nextTitle + "\n即将开抢", stateDefault);
            }
            remainingTimeText.setText("活动已结束，仍有库存的商品还可以买哦~");
            remainingTimeLayout.setVisibility(View.GONE);
        } else {
            adapter.isShopping = false;
            KeyConstant.FLASH_SALE_IS_TIME_OUT = false;
            if (titleListener != null) {
                // While counting down, the host receives the not-started state with both titles
                // null, which follows the titled update the response handler has just made.
                titleListener.updateTitles2(null, null, stateNotStarted);
            }
            remainingTimeText.setText("距离结束还剩");
            remainingTimeLayout.setVisibility(View.VISIBLE);
        }

        // The timer reads this field rather than the argument, so the value seen by the ticks can
        // be replaced by a later call.
        this.remainingMillis = millis;
        Log.i("timer", "今天时间timer:" + (countdownTimer == null) + "\nmIsResetTimer: " + resetTimer);

        // Cancels any previous timer so that only one countdown is ticking and decrementing
        // remainingMillis.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTimer == null || resetTimer) {
            // The timer is captured in a final local so that a tick can cancel the Timer that owns
            // it even after the field points elsewhere.
            final Timer timer = new Timer();
            countdownTimer = timer;
            // With no initial delay and a 1000 ms period, the first display update happens
            // immediately.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    // This splits the milliseconds into parts. For example, 90061000 ms gives 1
                    // day, 1 hour, 1 minute and 1 second, and a value under 1000, including a
                    // negative one, gives all zeros.
                    remainingDays = (int) (remainingMillis / 1000 / 60 / 60 / 24);
                    remainingHours = (int) ((remainingMillis - remainingDays * 1000L * 60 * 60 * 24) / 1000 / 60 / 60);
                    remainingMinutes = (int) ((remainingMillis - remainingDays * 1000L * 60 * 60 * 24 - remainingHours * 1000 * 60 * 60) / 1000 / 60);
                    remainingSeconds = (int) (remainingMillis / 1000 % 60);
                    // A TimerTask runs on the Timer's own thread, so view updates are posted to
                    // the UI thread. They are skipped while no activity is attached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // The day field is hidden for less than one day, shown as 99 for
                                // more than 99 days and zero-padded below 10, so 7 days appears as
                                // "07".
                                if (remainingDays < 1) {//不足一天时不显示天数
                                    dayText.setVisibility(View.GONE);
                                    dayPointText.setVisibility(View.GONE);
                                } else {
                                    dayText.setVisibility(View.VISIBLE);
                                    dayPointText.setVisibility(View.VISIBLE);
                                    if (remainingDays > 99) {
                                        dayText.setText(String.valueOf(99));
                                    } else if (remainingDays < 10) {
                                        dayText.setText("0" + String.valueOf(remainingDays));
                                    } else {
                                        dayText.setText(String.valueOf(remainingDays));
                                    }
                                }

                                // Hours, minutes and seconds are always two digits, so 5 is shown
                                // as "05".
                                if (remainingHours < 10) {
                                    hourText.setText("0" + String.valueOf(remainingHours));
                                } else {
                                    hourText.setText(String.valueOf(remainingHours));
                                }

                                if (remainingMinutes < 10) {
                                    minuteText.setText("0" + String.valueOf(remainingMinutes));
                                } else {
                                    minuteText.setText(String.valueOf(remainingMinutes));
                                }

                                if (remainingSeconds < 10) {
                                    secondText.setText("0" + String.valueOf(remainingSeconds));
                                } else {
                                    secondText.setText(String.valueOf(remainingSeconds));
                                }

                            }
                        });
                    }// 当倒计时小于等于0时，停止运行
                    // The timer stops once the time reaches zero or below. Starting from 2500 ms,
                    // the ticks show 2, 1 and 0 seconds while the time falls to 1500, 500 and
                    // -500, and the fourth tick cancels the timer and runs onCountdownFinished on
                    // the UI thread.
                    if (remainingMillis <= 0) {
                        if (getActivity() != null) {
                            timer.cancel();
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    onCountdownFinished();
                                }
                            });
                        }
                    } else {
                        resetTimer = false;
                        remainingMillis -= 1000;
                        // Each decremented value is published globally after the tick, so other
                        // code reading FLASH_SALE_TODAY_TIME sees the remaining time one second
                        // behind the display.
                        KeyConstant.FLASH_SALE_TODAY_TIME = remainingMillis;
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * 倒计时结束：刷新数据
     */
    private void onCountdownFinished() {
        //请求网络，刷新数据
        adapter.isShopping = true;
        // Reloads at most once per arming. If the reloaded response still reports zero remaining
        // time, startCountdown(0) finishes again on its first tick, but needRefresh is already
        // false, so no further request is made.
        resetTimer = true;
        if (needRefresh) {
            requestTodayFlashSale();
            needRefresh = false;
        }
    }

    @Override
    public void onItemClick(View view, FlashSaleDataBean flashSaleDataBean) {
        // The goods id is parsed with Integer.valueOf and then stored as a long, so it must be a
        // numeric string within int range.
        String goodId = flashSaleDataBean.goodsId;
        if (null != goodId) {
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", Integer.valueOf(goodId));
            openActivity(GoodsDetailsActivity.class, bundle);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("flash_sale_goods_name", flashSaleDataBean.goodsName);
            // The analytics event records the goods name together with the navigation to the
            // details page.
            SensorStatisticsUtils.postSensorEventStatics("flash_sale", hashMap);

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page 1 and replaces the list.
        requestTodayFlashSale();
    }
}
