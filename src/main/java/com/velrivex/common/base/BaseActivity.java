/*
 * Abstract activity base whose onCreate runs a fixed setup order: screen size, user channel, the
 * restoreState hook, registration in ActivityStack, the intent extras, the content view, status
 * bar colour, then initView, initListener and handleIntent, and finally NativeIoHelper.init. The
 * sensorId read from the intent controls whether onPause and onResume report page statistics, and
 * exitAnim feeds the transition that finish applies. onDestroy takes the activity back out of
 * ActivityStack.
 */
package com.velrivex.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elnenor.nativeio.NativeIoHelper;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.AppConfig;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.PathConfig;
import com.garnefen.circle.UserPrefs;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Page id from the "SensorId" extra; the default 0 means onPause and onResume report nothing.
     */
    int sensorId = 0;
    /**
     * Exit animation from the "outAnim" extra (default 0), unless getFinishAnim overrides it when
     * finish runs.
     */
    protected int exitAnim = 0;

    /**
     * 处理启动Intent
     */
    public void handleIntent(Intent intent) {
    }

    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * return the finish anim
     * for your setting animation
     */
    public int getFinishAnim() {
        // -2 is the "no override" value; a subclass returning anything else replaces exitAnim,
        // e.g. 5 makes finish use 5 instead of the intent's outAnim.
        return -2;
    }

    @Override
    public void finish() {
        super.finish();
        if (getFinishAnim() != -2) {
            exitAnim = getFinishAnim();
        }

        // Runs after super.finish(), so the transition applies to the activity that is closing.
        ActivityLoader.applyTransition(this, exitAnim, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size after a rotation or other configuration change, so CommonUtils
        // stays current.
        CommonUtils.initScreenSize(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化屏幕信息
        CommonUtils.initScreenSize(this);

        // 已登录时设置用户信息
        if (UserPrefs.isLoggedIn(this)) {
            AppConfig.setChannel(UserPrefs.getUserId(this));
        }

        // 恢复状态信息
        if (savedInstanceState != null) {
            // Runs before setContentView and initView, so an override cannot reach views here.
            restoreState(savedInstanceState);
        }

        // 记录到Activity堆栈
        ActivityStack.pushActivity(this);

        // 读取统计页面ID和退出动画
        Intent sensorIntent = this.getIntent();
        if (sensorIntent != null) {
            sensorId = sensorIntent.getIntExtra("SensorId", 0);
            int outAnimation = sensorIntent.getIntExtra("outAnim", 0);
            this.exitAnim = outAnimation;
        }

        // 设置布局视图
        Object layoutId = getLayout();
        // getLayout may return a layout resource Integer or a View; null sets no content, and any
        // other type fails the View cast.
        if (layoutId != null) {
            if (layoutId instanceof Integer) {
                setContentView(((Integer) layoutId).intValue());
            } else {
                setContentView((View) layoutId);
            }
        }

        // 设置沉浸式状态栏
        if (StatusBarUtil2.isAboveMarshmallow()) {
            // The getBaseWidth() value is used as the status bar colour argument; 0 falls back to
            // opaque white 0xffffffff.
            StatusBarUtil2.setStatusBarColorWithPadding(this,
                    CommonUtils.getBaseWidth() != 0 ? CommonUtils.getBaseWidth() : 0xffffffff);
        } else {
            // On older versions both -1 and 0 fall back to opaque black 0xFF000000.
            if (CommonUtils.getBaseWidth() != -1 && CommonUtils.getBaseWidth() != 0) {
                StatusBarUtil2.setStatusBarColorWithPadding(this, CommonUtils.getBaseWidth());
            } else {
                StatusBarUtil2.setStatusBarColorWithPadding(this, 0xFF000000);
            }
        }
        // Called after the content view is set, so findViewById works in initView; listeners are
        // wired after the views exist.
        initView();
        initListener();
        Intent intent = this.getIntent();
        handleIntent(intent);

        NativeIoHelper.init(this);
    }

    public abstract void initListener();

    public abstract void initView();

    /**
     * 获取布局, 返回布局ID(Integer)或View
     */
    public abstract Object getLayout();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps ActivityStack matching the live activities; it pairs with pushActivity in
        // onCreate.
        ActivityStack.removeActivity(this);
    }

    /**
     * @return 返回Activity context.
     */
    public Context getActivityContext() {
        return this;
    }

    public void restoreState(Bundle savedInstanceState) {
        return;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageResume below; both are skipped when sensorId is 0.
        if (sensorId != 0)
            CircleShenCeStat.onPagePause(this, sensorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorId != 0)
            CircleShenCeStat.onPageResume(this, sensorId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This activity's default restoreState does nothing with this data; BaseFragment.onCreate
        // calls PathConfig.restoreState on its own saved bundle.
        super.onSaveInstanceState(outState);
        // 保存状态信息
        PathConfig.saveState(outState);
    }
}
