/*
 * Hosts the beauty-mall home page in a single fragment container and copies the user id and phone
 * number from intent extras into the static BeautyUser fields. The fragment is added only if none
 * with its tag already exists. A new intent can replace that fragment and refresh the same two
 * fields. The "isfromintegration" launch extra decides where the back button goes.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.app.Activity;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.fragments.BeautyMallHomePageFragment;
import com.elnenor.beautymall.utils.BLog;

/**
 * 美妆-美妆商城-美妆商城首页
 * 美妆商城首页
 */

public class BeautyMallHomePageActivity extends BeautyMallBaseActivity {

    private FrameLayout mFrameLayout;
    private BeautyMallHomePageFragment mBeautyMallHomePageFragment;
    private final static String TAG = "BeautyMallHomePageActiv";
    /**
     * Read in initData from the "isfromintegration" extra and false when absent; it switches
     * onBackPressed between MyIntegrationActivity and the default back handling.
     */
    private boolean isFromIntegration;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_beauty_home_page_bm);
        mFrameLayout = (FrameLayout) findViewById(R.id.mall_home_page_container);
        // getArgs runs before commitFragment, so BeautyUser holds the launch intent's values
        // before the fragment is added.
        getArgs();
        commitFragment();
    }

    private void getArgs(){
        Intent intent = getIntent();
        // Each extra is copied only when present, so a launch without it keeps whatever value
        // BeautyUser already holds.
        if (intent.hasExtra("MH_TO_BM_USERID")){
            BeautyUser.userId = intent.getStringExtra("MH_TO_BM_USERID");
        }
        if (intent.hasExtra("MH_TO_BM_TELNUMBER")){
            BeautyUser.telNumber = intent.getStringExtra("MH_TO_BM_TELNUMBER");
        }
    }

    private void commitFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag lookup stops a second fragment from being stacked on top when the activity is
        // recreated and the FragmentManager has already restored the earlier one.
        if (manager.findFragmentByTag(BeautyMallHomePageFragment.FRAGMENT_TAG) == null) {
            manager.beginTransaction()
                    .add(R.id.mall_home_page_container, new BeautyMallHomePageFragment(), BeautyMallHomePageFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        isFromIntegration = getIntent().getBooleanExtra("isfromintegration", false);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a result-jump value of 1 puts in a fresh home fragment; a missing extra reads as 0 and
        // adds nothing.
        int flag = intent.getIntExtra(KeyConstant.RESULT_JUMP, 0);
        if (flag == 1) {
            BLog.d(TAG, "onNewIntent -------- if");
            FragmentManager manager = getSupportFragmentManager();
            // replace drops the current fragment in the container and adds a fresh one under the
            // same tag.
            manager.beginTransaction()
                    .replace(R.id.mall_home_page_container, new BeautyMallHomePageFragment(),BeautyMallHomePageFragment.FRAGMENT_TAG)
                    .commit();
        }

        // onNewIntent does not call setIntent, so getIntent() elsewhere, including the
        // isfromintegration read in initData, still returns the original launch intent.
        if (intent.hasExtra("MH_TO_BM_USERID")){
            BeautyUser.userId = intent.getStringExtra("MH_TO_BM_USERID");
        }
        if (intent.hasExtra("MH_TO_BM_TELNUMBER")){
            BeautyUser.telNumber = intent.getStringExtra("MH_TO_BM_TELNUMBER");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (null == data) {
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is reset on every back press, in both branches.
        KeyConstant.isFromWeb = false;
        // Coming from the integration page, back opens MyIntegrationActivity with an empty bundle
        // instead of calling super.onBackPressed.
        if (isFromIntegration) {
            Bundle bundle = new Bundle();
            goToActivity(MyIntegrationActivity.class, bundle);
            BLog.d(TAG, "从积分页来会积分");
        } else {
            super.onBackPressed();
            BLog.d(TAG, "从首页来回首页");
        }

    }
}
