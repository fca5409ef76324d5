/*
 * Hosts the mall home fragment in a single container and keeps the shared BeautyUser fields in
 * step with values passed in by Intents. initView first copies the user id and phone from the
 * launching Intent, then adds the home fragment. onNewIntent repeats that copy and can rebuild the
 * fragment. onActivityResult copies the id, token and phone returned for request code 100. The
 * back key returns to the integration page when the screen was opened from there.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.account.MyIntegrationActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallHomePageFragment;
import com.elnenor.beautymall.utils.BLog;

/**
 * @Description: 美妆商城首页
 */
public class BeautyMallHomePageActivity extends BeautyMallBaseActivity {

    /**
     * Set from the "isfromintegration" extra in initData, and false when that extra is absent.
     */
    private boolean fromIntegration;
    private FrameLayout container;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        fromIntegration = intent.getBooleanExtra("isfromintegration", false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_beauty_home_page_bm);
        container = (FrameLayout) findViewById(R.id.mall_home_page_container);
        readUserFromIntent();
        addHomeFragment();
    }

    private void addHomeFragment() {
        //首页
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check avoids stacking a second home fragment when the fragment manager already
        // holds one, for example after the activity is recreated.
        if (fragmentManager.findFragmentByTag(BeautyMallHomePageFragment.TAG) == null) {
            BeautyMallHomePageFragment beautyMallHomePageFragment = new BeautyMallHomePageFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.mall_home_page_container, beautyMallHomePageFragment, BeautyMallHomePageFragment.TAG)
                    .commit();
        }
    }

    private void readUserFromIntent() {
        Intent intent = getIntent();
        // Each field is overwritten only when its extra exists, so values already in BeautyUser
        // survive an Intent without them.
        if (intent.hasExtra("MH_TO_BM_USERID")) {
            BeautyUser.userId = intent.getStringExtra("MH_TO_BM_USERID");
        }
        if (intent.hasExtra("MH_TO_BM_TELNUMBER")) {
            BeautyUser.telNumber = intent.getStringExtra("MH_TO_BM_TELNUMBER");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no data leaves every BeautyUser field untouched.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }
        // Only request code 100 is handled. Each of the three keys is copied independently, so a
        // result may update just the token.
        if (requestCode == 100) {
            if (data.hasExtra("account_id")) {
                BeautyUser.userId = data.getStringExtra("account_id");
            }
            if (data.hasExtra("account_token")) {
                BeautyUser.accessToken = data.getStringExtra("account_token");
            }
            if (data.hasExtra("account_phone")) {
                BeautyUser.telNumber = data.getStringExtra("account_phone");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // isFromWeb is cleared on both back paths before leaving.
        KeyConstant.isFromWeb = false;
        if (fromIntegration) {
            // Opening MyIntegrationActivity with an empty Bundle takes the place of the default
            // back behaviour here.
            goToActivity(MyIntegrationActivity.class, new Bundle());
            BLog.d("BeautyMallHomePageActiv", "从积分页来会积分");
        } else {
            super.onBackPressed();
            BLog.d("BeautyMallHomePageActiv", "从首页来回首页");
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0. Only the value 1 replaces the current fragment with a new
        // instance, which rebuilds the home page from scratch.
        int jump = intent.getIntExtra(KeyConstant.RESULT_JUMP, 0);
        if (jump == 1) {
            BLog.d("BeautyMallHomePageActiv", "onNewIntent -------- if");
            FragmentManager fragmentManager = getSupportFragmentManager();
            BeautyMallHomePageFragment beautyMallHomePageFragment = new BeautyMallHomePageFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.mall_home_page_container, beautyMallHomePageFragment, BeautyMallHomePageFragment.TAG)
                    .commit();
        }
        // getIntent still returns the first Intent here, so new user extras delivered to a running
        // instance are read only in this method.
        if (intent.hasExtra("MH_TO_BM_USERID")) {
            BeautyUser.userId = intent.getStringExtra("MH_TO_BM_USERID");
        }
        if (intent.hasExtra("MH_TO_BM_TELNUMBER")) {
            BeautyUser.telNumber = intent.getStringExtra("MH_TO_BM_TELNUMBER");
        }
    }

}
