/*
 * Registers the app for push delivery through one of two channels and turns push intents into an
 * in-app uri. registerPush picks channel 1, the XG push SDK with optional MiPush and MzPush ids,
 * or channel 2, the OPPO channel, which falls back to XG when the device lacks support. It records
 * the channel that actually registered in the static pushChannel. parseUri reads that field to
 * decide where the uri sits in the intent, so it returns null until a registration has set it.
 * handlePush then starts the given activity with the uri as the "uri" extra.
 */
package com.elnenor.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pushsdk.callback.register.ProcessParams;
import pushsdk.callback.register.XgRegisterCallback;
import pushsdk.oppo.channel.OppoPushClient;
import pushsdk.oppo.channel.OppoPushSupport;

import com.elnenor.push.callback.IPushRegisterCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 推送管理类
 */

public class MRPushMgr
{
    /**
     * 1--信鸽通道提供的推送服务；2--OPPO通道提供的推送服务
     */
    public static int pushChannel;

    /**
     * 启动信鸽推送, 注册Token
     *
     * @param context
     * @param isDebug   是否开启调试模式 true 开启调试模式，false 禁用调试模式
     * @param callback
     */
    public static void registerXgPush(Context context, boolean isDebug, IPushRegisterCallback callback) {
        // Debug mode is only switched on here; passing false does not switch it off.
        if (isDebug) XGPushConfig.enableDebug(context, true);
        //调用接口
        XGPushConfig.enableOtherPush(context, true);

        // A vendor's id and key are applied only when both are non-null; otherwise that vendor
        // stays unset.
        if (null != callback.getMiPushAppId() && null != callback.getMiPushAppKey()) {
            XGPushConfig.setMiPushAppId(context, callback.getMiPushAppId());
            XGPushConfig.setMiPushAppKey(context, callback.getMiPushAppKey());
        }

        if (null != callback.getMzPushAppId() && null != callback.getMzPushAppKey()) {
            XGPushConfig.setMzPushAppId(context, callback.getMzPushAppId());
            XGPushConfig.setMzPushAppKey(context, callback.getMzPushAppKey());
        }

        XGPushConfig.setHuaweiDebug(isDebug);

        // 下面启动信鸽推送
        XGPushManager.registerPush(context, new XgRegisterCallback(callback));
        // Marks channel 1 so that parseUri reads the uri from the intent's data query parameters.
        pushChannel = 1;
    }

    /**推送消息的处理
     * @param activity
     * @param intent
     * @param activityClass
     */
    public static void handlePush(Context activity, Intent intent, Class<? extends Activity> activityClass)
    {
        // Any null argument makes this a no-op.
        if (activity == null || intent == null || activityClass == null) return;
        String uri = parseUri(intent);
        // Only a parsed uri starts the activity; the cast below needs activity to be an Activity,
        // and overridePendingTransition(0, 0) turns off the transition animation.
        if (uri != null)
        {
            Intent uriIntent = new Intent(activity, activityClass);
            uriIntent.putExtra("uri", uri);
            activity.startActivity(uriIntent);
            ((Activity) activity).overridePendingTransition(0, 0);
        }
    }

    /**解析uri
     * @param intent
     * @return
     */
    public static String parseUri(Intent intent)
    {
        if (intent == null)
        {
            return null;
        }
        // Channel 1 carries the values as query parameters of the intent's data uri, channel 2 as
        // string extras; while pushChannel is still 0, neither branch runs and null is returned.
        if (1 == pushChannel)
        {
            Uri data = intent.getData();
            if (data != null)
            {
                String openPage = data.getQueryParameter("openPage");
                if (openPage != null)
                {
                    // Only the exact string "true" opens a page; any other value returns null.
                    boolean isOpenPage = "true".equals(openPage);
                    if (isOpenPage)
                    {
                        String uri = data.getQueryParameter("uri");
                        if (uri != null)
                        {
                            // Each @ becomes &, e.g. a=1@b=2 is returned as a=1&b=2.
                            return uri.replace("@", "&");
                        }
                    }
                }
            }
        }
        else if (2 == pushChannel)
        {
            String openPage = intent.getStringExtra("openPage");
            if (openPage != null)
            {
                boolean isOpenPage = "true".equals(openPage);
                if (isOpenPage)
                {
                    String uri = intent.getStringExtra("uri");
                    if (uri != null)
                    {
                        return uri.replace("@", "&");
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注册推送
     *  @param context          上下文
     * @param isDebug          是否开启调试模式
     * @param channel          通道：1--信鸽通道提供的推送服务；2--OPPO通道提供的推送服务
     * @param callback         token 回调
     */
    public static void registerPush(Context context, boolean isDebug, int channel, IPushRegisterCallback callback)
    {
        // Unlike the other methods, a null context or callback throws here instead of returning
        // quietly.
        if (null == context || null == callback) throw new NullPointerException("params is null");

        // Channel values other than 1 and 2 do nothing and leave pushChannel unchanged.
        if (1 == channel)
        {
            registerXgPush(context, isDebug, callback);
        }
        else if (2 == channel)
        {
            // Unsupported devices fall back to XG, which sets pushChannel to 1 even though 2 was
            // requested.
            if (OppoPushSupport.isSupported(context))
            {
                if (null != callback.getOppoPushAppId() && null != callback.getOppoPushAppKey())
                {
                    OppoPushClient.instance.register(context, callback.getOppoPushAppId(),
                            callback.getOppoPushAppKey(), new ProcessParams(callback));
                    pushChannel = 2;
                }
                else
                {
                    // Missing OPPO credentials are reported with code -1, and pushChannel keeps
                    // its previous value.
                    callback.onFail(-1, "appId or appKey is null");
                }
            }
            else
            {
                registerXgPush(context, isDebug, callback);
            }
        }
    }

    /**推送消息的处理
     * @param activity
     * @param uri
     * @param activityClass
     */
    public static void handlePush(Context activity, String uri, Class<? extends Activity> activityClass)
    {
        // Unlike the Intent overload, the uri is used as given, with no parsing or @ replacement,
        // and the transition animation is not overridden.
        if (activity == null || uri == null || activityClass == null)
        {
            return;
        }
        Intent uriIntent = new Intent(activity, activityClass);
        uriIntent.putExtra("uri", uri);
        activity.startActivity(uriIntent);
    }
}
