/*
 * Shows the goods of the next flash sale with a countdown to its start, loaded page by page from
 * the flash-sale endpoint with request type 2. loadFirstPage and loadNextPage each build a signed
 * JSON request. Their callbacks count the ongoing and next sales in the response and check them
 * against the global KeyConstant flags. From that they either hide pages, switch tabs through
 * stateListener, or rebuild the list and titles. Each rendered response restarts startCountdown,
 * whose Timer ticks every second off the UI thread, posts digit updates to the UI thread, and at
 * zero calls onTomorrowStart to refresh everything or just this page.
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

public class FlashSaleTomorrowFragment extends BeautyMallBaseFragment implements View.OnClickListener, FlashSaleRecyclerAdapter.OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    /**
     * Milliseconds left until the next sale starts. startCountdown sets it and each timer tick
     * lowers it by 1000, with both sides holding the fragment's monitor.
     */
    private long remainingTime;
    /**
     * The countdown split of remainingTime. It is computed on the timer thread and read by the
     * runnable posted to the UI thread on that same tick.
     */
    private int days, hours, minutes, seconds;
    private IRecyclerView recyclerView;
    private IntegrationFooterView footerView;
    private FlashSaleRecyclerAdapter adapter;
    /**
     * The adapter holds this same list, so the callbacks change it in place (clear, add) and then
     * call notifyDataSetChanged instead of swapping in a new list.
     */
    private ArrayList<FlashSaleDataBean> list;
    private boolean isFirstLoad = true;
    /**
     * One-based page index. loadFirstPage resets it to 1, and loadNextPage raises it before
     * sending, then lowers it again on failure so the next load-more asks for the same page.
     */
    private int pageNum = 1;
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView dayPointText;
    private View rootView;
    private TextView remainingTimeText;
    private View remainingTimeLayout;
    private RelativeLayout errorLayout;
    /**
     * Lets onTomorrowStart fire one refresh per countdown. It is armed in onResume and by any
     * response whose next sale has a positive start distance, and cleared once the refresh is
     * issued.
     */
    private boolean needRefresh = true;
    /**
     * Codes for the third argument of updateTitles. The error paths pass STATE_ERROR, the success
     * path passes a literal 0, and startCountdown passes 3, the same value as STATE_EMPTY.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_ERROR = 2;
    private final int STATE_EMPTY = 3;
    private final int STATE_SUCCESS = 4;
    private LinearLayout timeContainer;
    /**
     * Number of sales in the last response, 0 to 2, counting the ongoing sale and the next sale
     * separately.
     */
    private int currentPages; // 当前有活动的页面数
    /**
     * Passed to upDateAllFlashSaleInfo when the server reports more sales than the pages currently
     * shown.
     */
    private final int MODE_SINGLE = 1;
    private final int MODE_ALL = 2;
    private MallCallBack.updateErrorInfoListener errorInfoListener;
    /**
     * True until the first response has been handled. While it is true, a failed request defers to
     * stateListener instead of showing the error page, and the branches that need it to be false
     * are skipped.
     */
    private boolean isInitialRequest = true;
    private LinearLayout remainingTimeContainer;
    public OnTitleUpdateListener titleListener;
    public OnFlashSaleStateListener stateListener;
    /**
     * True when the latest response has a next sale with a positive distanceStartTime. It is
     * forwarded to stateListener.updateState.
     */
    private boolean needMoveToFirst = false;
    private MallCallBack.upDateAllFlashSaleInfoListener flashSaleInfoListener;
    private String goingFlashSaleTitle;
    /**
     * The live countdown timer. It is replaced under the fragment's monitor, and each task
     * compares it with the instance it captured so that a replaced task stops at its next tick.
     */
    private Timer timer = null;
    private MallCallBack.noActivityListener noActivityListener;
    private MallCallBack.needRefreshAllListener needRefreshAllListener;
    private MallCallBack.refreshFinishListener refreshFinishListener;
    /**
     * Set by onTomorrowStart when the countdown finishes, and cleared again by the first tick that
     * still has time left.
     */
    private boolean isResetTimer;
    private String nextFlashSaleTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_flash_sale_tomorrow, container, false);
        Log.i("FlashSaleTodayFragment", "onCreateView: ");
        // Listeners are copied from the MallCallBack singleton once, here. refreshFinishListener
        // and noActivityListener are called without a null check in the request callbacks, so they
        // must be set before this view is created.
        errorInfoListener = MallCallBack.getInstance().mUpdateErrorInfoListener;
        flashSaleInfoListener = MallCallBack.getInstance().mUpDateAllFlashSaleInfoListener;
        noActivityListener = MallCallBack.getInstance().mNoActivityListener;
        needRefreshAllListener = MallCallBack.getInstance().mNeedRefreshAllListener;
        refreshFinishListener = MallCallBack.getInstance().mRefreshFinishListener;
        // The order matters. initViews finds the views the callbacks touch, initData registers
        // EventBus and builds the adapter, and initListeners then attaches the item click listener
        // to that adapter.
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cancel holds the same monitor that each tick takes, so a tick already running
        // finishes first. Any later tick sees timer no longer equal to its captured instance and
        // returns.
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        // Undoes the registration made in initData, so events stop reaching this destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ends the page statistic that onResume starts, using the same page name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "限时抢购下期预告", getActivity(), BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * Delivered on the main thread. Only events with isRefresh false reload page one; events with
     * isRefresh true are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(flashSaleEventBusBean event) {
        if (!event.isRefresh) {
            loadFirstPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-armed on every resume, so a countdown that reaches zero after the user comes back can
        // trigger a refresh again.
        needRefresh = true;
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "限时抢购下期预告", getActivity(), BaseEvent.PagerProperty.FRAGMENT);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.irv_flash_sale);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The load-more footer shows the loading, error, end and hidden states that the callbacks
        // set.
        footerView = (IntegrationFooterView) recyclerView.getLoadMoreFooterView();
        // 数据初始化为空，然后根据接口返回值刷新数据
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new FlashSaleRecyclerAdapter(getContext(), list, false);
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        // Posted so that it runs on the UI thread after the current layout pass. This shows the
        // refresh indicator when the screen opens.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
    }

    /**
     * 请求第一页的限时抢购和明日预告数据
     */
    private void loadFirstPage() {
        // A first-page load resets paging, and a successful response replaces the whole list
        // instead of appending to it.
        pageNum = 1;
        long timeStamp = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        // Page size 20 and type 2 are written both into the signature map and into the JSON bean
        // below. Changing one without the other makes the signed values differ from the values
        // sent.
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("timestamp", String.valueOf(timeStamp));
        map.put("type", String.valueOf(2));
        // The signature covers all four parameters, including the millisecond timestamp, so each
        // request gets a new sign.
        String sign = UrlEncryption.getUrl(map);
        BLog.e("FlashSaleTodayFragment", "timestamp: " + timeStamp + "sign:" + sign);
        RequestFlashSaleParamBean paramBean = new RequestFlashSaleParamBean(String.valueOf(20), String.valueOf(pageNum), sign, String.valueOf(timeStamp), String.valueOf(2));
        String json = new Gson().toJson(paramBean);
        RetrofitManager.getInstance(RetrofitManager.Status.FLASHSALE).getFlashSale(json, new RetrofitManager.ResultCallback<FlashSaleBean>() {
            @Override
            public void onError(Call<FlashSaleBean> call, Throwable e) {
                // Both outcomes start by dismissing the shared waiting dialog and stopping the
                // pull-to-refresh indicator.
                refreshFinishListener.waittingDialogDismiss(true);
                recyclerView.setRefreshing(false);
                // On the first request with a stateListener set, the failure is handed to it as
                // "no next sale" and handling stops here. Without a listener, the code falls
                // through to the error UI below.
                if (isInitialRequest) {
                    // 判断首次进入根据是否获取到明天就有活动来显示活动界面还是空界面
                    if (stateListener != null) {
                        stateListener.updateState(false, needMoveToFirst);
                        isInitialRequest = false;
                        return;
                    }
                }
                // With nothing loaded, the full-screen no-network page replaces the list and the
                // countdown, and the titles get STATE_ERROR. With items already loaded, they stay
                // and only the footer and a toast report the failure.
                if (list == null || list.size() == 0) {
                    // 无网络 的UI
                    ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_err_no_internet);
                    if (errorInfoListener != null) {
                        errorInfoListener.updateErrorInfo(true);
                    }
                    errorLayout.setVisibility(View.VISIBLE);
                    if (titleListener != null) {
                        titleListener.updateTitles(null, null,STATE_ERROR);
                    }
                    timeContainer.setVisibility(View.GONE);
                } else {
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    // 有列表时只提示下无网络
                    if (getContext() != null) {
                        ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                    }
                }
                // Cleared so that later failures always reach the error UI instead of
                // stateListener.
                isInitialRequest = false;
            }

            @Override
            public void onSuccess(Call<FlashSaleBean> call, Response<FlashSaleBean> response) {
                refreshFinishListener.waittingDialogDismiss(true);
                recyclerView.setRefreshing(false);
                // The footer is hidden before parsing. Only loadNextPage ever sets THE_END.
                footerView.setStatus(IntegrationFooterView.Status.GONE);
                // Recounted from zero on every response and compared below with
                // KeyConstant.NOW_FLASH_SALE_PAGE_SIZE.
                currentPages = 0;
                // Success needs HTTP 200, body code 200 and a data object. Anything else goes to
                // the server-error branch at the bottom.
                if (response.code() == 200 && 200 == response.body().getCode() && response.body().getData() != null) {
                    // For example, a next sale with distanceStartTime 3600000 sets needMoveToFirst
                    // true. A distance of 0, or no next sale at all, sets it false.
                    if (response.body().getData() != null
                            && response.body().getData() != null
                            && response.body().getData().getNextFlashSale() != null
                            && response.body().getData().getNextFlashSale().getDistanceStartTime() > 0) {
                        needMoveToFirst = true;
                    } else {
                        needMoveToFirst = false;
                    }
                    // 判断活动个数（0，1，2）
                    if (response.body().getData().getGoingFlashSale() != null) {
                        currentPages++;
                    }
                    if (response.body().getData().getNextFlashSale() != null) {
                        currentPages++;
                    }
                    // These three branches only apply while FLASH_SALE_LOCK is true. They are: no
                    // sales at all, which hides the activity page; no next sale; or, after the
                    // first request, two pages shown but no ongoing sale. Each branch clears the
                    // lock, so the next response always reaches the rendering branch.
                    if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale() == null && response.body().getData().getGoingFlashSale() == null) {
                        Log.i("mm", "走了删除两天活动的方法2");
                        KeyConstant.FLASH_SALE_LOCK = false;
                        noActivityListener.hideActivityPage(true);
                    } else if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale() == null) {
                        // No next sale: the container is told the next tab is gone (isGoing false)
                        // and the countdown row is hidden. The list is left untouched.
                        stateListener.updateState(false, needMoveToFirst);
                        remainingTimeContainer.setVisibility(View.GONE);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm", "走了明天活动删除方法2");
                    } else if (!isInitialRequest && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE == 2
                            && response.body().getData().getGoingFlashSale() == null) {
                        // Two pages were shown but the ongoing sale has vanished, so the container
                        // is told with isGoing true.
                        stateListener.updateState(true, needMoveToFirst);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm", "走了今天活动删除方法2" + "--KeyConstant.NOW_FLASH_SALE_PAGE_SIZE:"
                                + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE + "--mIsNeedMoveToFirst:" + needMoveToFirst);
                    } else {
                        // For example, if one page is shown (NOW_FLASH_SALE_PAGE_SIZE 1) and the
                        // server now returns two sales, a global update is requested in
                        // MODE_SINGLE before this page renders.
                        if (!isInitialRequest && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE < currentPages) {
                            if (flashSaleInfoListener != null) {
                                flashSaleInfoListener.upDateAllFlashSaleInfo(true, MODE_SINGLE);
                                Log.i("mm", "走了今天更新全局方法2");
                            }
                        }
                        Log.e("呵呵", "KeyConstant.NOW_FLASH_SALE_PAGE_SIZE: "
                                + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE
                                + "\nmCurrentPages:" + currentPages);
                        // Setting the lock after a normal render arms the three removal branches
                        // above for the next response.
                        KeyConstant.FLASH_SALE_LOCK = true;
                        remainingTimeContainer.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        if (errorInfoListener != null) {
                            errorInfoListener.updateErrorInfo(false);
                        }
                        timeContainer.setVisibility(View.VISIBLE);
                        FlashSaleBean.DataBean bean = response.body().getData();
                        // The list, titles and countdown change only when the next sale carries a
                        // goods page. Otherwise just the containers above are made visible.
                        if (bean.getNextFlashSale() != null && bean.getNextFlashSale().getGoodsPage() != null) {
                            // A null title keeps the one from an earlier response, so tab titles
                            // do not go blank.
                            if (bean.getNextFlashSale().getTitle() != null) {
                                nextFlashSaleTitle = bean.getNextFlashSale().getTitle();
                            }
                            if (bean.getGoingFlashSale() != null
                                    && bean.getGoingFlashSale().getTitle() != null) {
                                goingFlashSaleTitle = bean.getGoingFlashSale().getTitle();
                            }
                            // This local shadows the field. startCountdown copies the value into
                            // the field.
                            long remainingTime = bean.getNextFlashSale().getDistanceStartTime();
                            if (remainingTime > 0) {
                                needRefresh = true;
                            }
                            if (titleListener != null) {
                                // The ongoing tab's suffix depends on whether the ongoing sale
                                // still has remaining time: the in-progress label if so, otherwise
                                // the ended label. The next tab always gets the about-to-start
                                // label.
                                if (bean.getGoingFlashSale() != null && bean.getGoingFlashSale().getRemainTime() > 0) {
                                    titleListener.updateTitles(goingFlashSaleTitle + "\n" + "抢购中", nextFlashSaleTitle + "\n" + "即将开抢",0);
                                    Log.i("FlashSaleTodayFragment", "走了抢购中的方法" + " ");
                                } else {
                                    titleListener.updateTitles(goingFlashSaleTitle + "\n" + "已结束", nextFlashSaleTitle + "\n" + "即将开抢",0);
                                    Log.i("FlashSaleTodayFragment", "走了已结束的方法" + " ");
                                }
                            }
                            // Cleared in place because the adapter holds this same reference.
                            if (list == null) {
                                list = new ArrayList<>();
                            } else {
                                list.clear();
                            }
                            // Each goods entry becomes a FlashSaleDataBean. Price, market price,
                            // credit and goods id are turned into strings with String.valueOf.
                            if (bean.getNextFlashSale().getGoodsPage().getList() != null) {
                                List<FlashSaleBean.DataBean.NextFlashSaleBean.GoodsPageBeanX.ListBeanX> beanXES = bean.getNextFlashSale().getGoodsPage().getList();
                                for (int i = 0; i < beanXES.size(); i++) {
                                    FlashSaleBean.DataBean.NextFlashSaleBean.GoodsPageBeanX.ListBeanX listBeanX = beanXES.get(i);
                                    FlashSaleDataBean dataBean = new FlashSaleDataBean(listBeanX.getPicUrl(), listBeanX.getTitle()
                                            , String.valueOf(listBeanX.getPrice()), String.valueOf(listBeanX.getMarketPrice())
                                            , listBeanX.getStockNum(), listBeanX.getStatus(), String.valueOf(listBeanX.getCredit()), String.valueOf(listBeanX.getGoodsId()), listBeanX.getLimitNum());
                                    list.add(dataBean);
                                }
                                // This creates an adapter if none exists. Normally
                                // initRecyclerView has already built one, and a notify is enough
                                // after the in-place change.
                                if (adapter == null) {
                                    adapter = new FlashSaleRecyclerAdapter(getContext(), list, false);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // 设置倒计时
                            startCountdown(remainingTime);
                        }
                    }
                } else {
                    // Taken for a non-200 HTTP status or body code, or a missing data field. It splits like the
                    // network-error path: the first request defers to stateListener, an empty list
                    // shows the server error page, and otherwise the footer shows an error with a
                    // toast.
                    if (list == null || list.size() == 0) {
                        if (isInitialRequest) {
                            if (stateListener != null) {
                                // 判断首次进入根据是否获取到明天就有活动来显示活动界面还是空界面
                                stateListener.updateState(false, needMoveToFirst);
                                isInitialRequest = false;
                                return;
                            }
                        }
                        // 没有列表，提示服务器异常
                        ((TextView) errorLayout.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
                        // The server-error text set just above, not the no-network text, is what
                        // tells this case apart from onError on the error page.
                        if (errorInfoListener != null) {
                            errorInfoListener.updateErrorInfo(true);
                        }
                        errorLayout.setVisibility(View.VISIBLE);
                        if (titleListener != null) {
                            titleListener.updateTitles(null, null,STATE_ERROR);
                        }
                        timeContainer.setVisibility(View.GONE);
                    } else {
                        // 有列表时 底部服务器异常
                        footerView.setStatus(IntegrationFooterView.Status.ERROR);
                        if (getContext() != null) {
                            ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                        }
                    }
                }
                // Cleared after any handled response. The only exception is the early return that
                // hands the first failure to stateListener.
                isInitialRequest = false;
            }
        });
    }

    /**
     * 请求下一页的明日预告数据
     */
    private void loadNextPage() {
        // Raised before the request so that the signed map and the JSON body carry the new page
        // number. The failure paths undo it.
        pageNum += 1;
        long timeStamp = new Date().getTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("timestamp", String.valueOf(timeStamp));
        map.put("type", String.valueOf(2));
        String sign = UrlEncryption.getUrl(map);
        BLog.e("FlashSaleTodayFragment", "timestamp: " + timeStamp + "sign:" + sign);
        RequestFlashSaleParamBean paramBean = new RequestFlashSaleParamBean(String.valueOf(20), String.valueOf(pageNum), sign, String.valueOf(timeStamp), String.valueOf(2));
        String json = new Gson().toJson(paramBean);
        RetrofitManager.getInstance(RetrofitManager.Status.FLASHSALE).getFlashSale(json, new RetrofitManager.ResultCallback<FlashSaleBean>() {
            @Override
            public void onError(Call<FlashSaleBean> call, Throwable e) {
                refreshFinishListener.waittingDialogDismiss(true);
                // Rolled back, but never below 1, so the user's next load-more retries the same
                // page.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                BLog.e("error", "error===>>>" + e);
                recyclerView.setRefreshing(false);
                // A failed next page never clears the list. Only the footer and a toast report it.
                footerView.setStatus(IntegrationFooterView.Status.ERROR);
                if (getContext() != null) {
                    ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err_no_internet_));
                }
            }

            @Override
            public void onSuccess(Call<FlashSaleBean> call, Response<FlashSaleBean> response) {
                refreshFinishListener.waittingDialogDismiss(true);
                recyclerView.setRefreshing(false);
                // Recounted on each page, the same way loadFirstPage does.
                currentPages = 0;
                // Here success checks only the HTTP and body codes. Any other code goes to the
                // failure branch at the bottom, which rolls back pageNum.
                if (response.code() == 200 && 200 == response.body().getCode()) {
                    if (response.body().getData() != null
                            && response.body().getData() != null
                            && response.body().getData().getNextFlashSale() != null
                            && response.body().getData().getNextFlashSale().getDistanceStartTime() > 0) {
                        needMoveToFirst = true;
                    } else {
                        needMoveToFirst = false;
                    }
                    if (response.body().getData().getNextFlashSale() != null
                            && response.body().getData().getNextFlashSale().getDistanceStartTime() > 0) {
                        needMoveToFirst = true;
                    } else {
                        needMoveToFirst = false;
                    }
                    // 判断活动个数（0，1，2）
                    if (response.body().getData().getGoingFlashSale() != null) {
                        currentPages++;
                    }
                    if (response.body().getData().getNextFlashSale() != null) {
                        currentPages++;
                    }
                    // This is the same lock-driven branch chain as in loadFirstPage. Any page
                    // response can therefore also hide the activity page or switch tabs.
                    if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale() == null && response.body().getData().getGoingFlashSale() == null) {
                        KeyConstant.FLASH_SALE_LOCK = false;
                        noActivityListener.hideActivityPage(true);
                        Log.i("mm", "走了删除两天活动的方法2");
                    } else if (KeyConstant.FLASH_SALE_LOCK && response.body().getData().getNextFlashSale() == null) {
                        stateListener.updateState(false, needMoveToFirst);
                        remainingTimeContainer.setVisibility(View.GONE);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm", "走了明天活动删除方法2");
                    } else if (!isInitialRequest && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE == 2
                            && response.body().getData().getGoingFlashSale() == null) {
                        stateListener.updateState(true, needMoveToFirst);
                        KeyConstant.FLASH_SALE_LOCK = false;
                        Log.i("mm", "走了今天活动删除方法2" + "--KeyConstant.NOW_FLASH_SALE_PAGE_SIZE:"
                                + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE);
                    } else {
                        if (!isInitialRequest && KeyConstant.FLASH_SALE_LOCK && KeyConstant.NOW_FLASH_SALE_PAGE_SIZE < currentPages) {
                            if (flashSaleInfoListener != null) {
                                flashSaleInfoListener.upDateAllFlashSaleInfo(true, MODE_SINGLE);
                                Log.i("mm", "走了今天更新全局方法2");
                            }
                        }
                        Log.e("呵呵", "KeyConstant.NOW_FLASH_SALE_PAGE_SIZE: "
                                + KeyConstant.NOW_FLASH_SALE_PAGE_SIZE
                                + "\nmCurrentPages:" + currentPages);
                        // In this method isInitialRequest is cleared only when the response
                        // reaches the rendering branch.
                        isInitialRequest = false;
                        KeyConstant.FLASH_SALE_LOCK = true;
                        remainingTimeContainer.setVisibility(View.VISIBLE);
                        FlashSaleBean.DataBean bean = response.body().getData();
                        if (bean.getNextFlashSale() != null && bean.getNextFlashSale().getGoodsPage() != null) {
                            if (bean.getNextFlashSale().getTitle() != null) {
                                nextFlashSaleTitle = bean.getNextFlashSale().getTitle();
                            }
                            if (bean.getGoingFlashSale() != null && bean.getGoingFlashSale().getTitle() != null) {
                                goingFlashSaleTitle = bean.getGoingFlashSale().getTitle();
                            }
                            long remainingTime = bean.getNextFlashSale().getDistanceStartTime();
                            if (remainingTime > 0) {
                                needRefresh = true;
                            }
                            if (titleListener != null) {
                                if (bean.getGoingFlashSale() != null && bean.getGoingFlashSale().getRemainTime() > 0) {
                                    titleListener.updateTitles(goingFlashSaleTitle + "\n" + "抢购中", nextFlashSaleTitle + "\n" + "即将开抢",0);
                                    Log.i("FlashSaleTodayFragment", "走了抢购中的方法" + " ");
                                } else {
                                    titleListener.updateTitles(goingFlashSaleTitle + "\n" + "已结束", nextFlashSaleTitle + "\n" + "即将开抢",0);
                                    Log.i("FlashSaleTodayFragment", "走了已结束的方法" + " ");
                                }
                            }
                            // Not cleared: each page is appended to what earlier pages loaded.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            if (bean.getNextFlashSale().getGoodsPage().getList() != null) {
                                // For example, with total 35 and pageSize 20, page 2 sees 20 items
                                // loaded, 20 < 35, and appends 15 to reach 35. The next load-more
                                // fetches page 3, sees 35 >= 35, shows THE_END and appends
                                // nothing.
                                if (list.size() >= bean.getNextFlashSale().getGoodsPage().getTotal()) {
                                    footerView.setStatus(IntegrationFooterView.Status.THE_END);
                                } else {
                                    footerView.setStatus(IntegrationFooterView.Status.GONE);
                                    if (bean.getNextFlashSale().getGoodsPage() != null) {
                                        List<FlashSaleBean.DataBean.NextFlashSaleBean.GoodsPageBeanX.ListBeanX> beanXES = bean.getNextFlashSale().getGoodsPage().getList();
                                        for (int i = 0; i < beanXES.size(); i++) {
                                            FlashSaleBean.DataBean.NextFlashSaleBean.GoodsPageBeanX.ListBeanX listBeanX = beanXES.get(i);
                                            FlashSaleDataBean dataBean = new FlashSaleDataBean(listBeanX.getPicUrl(), listBeanX.getTitle()
                                                    , String.valueOf(listBeanX.getPrice()), String.valueOf(listBeanX.getMarketPrice())
                                                    , listBeanX.getStockNum(), listBeanX.getStatus(), String.valueOf(listBeanX.getCredit()), String.valueOf(listBeanX.getGoodsId()), listBeanX.getLimitNum());
                                            list.add(dataBean);
                                        }
                                    }
                                }
                                // The adapter is notified whether items were appended or the end
                                // was reached, so the list always matches the backing data.
                                if (adapter == null) {
                                    adapter = new FlashSaleRecyclerAdapter(getContext(), list, false);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // 设置倒计时
                            startCountdown(remainingTime);
                        }
                    }
                } else {
                    // 加载失败逻辑
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    footerView.setStatus(IntegrationFooterView.Status.ERROR);
                    if (getContext() != null) {
                        ToastUtil.showOffLineToast((Application) getContext().getApplicationContext(), getString(R.string.bm_loading_err));
                    }
                }
            }
        });
    }

    /**
     * 明天活动开始的界面逻辑变换
     */
    private void onTomorrowStart() {
        // Flips the adapter's isShopping flag now that the countdown has ended; startCountdown
        // clears it again while a countdown is still running.
        adapter.isShopping = true;
        // Read by the next startCountdown call and logged there, then cleared by the first tick
        // that still has time left.
        isResetTimer = true;
        Log.i("mm", "明天的时间: " + KeyConstant.FLASH_SALE_TOMORROW_TIME);
        Log.i("mm", "今天的时间"+KeyConstant.FLASH_SALE_TODAY_TIME);
        // Refreshes only when armed and the stored tomorrow countdown is more than 2000 ms greater
        // than the stored today countdown. For example, tomorrow 5000 and today 2000 differ by
        // 3000 and refresh; a difference of 2000 or less does nothing.
        if (needRefresh && (KeyConstant.FLASH_SALE_TOMORROW_TIME - KeyConstant.FLASH_SALE_TODAY_TIME) > 2000) {
            // With more than one flash-sale page showing, the whole set is refreshed through
            // needRefreshAllListener. Otherwise only this page reloads.
            if (KeyConstant.NOW_FLASH_SALE_PAGE_SIZE > 1) {
                Log.i("mm", "走了明天倒计时结束后的全部刷新");
                needRefreshAllListener.refreshAll(true);
            } else {
                Log.i("mm", "走了明天倒计时结束后的单个刷新");
                loadFirstPage();
            }
            // Disarmed so that a second zero-reach does not refresh again until a response or
            // onResume re-arms it.
            needRefresh = false;
        }
    }

    @Override
    protected void initListeners() {
        // The adapter exists only after initRecyclerView, which initData runs before this in
        // onCreateView.
        if (adapter != null) {
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    protected void initViews() {
        dayText = rootView.findViewById(R.id.tv_remaining_time_day);
        hourText = rootView.findViewById(R.id.tv_remaining_time_hour);
        minuteText = rootView.findViewById(R.id.tv_remaining_time_minute);
        secondText = rootView.findViewById(R.id.tv_remaining_time_second);
        dayPointText = rootView.findViewById(R.id.tv_remaining_time_day_point);
        remainingTimeText = rootView.findViewById(R.id.tv_remaining_time);
        remainingTimeContainer = rootView.findViewById(R.id.ll_remaining_time);
        remainingTimeLayout = rootView.findViewById(R.id.layout_remaining_time);
        errorLayout = rootView.findViewById(R.id.rl_loading_err);
        timeContainer = rootView.findViewById(R.id.ll_flash_sale_time);
    }

    @Override
    protected void initData() {
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, and this fragment instance
            // can outlive its view, so onCreateView may reach this line again.
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
    }

    @Override
    public void onLoadMore() {
        // 是否可以加载更多
        if (footerView.canLoadMore() && adapter.getItemCount() > 0) {
            // 设置状态加载中
            footerView.setStatus(IntegrationFooterView.Status.LOADING);
            // The footer was set to LOADING just above. The callbacks later set it to GONE, ERROR
            // or THE_END. No request is made while the list is empty or the footer refuses.
            loadNextPage();
        }
    }

    /**
     * 标题更新回调
     */
    public interface OnTitleUpdateListener {
        /**
         * state is 0 with real titles after a render, STATE_ERROR with null titles on an error
         * page, and 3 with null titles when a countdown starts.
         */
        void updateTitles(String goingFlashSaleTitle, String nextFlashSaleTitle,int state);
    }

    /**
     * 全局UI根据明天的活动情况变化回调
     */
    public interface OnFlashSaleStateListener {
        /**
         * Called with isGoing false when the next sale is missing or the first request fails.
         * Called with isGoing true when two pages were shown and the ongoing sale disappears.
         */
        void updateState(boolean isGoing, boolean needMoveToFirst);
    }

    /**
     * Set by the host before data arrive. Until then, title updates are skipped because every call
     * site checks for null.
     */
    public void setTitleListener(OnTitleUpdateListener listener) {
        this.titleListener = listener;
    }

    /**
     * The lock-driven branches in the success callbacks call this listener directly, so it must be
     * set before a response can reach them.
     */
    public void setStateListener(OnFlashSaleStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 明天倒计时的UI显示
     *
     * @param millis 时间毫秒值
     */
    public synchronized void startCountdown(long millis) {
        // Runs on the fragment's monitor, the same one each tick takes. A millis of 0 means the
        // sale has started, so the countdown layout is hidden and the adapter is switched to
        // started mode. Any other value shows the countdown.
        if (0 == (millis)) {
            // 时间为0说明活动已经开始
            adapter.isShopping = true;
            remainingTimeLayout.setVisibility(View.GONE);
        } else {
            // 当明天的时间不为0的时候说明活动还未开始
            adapter.isShopping = false;
            if (titleListener != null) {
                // Called with null titles and state 3 whenever a countdown (non-zero millis) is
                // shown.
                titleListener.updateTitles(null, null,3);
            }
            remainingTimeText.setText("距离开始还剩");
            remainingTimeLayout.setVisibility(View.VISIBLE);
        }
        // Copied before the old timer is stopped, so the first tick of the new timer reads the new
        // value.
        this.remainingTime = millis;
        Log.i("timer", "明天时间timer:" + (timer == null) + "\n" + "mIsResetTimer: " + isResetTimer);
        // After this cancel, timer is null, so the condition below is true and every call starts a
        // new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timer == null || isResetTimer) {
            timer = new Timer();
            // Captured so that a task whose timer has since been replaced or cleared can tell, and
            // return without touching the fields.
            final Timer currentTimer = timer;
            // Delay 0 and period 1000: the first tick runs at once, so the new value shows without
            // waiting a second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (FlashSaleTomorrowFragment.this) {
                    if (timer != currentTimer) {
                        return;
                    }
                    // For example, 90061000 ms gives days 1, hours (90061000 - 86400000) / 3600000
                    // = 1, minutes (3661000 - 3600000) / 60000 = 1 and seconds 90061 % 60 = 1.
                    days = (int) (remainingTime / 1000 / 60 / 60 / 24);
                    hours = (int) (((remainingTime) - days * 1000L * 60 * 60 * 24) / 1000 / 60 / 60);
                    // hours is below 24 here, so the int product hours * 3600000 reaches at most
                    // 82800000 and does not overflow.
                    minutes = (int) (((remainingTime) - days * 1000L * 60 * 60 * 24 - hours * 1000 * 60 * 60) / 1000 / 60);
                    seconds = (int) (((remainingTime) / 1000) % 60);
                    // Views must be changed on the UI thread. Once the fragment is detached,
                    // getActivity returns null and the display update is skipped, while the
                    // countdown keeps running.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Zero days hides the day digits and their separator. Above 99
                                // days shows 99, and single digits are zero-padded, so 7 shows as
                                // 07. Hours, minutes and seconds are padded the same way.
                                if (days < 1) {
                                    // 如果没有天数,则天数TextView隐藏
                                    dayText.setVisibility(View.GONE);
                                    dayPointText.setVisibility(View.GONE);
                                } else {
                                    dayText.setVisibility(View.VISIBLE);
                                    dayPointText.setVisibility(View.VISIBLE);
                                    if (days > 99) {
                                        // 超过99天时,天数显示99
                                        dayText.setText(String.valueOf(99));
                                    } else if (days < 10) {
                                        dayText.setText("0" + String.valueOf(days));
                                    } else {
                                        dayText.setText(String.valueOf(days));
                                    }
                                }
                                if (hours < 10) {
                                    hourText.setText("0" + String.valueOf(hours));
                                } else {
                                    hourText.setText(String.valueOf(hours));
                                }
                                if (minutes < 10) {
                                    minuteText.setText("0" + String.valueOf(minutes));
                                } else {
                                    minuteText.setText(String.valueOf(minutes));
                                }
                                if (seconds < 10) {
                                    secondText.setText("0" + String.valueOf(seconds));
                                } else {
                                    secondText.setText(String.valueOf(seconds));
                                }
                            }
                        });
                    }
                    // The digits are computed before the decrement, so the tick that sees 0 first
                    // shows 00:00:00. It then stops the timer and runs onTomorrowStart on the UI
                    // thread.
                    if (remainingTime <= 0) {
                        // 关闭定时器
                        timer.cancel();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onTomorrowStart();
                                }
                            });
                        }
                    } else {
                        // Each tick subtracts one second and publishes the result to
                        // KeyConstant.FLASH_SALE_TOMORROW_TIME, which onTomorrowStart compares
                        // against the today value.
                        isResetTimer = false;
                        remainingTime -= 1000;
                        KeyConstant.FLASH_SALE_TOMORROW_TIME = remainingTime;
                    }
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onItemClick(View view, FlashSaleDataBean bean) {
        // Items without a goods id are ignored. The id string is parsed with Integer.valueOf,
        // which throws NumberFormatException for a non-numeric or out-of-range id, and is then
        // stored as a long. The details screen opens before the sensor event records the goods
        // name.
        if (bean.goodsId != null) {
            Log.e("FlashSaleTodayFragment", "data.goodsId: " + bean.goodsId);
            Bundle bundle = new Bundle();
            bundle.putLong("goodsId", Integer.valueOf(bean.goodsId));
            openActivity(GoodsDetailsActivity.class, bundle);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("flash_sale_goods_name", bean.goodsName);
            SensorStatisticsUtils.postSensorEventStatics("flash_sale", hashMap);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always reloads from page one and replaces the list.
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
    }
}
