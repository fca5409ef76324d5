package com.elnenor.missionhall.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elnenor.missionhall.R;

/**
 * Base of the mission hall's screens: onCreate calls initView, setupToolBar, initListener and
 * initData in turn; the screens slide in from the right and out to the right.
 */
public abstract class HallBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setupToolBar();
        initListener();
        initData();
    }

    protected abstract void initView();

    public abstract void setupToolBar();

    protected abstract void initListener();

    protected abstract void initData();

    public void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    public void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
