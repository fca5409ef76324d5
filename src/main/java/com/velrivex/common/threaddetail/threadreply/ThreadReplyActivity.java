/*
 * Hosts a ReplyListPage as the whole screen and passes the activity's lifecycle, results, back
 * presses and EventBus events to it. The page is created in getLayout, and every other method
 * relies on that having happened first. handleIntent gives the page the thread_id and quan_id
 * extras, or closes the screen when either is missing. A SoftKeyboardResizer is attached to the
 * content view in initView and detached in onDestroy, next to the EventBus registration.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.SoftKeyboardResizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThreadReplyActivity extends BaseActivity {

    private ReplyListPage replyPage;
    private SoftKeyboardResizer windowHelper;

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null && intent.hasExtra("thread_id") && intent.hasExtra("quan_id")) {
            String threadId = intent.getStringExtra("thread_id");
            String quanId = intent.getStringExtra("quan_id");
            boolean showSoftInput = intent.getBooleanExtra("show_input", false);
            replyPage.setThreadId(threadId, quanId, showSoftInput);
            // post_permission is optional: if it is absent or not a number, Integer.valueOf
            // throws, the exception is printed, and the page's permission is left as it was.
            try {
                String mode = intent.getStringExtra("post_permission");
                replyPage.setPostPermission(Integer.valueOf(mode));
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogUtils.showShortTips(this, "帖子id不能为空");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The page gets the back press first, and the activity only closes when the page reports
        // it did not handle it.
        if (!replyPage.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public Object getLayout() {
        replyPage = new ReplyListPage(this);
        return replyPage;
    }

    @Override
    public void initView() {
        windowHelper = new SoftKeyboardResizer();
        windowHelper.attach(findViewById(android.R.id.content));
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        replyPage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        windowHelper.suppressNextHide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        replyPage.release();
        windowHelper.detach();
    }

    @Override
    protected void onStart() {
        super.onStart();
        replyPage.refreshIfNeeded();
    }

    @Subscribe
    public void Event(EventPayload event) {
        replyPage.onEvent(event);
    }

}
