/*
 * Receives broadcasts from the Tencent push SDK, and all of its callbacks are left empty. The
 * static helpers read the routing parameters from the intent's data URI rather than from extras,
 * then open PushNewActivity with the rebuilt uri.
 */
package cn.garmevio.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.garmevio.push.activity.PushNewActivity;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * Tpush广播接收器
 */
public class XGMessageReceiver extends XGPushBaseReceiver {

    @SuppressWarnings("static-access")
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @SuppressWarnings("static-access")
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @SuppressWarnings("static-access")
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @SuppressWarnings("static-access")
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
    }

    public static String getDataPushUri(Intent intent) {
        String str = null;

        // An intent without a data URI gives null, so routeProtocol does nothing.
        Uri data = intent.getData();
        if (data != null) {
            // The query parameters come back already decoded. "openPage" must be exactly "true",
            // and then "@" in the "uri" parameter is turned into "&", so "x=1@y=2" becomes
            // "x=1&y=2".
            String value = data.getQueryParameter("openPage");
            if (value != null && "true".equals(value)) {
                value = data.getQueryParameter("uri");
                if (value != null) {
                    str = value.replace("@", "&");
                }
            }
        }

        return str;
    }

    /**
     * The context must be an Activity, because it is cast after the start to suppress the
     * transition animation.
     */
    public static void routeProtocol(Context context, Intent intent) {
        final String uri = getDataPushUri(intent);
        if (uri != null) {
            final Intent it = new Intent(context, PushNewActivity.class);
            it.putExtra("uri", uri);
            context.startActivity(it);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
    }
}
