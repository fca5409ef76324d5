/*
 * Abstract fragment base that builds its root view once from getLayout and reuses it, then calls
 * initView and initListener. onLazyLoad fires at most once per view lifecycle, when the view
 * exists and the fragment is visible and not hidden; onDestroyView re-arms it. The hidden flag and
 * PathConfig data go into the saved state, and onCreate restores both. Navigation helpers share a
 * container id stored in each fragment's arguments: loadMultiRoot writes it, startFragment reads
 * it from the first BaseFragment in the activity. startFragment uses the class name as both tag
 * and back stack name, which handleBackPress depends on, and every helper transaction commits
 * allowing state loss.
 */
package com.velrivex.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentationMagician;

import com.velrivex.utils.fragmentanim.DefaultHorizontalAnimator;
import com.velrivex.utils.fragmentanim.FragmentAnimator;
import com.garnefen.circle.PathConfig;

import java.util.List;

public abstract class BaseFragment extends Fragment implements StateSavable {

    /**
     * Bundle key for isHidden(), written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * Arguments key for the container id, written by setContainerId and read by startFragment; a
     * missing key reads as 0.
     */
    private static final String ARG_FRAGMENT_CONTAINER = "fragmentation_arg_container";
    /**
     * Set in onAttach and cleared in onDetach; getContext returns it, so it is null outside that
     * window.
     */
    public Context activity;
    /**
     * Kept from onCreate so onLazyLoad, which runs later, still receives the saved bundle.
     */
    private Bundle savedState;

    /**
     * 返回视图, 布局ID(Integer)或View
     */
    protected abstract Object getLayout();

    /**
     * handle intent
     *
     * @param intent
     */
    public void handleIntent(Intent intent) {

    }

    /**
     * Uses the activity's back stack, or the child manager's if the activity's is empty, and pops
     * only when more than one entry exists. With 3 entries it pops the top and returns true; with
     * 1 it returns false and leaves the last entry in place.
     */
    public boolean handleBackPress() {
        if (activity == null)
            return false;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm != null) {
            int count = fm.getBackStackEntryCount();
            if (count == 0) {
                fm = getChildFragmentManager();
                count = fm.getBackStackEntryCount();
            }

            if (count > 1) {
                popTopFragment(fm);
                return true;
            }
        }

        return false;
    }

    private void popTopFragment(FragmentManager fm) {
        // The top fragment is found through the tag equal to the last back stack name, and the pop
        // is inclusive, so that named entry is removed as well.
        Fragment topFragment = FragmentHelper.getTopFragment(fm);
        if (topFragment != null) {
            FragmentationMagician.popBackStackAllowingStateLoss(fm, topFragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 初始化控件监听
     */
    protected abstract void initListener();

    /**
     * 实现懒加载的时候:
     * savedInstanceState不为NULL的时候, 说明已经经过一次初始化了
     * 所以这个时候加载的数据, 是重新加载, 或者刷新数据
     */
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /**
     * 切换Fragment
     *
     * @param fragmentManager 同一个管理器
     * @param from            要显示的Fragment
     * @param to              要隐藏的Fragment, 为null时隐藏其他所有Fragment
     */
    public void switchFragment(FragmentManager fragmentManager, Fragment from, Fragment to) {
        // The same instance for both arguments is a no-op; otherwise from is shown and to is
        // hidden.
        if (from == to) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(from);
        if (to == null) {
            // With to == null, every active fragment except from (nulls skipped) is hidden in the
            // same transaction.
            List<Fragment> alreadyAddFragment = FragmentationMagician.getActiveFragments(fragmentManager);
            if (null != alreadyAddFragment) {
                for (Fragment fragment : alreadyAddFragment) {
                    if (null != fragment && fragment != from) {
                        ft.hide(fragment);
                    }
                }
            }
        } else {
            ft.hide(to);
        }
        commitTransaction(ft);
    }

    public boolean isFragmentLocked() {
        return isFragmentLocked;
    }

    public void setFragmentLocked(boolean fragmentLocked) {
        isFragmentLocked = fragmentLocked;
    }

    /**
     * Only read and written through the two accessors above.
     */
    private boolean isFragmentLocked = false;

    /**
     * 是否还未执行 onLazyLoad()
     */
    private boolean lazyLoadPending = true;
    /**
     * View 是否已经创建
     */
    private boolean viewCreated = false;

    /**
     * Survives onDestroyView, so a recreated view reuses the same instance instead of inflating
     * again.
     */
    private View rootView;

    /**
     * 转场动画
     */
    protected FragmentAnimator createAnimator() {
        // startFragment reads the four animation ids from the target's animator; an override
        // returning null skips custom animations.
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rejects any other context, which keeps the FragmentActivity casts in handleBackPress and
        // startFragment valid.
        if (context instanceof FragmentActivity) {
            activity = context;
        } else {
            throw new RuntimeException("Activity 必须继承FragmentActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            // 恢复状态信息
            PathConfig.restoreState(savedInstanceState);

            // A missing key reads as false, so the fragment is shown.
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            // Reapplies the hidden or shown state in the fragment's own manager after recreation,
            // using a plain commit.
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view may still be attached to its old container, and a view with a parent
        // cannot be added to another, so it is detached first.
        if (rootView != null) { // 复用已创建的View
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            Object layoutID = getLayout();
            if (layoutID instanceof Integer) {
                // Inflated with a null root, so the layout's root params are not resolved against
                // the container.
                rootView = inflater.inflate((Integer) layoutID, null);
            } else {
                // Any other return type leaves rootView null, so the fragment has no view.
                if (layoutID instanceof View) {
                    rootView = (View) layoutID;
                }
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化view
        initView(view);
        initListener();
        viewCreated = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers hints that arrive after the view exists; a hint that arrives earlier is skipped
        // here and handled by onResume.
        if (lazyLoadPending && !isHidden() && isVisibleToUser && viewCreated) {
            lazyLoadPending = false;
            onLazyLoad(savedState);   // 加载数据
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint defaults to true, so a fragment that never receives a hint lazy-loads
        // on its first resume.
        if (lazyLoadPending && !isHidden() && getUserVisibleHint()) {
            lazyLoadPending = false;
            onLazyLoad(savedState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses and stops children before itself, and showing starts itself before its
        // children, mirroring the normal lifecycle order.
        if (hidden) {
            //隐藏碎片
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    // These lifecycle callbacks are called directly, not through the
                    // FragmentManager, so only the overridden callback code runs.
                    fragment.onPause();
                    fragment.onStop();
                }
            }
            this.onPause();
            this.onStop();
        } else {
            //显示碎片
            this.onStart();
            this.onResume();
            FragmentManager fragmentManager = getChildFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onStart();
                    fragment.onResume();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate restore whether the fragment was hidden.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
        // 保存状态信息
        PathConfig.saveState(outState);
    }

    @Override
    public void onDestroyView() {
        // Re-arms lazy loading before super, so the next created view loads again with savedState.
        lazyLoadPending = true;
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public Context getContext() {
        // Returns the attached activity instead of the host context that super would give; null
        // after onDetach.
        return activity;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    private void commitTransaction(FragmentTransaction ft) {
        // A commit after state has been saved does not throw, but that transaction can be lost if
        // the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 加载多个同级根Fragment
     */
    public void loadMultiRoot(int containerId, int showPosition, Fragment... toFragments) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Each fragment is tagged with its class name and given the container id; only index
        // showPosition stays visible. E.g. 3 fragments with showPosition 1 hides indexes 0 and 2,
        // and an out-of-range position hides all of them.
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = toFragments[i];
            String tag = to.getClass().getName();
            ft.add(containerId, to, tag);
            setContainerId(containerId, to);
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        commitTransaction(ft);
    }

    public void startFragment(BaseFragment fragment, Bundle args) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // The first BaseFragment in the activity's manager supplies the container id; if the list
        // is empty or holds none, nothing is started.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.size() <= 0) {
            return;
        }
        Fragment fromFragment = null;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseFragment) {
                fromFragment = fragments.get(i);
                break;
            }
        }
        if (fromFragment == null) {
            return;
        }
        Bundle arg = ensureArguments(fromFragment);
        int containerId = arg.getInt(ARG_FRAGMENT_CONTAINER);

        if (fragment != null) {
            if (args != null) {
                // args must be set before setContainerId, because setArguments replaces the bundle
                // and would drop a container id written earlier.
                fragment.setArguments(args);
            }
            setContainerId(containerId, fragment);

            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The default createAnimator builds a new animator on each of these five calls.
            if (fragment.createAnimator() != null) {
                ft.setCustomAnimations(
                        fragment.createAnimator().getEnter(),
                        fragment.createAnimator().getExit(),
                        fragment.createAnimator().getPopEnter(),
                        fragment.createAnimator().getPopExit());
            }
            // The class name is used as both tag and back stack name so that getTopFragment can
            // find this fragment from its back stack entry.
            ft.add(containerId, fragment, fragment.getClass().getName());
            ft.addToBackStack(fragment.getClass().getName());
            commitTransaction(ft);
        }
    }

    /**
     * 将容器ID写入Fragment参数
     * 注意先setArguments() 后调用
     */
    private void setContainerId(int containerId, Fragment toFragment) {
        Bundle bundle = ensureArguments(toFragment);
        bundle.putInt(ARG_FRAGMENT_CONTAINER, containerId);
    }

    /**
     * ensure arguments not null and return it
     */
    private Bundle ensureArguments(Fragment fragment) {
        // Creates and attaches an empty bundle when none exists, so callers can always write into
        // it.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        }
        return bundle;
    }
}
