/*
 * Activity that hosts a ThreadDetailView as its content and forwards intent, result, back, bus and
 * lifecycle events to it. detailView is created in getLayout, and most other overrides dereference
 * it, so they assume getLayout has already run. initView registers with EventBus and attaches a
 * SoftKeyboardResizer to the content view; onDestroy undoes both.
 */
package com.velrivex.common.threaddetail.threaddetail;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.utils.SoftKeyboardResizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThreadDetailActivity extends BaseActivity {
    private ThreadDetailView detailView;
    private SoftKeyboardResizer activityHelper;

    @Override
    public Object getLayout() {
        detailView = new ThreadDetailView(this);
        return detailView;
    }

    @Subscribe
    public void Event(EventPayload payload) {
        detailView.onBusEvent(payload);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // A missing "thread_id" extra yields null, which is passed to the view unchanged.
        String threadId = intent.getStringExtra("thread_id");
        detailView.setThreadId(threadId);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        activityHelper = new SoftKeyboardResizer();
        activityHelper.attach(findViewById(android.R.id.content));
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        detailView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the view returns true it has consumed the back press; only otherwise does the
        // default back handling run.
        if (detailView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activityHelper.suppressNextHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the view is released keeps bus events away from a released view;
        // the resizer is detached last.
        EventBus.getDefault().unregister(this);
        detailView.releaseResources();
        activityHelper.detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailView.pauseWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailView.resumeWebView();
    }
}
