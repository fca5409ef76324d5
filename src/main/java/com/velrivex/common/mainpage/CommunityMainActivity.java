package com.velrivex.common.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.base.FragmentHelper;
import com.velrivex.common.event.EventPayload;
import com.velrivex.framework.EventId;
import com.velrivex.utils.FragmentTransactionUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.garnefen.circle.CircleLoginGuard;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.UserPrefs;
import com.velrivex.common.mqtt_v2.MyIMConnect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts one MainFragment in main_page_container. It also stores the user id and token returned by
 * the login screen.
 */
public class CommunityMainActivity extends BaseActivity {

    private MainFragment mainFragment;
    private int openTab = 0;
    private boolean stateSaved = false;

    @Override
    public Object getLayout() {
        return R.layout.community_main_page;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1005 with a non-null Intent is read. Each extra is
        // stored only when non-empty, so an empty or missing value keeps the one already in
        // UserPrefs.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode != 1005) {
            return;
        }

        if (data == null) {
            return;
        }

        String put_userId = data.getStringExtra("PUT_USER_ID");
        if (!TextUtils.isEmpty(put_userId)) {
            UserPrefs.setUserId(this, put_userId);
        }

        String put_token = data.getStringExtra("PUT_TOKEN");
        if (!TextUtils.isEmpty(put_token)) {
            UserPrefs.setToken(this, put_token);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; the activity finishes only when the fragment
        // does not consume it.
        if (CommunityLayout.main != null && CommunityLayout.main.onBack()) {
            return;
        }
        if (!mainFragment.handleBackPress()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String openTabKey = intent.getStringExtra("open_tab_key");
            try {
                // Integer.valueOf throws for a missing or non-numeric extra; the catch leaves
                // openTab at 0.
                openTab = Integer.valueOf(openTabKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After recreation the fragment manager has already restored MainFragment, so it is reused
        // instead of adding a second one. A restored fragment keeps its old arguments, so
        // open_tab_key only takes effect on first creation.
        MainFragment findMainFragment =
                FragmentHelper.findFragmentByClass(getSupportFragmentManager(), MainFragment.class);
        if (findMainFragment == null) {
            mainFragment = MainFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("open_tab_key", openTab);
            FragmentTransactionUtils.addFragment(getSupportFragmentManager(), R.id.main_page_container, mainFragment, bundle);
        } else {
            mainFragment = findMainFragment;
        }

        // the older pages (chat, notices, details) pop up over the tabs through CommunityLayout.main
        CommunityLayout layout = new CommunityLayout(this, false, false, false);
        if (layout.mStatusBarView != null) {
            layout.mStatusBarView.setVisibility(View.INVISIBLE);
        }
        addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StatusBarUtil2.setTransparentStatusBar(this);
        EventBus.getDefault().register(this);
        // the chat's connection for the signed-in user (nothing is done for a signed-out one)
        new MyIMConnect(this).connetIM();

        if (intent != null) {
            if (intent.getBooleanExtra("show_login_dialog", false)) {
                CircleLoginGuard.showLoginDialog(this, "", "", "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stateSaved is never reset. Once the state has been saved, this teardown and release
        // are skipped for the rest of this instance.
        if (!stateSaved) {
            if (mainFragment != null) {
                mainFragment.onDestroy();
                mainFragment = null;
            }
            CommunityManager.getInstance().release(this);
        }
        if (CommunityLayout.main != null) {
            CommunityLayout.main.onClose();
        }
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventPayload event) {
        EventId eventId = event.getEventId();
        event.getArgs();
        if (eventId == EventId.LOGOUT) {
            UserPrefs.clearUser(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

}
