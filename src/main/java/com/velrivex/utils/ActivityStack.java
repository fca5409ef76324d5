/*
 * Keeps a shared, app-wide list of live activities in creation order, with the oldest at index 0
 * and the newest at the end. Activities add themselves when created and remove themselves when
 * destroyed, and the other methods read this list to find the top screen, test whether a screen
 * class is alive, or close groups of screens. Returning to the main page works in one of two ways:
 * it closes the screens on top of a live main page, or it closes everything and posts an event so
 * that a listener can open the page.
 */
package com.velrivex.utils;

import android.app.Activity;

import com.velrivex.common.CommunityImpl.CommunityCenterActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.mainpage.CommunityMainActivity;
import com.velrivex.framework.EventId;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity栈
 */
public class ActivityStack {

    /**
     * Index 0 holds the oldest activity and the last index holds the newest, so the end of the
     * list acts as the top of the stack.
     */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * 新建一个Activity时调用，存入栈
     */
    public static void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Activity destroyed的时候调用，从栈删除
     */
    public static void removeActivity(Activity activity) {
        // Removes only the first matching entry, and does nothing if the activity is not in the
        // list.
        activities.remove(activity);
    }

    /**
     * 获取栈顶的Activity
     */
    public static Activity getTopActivity() {
        // An empty list gives null, so callers must handle having no activity.
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }

    /**
     * 某个Activity是存活状态
     */
    public static boolean isActivityAlive(Class activityClass) {
        for (Activity activity : activities) {
            // The class is compared exactly, so a subclass of activityClass does not count as a
            // match.
            if (activity.getClass() == activityClass && !activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭所有的Activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * 回到主页
     */
    public static void backToMainPage(int index) {
        if (ActivityStack.isActivityAlive(CommunityMainActivity.class)) {
            // Walks from the top down, finishing every activity that is not the main page, and
            // posts OPEN_MAIN_PAGE with the index for each main-page instance it passes.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass() != CommunityMainActivity.class) {
                    if (!activities.get(i).isFinishing()) {
                        activities.get(i).finish();
                    }
                } else {
                    EventBus.getDefault().post(new EventPayload(EventId.OPEN_MAIN_PAGE, index));
                }
            }
        } else {
            // With no live main page, every screen is closed and the event is left to bring the
            // main page up.
            ActivityStack.finishAll();
            EventBus.getDefault().post(new EventPayload(EventId.OPEN_MAIN_PAGE, index));
        }
    }

    /**
     * 关闭社区中心之下的所有Activity
     */
    public static void finishAboveCommunityCenter() {
        if (ActivityStack.isActivityAlive(CommunityCenterActivity.class)) {
            // Scans from the top, so only the newest CommunityCenterActivity is used; for example,
            // with [A, B, Center, D], i is 2, A and B are finished and removed, and [Center, D]
            // remains.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).getClass() == CommunityCenterActivity.class) {
                    for (int j = i; j > 0; j--) {
                        activities.get(0).finish();
                        activities.remove(0);
                    }
                    return;
                }
            }
        }
    }
}
