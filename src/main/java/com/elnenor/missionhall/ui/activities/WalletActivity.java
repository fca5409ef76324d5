/*
 * Hosts the wallet screens in one fragment container and picks the starting fragment from launch
 * extras and from saved state. onCreate first restores userId, appName, appVersion and the
 * hall/mall flags from a JSON string in shared preferences. It then lets intent extras override
 * those values, sets the layout and adds the starting fragment. The same fields are written back
 * under that preference key in onSaveInstanceState and onDestroy, so a later launch without extras
 * can recover them. Back presses go to a listener held by the HallCallBack singleton when one is
 * registered, and onDestroy clears that listener.
 */
package com.elnenor.missionhall.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnenor.missionhall.Constant.KeyConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.callback.common.HallCallBack;
import com.elnenor.missionhall.model.interact_gz.MissionStoreSPParams;
import com.elnenor.missionhall.ui.fragments.AccountFragment;
import com.elnenor.missionhall.ui.fragments.ConfirmationFragmentV2;
import com.elnenor.missionhall.ui.fragments.HallBaseFragment;
import com.elnenor.missionhall.ui.fragments.RemainingFragment;
import com.elnenor.missionhall.ui.fragments.WalletHomepageFragment;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.SharePreferenceUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * 钱包页面(任务钱包页面)
 */

public class WalletActivity extends HallBaseActivity {
    private static final String TAG = "WalletActivity";
    private String userId;
    private String appName;
    private boolean isGZStart; // true 表示是以工种界面进入的activity
    private FrameLayout flFmCon;
    private boolean isShowHall;
    private boolean isShowMall;
    private String appVersion;
    /**
     * Set only from the bind-mobile extra; when it is true on a GZ start, initMyData shows
     * ConfirmationFragmentV2 instead of the fragment named by the stored road.
     */
    private boolean isBindMobileSuccess;
    /**
     * Filled from the mission info extra and compared with "mission_hall_activity" in initMyData;
     * it is not persisted.
     */
    private String activityTag;

    /**
     * Decodes the cached background image synchronously on the calling thread; BitmapFactory
     * returns null when the file is missing or cannot be decoded.
     */
    private Bitmap getGaussBg() {
        Bitmap gassBitmap = null;
        File file = new File(getCacheDir(), "mission_wallet_activity");
        String gassPath = file.getAbsolutePath();
        gassBitmap = BitmapFactory.decodeFile(gassPath);
        return gassBitmap;
    }


    private void getGaussBitampFormCacheAndSetGaussBg() {
        if (getGaussBgFromMissionHallExcute()) return; // 先从任务大厅进入项目尝试获取毛玻璃,获取到了就不用再从wallet 中获取了
        // Decoding runs on a new thread to keep file I/O off the main thread. The result goes back
        // through a main-looper Handler because the decor view may only be changed on the UI
        // thread. A missing or undecodable file leaves the background unchanged.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    File file = new File(getCacheDir(), "mission_wallet_activity");//获取位图路径的文件
                    String gassPath = file.getAbsolutePath();
                    final Bitmap bitmap = BitmapFactory.decodeFile(gassPath);
                    if (bitmap == null) return;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // View.setBackground exists only from API 16, so older devices keep
                            // their current background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure is only printed, and the window background stays as it was.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setupToolBar() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRequestParamsFormSP(); // 必须先调用这个,下面的 getIntent()  获取的优先级比这个高,前面不为 null 后面会给覆盖掉
        getIntentParams(getIntent());
        // The layout that holds fl_fragment_container is set before initMyData adds fragments into
        // it.
        initMyView();
        initMyData();
    }


    /**
     * Three extras are checked in order, and each later one overwrites isGZStart, so the last
     * extra present decides the mode. With both "data" and the bind-mobile bundle, isGZStart ends
     * true; adding the mission info bundle makes it false again.
     */
    private void getIntentParams(Intent intent) {
        // When "data" is present, every value read from it replaces the stored one even if the key
        // is absent from the bundle: missing strings become null and missing flags become false.
        if (intent.hasExtra("data")) {
            setIsGZStart(false);
            Bundle bundle = intent.getBundleExtra("data");
            String userId = bundle.getString("userId");
            String appName = bundle.getString("appName");
            appVersion = bundle.getString(KeyConstant.APP_VERSION);
            isShowHall = bundle.getBoolean(KeyConstant.SHOW_HALL);
            isShowMall = bundle.getBoolean(KeyConstant.SHOW_MALL);
            setUserId(userId);
            setAppName(appName);
            Logger.i(TAG, "getIntentParams-----: appName = " + appName + " : userId = " + userId);
        }

        if (intent.hasExtra("gz_start_misson_activity_from_bindmobile_intent_key")) {
            Bundle bundle2 = intent.getBundleExtra("gz_start_misson_activity_from_bindmobile_intent_key");
            isBindMobileSuccess = bundle2.getBoolean("mission_bindmobile_success");
            // An empty or absent user id here keeps the value already set from preferences or from
            // "data".
            if (!TextUtils.isEmpty(bundle2.getString("mission_bindmobile_userId"))) {
                String userId = bundle2.getString("mission_bindmobile_userId");
                setUserId(userId);
            }
            setIsGZStart(true);
        }
        if (intent.hasExtra("mission_info_to_other_activity_intent_bundle_key")) {
            Bundle bundle = intent.getBundleExtra("mission_info_to_other_activity_intent_bundle_key");
            String str = bundle.getString("mission_activity_tag");
            activityTag = str;
            setIsGZStart(false);
        }
    }


    /**
     * Reads the JSON written by storeParamsBeforeFinish. Null strings keep the current field
     * values, while both flags are always copied from the parsed object. If nothing parses to an
     * object, all fields stay untouched.
     */
    private void getRequestParamsFormSP() {
        String cacheSP = (String) SharePreferenceUtil.getData(this, "mission_wallet_activity", "");
        MissionStoreSPParams parseObject = JSON.parseObject(cacheSP, MissionStoreSPParams.class);
        if (parseObject != null) {
            if (parseObject.getAppName() != null) {
                setAppName(parseObject.getAppName());
            }
            if (parseObject.getReceiverId() != null) {
                setUserId(parseObject.getReceiverId());
            }
            if (parseObject.getAppVersion() != null) {
                appVersion = parseObject.getAppVersion();
            }
            isShowHall = parseObject.isShowHall();
            isShowMall = parseObject.isShowMall();
        }
    }


    private void initMyData() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // GZ starts pick the fragment from the "wallet_road" preference; if it holds neither known
        // value, no fragment is added.
        if (getIsGZStart()) {
            if (isBindMobileSuccess) { // 绑定手机操作成功
                // After a successful binding the confirmation screen opens, and setPreFragmentTag
                // tells it which fragment the stored road names.
                HallBaseFragment confirmationFragment = new ConfirmationFragmentV2();
                if (TextUtils.equals("missionhall_remaining_fragment", (CharSequence) SharePreferenceUtil.getData(this, "wallet_road", ""))) {
                    confirmationFragment.setPreFragmentTag(RemainingFragment.class.getSimpleName());
                }
                if (TextUtils.equals("missionhall_account_fragmnet", (CharSequence) SharePreferenceUtil.getData(this, "wallet_road", ""))) {
                    confirmationFragment.setPreFragmentTag(AccountFragment.class.getSimpleName());
                }
                fragmentTransaction.add(R.id.fl_fragment_container, confirmationFragment).commit();
            } else {
                if (TextUtils.equals("missionhall_remaining_fragment", (CharSequence) SharePreferenceUtil.getData(this, "wallet_road", ""))) {
                    fragmentTransaction.add(R.id.fl_fragment_container, new RemainingFragment()).commit();
                }
                if (TextUtils.equals("missionhall_account_fragmnet", (CharSequence) SharePreferenceUtil.getData(this, "wallet_road", ""))) {
                    fragmentTransaction.add(R.id.fl_fragment_container, new AccountFragment()).commit();
                }
            }

        } else {
            // Both branches add the same WalletHomepageFragment under the tag
            // "WalletHomepageActivity", so activityTag does not change the result here.
            if (TextUtils.equals("mission_hall_activity", activityTag)) {
                WalletHomepageFragment walletHomepageFragment = new WalletHomepageFragment();
                fragmentTransaction.add(R.id.fl_fragment_container, walletHomepageFragment, "WalletHomepageActivity").commit();
            } else {
                WalletHomepageFragment walletHomepageFragment = new WalletHomepageFragment();
                fragmentTransaction.add(R.id.fl_fragment_container, walletHomepageFragment, "WalletHomepageActivity").commit();
            }
        }
    }


    private void initMyView() {
        setContentView(R.layout.activity_wallet);
        flFmCon = (FrameLayout) findViewById(R.id.fl_fragment_container);
    }


    /**
     * Saves the fields that getRequestParamsFormSP restores, under the same preference key. The
     * three null slots and the 0 are left empty, and isGZStart, isBindMobileSuccess and
     * activityTag are not saved.
     */
    private void storeParamsBeforeFinish() {
        String cacheSP = JSON.toJSONString(new MissionStoreSPParams(getUserId_2(), getAppName(), null, null, null, 0, appVersion, isShowHall, isShowMall));
        SharePreferenceUtil.saveData(this, "mission_wallet_activity", cacheSP);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving here as well as in onDestroy keeps the stored values current if the process is
        // killed before onDestroy runs.
        storeParamsBeforeFinish();
    }

    /**
     * DialogAccountManager reads the user id through this getter for its delete request.
     */
    public String getUserId_2() {
        return userId;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppName() {
        return appName;
    }

    private void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean getIsGZStart() {
        return isGZStart;
    }

    private void setIsGZStart(boolean isGZStart) {
        this.isGZStart = isGZStart;
    }

    public FrameLayout getFlFmCon() {
        return flFmCon;
    }

    public boolean isShowHall() {
        return isShowHall;
    }

    public boolean isShowMall() {
        return isShowMall;
    }

    public void setShowHall(boolean showHall) {
        isShowHall = showHall;
    }

    public void setShowMall(boolean showMall) {
        isShowMall = showMall;
    }

    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public void onBackPressed() {
        // A registered listener takes over back handling completely; the activity finishes only
        // when no listener is set.
        if (HallCallBack.getInstance().onWalletActivityBackPressedListener != null) {
            HallCallBack.getInstance().onWalletActivityBackPressedListener.onWalletActivityBackPressed();
        } else {
            finish();
            HallCallBack.getInstance().onWalletActivityBackPressedListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener stops it outliving this activity, so a later
        // WalletActivity falls back to finish() until a new listener is registered.
        if (HallCallBack.getInstance().onWalletActivityBackPressedListener != null) {
            HallCallBack.getInstance().onWalletActivityBackPressedListener = null;
        }
        storeParamsBeforeFinish();
    }

}
