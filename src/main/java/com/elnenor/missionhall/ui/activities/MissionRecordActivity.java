/*
 * Shows a user's mission records as a date-grouped list with pull-to-refresh and load-more, and
 * opens a record's detail screen on tap. onCreate reads the user id, app name and tag from the
 * launching intent, builds the views and adapter, then starts the first fetch. Each fetch goes
 * getDataFromNet → useOkHttpManager → handleResponse on the main thread → a RecordCallBack, which
 * hands the grouped rows to the adapter. Paging state and totals live in static fields, so they
 * are shared by every instance. The identity parameters are written to SharedPreferences in
 * onDestroy and read back by initData.
 */
package com.elnenor.missionhall.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.adapters.MissionRecordAdapter;
import com.elnenor.missionhall.callback.mission_record.RecordCallBack;
import com.elnenor.missionhall.callback.mission_record.RecordOnItemClickListener;
import com.elnenor.missionhall.callback.recyclerview_loadmore.LoadMoreListener;
import com.elnenor.missionhall.model.interact_gz.MissionStoreSPParams;
import com.elnenor.missionhall.model.pub.PubField;
import com.elnenor.missionhall.model.record_mission.ParentOfRecord;
import com.elnenor.missionhall.model.record_mission.PostJson;
import com.elnenor.missionhall.model.record_mission.PostRead;
import com.elnenor.missionhall.model.record_mission.PostRedBean;
import com.elnenor.missionhall.model.record_mission.RecordData;
import com.elnenor.missionhall.utils.TimeManager;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.elnenor.missionhall.views.PTRRelativeLayout;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Leaving goes through backToHall rather than the default back behaviour, so the hall screen is
 * started again each time this one closes.
 */
public class MissionRecordActivity extends HallBaseActivity implements View.OnClickListener {


    /**
     * userId, appName and activityTag are set from the intent extras or from the SharedPreferences
     * snapshot; the request methods read them through the getters.
     */
    private String userId, appName, appVersion, activityTag;

    private static final String TAG = "MissionRecordActivity";
    private MissionRecordAdapter missionRecordAdapter;
    private ImageView mIvBack;
    /**
     * Number of pages already requested, starting at 1. It is static, so its value survives into
     * the next instance until initMyData resets it.
     */
    private static int currentPage = 1;
    /**
     * Rows per page. Requests ask for currentPage * PAGE_COUNT items from page 0, so page 2 asks
     * for 40 rows.
     */
    private static int PAGE_COUNT = 20;

    private RecyclerView mRecyclerview;
    private PTRRelativeLayout ptrRelativeLayout;
    private TextView mToolBarTitle;
    private RelativeLayout mToorbar;
    private LinearLayout mllcontainer_record;
    private View mLoadingView;
    private View emptyRecordMission;
    private View netOffView;
    /**
     * Minimum time in milliseconds, counted from TimeManager.ptr_mission_record, before a response
     * after the first one is shown.
     */
    private int waitingTimeRefreshing = 1000;
    /**
     * Only the first response is shown at once. Every later response is held back so that the
     * refresh takes at least waitingTimeRefreshing.
     */
    private boolean isFirstLoadingData = true;
    /**
     * totalCount from the last parsed response. loadMore compares it with the number of real
     * records to detect the last page.
     */
    private static int TOTAL_COUNT;
    /**
     * Number of date header rows added by the last handleResponse. Subtracting it from the row
     * count leaves the number of real records.
     */
    private static int daysCount;
    private RelativeLayout mRLContanier_Son;

    /**
     * 初始化本地数据
     */
    @Override
    protected void initData() {
        //初始化从SharedPreferences 拿取数据
        getRequestParamsFormSP();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Stays true until the first successful load, so only a failure before any data replaces the
     * list with the offline view.
     */
    boolean isInitData = true;
    /**
     * Resets paging to the first page and fetches it. It returns with only a toast when the user
     * id or app name is empty, so the loading animation stays on screen.
     */
    public void initMyData() {
        if (TextUtils.isEmpty(getUserId_2())||TextUtils.isEmpty(getAppName())) {
            Toast.makeText(this, "参数缺失，数据获取异常啦...", Toast.LENGTH_SHORT).show();
            return;
        }

        currentPage = 1;
        // With currentPage at 1 this asks for PAGE_COUNT rows, the same size a pull-to-refresh
        // needs.
        getDataFromNet(currentPage * PAGE_COUNT, new RecordCallBack() {
            @Override
            public void onSuccess(ArrayList<ParentOfRecord> resultList) {
                isInitData = false;
                // Shows the list and removes the loading animation before any result check, so
                // even a null result leaves the screen out of its loading state.
                onRefreshed();
                if (resultList == null) {
                    Toast.makeText(MissionRecordActivity.this, "数据获取异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (resultList.size() == 0) {
                    // An empty result swaps in an empty-state view whose button leads back to the
                    // hall through onClick.
                    emptyRecordMission = LayoutInflater.from(MissionRecordActivity.this).inflate(R.layout.layout_empty_recordmission, null, false);
                    missionRecordAdapter.setEmptyView(emptyRecordMission);
                    ((TextView) emptyRecordMission.findViewById(R.id.id_btn_findmission_record)).setOnClickListener(MissionRecordActivity.this);
                }
                // Replaces the adapter's rows with the complete list. The empty list is also
                // passed, so old rows from an earlier load are cleared.
                missionRecordAdapter.setNewDatas(resultList);
            }

            @Override
            public void onFail(String errorMsg) {
                onRefreshed();
                if (netOffView == null) {
                    // Inflated only once and reused on later failures.
                    netOffView = LayoutInflater.from(MissionRecordActivity.this).inflate(R.layout.layout_net_off, null, false);
                    netOffView.setClickable(true);
                }
                if (isInitData) {
                    missionRecordAdapter.setNetOffView(netOffView);
                }
                Toast.makeText(MissionRecordActivity.this, "哎呀，刷新失败啦，请检查网络连接...", Toast.LENGTH_SHORT).show();
            }


        });
    }


    @Override
    public void setupToolBar() {

    }

    /**
     * The calls run in order: the views must exist before the adapter, the adapter before
     * initMyData, whose callbacks use it, and the intent values must be read before the first
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_mission);
        initIntentParams();
        initMyView();
        initMyAdapter();
        initMyData();
        setupMyToolBar();
    }


    /**
     * 从首页拿过来的数据，userId appName activityTag
     */
    private void initIntentParams() {
        // Without a "data" bundle nothing is set here, so the fields keep any values restored by
        // initData.
        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            Bundle bundle = intent.getBundleExtra("data");
            String appName = bundle.getString("appName");
            String userId = bundle.getString("userId");
            String activityTag = bundle.getString("mission_activity_tag");
            setUserId(userId);
            setAppName(appName);
            setActivityTag(activityTag);
            Logger.i(TAG, "initIntentParams: appName = " + getAppName() + " ; userId = " + getUserId_2());
            // appVersion is read with the KeyConstant key and passed on to the detail screen and
            // the saved snapshot.
            appVersion = bundle.getString(KeyConstant.APP_VERSION);
        }
    }

    private void initMyView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.id_rv_recode_list);
        mToolBarTitle = (TextView) findViewById(R.id.hall_toolbar_title);
        mIvBack = (ImageView) findViewById(R.id.hall_toolbar_back);

        ptrRelativeLayout = (PTRRelativeLayout) findViewById(R.id.id_ptrrl_record);
        mllcontainer_record = (LinearLayout) findViewById(R.id.id_llcontainer_record);
        mRLContanier_Son = (RelativeLayout) findViewById(R.id.relativeLayout_missionRecord);
        // A loading animation fills the container while the list is INVISIBLE; onRefreshed
        // reverses both.
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.item_loaddata_before, mllcontainer_record, false);
        ImageView iv_DrawableList = (ImageView) mLoadingView.findViewById(R.id.iv_drawablelist);
        iv_DrawableList.setImageResource(R.drawable.drawablelist_loading);

        // The cast works because drawablelist_loading is set just before; starting the animation
        // after the view is added keeps it visible while it plays.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_DrawableList.getDrawable();
        mRLContanier_Son.addView(mLoadingView);

        animationDrawable.start();
        ptrRelativeLayout.setVisibility(View.INVISIBLE);
        mToorbar = (RelativeLayout) findViewById(R.id.layout_toolbar_mission_record);
    }


    private void initMyAdapter() {
        ArrayList<ParentOfRecord> dataList = new ArrayList<>();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the RecyclerView and the pull-to-refresh layout, so it can drive
        // scroll-based load-more and refresh itself.
        missionRecordAdapter = new MissionRecordAdapter(this, dataList, mRecyclerview, ptrRelativeLayout);
        mRecyclerview.setAdapter(missionRecordAdapter);
        missionRecordAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        missionRecordAdapter.setLoadingView(R.layout.view_loadmore);
        missionRecordAdapter.setRecordOnItemClickListener(new RecordOnItemClickListener() {
            @Override
            public void onItemClick(RecordData.DataBeanX.DataBean itemBeans, int position, ImageView mIv_hasLog) {
                // Only records that have a log send the read notice to the server before the
                // detail screen opens.
                if (itemBeans.isHasLog()) {
                    PostIsReadRed(itemBeans);
                }
                SensorsStatistics.postBaiduStatistics("任务记录页----点击记录项", "106013442");
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P08_L1_F01");
                Bundle bundle = new Bundle();
                bundle.putInt("mh_cash", itemBeans.getCash());
                bundle.putInt("score", itemBeans.getScore());
                bundle.putBoolean("hasLog", itemBeans.isHasLog());
                bundle.putString("appName", getAppName());
                // The detail screen is told it was opened from the record list through
                // mission_activity_tag, and gets the id, reward values and identity it needs to
                // load on its own.
                bundle.putString("missionInstanceId", String.valueOf(itemBeans.getId()));
                bundle.putString("userId", getUserId_2());
                bundle.putString("mission_activity_tag", "mission_record_activity");
                bundle.putString(KeyConstant.APP_VERSION, appVersion);
                goToActivity(MissionInfoActivity.class, bundle);
                // This screen finishes after the detail screen starts, so the back stack does not
                // keep it.
                finish();
            }
        });

    }

    /**
     * Builds a signed read notice for one record and posts it. The signature covers
     * missionInstanceId, receiverId and the timestamp, and the same timestamp goes into the body.
     */
    private void PostIsReadRed(RecordData.DataBeanX.DataBean itemBeans) {
        HashMap<String, String> redParams = new HashMap<>();
        redParams.put("missionInstanceId", String.valueOf(itemBeans.getId()));
        redParams.put("receiverId", getUserId_2());
        String timeStamp3 = String.valueOf(System.currentTimeMillis());
        redParams.put(HttpConstant.TIMESTAMP, timeStamp3);
        String redSign = UrlEncryption.getUrl(redParams);
        PostRead postRead = new PostRead(String.valueOf(itemBeans.getId()), getUserId_2(), redSign, timeStamp3);
        String redJson = JSON.toJSONString(postRead);

        TellJavaIsRead(redJson);
        Logger.i(TAG, "TellJavaIsRead" + redJson);
    }

    /**
     * Posts the read notice and ignores both the success and error callbacks, so the list is not
     * updated from the response.
     */
    private void TellJavaIsRead(String redJson) {
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSIONRECORD_RED, redJson, new OkHttpUICallback.ResultCallback<PostRedBean>() {
                @Override
                public void onError(Call call, IOException e) {

                }

                @Override
                public void onSuccess(PostRedBean response) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupMyToolBar() {
        mToolBarTitle.setText("任务记录");
        mToolBarTitle.setTextColor(Color.parseColor("#333333"));
        mIvBack.setOnClickListener(this);
        mToorbar.setBackgroundColor(Color.parseColor("#ffffffff"));
    }


    /**
     * Raises the page count before the request and refetches everything from page 0. Page 3
     * requests 60 rows and the adapter's list is replaced, not appended to.
     */
    private void loadMore() {
        getDataFromNet(++currentPage * PAGE_COUNT, new RecordCallBack() {
            @Override
            public void onSuccess(ArrayList<ParentOfRecord> newData) {
                if (newData == null) {
                    Toast.makeText(MissionRecordActivity.this, "数据获取异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the rows minus the date headers equal the server total, every record is
                // loaded. For example, 7 rows with 2 headers are 5 records, matching a total of 5.
                if (newData.size() - daysCount == TOTAL_COUNT) {
                    missionRecordAdapter.setNoMoreDataState();
                }
                missionRecordAdapter.setNewDatas(newData);
                // Clears the adapter's loading flag after success and failure alike, so another
                // load-more can fire. On failure currentPage stays raised.
                missionRecordAdapter.setLoadingState(false);
            }

            @Override
            public void onFail(String errorMsg) {
                missionRecordAdapter.setLoadingState(false);
                Toast.makeText(MissionRecordActivity.this, "哎呀，加载更多失败啦，请检查网络连接...", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Safe to call more than once: the loading view is removed only while it is still a child of
     * the container.
     */
    private void onRefreshed() {
        // Moves the pull-to-refresh layout back to its resting position, ending the refresh
        // gesture.
        ptrRelativeLayout.setTopMargin(0, false);
        ptrRelativeLayout.setVisibility(View.VISIBLE);
        if (mRLContanier_Son.indexOfChild(mLoadingView) != -1) {
            mRLContanier_Son.removeView(mLoadingView);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        SensorsStatistics.postBaiduPageStatistics("任务记录页", BaseEvent.Action.START, this, BaseEvent.PagerProperty.ACTIVITY);
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P08_L1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the identity so a later instance started without intent extras can still make
        // requests.
        storeParamsBeforeFinish();
        SensorsStatistics.postBaiduPageStatistics("任务记录页", BaseEvent.Action.END, this, BaseEvent.PagerProperty.ACTIVITY);
    }

    private void storeParamsBeforeFinish() {

        // The two null arguments and the 0 leave those snapshot fields empty. Only user id, app
        // name, tag and app version are kept.
        MissionStoreSPParams spParams = new MissionStoreSPParams(getUserId_2(), getAppName(), null, null, getActivityTag(), 0, appVersion);
        String spJson = JSON.toJSONString(spParams);
        SharePreferenceUtil.saveData(this, "mission_record_activity", spJson);
    }

    /**
     * 从SharedPreferences 里面拿取数据
     */
    private void getRequestParamsFormSP() {
        //获取缓存的 SharedPrefence 数据
        String spJson = (String) SharePreferenceUtil.getData(this, "mission_record_activity", "");
        // The default is an empty string, so with nothing saved the parse gives null and the block
        // below is skipped.
        MissionStoreSPParams missionStoreSPParams = JSON.parseObject(spJson, MissionStoreSPParams.class);

        if (missionStoreSPParams != null) {
            // Each field replaces the current value only when the snapshot holds one, but
            // appVersion below is replaced even when it is null.
            if (missionStoreSPParams.getActivityTag() != null) {
                setActivityTag(missionStoreSPParams.getActivityTag());
            }
            if (missionStoreSPParams.getAppName() != null) {
                setAppName(missionStoreSPParams.getAppName());
            }
            if (missionStoreSPParams.getReceiverId() != null) {
                setUserId(missionStoreSPParams.getReceiverId());
            }

            appVersion = missionStoreSPParams.getAppVersion();
        }
    }


    @Override
    public void onBackPressed() {
        backToHall();
    }

    private void backToHall() {
        Intent intent = new Intent(this, HallActivity.class);
        startActivity(intent);
        overridePendingTransitionExit();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Two ids are checked, so the empty-state button and the toolbar back arrow both return to
        // the hall, and only the arrow sends a click statistic.
        if (v.getId() == R.id.id_btn_findmission_record) {
            backToHall();
        }
        if (v.getId() == R.id.hall_toolbar_back) {
            SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P08_L1_F00");
            backToHall();
        }
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    private void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    /**
     * Returns the user id set from the intent or the saved snapshot. It is used as receiverId in
     * every request.
     */
    public String getUserId_2() {
        return userId;
    }

    public String getAppName() {
        return appName;
    }

    public String getActivityTag() {
        return activityTag;
    }


    /**
     * Sends one signed list request. page is always 0 and size carries the paging, so each call
     * returns the whole list from the first record up to size.
     */
    private void getDataFromNet(int size, RecordCallBack recordCallBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(0));
        params.put("appName", getAppName());
        params.put("receiverId", getUserId_2());
        String timeStamp = String.valueOf(System.currentTimeMillis());
        params.put(HttpConstant.TIMESTAMP, timeStamp);
        // The signature is made from the same map and timestamp that go into the JSON body, so
        // they must stay the same.
        String sign = UrlEncryption.getUrl(params);
        // An empty user id fails at once through the callback, with no network call.
        if (TextUtils.isEmpty(getUserId_2()))
        {  recordCallBack.onFail( "userId不存在");
            return;}

        // Integer.valueOf throws NumberFormatException when the user id is not a number, so the id
        // must be numeric here.
        PubField build = new PostJson(size, 0, Integer.valueOf(getUserId_2()), getAppName(), sign);
        build.setTimestamp(timeStamp);
        String json = JSON.toJSONString(build);
        Logger.i(TAG, "json"+json);
        useOkHttpManager(recordCallBack, json);
    }

    private void useOkHttpManager(final RecordCallBack recordCallBack, String json) {
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSION_RECORDURL, json, new OkHttpUICallback.ResultCallback<RecordData>() {
                @Override
                public void onError(Call call, IOException e) {
                    recordCallBack.onFail("哎呀，网络连接有问题，请稍后再试");
                }

                @Override
                public void onSuccess(final RecordData recordData) {
                    long delay = 0;

                    // The first response is shown with no delay. Later ones wait out the rest of
                    // the refresh time: after 300 ms of the 1000 ms the delay is 700, after 1200
                    // ms it is 0.
                    if (isFirstLoadingData) {
                        isFirstLoadingData = false;
                    } else {
                        long timeAfterClickButton = System.currentTimeMillis() - TimeManager.ptr_mission_record;
                        long remainingTime = waitingTimeRefreshing - timeAfterClickButton;
                        if (remainingTime > 0) {
                            delay = remainingTime;
                        } else {
                            delay = 0;
                        }
                    }

                    // Posting to the main looper puts handleResponse and the callbacks on the UI
                    // thread, which they need to touch views.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleResponse(recordData, recordCallBack);
                        }
                    }, delay);

                }

            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unless getGaussBgFromMissionHallExcute reports it has set a background, it decodes the
     * cached "mission_record_activity" image off the main thread and makes it the window
     * background.
     */
    private void getGaussBitampFormCacheAndSetGaussBg() {
        if (getGaussBgFromMissionHallExcute()) {
            return;
        }


        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    File file = new File(getCacheDir(), "mission_record_activity");
                    // decodeFile returns null when the file is missing or unreadable, and then the
                    // background is left unchanged.
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null) {
                        return;
                    }
                    //切换到主线程设置bitmap
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // View.setBackground exists only from API 16, so older devices keep
                            // their background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getWindow().getDecorView().setBackground(new BitmapDrawable(MissionRecordActivity.this.getResources(), bitmap));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();


    }

    /**
     * Turns the server list into display rows, adding a date header row before each record whose
     * gtmCreated differs from the record before it. Records A(day1), B(day1), C(day2) become
     * header1, A, B, header2, C, and daysCount is 2.
     */
    private void handleResponse(RecordData result, RecordCallBack recordCallBack) {
        if (result != null && result.getData() != null && result.getData().getData() != null) {
            RecordData.DataBeanX data = result.getData();
            // Recorded before the loop so loadMore can compare it with the rows this call builds.
            TOTAL_COUNT = data.getTotalCount();
            List<RecordData.DataBeanX.DataBean> datasFromNetList = data.getData();
            ArrayList<ParentOfRecord> parentOfrecords = new ArrayList<>();
            // Starting from the empty string makes the first non-null record always get a header.
            String timeBefore = "";
            daysCount = 0;
            for (int i = 0; i < datasFromNetList.size(); i++) {

                // Null entries are skipped and make no row, so a list with nulls can never reach
                // TOTAL_COUNT in the loadMore check.
                if (datasFromNetList.get(i) != null) {
                    RecordData.DataBeanX.DataBean data1 = datasFromNetList.get(i);
                    String gtmCreated = data1.getGtmCreated();
                    if (!TextUtils.equals(timeBefore, gtmCreated)) {
                        //添加日期 数据
                        ParentOfRecord parentOfRecord = new ParentOfRecord(true, gtmCreated, null);
                        parentOfrecords.add(parentOfRecord);
                        timeBefore = gtmCreated;
                        daysCount++;
                    }

                    //添加一条数据
                    ParentOfRecord parentOfRecord = new ParentOfRecord(false, null, data1);
                    parentOfrecords.add(parentOfRecord);
                }
            }

            recordCallBack.onSuccess(parentOfrecords);

        } else {
            // A missing body, data wrapper or inner list all count as a failure and go to the
            // caller's onFail.
            recordCallBack.onFail("数据获取异常，请稍后再试");
        }


    }

}
