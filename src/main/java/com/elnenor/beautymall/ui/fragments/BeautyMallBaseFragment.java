/*
 * Supplies mall fragments with a cached host and context, a loading dialog made once per instance,
 * and navigation helpers that stack fragments inside a container. onAttach fills the host fields
 * and the dialog, onViewCreated and onResume raise the lifecycle flags, and the many empty hooks
 * exist only for subclasses to override. Error pages and activity launches are forwarded to the
 * host when it is a BeautyMallBaseActivity. Back navigation pops this fragment manager's back
 * stack and closes the host when the stack is empty.
 */
package com.elnenor.beautymall.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;

/**
 * 福利社 Fragment 基类：宿主页面、根布局、等待框、网络结果提示、Fragment 切换与返回。
 */
public abstract class BeautyMallBaseFragment extends Fragment {
    /**
     * Must stay constant-for-constant identical to BeautyMallBaseActivity.HttpResult, because
     * showHttpResult converts by name with valueOf; a constant missing from the activity's enum
     * would throw IllegalArgumentException there.
     */
    public enum HttpResult {
        SUCCESSED, NOINTERNET, LOADINGFAILED, OFFLINETOAST, LOADINGFAILEDTOAST, NONINTERNETMOVE, NONINTERNETMOVETOAST
    }

    protected final String TAG = getClass().getSimpleName();
    /**
     * Never assigned in this class, yet showHttpResult searches it for the error page; while it is
     * null, only the toast results take effect.
     */
    protected View rootView;
    /**
     * hostActivity and activity, like mContext and context, are assigned together only in
     * onAttach, so within this class each pair holds the same object.
     */
    protected Activity hostActivity;
    protected Activity activity;
    protected Context mContext;
    protected Context context;
    //根布局初始化完成
    protected boolean initialized;
    /*
     * The same flag under the names that the fragments of other versions read: true once the
     * root view was created, so a view created again from the kept root is not set up twice.
     */
    protected boolean mInitialized;
    protected boolean inited;
    protected boolean isViewCreated;
    //第一次显示完成（onResume 之后），之后的 onStart 在后台刷新
    protected boolean loaded;
    //跳过初始化与刷新，默认不跳过
    protected boolean skipInit;
    protected WaitAnimDialog loadingDialog;
    protected WaitAnimDialog waitAnimDialog;

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        hostActivity = getActivity();
        activity = hostActivity;
        mContext = ctx;
        context = ctx;
        // The null check keeps a single dialog across detach and re-attach of the same instance.
        // waitAnimDialog is then pointed at that same dialog, so either name works.
        if (loadingDialog == null && hostActivity != null) {
            loadingDialog = new WaitAnimDialog(hostActivity);
        }
        waitAnimDialog = loadingDialog;
    }

    /**
     * Repeats onAttach's lazy creation. It does nothing when a dialog already exists or there is
     * no activity, and it keeps the two dialog fields in step.
     */
    protected void initLoadingDialog() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new WaitAnimDialog(getActivity());
        }
        waitAnimDialog = loadingDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four flags are raised together and never lowered in this class, so after the first
        // view creation they stay true for the fragment's lifetime.
        initialized = true;
        mInitialized = true;
        inited = true;
        isViewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, but only the first change from false matters; like the other flags,
        // it is never reset here.
        loaded = true;
    }

    /**
     * This hook and the ones below are empty in the base class, and none of its own methods call
     * them; a subclass overrides whichever one it invokes.
     */
    protected void setupBaseViews() {
    }

    protected void initEvents() {
    }

    protected void setListeners() {
    }

    protected void initState() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /*
     * The same hooks under the names that the fragments of other versions use; each fragment
     * calls its own from onCreateView.
     */
    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void setupViews() {
    }

    protected void setupListeners() {
    }

    protected void bindListeners() {
    }

    protected void initTitle() {
    }

    protected void showRefreshing() {
    }

    public void showLoading() {
        // isAdded stops the dialog from showing for a fragment detached from its activity, and the
        // isShowing check avoids a second show.
        if (loadingDialog != null && !loadingDialog.isShowing() && isAdded()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void cancelLoading() {
        hideLoading();
    }

    public void dismissWaitDialog() {
        hideLoading();
    }

    public void showHttpResult(HttpResult result) {
        if (hostActivity instanceof BeautyMallBaseActivity) {
            ((BeautyMallBaseActivity) hostActivity).showHttpResult(BeautyMallBaseActivity.HttpResult.valueOf(result.name()), rootView);
        }
    }

    public void goToActivity(Class<?> target, Bundle bundle) {
        if (hostActivity instanceof BeautyMallBaseActivity) {
            ((BeautyMallBaseActivity) hostActivity).goToActivity(target, bundle);
        } else if (hostActivity != null) {
            Intent intent = new Intent(hostActivity, target);
            intent.putExtra("data", bundle);
            startActivity(intent);
        }
    }

    public void openActivity(Class<?> target, Bundle bundle) {
        goToActivity(target, bundle);
    }

    /**
     * 在同一容器里盖上一个 Fragment，可用返回键退回
     */
    public void showFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        FragmentTransaction ft = fm.beginTransaction();
        // This fragment is hidden, not removed, so its view and state survive and popping the
        // entry shows it again.
        ft.hide(this);
        // The instance is reused only when that exact object is already added under the tag; a
        // different fragment under the same tag is added alongside it.
        if (fm.findFragmentByTag(tag) == fragment && fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        // commitAllowingStateLoss does not throw after the host has saved its state, but a
        // transaction committed then can be lost when the state is restored.
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    public void addFragment(int containerId, Fragment fragment, String tag) {
        showFragment(containerId, fragment, tag);
    }

    /**
     * 用新 Fragment 替换本页，可用返回键退回
     */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        // Unlike showFragment, replace removes the fragments currently in that container; popping
        // the back-stack entry puts them back.
        fm.beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * 退回 depth 层（如地址编辑经地址库回到下单页），栈不够时退到栈底
     */
    public void showResultPage(int depth) {
        hideLoading();
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        // popBackStack is asynchronous, so the entry count does not drop inside the loop and caps
        // the pops at the current stack size. For example, depth 3 with 2 entries pops twice, and
        // depth 0 pops nothing.
        for (int i = 0; i < depth && i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

    public void exitFragment() {
        goBack();
    }

    /**
     * 退回上一个 Fragment，没有时关闭页面
     */
    public void goBack() {
        hideLoading();
        FragmentManager fm = getFragmentManager();
        // Pops one entry when any exist. An empty stack means this is the bottom fragment, so the
        // host closes, with animation when it is a mall activity.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (hostActivity instanceof BeautyMallBaseActivity) {
            ((BeautyMallBaseActivity) hostActivity).exitFinish();
        } else if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * 宿主页面的返回键
     */
    public void onActivityBackPress(boolean isClickBack) {
        // isClickBack is not read; every call does goBack, which dismisses the loading dialog
        // before navigating.
        goBack();
    }
}
