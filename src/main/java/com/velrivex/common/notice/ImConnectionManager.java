/*
 * Base class for an IM connection; subclasses supply the Context, the connect permission, the
 * notification config and the shield list. It owns the MessageListener that receives chat
 * callbacks and a Timer that runs ReconnectTask as a heartbeat. Connecting and shutting down start
 * ConnectTask or StopTask on new threads. The static fetch helpers call Retrofit's execute and so
 * block the calling thread until the server answers.
 */
package com.velrivex.common.notice;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.velrivex.common.bean.BaseModel;
import com.velrivex.common.bean.mqtt.ImShildIds;
import com.velrivex.common.bean.mqtt.ImTokenInfo;
import com.velrivex.common.network.ApiClient;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.common.notification.IMNotificationPresenter;
import com.velrivex.common.notification.NotificationConfig;
import com.taltabex.mqtt.ChatManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ImConnectionManager {
    /**
     * Receives this manager so the message tasks can reach getContext.
     */
    ChatManager.MessageListener listener = new MessageListener(this);

    /**
     * Guarded by the synchronized scheduleHeartbeat and stopTimer.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Returns the context.
     *
     * @return The context.
     */
    protected abstract Context getContext();

    /**
     * Returns true if the manager allows connection to ChatServer.
     *
     * @return True if ok, false otherwise.
     */
    protected abstract boolean canConnect();

    /**
     * May return null; syncNotificationConfig and StopTask both check for that before using it.
     */
    protected abstract NotificationConfig getNotificationInfo();

    protected abstract void onStarted();

    protected abstract String[] getShieldIdList();

    /**
     * Clears the user state stored in the app's NotificationProvider.
     */
    final void clearProviderState() {
        // Writes a row with _id 1 and empty user id, token and extra to the app's own provider;
        // any exception from the resolver is only printed.
        String authority = getContext().getApplicationInfo().packageName  + ".community.NotificationProvider";
        Uri uri = Uri.parse("content://" + authority + "/notice_ser");
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("userid", "");
        values.put("accesstoken", "");
        values.put("extra", "");
        try {
            getContext().getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronizes the notification configuration of notification resources.
     */
    public void syncNotificationConfig() {
        NotificationConfig config = getNotificationInfo();
        // With no config neither IMNotificationPresenter nor ChatNotifier is changed, so both keep
        // their earlier values.
        if (config == null) {
            return;
        }
        IMNotificationPresenter.config.notificationId = config.notificationId;
        IMNotificationPresenter.config.suppressedProcessTag = config.suppressedProcessTag;
        IMNotificationPresenter.config.channelName = config.channelName;
        IMNotificationPresenter.config.appNameRes = config.appNameRes;
        IMNotificationPresenter.config.largeIconRes = config.largeIconRes;
        IMNotificationPresenter.config.smallIconRes = config.smallIconRes;

        // ChatNotifier receives the same fields except notificationId, but through a fresh
        // getNotificationInfo call for each field, so the subclass must return the same non-null
        // config every time.
        ChatNotifier.notifyResources.suppressedProcessTag = getNotificationInfo().suppressedProcessTag;
        ChatNotifier.notifyResources.channelName = getNotificationInfo().channelName;
        ChatNotifier.notifyResources.appNameRes = getNotificationInfo().appNameRes;
        ChatNotifier.notifyResources.largeIconRes = getNotificationInfo().largeIconRes;
        ChatNotifier.notifyResources.smallIconRes = getNotificationInfo().smallIconRes;
    }

    public synchronized void scheduleHeartbeat() {
        // A cancelled Timer cannot take new tasks, so the old one is dropped and a new one is
        // created below; repeated calls therefore leave exactly one heartbeat running.
        if (timer != null) {
            // 重新实例化一个timer
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // A TimerTask can be scheduled only once, so every call needs a new ReconnectTask.
        timerTask = new ReconnectTask(this);
        try {
            timer = new Timer();
            // schedule uses fixed delay, so a run that starts late shifts later runs instead of
            // firing several in quick succession.
            timer.schedule(timerTask, 10 * 1000, 30 * 1000); // first run after 10s, then every 30s
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves timerTask set; the next scheduleHeartbeat cancels it before replacing it.
     */
    public synchronized void stopTimer() {
        if (timer != null) {
            // 停止定时器
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Connects to ChatServer.
     */
    public synchronized void connect() {
        // When connecting is not allowed the call returns silently; otherwise each call starts its
        // own ConnectTask thread, and the lock covers only the check and the thread start.
        if (!canConnect()) {
            return;
        }
        new Thread(new ConnectTask(this)).start();
    }

    public void shutdown() {
        // Unlike connect, shutdown has no guard, so every call starts a new StopTask thread.
        new Thread(new StopTask(this)).start();
    }

    /**
     * 或取最新的imToken
     *
     * @return the imToken
     */
    public static String fetchImToken(Context context,String userId,String accessToken) {
        // Returns "205" when the server answers with code 205, a JSON string with access_token,
        // expire, identify and access_key on success, null when the body, data or result is
        // missing, and an empty string on any exception, so callers must tell null and "" apart.
        JSONObject info = new JSONObject();
        try {
            Log.v("mqttconnet", "getComplateIMTokenFromServer--->" + userId);
            info.put("user_id",userId);
            info.put("access_token",accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<BaseModel<ImTokenInfo>> deleteOrder = ApiClient.getInstance().getApi().getImToken(RequestBuilder.encodeParams(context, info));
        try {
            Response<BaseModel<ImTokenInfo>> response = deleteOrder.execute();

            BaseModel<ImTokenInfo> bm = response.body();
            if (bm != null && bm.getCode() == 205) {
                return "205";
            }
            if (bm != null && bm.getData() != null &&null != bm.getData().getResult()) {

                JSONObject object1 = new JSONObject();

                // A null data object here throws a NullPointerException that the last catch
                // handles, and the method then returns an empty string.
                object1.put("access_token", bm.getData().getResult().data.access_token);
                object1.put("expire", bm.getData().getResult().data.expire_in);
                object1.put("identify", bm.getData().getResult().data.identify);
                object1.put("access_key", bm.getData().getResult().data.access_key);

                return object1.toString();
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<Integer> fetchShieldIds(Context context){
        JSONObject info = new JSONObject();

        // Sends empty parameters; the request carries only what RequestBuilder.encodeParams adds.
        Call<BaseModel<ImShildIds>> deleteOrder = ApiClient.getInstance().getApi().queryShieldIm(RequestBuilder.encodeParams(context, info));
        try {
            Response<BaseModel<ImShildIds>> response = deleteOrder.execute();

            BaseModel<ImShildIds> bm = response.body();

            // Returns null when the body or data is missing, and also when getResult is null,
            // because the resulting exception is caught below.
            if (bm != null && bm.getData() != null) {
                return bm.getData().getResult().shield;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
