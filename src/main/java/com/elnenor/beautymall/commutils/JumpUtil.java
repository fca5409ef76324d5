/*
 * Routes an incoming ACTION_VIEW intent to mall pages based on its URI query parameters, and
 * reports whether the app's task already has other activities running. The constructor captures
 * the intent, the context and a request code; jump() then does the routing. It starts the goods
 * page for a numeric goodsId, the topic page for a numeric topicId and the mall home page for a
 * non-empty HomePageIdentify, all with startActivityForResult. One URI can start several of these
 * pages. The context must be an Activity, because the constructor casts it.
 */
package com.elnenor.beautymall.commutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elnenor.beautymall.ui.activities.goods.BeautyMallHomePageActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;

import java.util.List;

public class JumpUtil {
    public Context mContext;
    public int mRequestCode;
    public Intent mIntent;
    private Activity mHostActivity;

    public JumpUtil(Intent intent, Context context, int requestCode) {
        mIntent = intent;
        mContext = context;
        mRequestCode = requestCode;
        mHostActivity = (Activity) mContext;
    }

    /**
     * 判断当前app是否是后台并存在
     *
     * @return true ,表示后台存在
     */
    private boolean isExistMianActivity() {
        // Resolves a copy of the incoming intent to the component that would handle it. If nothing
        // resolves, the method returns false without scanning tasks.
        ComponentName componentName = new Intent(mIntent).resolveActivity(mContext.getPackageManager());
        if (componentName != null) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 10 running tasks. A match needs that component as the task's
            // base activity and a running count other than 1; a task with a count of exactly 1
            // gives false.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.equals(componentName) && info.numRunning != 1) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean jump() {
        Bundle bundle = new Bundle();
        // Computed before any page is started, so the pages launched below cannot change the
        // result.
        boolean existMianActivity = isExistMianActivity();
        String action = mIntent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = mIntent.getData();
            // 获取协议参数信息
            String goodsId = uri.getQueryParameter("goodsId");
            String topicId = uri.getQueryParameter("topicId");
            String HomePageIdentify = uri.getQueryParameter("HomePageIdentify");
            // Example: goodsId=42 opens GoodsDetailsActivity with 42L in the bundle stored under
            // "data".
            if (null != goodsId && 0 != goodsId.length() && isLong(goodsId)) {
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                // The pages read the ids as longs. A goodsId that does not parse as one is skipped;
                // topicId below follows the same rule.
                bundle.putLong("goodsId", Long.valueOf(goodsId));
                intent.putExtra("data", bundle);
                mHostActivity.startActivityForResult(intent, mRequestCode);
            }
            if (null != topicId && 0 != topicId.length() && isLong(topicId)) {
                Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                // The same bundle is reused, so when both ids are present the topic intent carries
                // goodsId as well.
                bundle.putLong("topicId", Long.valueOf(topicId));
                intent.putExtra("data", bundle);
                mHostActivity.startActivityForResult(intent, mRequestCode);
            }
            // Only non-emptiness is checked here; the value itself is not passed to the home page.
            if (null != HomePageIdentify && 0 != HomePageIdentify.length()) {
                Intent intent = new Intent(mContext, BeautyMallHomePageActivity.class);
                mHostActivity.startActivityForResult(intent, mRequestCode);
            }
        }
        // The result does not depend on whether a page was started; intents with other actions
        // just return it.
        return existMianActivity;
    }

    /**
     * Example: "-5" passes, while "12.0", "" and values outside the long range fail.
     */
    private static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
