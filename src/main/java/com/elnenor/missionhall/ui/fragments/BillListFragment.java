/*
 * Shows the signed-in user's wallet transactions as a paged list inside a pull-to-refresh
 * container, reading the user id, app name and mall flag from the hosting WalletActivity. On first
 * view creation it lays a loading animation over the list, sets up the adapter, and after a short
 * delay requests page 1, or shows a network-off view when there is no connection. setupView sends
 * a signed JSON body built from PAGE and SIZE, and onDataSuccessed either replaces the list
 * (em_Down) or appends a page (em_UP). PAGE, dataSize and TOTAL_COUNT hold the paging state:
 * loadMore raises PAGE before each request, and doPullToRefresh resets it to 1. Tapping a row
 * opens a detail fragment.
 */
package com.elnenor.missionhall.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.adapters.BillListAdapter;
import com.elnenor.missionhall.callback.recyclerview_loadmore.LoadMoreListener;
import com.elnenor.missionhall.model.wallet.BillListJson;
import com.elnenor.missionhall.model.wallet.WalletTraceBean;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.utils.TimeManager;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.NetWorkUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.hz_Iutil.JudgePhoneNum;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.elnenor.missionhall.views.DividerLine;
import com.elnenor.missionhall.views.PTRRelativeLayout_Bill;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 交易明细
 */
public class BillListFragment extends HallBaseFragment {
    public static final String TAG = BillListFragment.class.getSimpleName();
    private ImageView mIv_Back;
    private ImageView mIv_preLoad;
    private RecyclerView mRecycler;
    private LinearLayoutManager layoutManager;
    private PTRRelativeLayout_Bill ptrRelativeLayout;
    /**
     * Running count of rows received since the last reset. It is compared with TOTAL_COUNT to
     * decide when to show the no-more-data footer.
     */
    private int dataSize;
    private View mPreLoadingView;
    private View netOffView;
    /**
     * True when onCreateView handed back the cached mLayout. onViewCreated then skips setup, so
     * listeners, the divider and the overlay are not added a second time.
     */
    private boolean isLayoutNotNull = true;
    /**
     * Lets the first em_Down result show at once. Later refresh results are delayed by
     * getDelayMillis.
     */
    private boolean isFirstLoadingData = true;
    /**
     * Minimum time in ms between TimeManager.ptr_bill_record and showing refreshed rows.
     */
    private long waitingTimeRefreshing = 1000;

    /**
     * em_Down replaces the list (first load or pull to refresh). em_UP appends the next page.
     */
    enum CurrentOperateOrientationEm {
        em_UP, em_Down
    }

    private BillListAdapter mAdapter;
    private String userID;
    private AnimationDrawable animationDrawable;
    /**
     * One-based page number sent in every request. setupView reads it at call time, so callers set
     * it before calling.
     */
    public int PAGE = 1;
    private int TOTAL_COUNT;
    private int SIZE = 10;
    private String appName;
    private boolean isShowMall;
    private TextView tvToMall;
    private String phoneNumber;

    /**
     * Adds 0.5 before truncating, so positive values round to nearest. For example, 10.2dp at
     * density 3.0 gives 30.6 + 0.5 = 31.1, which becomes 31.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. For example, 31px at density 2.0 gives 15.5 + 0.5
     * = 16.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        // These values are read again on every view creation.
        userID = ((WalletActivity) (getActivity())).getUserId_2();
        appName = ((WalletActivity) (getActivity())).getAppName();
        isShowMall = ((WalletActivity) (getActivity())).isShowMall();
        // Inflates only once. Later calls return the same view, so the list and its state survive
        // the fragment coming back from the back stack.
        if (mLayout == null) {
            isLayoutNotNull = false;
            mLayout = inflater.inflate(R.layout.fragment_bill_list_v2, container, false);
        } else {
            isLayoutNotNull = true;
        }
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFisrtRun) {
            isFisrtRun = false;
        }
        if (isLayoutNotNull) {
            return;
        }
        // The order matters. initView creates the container and overlay that initAdapter and
        // loadPreData use, and the adapter must exist before any response reaches onDataSuccessed.
        initView();
        initListener();
        initAdapter();
        loadPreData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to hidden calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * The first call returns 0 and clears the flag. Later calls return what remains of
     * waitingTimeRefreshing since TimeManager.ptr_bill_record, clamped at 0. For example, a record
     * 300 ms old gives 700, and one 1500 ms old gives -500, which becomes 0.
     */
    private long getDelayMillis() {
        long delayMilliSeconds;
        if (isFirstLoadingData) {
            isFirstLoadingData = false;
            delayMilliSeconds = 0;
        } else {
            delayMilliSeconds = waitingTimeRefreshing - (System.currentTimeMillis() - TimeManager.ptr_bill_record);
            if (delayMilliSeconds < 0) delayMilliSeconds = 0;
        }
        return delayMilliSeconds;
    }

    @Override
    protected void initView() {
        mIv_Back = (ImageView) mLayout.findViewById(R.id.iv_back_other);
        ptrRelativeLayout = (PTRRelativeLayout_Bill) mLayout.findViewById(R.id.ptr_bill);
        mRecycler = (RecyclerView) mLayout.findViewById(R.id.recycler_bill_wallet);

        // Inflated without a parent, so the layout params are given explicitly when it is added.
        // The overlay covers the list until a success callback or the network-off view removes it.
        mPreLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.item_loaddata_before, null,false);
        mIv_preLoad = mPreLoadingView.findViewById(R.id.iv_drawablelist);
        ptrRelativeLayout.addView(mPreLoadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //每次加载一页开始加载图标
        startLoadAnimation();
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P16_L11");
        // Looks up the bound phone number early so it is ready if the user taps the mall button.
        getPhone();

    }

    @Override
    protected void initListener() {
        mIv_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P16_L11_F00");

                // Pops the back stack when it has entries. Otherwise it replaces this screen with
                // the wallet homepage.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    replaceFragmentWithAnimation(new WalletHomepageFragment());
                }
            }
        });


    }

    @Override
    protected void initData() {

    }

    /**
     * 获取用户手机号
     */
    private void getPhone() {
        // Skipped when userID is empty. phoneNumber then stays null, and the mall intent leaves
        // out the phone extra.
        if (!TextUtils.isEmpty(userID)) {
            JudgePhoneNum.judgeIsBindPhone(userID, new JudgePhoneNum.JudgePhoneListener() {
                @Override
                public void isBindPhone(boolean isBind, String binbertel) {
                    Logger.i(TAG, "isBindPhone: " + isBind + " 电话号码  :" + binbertel);
                    if (isBind && !TextUtils.isEmpty(binbertel)) {
                        phoneNumber = binbertel;
                    }
                }
            });
        }
    }

    @NonNull
    private String getRequestJson() {
        String strTime = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> hashMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userID)) {
            hashMap.put("userId", userID);
        }
        hashMap.put("page", String.valueOf(PAGE));
        hashMap.put("size", String.valueOf(SIZE));
        hashMap.put(HttpConstant.TIMESTAMP, strTime);
        String sign = UrlEncryption.getWalletAndCouponUrl(hashMap);
        BillListJson billListJson = new BillListJson(userID,String.valueOf(PAGE) , String.valueOf(SIZE) , sign,  strTime);
        String s = JSON.toJSONString(billListJson);
        return s;
    }

    private void initAdapter() {
        // The retry on the network-off view calls this again. Returning early keeps the existing
        // adapter and avoids stacking a second divider decoration.
        if (mAdapter != null) {
            return;
        }
        layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        DividerLine divider = new DividerLine(1);
// 分割线高度
        divider.setSize(1);
// 分割线的颜色
        divider.setColor(0x14000000);
        mRecycler.addItemDecoration(divider);
        mAdapter = new BillListAdapter(new ArrayList<>(), getActivity(), ptrRelativeLayout,this);
//        取消滑动到尽头的光
        mRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setLoadingView(R.layout.view_loadmore);
        // Each load-more event goes through loadMore, which advances PAGE before requesting.
        mAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new BillListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, String walletId, String appChannel) {
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P16_L11_F01");
                // The detail fragment receives the trace id and channel of the tapped row as
                // arguments.
                BillDetailiFragment billDetailiFragment = new BillDetailiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("walletTraceId", walletId);
                bundle.putString("appChannel", appChannel);
                billDetailiFragment.setArguments(bundle);
                billDetailiFragment.setGaosi(getCurrentGaoSi());
                goToFragment(R.id.fl_fragment_container, billDetailiFragment, 6661, "BillDetailFragment");
            }
        });

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // If the reply fails the code and success checks, onSuccess decrements PAGE again, so the
        // next load-more asks for the same page.
        PAGE++;
        setupView(CurrentOperateOrientationEm.em_UP);

    }


    /**
     * Handler() binds to the calling thread's looper, which is the main thread here. The first
     * page is requested after 400 ms, and the network-off view appears after 300 ms.
     */
    private void loadPreData() {
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupView(CurrentOperateOrientationEm.em_Down);
                }
            }, 400);

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        initNetOffView();
                }
            }, 300);
        }
    }

    /**
     * Returns silently on a null bean or null data. A total of 0 adds an empty-state view and
     * leaves the list untouched.
     */
    private void onDataSuccessed(WalletTraceBean dataBean, final CurrentOperateOrientationEm operateOrientationEm) {

        if(dataBean == null)return;
        final WalletTraceBean.DataBean data = dataBean.getData();
        if(data == null)return;

        if (data != null && data.getTotal() == 0) {
            // isShowMall picks the empty layout that has a button to the mall. Otherwise the
            // layout without the button is used.
            if (isShowMall) withoutDataToMall();
            else withoutDataCanToMall();
            return;
        }

        final List rowList = data.getRows();
        if (rowList == null) return;
        if (data != null) {
            TOTAL_COUNT = data.getTotal();
        }
        // Counted before branching, so refreshes and appended pages both add to the total.
        dataSize += rowList.size();
        if (operateOrientationEm == CurrentOperateOrientationEm.em_Down) {
            long delayMillis = getDelayMillis();
            // Posted on the main looper after getDelayMillis, which replaces the list no sooner
            // than waitingTimeRefreshing after the recorded refresh time.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.upData(rowList,TOTAL_COUNT);
                }
            }, delayMillis);
        } else if (operateOrientationEm == CurrentOperateOrientationEm.em_UP) {
            // Unlocks load-more, then switches the footer before appending once every row has
            // arrived. For example, with a total of 23 and size 10, the pages bring 10, 20 and 23,
            // so the third page makes dataSize equal TOTAL_COUNT.
            mAdapter.setLoaded();
            if (dataSize == TOTAL_COUNT) {
                setNoMoreDataView();
            }
            mAdapter.addLoadMoreData(rowList);
        }
    }

    /**
     * Runs on a transport failure. It releases the load-more lock, resets the container's top
     * margin and swaps the content for the network-off view.
     */
    private void onErrorNet() {
        mAdapter.setLoaded();
        ptrRelativeLayout.setTopMargin(0, false);
        initNetOffView();

    }

    /**
     * 请求交易明细数据
     */
    public void setupView(final CurrentOperateOrientationEm operateOrientationEm) {
        String s = getRequestJson();
        Logger.i("setupView", "setupView" + s);
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_BILL, s, new OkHttpUICallback.ResultCallback<WalletTraceBean>() {
                @Override
                public void onError(Call call, IOException e) {
                    onErrorNet();
                }

                @Override
                public void onSuccess(WalletTraceBean response) {
                    // The overlay is removed on any success callback, even when the response is
                    // then rejected.
                    if (ptrRelativeLayout.indexOfChild(mPreLoadingView) != -1)
                        ptrRelativeLayout.removeView(mPreLoadingView);

                    // Rejects a null response, a code other than 200 or a false success flag. For
                    // em_UP it unlocks loading and rolls PAGE back. For em_Down the current list
                    // stays as it is.
                    if (response == null || response.getCode() != 200 || !response.isSuccess()) {
                        if (operateOrientationEm == CurrentOperateOrientationEm.em_UP) {
                            mAdapter.setLoaded();
                            PAGE--;
                        }
                        return;
                    }

                    onDataSuccessed(response, operateOrientationEm);
                }
            });
        } catch (IOException e) {
            // An IOException thrown while sending is only printed. No view changes, so the preload
            // overlay stays.
            e.printStackTrace();
        }
    }

    public void doPullToRefresh() {
        try {
            Logger.i(TAG, "doPullToRefresh: " + layoutManager.findFirstVisibleItemPosition() + "    last  :" + layoutManager.findLastVisibleItemPosition() + "   total:  " + mAdapter.getItemCount());
            // The check is true when every item fits on screen. For example, positions 0 to 4
            // visible with 5 items gives 4 == 4. Load-more is then disabled, since no scroll could
            // reach the end. Any exception, such as a missing layoutManager, is printed and the
            // refresh still goes ahead.
            if ((layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition()) == (mAdapter.getItemCount() - 1)) {
                mAdapter.setLoadMoreEnable(false);

            } else {
                mAdapter.setLoadMoreEnable(true);
                mAdapter.setLoadEndView(R.layout.view_loadmore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts again from page 1 with em_Down so the response replaces the list.
        PAGE = 1;
        setupView(CurrentOperateOrientationEm.em_Down);
        dataSize = 0;
    }

    private void initNetOffView() {
        if (ptrRelativeLayout.indexOfChild(mPreLoadingView) != -1)
            ptrRelativeLayout.removeView(mPreLoadingView);
        // Inflated without a parent, so it is added with explicit full-size params. The adapter is
        // emptied so no old rows show behind it.
        netOffView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_net_off, null, false);
        ptrRelativeLayout.addView(netOffView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.clearAll();
        netOffView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry resets paging and reruns the setup sequence. initView adds a new
                // overlay and restarts the animation, and initAdapter returns at once because the
                // adapter already exists.
                ptrRelativeLayout.removeView(netOffView);
                PAGE = 1;
                dataSize = 0;
                initView();
                initListener();
                initAdapter();
                loadPreData();
            }
        });
    }

    private void setNoMoreDataView() {
        // Stops further load-more requests and shows the no-more-data footer instead of the
        // loading footer.
        mAdapter.setLoadMoreEnable(false);
        mAdapter.setLoadEndView(R.layout.view_nomoredata);
    }

    private void startLoadAnimation() {
        mIv_preLoad.setImageResource(R.drawable.drawablelist_loading);
        // The cast needs drawablelist_loading to be an animation-list. Any other drawable type
        // throws ClassCastException.
        animationDrawable = (AnimationDrawable) mIv_preLoad.getDrawable();
        animationDrawable.start();
    }

    /**
     * 没数据
     */
    private void withoutDataCanToMall() {
        // Inflated against the container with attach set to false, then added full size over the
        // list. Each call adds another view.
        View viewEmpty = LayoutInflater.from(getContext()).inflate(R.layout.fragment_empty_bill_nomall, ptrRelativeLayout, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ptrRelativeLayout.addView(viewEmpty, params);
    }

    /**
     * 没数据，有直接去商城界面的按钮
     */
    private void withoutDataToMall() {
        // Same as withoutDataCanToMall, plus a button that opens the mall.
        View viewEmpty = LayoutInflater.from(getContext()).inflate(R.layout.fragment_empty_billlist, ptrRelativeLayout, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ptrRelativeLayout.addView(viewEmpty, params);
        tvToMall = (TextView) viewEmpty.findViewById(R.id.id_btn_findmission_account);
        tvToMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M84_P01_L1_F06");

                    // An implicit intent limited to this app's package with the default category.
                    // The user id is always sent, and the phone number only when one was found.
                    Intent intent = new Intent();
                    intent.setAction("beautymallForZaldeZoHomePage");
                    intent.setPackage(getActivity().getPackageName());
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("MH_TO_BM_USERID", userID);
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        intent.putExtra("MH_TO_BM_TELNUMBER", phoneNumber);
                    }
                    // The intent, kept within this app's own package, may match no activity. The
                    // try block catches the resulting exception and nothing opens.
                    startActivity(intent);
                    // The slide transition is set only if startActivity returns normally.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
