package com.velrivex.common.mainpage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentationMagician;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.FragmentHelper;
import com.velrivex.framework.ResultCallback;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.FragmentTransactionUtils;
import com.velrivex.utils.LinkRouter;
import com.velrivex.utils.StatusBarUtil2;
import com.garnefen.circle.DebugLog;

import java.util.HashMap;

/**
 * Embeds MainFragment inside a plain view. The context must be a FragmentActivity, because
 * initContent casts to it and throws otherwise.
 */
public class CommunityMainPage extends RelativeLayout {

    MainFragment mainFragment;

    public CommunityMainPage(@NonNull Context context) {
        this(context, null);
    }

    public CommunityMainPage(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommunityMainPage(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initContent(context);
    }

    private void initContent(Context context) {
        CommonUtils.initScreenSize((Activity) context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.community_main_page, null);
        addView(rootView);
        FragmentActivity activity = (FragmentActivity) context;

        // An existing MainFragment causes the top back-stack entry to be popped first. A new
        // instance is always added afterwards.
        MainFragment main = FragmentHelper.findFragmentByClass(activity.getSupportFragmentManager(), MainFragment.class);
        if (main != null) {
            detachFragment();
        }
        mainFragment = MainFragment.newInstance();
        FragmentTransactionUtils.addFragment(activity.getSupportFragmentManager(), R.id.main_page_container, mainFragment, null);
    }

    private void detachFragment() {
        try {
            FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = FragmentHelper.getTopFragment(fm);
            if (null != fragment) {
                // Pops by the top fragment's class name, inclusive. It allows state loss so it can
                // still run after onSaveInstanceState.
                FragmentationMagician.popBackStackAllowingStateLoss(fm, fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            mainFragment = null;
        } catch (Exception e) {
            DebugLog.warn("bbb", e.getMessage());
        }
    }

    public void removeFragment() {
        if (mainFragment != null) {
            detachFragment();
        }
    }

    public void setParams(HashMap<String, String> params) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public int getPageHeight(Context context) {
        // Height is the status bar height plus 90 base-width units scaled to the screen.
        int titleHeight = StatusBarUtil2.getStatusBarHeight(context) + CommonUtils.scaleBaseWidth(90);
        return titleHeight;
    }

    /**
     * selectTab, refresh, handleBackPressed and setFragmentEnabled need mainFragment set. After
     * removeFragment they throw NullPointerException.
     */
    public void selectTab(int index) {
        mainFragment.switchTab(index, null);
        mainFragment.dismissEntryDialog();
    }

    public void showMessage(String param) {
        if (TextUtils.isEmpty(param))
            return;

        // A param containing "1000000" is handed to OpenTabRunnable after 100 ms. Any other
        // non-empty param is opened as a link through LinkRouter.
        if (param.contains("1000000")){
            try {
                long delayTime = 100;
                postDelayed(new OpenTabRunnable(this, param), delayTime);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            LinkRouter.getInstance().openUrl(getContext(), param);
        }
    }

    /**
     * Without a fragment the callback is dropped, not kept for later.
     */
    public void setCallBack(ResultCallback callback) {
        if (mainFragment != null) {
            mainFragment.setCallback(callback);
        }
    }

    public void refresh() {
        mainFragment.onInvisible();
    }

    public boolean handleBackPressed() {
        if (mainFragment.handleBackPress()) {
            return true;
        }
        return false;
    }

    public void setFragmentEnabled(boolean enabled) {
        mainFragment.setFragmentLocked(enabled);
    }
}
