/*
 * Lists the missions the server offers to one user of one app and opens a mission's details when
 * it is tapped. Identity (user id, app name, version) is read from the launching intent before the
 * base onCreate runs, saved to SharedPreferences, and read back from there when no known bundle is
 * present. initData then posts a signed JSON request and fills the adapter from a successful
 * reply. A tap saves the mission's recommendation time, redraws the row and opens
 * MissionInfoActivity with the same identity.
 */
package com.elnenor.missionhall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.adapters.MissionRecyclerAdapter;
import com.elnenor.missionhall.model.mission_hall.Task;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 任务大厅：列出可做的任务（getAllAvailable）。打开它的页面把 userId、appName 和版本放在
 * "data"（首页）、"mission_info_to_other_activity_intent_bundle_key"（任务详情）或
 * "wallet_to_hall"（钱包）里；没有带参数时（从记录页返回）用上次存下的。
 */
public class HallActivity extends HallBaseActivity implements View.OnClickListener, MissionRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "HallActivity";
    private String userId;
    private String appName;
    private String appVersion;
    private ImageView mBack;
    private TextView mToolBarTitle;
    private RecyclerView mRecyclerView;
    private MissionRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The params are read first: initData, which the base calls, loads the missions with them.
        initIntentParams(getIntent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks the three bundle keys in a fixed order, so an intent carrying "data" wins over the
     * other two. If a key is present but its value is not a Bundle, getBundleExtra gives null and
     * the stored values are used instead.
     */
    private void initIntentParams(Intent intent) {
        Bundle bundle = null;
        String versionKey = KeyConstant.APP_VERSION;
        if (intent.hasExtra("data")) {
            bundle = intent.getBundleExtra("data");
        } else if (intent.hasExtra("mission_info_to_other_activity_intent_bundle_key")) {
            bundle = intent.getBundleExtra("mission_info_to_other_activity_intent_bundle_key");
        } else if (intent.hasExtra("wallet_to_hall")) {
            bundle = intent.getBundleExtra("wallet_to_hall");
            // Only the wallet's bundle carries the version under POST_APPVERSION. It is still
            // saved under APP_VERSION, so a later start without extras reads it back from that
            // same key.
            versionKey = KeyConstant.POST_APPVERSION;
        }
        if (bundle != null) {
            userId = bundle.getString("userId");
            appName = bundle.getString(KeyConstant.APP_NAME);
            appVersion = bundle.getString(versionKey);
            // Nulls become "" before saving, so all three keys are overwritten on every start that
            // brings a bundle, even with an empty value.
            SharePreferenceUtil.saveData(this, KeyConstant.USER_SP_ID, userId == null ? "" : userId);
            SharePreferenceUtil.saveData(this, KeyConstant.APP_NAME, appName == null ? "" : appName);
            SharePreferenceUtil.saveData(this, KeyConstant.APP_VERSION, appVersion == null ? "" : appVersion);
        } else {
            userId = (String) SharePreferenceUtil.getData(this, KeyConstant.USER_SP_ID, "");
            appName = (String) SharePreferenceUtil.getData(this, KeyConstant.APP_NAME, "");
            appVersion = (String) SharePreferenceUtil.getData(this, KeyConstant.APP_VERSION, "");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hall);
        mBack = (ImageView) findViewById(R.id.hall_toolbar_back);
        mToolBarTitle = (TextView) findViewById(R.id.hall_toolbar_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_hall);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list; the rows arrive later through upData once the request succeeds.
        mAdapter = new MissionRecyclerAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setupToolBar() {
        mToolBarTitle.setText(R.string.mh_hall_title);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getMissions();
    }

    /**
     * Posts the signed list request; the sign covers every field that is sent. Without an app name
     * nothing is asked. A reply other than code 200 leaves the list as it is.
     */
    private void getMissions() {
        // With no app name, such as on a first start with no extras and nothing saved, no request
        // is sent and the list stays empty.
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        // Milliseconds since the epoch, as text; because it is in the map, the sign covers it.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> map = new HashMap<>();
        map.put(KeyConstant.APP_NAME, appName);
        map.put(KeyConstant.APP_VERSION, appVersion);
        map.put(HttpConstant.TIMESTAMP, timestamp);
        // When no user is known, receiverId is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(userId)) {
            map.put("receiverId", userId);
        }
        JSONObject body = new JSONObject();
        // The body gets the map's fields first. The sign is computed from the same map, which
        // never holds "sign" itself, so the sign does not cover its own value.
        body.putAll(map);
        body.put("sign", UrlEncryption.getUrl(map));
        try {
            OkHttpManager.getInstance().postAsyncJson(HttpConstant.MISSIONS, body.toJSONString(), new OkHttpUICallback.ResultCallback<Task>() {
                @Override
                public void onSuccess(Task task) {
                    // A null reply or a null data list is skipped as well, so upData never
                    // receives null from here.
                    if (task != null && task.getCode() == 200 && task.getData() != null) {
                        mAdapter.upData(task.getData());
                    }
                }

                @Override
                public void onError(Call call, IOException e) {
                    // A failed call logs and shows a toast but leaves the current rows on screen.
                    Logger.e(TAG, "getMissions: " + e);
                    ToastUtils.showToast(HallActivity.this, getString(R.string.mh_network_error));
                }
            });
        } catch (IOException e) {
            // postAsyncJson declares IOException; if it is thrown, the request is dropped with
            // only a stack trace and no toast.
            e.printStackTrace();
        }
    }

    /**
     * A mission opened clears its "new" badge until a newer recommendation of it comes, and shows
     * its details (MissionInfoActivity) for this user and app.
     */
    @Override
    public void onItemClick(int position, Task.Mission mission) {
        // Two records are kept per mission: for id 42, key "42mission" gets the recommendation
        // time as a String, and key "42" gets the raw value.
        SharePreferenceUtil.saveData(this, mission.getId() + "mission", String.valueOf(mission.getRecommendCreated()));
        SharePreferenceUtil.saveData(this, mission.getId() + "", mission.getRecommendCreated());
        mAdapter.notifyItemChanged(position);
        Bundle bundle = new Bundle();
        bundle.putString(KeyConstant.APP_NAME, appName);
        bundle.putString("userId", userId);
        bundle.putString("missionId", String.valueOf(mission.getId()));
        bundle.putString("missionInstanceId", "-1");
        bundle.putString("mission_activity_tag", "mission_hall_activity");
        bundle.putString(KeyConstant.APP_VERSION, appVersion);
        goToActivity(MissionInfoActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, but the id is still checked, so other views routed
        // here are ignored.
        if (v.getId() == R.id.hall_toolbar_back) {
            finish();
            overridePendingTransitionExit();
        }
    }
}
