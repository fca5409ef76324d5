/*
 * Hosts a single MyIntegrationFragment in container_integra and keeps the shared
 * KeyConstant.ISFROMINTEGRATION flag true from initView until finish is called.
 */
package com.elnenor.beautymall.ui.activities.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.fragments.accountFragment.MyIntegrationFragment;

/**
 * 我的积分页
 */

public class MyIntegrationActivity extends BeautyMallBaseActivity {

    private MyIntegrationFragment integrationFragment;

    @Override
    protected void initData() {

    }

    @Override
    public void finish() {
        super.finish();
        // Resets the shared flag when the page finishes, after the finish call itself.
        KeyConstant.ISFROMINTEGRATION = false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_integration_bm);
        // Set here and cleared only in finish.
        KeyConstant.ISFROMINTEGRATION = true;
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(MyIntegrationFragment.TAG);
        // After recreation, the fragment manager already holds the tagged fragment, so it is not
        // added a second time. In that case integrationFragment stays null.
        if (fragment == null) {
            integrationFragment = new MyIntegrationFragment();
            manager.beginTransaction().add(R.id.container_integra, integrationFragment, MyIntegrationFragment.TAG).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
