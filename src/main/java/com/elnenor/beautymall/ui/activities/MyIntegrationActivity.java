/*
 * Hosts the points fragment in a container and keeps the global KeyConstant.ISFROMINTEGRATION flag
 * true from setup until finish.
 */
package com.elnenor.beautymall.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.fragments.integrationFragment.MyIntegrationFragment;

/***
 * 我的积分
 */
public class MyIntegrationActivity extends BeautyMallBaseActivity {

    private static final String TAG = "菊花台";
    private MyIntegrationFragment mMyIntegrationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_integration_bm);
        // Flag set here and reset in finish, so it reads true only while this screen is set up and
        // not yet finished.
        KeyConstant.ISFROMINTEGRATION = true;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Skips adding when a fragment with this tag already exists, such as one restored after
        // recreation.
        if (supportFragmentManager.findFragmentByTag(MyIntegrationFragment.TAG) == null) {
            mMyIntegrationFragment = new MyIntegrationFragment();
            supportFragmentManager.beginTransaction().add(R.id.container_integra, mMyIntegrationFragment, MyIntegrationFragment.TAG).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        KeyConstant.ISFROMINTEGRATION = false;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

}
