/*
 * Gives every mall activity a fixed startup order, slide animations for opening and closing pages,
 * a shared waiting dialog and one way to turn a request result into an error page or a toast.
 * onCreate builds the dialog first and then calls the three abstract hooks, so subclasses can
 * already use mWaitAnimDialog in initView. Every opening ends in goToActivity(Intent) and every
 * closing in exitFinish. The back key is first offered to the topmost visible
 * BeautyMallBaseFragment, whose goBack may in turn call exitFinish.
 */
package com.elnenor.beautymall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;

import java.util.List;

/**
 * 福利社页面基类：onCreate 依次调用 initView、initData、initListener；页面跳转、等待框、
 * 网络结果提示和返回键分发都在这里。
 */
public abstract class BeautyMallBaseActivity extends FragmentActivity {
    /**
     * 请求结果在页面上的表现
     */
    public enum HttpResult {
        SUCCESSED,              //成功，收起错误页
        NOINTERNET,             //无网络，显示错误页
        LOADINGFAILED,          //加载失败，显示错误页
        OFFLINETOAST,           //无网络，提示
        LOADINGFAILEDTOAST,     //加载失败，提示
        NONINTERNETMOVE,        //无网络，上移的提示
        NONINTERNETMOVETOAST    //无网络，上移的提示
    }

    protected String activityTag;
    protected WaitAnimDialog mWaitAnimDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the hooks run, so initView, initData and initListener may already show or
        // dismiss it; removeDialog and showWaitingDialog also tolerate it being null.
        mWaitAnimDialog = new WaitAnimDialog(this);
        initView();
        initData();
        initListener();
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public void setActivityTag(String tag) {
        activityTag = tag;
    }

    /**
     * 打开页面，bundle 放在 "data" 里
     */
    public void goToActivity(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        // The target reads the bundle back from the "data" extra; use the three-argument overload
        // when the target must tell callers apart by key.
        intent.putExtra("data", bundle);
        goToActivity(intent);
    }

    /**
     * bundle 以 key 放入 Intent，目标页据 key 认出来源
     */
    public void goToActivity(Class<?> target, Bundle bundle, String key) {
        Intent intent = new Intent(this, target);
        intent.putExtra(key, bundle);
        goToActivity(intent);
    }

    public void goToActivity(Intent intent) {
        startActivity(intent);
        // The transition must be requested right after startActivity to apply to this launch.
        // Every goToActivity overload funnels through here, so each opening slides in from the
        // right.
        overridePendingTransitionEnter();
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        goToActivity(target, bundle);
    }

    public void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.bm_slide_in_right, R.anim.bm_slide_out_left);
    }

    public void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.bm_slide_in_left, R.anim.bm_slide_out_right);
    }

    /**
     * 关闭页面
     */
    public void exitFinish() {
        // Dismissing first keeps the dialog window from outliving the finishing activity. The exit
        // animation is set after finish so it replaces the default close transition.
        removeDialog();
        finish();
        overridePendingTransitionExit();
    }

    public void removeDialog() {
        if (mWaitAnimDialog != null && mWaitAnimDialog.isShowing()) {
            mWaitAnimDialog.dismiss();
        }
    }

    public void showWaitingDialog() {
        // Skipped once finish() has been called, so a late callback does not pop the dialog over a
        // closing page.
        if (mWaitAnimDialog != null && !isFinishing()) {
            mWaitAnimDialog.show();
        }
    }

    public void showHttpResult(HttpResult result) {
        showHttpResult(result, getWindow().getDecorView());
    }

    /**
     * 错误页是根布局里的 rl_loading_err，文字在 tv_loading_err
     */
    public void showHttpResult(HttpResult result, View root) {
        // With a null root both views stay null, so SUCCESSED, NOINTERNET and LOADINGFAILED do
        // nothing and only the toast cases have any effect. The one-argument overload searches the
        // whole window's decor view.
        View errorLayout = root == null ? null : root.findViewById(R.id.rl_loading_err);
        TextView errorText = root == null ? null : (TextView) root.findViewById(R.id.tv_loading_err);
        switch (result) {
            case SUCCESSED:
                if (errorLayout != null) errorLayout.setVisibility(View.GONE);
                break;
            case NOINTERNET:
            case LOADINGFAILED:
                if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
                if (errorText != null)
                    errorText.setText(result == HttpResult.NOINTERNET ? R.string.bm_loading_err_no_internet : R.string.bm_loading_failed);
                break;
            // NONINTERNETMOVE and NONINTERNETMOVETOAST fall through to the same offline toast as
            // OFFLINETOAST.
            case OFFLINETOAST:
            case NONINTERNETMOVE:
            case NONINTERNETMOVETOAST:
                ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
                break;
            case LOADINGFAILEDTOAST:
                ToastUtil.singleToast(getApplication(), getString(R.string.bm_loading_failed));
                break;
        }
    }

    /**
     * 返回键先交给最上面可见的福利社 Fragment
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Scans from the end of the manager's list, where the most recently added fragment sits.
        // Fragments hidden by showFragment report isVisible false and are skipped, and only the
        // first match gets the key.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BeautyMallBaseFragment && fragment.isVisible()) {
                ((BeautyMallBaseFragment) fragment).onActivityBackPress(false);
                return;
            }
        }
        // No visible mall fragment took the key, so the page closes with its exit animation.
        exitFinish();
    }
}
